/*
 * Supplies the cells of a key grid from a list of maps, reading each key's main label from "name"
 * and an optional secondary label from "letter". A cell view is inflated once and then reused
 * through a ViewHolder stored as the view's tag, so each getView call must reset every visual
 * property it changes. Positions 9 and 11 are drawn differently from the rest: 11 shows only the
 * delete image, and 9 shows a labelled key whose key and root share one flat color.
 */
package com.mobile.community.widgets.password;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;

import java.util.ArrayList;
import java.util.Map;

public class KeyBoardAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Held by reference, not copied, so changes the caller makes to the list appear on the next
     * redraw; getCount reports its size directly.
     */
    private ArrayList<Map<String, String>> valueList;

    public KeyBoardAdapter(Context mContext, ArrayList<Map<String, String>> valueList) {
        this.mContext = mContext;
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id stays tied to a key only while the list
        // order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh view is inflated and has its children looked up; a recycled one returns the
        // holder saved in its tag and skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.grid_item_virtual_keyboard, null);
            holder = new ViewHolder();
            holder.root = (View) convertView.findViewById(R.id.keyboard_root);
            holder.btnKey = (LinearLayout) convertView.findViewById(R.id.btn_keys);
            holder.btnKeyTv = (TextView) convertView.findViewById(R.id.btn_keys_text);
            holder.btnKeyTvLetter = (TextView) convertView.findViewById(R.id.btn_keys_text_letter);
            holder.imgDelete = (ImageView) convertView.findViewById(R.id.imgDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 9 also paints btnKey with the fixed color that is otherwise applied only to the
        // root.
        if (position == 9) {
            holder.imgDelete.setVisibility(View.INVISIBLE);
            holder.btnKey.setVisibility(View.VISIBLE);
            holder.btnKeyTv.setText(valueList.get(position).get("name"));
            holder.btnKey.setBackgroundColor(Color.parseColor("#D1D6DC"));
            holder.root.setBackgroundColor(Color.parseColor("#D1D6DC"));
        } else if (position == 11) {
            // Cell 11 hides the key and shows imgDelete, and its "name" is never shown. The other
            // branches set a plain color again, so a recycled delete cell does not carry this
            // drawable into another position.
            holder.root.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.select_grid_item_gray));
            holder.imgDelete.setVisibility(View.VISIBLE);
            holder.btnKey.setVisibility(View.INVISIBLE);
        } else {
            holder.root.setBackgroundColor(Color.parseColor("#D1D6DC"));
            holder.imgDelete.setVisibility(View.INVISIBLE);
            holder.btnKey.setVisibility(View.VISIBLE);
            holder.btnKeyTv.setText(valueList.get(position).get("name"));
        }
        String letter = valueList.get(position).get("letter");
        // A missing or empty "letter" clears the text and makes the view GONE so it takes no
        // space; for example, a map holding only "name" = "0" shows a single label.
        if (TextUtils.isEmpty(letter)) {
            holder.btnKeyTvLetter.setText(null);
            holder.btnKeyTvLetter.setVisibility(View.GONE);
        } else {
            holder.btnKeyTvLetter.setText(letter);
            holder.btnKeyTvLetter.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the five child views of one cell so recycled cells avoid repeated lookups.
     */
    public final class ViewHolder {
        public View root;
        public LinearLayout btnKey;
        public TextView btnKeyTv;
        public TextView btnKeyTvLetter;
        public ImageView imgDelete;

    }

}
