/*
 * Binds keypad cells from TCNumKey entries. Depending on its key id, each cell is drawn as text,
 * as one of two icons, or as an empty cell. The two constructors differ only in whether an initial
 * key list is passed.
 */
package com.jalvono.smarthome.tc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.TCNumKey;
import com.github.zeng1990java.commonadapter.CommonRecyclerAdapter;
import com.github.zeng1990java.commonadapter.ViewBinder;
import com.github.zeng1990java.commonadapter.ViewHolder;

import java.util.List;

public class TCNumAdapter extends CommonRecyclerAdapter<TCNumKey> {
    public TCNumAdapter(Context context) {
        super(context, R.layout.item_tc_num_layout);
    }

    public TCNumAdapter(Context context, List<TCNumKey> list) {
        super(context, R.layout.item_tc_num_layout, list);
    }

    @Override
    public void bindData(ViewHolder holder, TCNumKey tcNumKey, int position) {
        ViewBinder viewBinder = holder.viewBinder();
        TextView numTxt = viewBinder.getView(R.id.num_txt);
        ImageView numImg = viewBinder.getView(R.id.return_img);

        // -1 is an empty placeholder cell; some key ids are shown as icons instead of text
        if (tcNumKey.getKeyId() == -1) {
            // Both views are hidden, so the cell keeps its slot in the grid but shows nothing.
            numTxt.setVisibility(View.GONE);
            numImg.setVisibility(View.GONE);
        } else if (tcNumKey.getKeyId() == 57 || tcNumKey.getKeyId() == 76 || tcNumKey.getKeyId() == 123 || tcNumKey.getKeyId() == 147) {
            numTxt.setVisibility(View.GONE);
            numImg.setVisibility(View.VISIBLE);
            numImg.setImageResource(R.drawable.ic_tc_infrared_return);
        } else if (tcNumKey.getKeyId() == 75) {
            numTxt.setVisibility(View.GONE);
            numImg.setVisibility(View.VISIBLE);
            numImg.setImageResource(R.drawable.ic_tc_infrared_home);
        } else {
            numTxt.setVisibility(View.VISIBLE);
            numImg.setVisibility(View.GONE);
            // Any other id, e.g. 5, shows its display text with the icon hidden.
            numTxt.setText(tcNumKey.getDisplay());
        }
    }
}
