/*
 * Shows up to ten recent search keywords in a two-column grid, loaded from SearchHistoryManager.
 * Tapping an entry calls SearchActivity.startSearch with its keyword, and any touch on the list
 * closes the soft keyboard. The list empties when the view model's isClear flag turns true and
 * reloads when an EventBus message with the history-change index arrives. The bus registration and
 * the isClear callback are added in onCreateView and removed in onDestroyView.
 */
package com.jalvono.community.view.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.FragmentSearchHistoryBinding;
import com.jalvono.community.view.SearchActivity;
import com.jalvono.community.view.adapter.SearchHistoryAdapter;
import com.jalvono.community.viewmodel.SearchHistoryViewModel;
import com.jalvono.database.greendao.SearchHistoryManager;
import com.jalvono.database.model.SearchHistory;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.library.view.BaseDialogFragment;
import com.jalvono.library.view.adapter.IBaseRecyclerAdapter;
import com.jalvono.library.view.listener.OnItemClickListener;
import com.jalvono.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryFragment extends BaseDialogFragment<SearchHistoryViewModel, FragmentSearchHistoryBinding> {

    /**
     * Shared with the adapter, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private List<SearchHistory> mHistoryList = new ArrayList<>();

    private SearchHistoryAdapter mAdapter;

    private Observable.OnPropertyChangedCallback mClearCallback;

    @Override
    public SearchHistoryViewModel getViewModel() {
        return getViewModelByProviders(SearchHistoryViewModel.class);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        EventBusManager.getInstance().register(this);
        // The field outlives view recreation, so it is cleared before refilling to avoid
        // duplicating entries.
        mHistoryList.clear();
        List<SearchHistory> historyList = SearchHistoryManager.getInstance().query(10);
        if (historyList != null) {
            mHistoryList.addAll(historyList);
        }
        mAdapter = new SearchHistoryAdapter(getActivity(), mHistoryList);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(IBaseRecyclerAdapter adapter, View view, int position) {
                String keyword = mHistoryList.get(position).getKeyword();
                ((SearchActivity) getActivity()).startSearch(keyword);
            }
        });
        mBinding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.closeKeybord(getActivity());
                // Returning false leaves the touch to the list, so item clicks and scrolling still
                // work.
                return false;
            }
        });
        // The callback is created once and reused, so the instance removed in onDestroyView is the
        // same one added below.
        if (mClearCallback == null) {
            mClearCallback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    // Reacts only when the flag becomes true; a change back to false leaves the
                    // list untouched.
                    if (mViewModel.isClear.get()) {
                        mHistoryList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            };
        }
        mViewModel.isClear.addOnPropertyChangedCallback(mClearCallback);
        return mBinding.getRoot();
    }

    /**
     * 监听事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        // Only this index triggers a reload from storage; other messages are ignored. The MAIN
        // thread mode keeps the adapter notification on the UI thread.
        if ("from_seach_history_change_to_all".equals(event.getIndex())) {
            mHistoryList.clear();
            List<SearchHistory> historyList = SearchHistoryManager.getInstance().query(10);
            if (historyList != null) {
                mHistoryList.addAll(historyList);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the register and addOnPropertyChangedCallback in onCreateView, so a
        // recreated view never holds two registrations.
        EventBusManager.getInstance().unregister(this);
        if (mClearCallback != null) {
            mViewModel.isClear.removeOnPropertyChangedCallback(mClearCallback);
        }
        super.onDestroyView();
    }
}
