/*
 * Shows goods class types as labels in rows of the commodity_type_item layout and highlights each
 * row whose class code equals the code given to the constructor. A null code stands for no choice
 * and makes the first row the highlighted one. Child views are cached in a ViewHolder kept in each
 * row's tag. Every bind resets the background and the text colour, so a reused row does not carry
 * a stale highlight.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.GoodsClassType;

import java.util.List;

/**
 * @Title: CommodityTypeAdapter
 * @Description: 商品类型Adapter
 */
public class CommodityTypeAdapter extends BaseAdapter {

    private Activity mActivity;


    private List<GoodsClassType> mGoodsClassList;

    /**
     * Code of the selected class. Null selects row 0. Otherwise every row with an equal code is
     * highlighted, so duplicate codes light up more than one row.
     */
    private String goodClassCode = "";

    public CommodityTypeAdapter(Activity mActivity, List<GoodsClassType> goodsClass, String str) {
        super();
        this.mActivity = mActivity;
        this.mGoodsClassList = goodsClass;
        this.goodClassCode = str;

    }

    @Override
    public int getCount() {
        return mGoodsClassList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public RelativeLayout radioRelative;

        public TextView mCommodityType;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.commodity_type_item, parent, false);
            holder = new ViewHolder();
            holder.mCommodityType = (TextView) convertView.findViewById(R.id.commodity_type);
            holder.radioRelative = (RelativeLayout) convertView.findViewById(R.id.radio_relative);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsClassType goodsClass = mGoodsClassList.get(position);

        // The null test runs first, so equals in the next branch is only called on a non-null
        // code. Example: with a null code, row 0 is highlighted and every other row is plain. With
        // a code that no item has, no row is highlighted.
        if(goodClassCode == null && position == 0) {
            holder.radioRelative.setBackgroundResource(R.drawable.checkbox_selecteds);
            holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        }else if(goodClassCode != null && (goodClassCode.equals(goodsClass.getGoodClassCode()))) {
            holder.radioRelative.setBackgroundResource(R.drawable.checkbox_selecteds);
            holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        }else {
            holder.radioRelative.setBackgroundResource(R.drawable.checkbox_no_selecteds);
            holder.mCommodityType.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        }


        // The label is written on every bind, so a recycled row shows only the current class name.
        holder.mCommodityType.setText(goodsClass.getGoodClassName());

        return convertView;
    }

}
