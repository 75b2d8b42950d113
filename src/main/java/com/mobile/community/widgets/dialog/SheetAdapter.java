/*
 * Supplies the rows of a sheet dialog's list: each row shows an item's display title and a delete
 * icon whose visibility is fixed by the flag given at construction. A tap on the delete icon is
 * passed to the sheet click listener along with the item and its position. Taps on the row itself
 * are handled by the list view's item listener in SheetDialog.
 */
package com.mobile.community.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.utils.StringUtils;

import java.util.List;

public class SheetAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<? extends SheetDialog.BaseSheetBean> mList;
    private SheetDialog.OnSheetClickListener mOnSheetClickListener;
    /**
     * Only the three-argument constructor sets this; the two-argument one leaves it false, which
     * hides every delete icon.
     */
    private boolean isShowDelete;

    public SheetAdapter(Context context, List<? extends SheetDialog.BaseSheetBean> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    public SheetAdapter(Context context, List<? extends SheetDialog.BaseSheetBean> list, boolean flag) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
        isShowDelete = flag;
    }

    public void setOnSheetClickListener(
            SheetDialog.OnSheetClickListener onSheetClickListener) {
        mOnSheetClickListener = onSheetClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row view carries its ViewHolder as its tag, so the lookups by id happen only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_sheet_dialog, null);
            holder = new ViewHolder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.title_txt);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SheetDialog.BaseSheetBean item = mList.get(position);
        if (item != null) {
            holder.titleTxt.setText(StringUtils.toStringNull(item.getDisPlayTitle()));
            holder.deleteImg.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            // The listener is set again on each bind because a recycled view may have shown
            // another row; the item and position it captures belong to the row being bound now.
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after a row was bound is
                    // still used.
                    if (mOnSheetClickListener != null) {
                        mOnSheetClickListener.onSheetDeleteClick(item, position);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleTxt;
        ImageView deleteImg;
    }

}
