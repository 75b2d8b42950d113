/*
 * Supplies exactly five rows, each inflated from the same news item layout, with no data bound to
 * them. Recycled rows are returned unchanged, together with the holder kept in their tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvono.base.R;

public class PopNewsListAdapter extends BaseAdapter {

    private Activity mActivity;

    public PopNewsListAdapter(Activity mActivity){
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View layoutVidew, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list has none to recycle; the holder holds no views, so
        // a recycled row is returned exactly as it was.
        if (layoutVidew == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            layoutVidew = inflater.inflate(R.layout.pop_news_list_item, parent, false);
            holder = new ViewHolder();

            layoutVidew.setTag(holder);
        } else {
            holder = (ViewHolder) layoutVidew.getTag();
        }
        return layoutVidew;
    }

    public static class ViewHolder {
    }
}
