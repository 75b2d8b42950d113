/*
 * Spinner adapter over a list of wrapper objects: each row shows the wrapper's spinner text, while
 * getItem returns the wrapped object. add, remove and reset change the list without calling
 * notifyDataSetChanged, so callers must notify the adapter themselves.
 */
package com.jalvono.smarthome.norvivik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.norvivik.bean.BaseSpinnerAdapterContent;

import java.util.ArrayList;

/**
 * 描述 ${SpinnerAdapter共用} $.
 */

public class BaseSpinnerAdapter extends BaseAdapter {

    private ArrayList<BaseSpinnerAdapterContent> mList;
    private Context mContext;

    public BaseSpinnerAdapter(Context context) {
        super();
        this.mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list instance, so later changes made through either reference are shared.
     */
    public BaseSpinnerAdapter(Context context, ArrayList<BaseSpinnerAdapterContent> list) {
        this(context);
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position).getObject();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when an item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and never reuses convertView.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ajb_base_spinner, null);
        if (convertView != null) {
            TextView spinnerText = convertView.findViewById(R.id.spinner_text);
            spinnerText.setText(mList.get(position).getSpinnerText());
        }
        return convertView;
    }

    public void add(BaseSpinnerAdapterContent adapterContent) {
        mList.add(adapterContent);
    }

    public void remove(int index) {
        // Out-of-range indexes are ignored, e.g. index 3 on a list of size 3.
        if (index < 0 || index >= mList.size()) {
            return;
        }
        mList.remove(index);
    }

    public void reset() {
        mList.clear();
    }

}
