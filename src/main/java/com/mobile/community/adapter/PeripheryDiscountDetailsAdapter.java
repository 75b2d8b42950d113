/*
 * Binds each discount batch row to a batch item: an image loaded from the default image URL with
 * square display options, the batch name, the receive remark, and a validity range built from two
 * timestamps. Every row is inflated from the same layout, so all rows share one shape.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.base.R;
import com.mobile.community.bean.talent.PeripheryDiscountDetailsItem;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.Date;

public class PeripheryDiscountDetailsAdapter
    extends YJLArrayAdapter<PeripheryDiscountDetailsItem> {


    public PeripheryDiscountDetailsAdapter(Activity context) {
        super(context);
    }


    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup container) {
        // Passing false for attachToRoot lets the list attach the row itself while the container's
        // layout params are still applied.
        return inflater.inflate(
            R.layout.periphery_discount_details_item, container, false);
    }


    @Override
    public void bindItemData(View item, PeripheryDiscountDetailsItem data, ViewHolder holder) {
        holder.loadImage(R.id.periphery_discount_details_image, data.getDefaultImgurl(),
            YjlImageLoaderOption.createSquareDisplayImageOptions());
        holder.setText(R.id.periphery_discount_details_title, data.getBatchName());

        holder.setText(R.id.periphery_d_c_of_use, data.getReceiveRemark());

        // Both timestamps go through the Date constructor, so they are read as milliseconds since
        // the epoch; the two formatted dates are joined by a hyphen into one range text.
        holder.setText(R.id.search_periphery_effe_time,
            DateUtils.yyyymmddFormat(new Date(data.getValidDateFrom()))
                + "-" + DateUtils.yyyymmddFormat(new Date(data.getValidDateTo())));
    }
}
