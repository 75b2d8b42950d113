/*
 * Lists pick-up history entries from the list given to the constructor and recycles rows through a
 * ViewHolder kept in each row's tag. Each row shows a title, card number, redeem code, remark, and
 * the user's name, phone, and address. The adapter reads the caller's list directly, so the
 * caller's later changes appear once the adapter is notified.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.PickGoodsHistoryInfo;

import java.util.List;

public class PickGoodsHistoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity mActivity;
    private List<PickGoodsHistoryInfo> mPickGoodsHistoryInfos = null;

    public PickGoodsHistoryAdapter(Activity mActivity, List<PickGoodsHistoryInfo> mPickGoodsHistoryInfos) {
        this.mActivity = mActivity;
        this.mPickGoodsHistoryInfos = mPickGoodsHistoryInfos;
    }

    @Override
    public int getCount() {
        // The list from the constructor must not be null, because its size is read here with no
        // check.
        return mPickGoodsHistoryInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the entry; to get the data, read the list by
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PickGoodsHistoryAdapter.ViewHolder holder;
        // findViewById runs only when a row is first inflated. Recycled rows get their holder back
        // from the tag, which is why the holder must be set as the tag when the row is created.
        if (view == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            view = inflater.inflate(R.layout.item_list_pick_goods_history, parent, false);
            holder = new PickGoodsHistoryAdapter.ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.card_number = (TextView) view.findViewById(R.id.card_number);
            holder.exchange_number = (TextView) view.findViewById(R.id.exchange_number);
            holder.remark = (TextView) view.findViewById(R.id.remark);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.phone_number = (TextView) view.findViewById(R.id.phone_number);
            holder.address = (TextView) view.findViewById(R.id.address);
            view.setTag(holder);
        } else {
            holder = (PickGoodsHistoryAdapter.ViewHolder) view.getTag();
        }
        // All seven text fields are written on every call, so a recycled row shows none of its
        // previous entry's text.
        PickGoodsHistoryInfo info = mPickGoodsHistoryInfos.get(position);
        holder.title.setText(info.getTitle());
        holder.card_number.setText(info.getCardNumber());
        holder.exchange_number.setText(info.getRedeemCode());
        holder.remark.setText(info.getRemark());
        holder.name.setText(info.getUseName());
        holder.phone_number.setText(info.getUseMobile());
        holder.address.setText(info.getUseAddress());
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Caches the row's views so that lookups by id happen once per inflated row rather than on
     * every bind.
     */
    public static class ViewHolder {
        private LinearLayout item_btn;
        private TextView title;
        private TextView card_number;
        private TextView exchange_number;
        private TextView remark;
        private TextView phone_number;
        private TextView address;
        private TextView name;
    }
}
