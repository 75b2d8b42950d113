/*
 * Clears saved search history after confirmation: the clear button opens a confirmation dialog
 * only when some history exists, and the confirm button deletes all records and raises isClear for
 * the screen to refresh.
 */
package com.jalvono.community.viewmodel;

import android.databinding.ObservableBoolean;
import android.view.View;

import com.jalvono.community.R;
import com.jalvono.database.greendao.SearchHistoryManager;
import com.jalvono.database.model.SearchHistory;
import com.jalvono.library.viewmodel.BgLoadingSureCancelDialogViewModel;

import java.util.List;

public class SearchHistoryViewModel extends BgLoadingSureCancelDialogViewModel {

    public final ObservableBoolean isClear = new ObservableBoolean(false);

    @Override
    public View.OnClickListener onRetryClick() {
        return null;
    }

    public View.OnClickListener onClearClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty result from query(10) is enough; nothing happens when it is null
                // or empty.
                List<SearchHistory> list = SearchHistoryManager.getInstance().query(10);
                if (list == null || list.isEmpty()) {
                    return;
                }

                // Reset before the dialog because ObservableBoolean only notifies on a change;
                // without it a second clear would leave isClear true and observers would not fire.
                isClear.set(false);
                showDialog(R.string.search_history_clear_title, R.string.search_history_clear_content);
            }
        };
    }


    @Override
    public View.OnClickListener onSureClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                SearchHistoryManager.getInstance().deleteAll();
                isClear.set(true);
            }
        };
    }
}
