/*
 * Binds coupon rows with a square image, the seller name, a usage-condition line from the batch
 * remark, and a validity range. Both dates are wrapped in Date as epoch milliseconds and formatted
 * by DateUtils.yyyymmddFormat.
 */
package com.mobile.community.adapter.membercard;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.membercard.MemberCardCouponInfo;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.Date;

public class MemberCardRecommendAdapter extends YJLArrayAdapter<MemberCardCouponInfo> {

    public MemberCardRecommendAdapter(Context context) {
        super(context, null, R.layout.member_card_recommend_list_item);
    }

    @Override
    public void bindItemData(View convertView, MemberCardCouponInfo data,ViewHolder holder) {
        holder.loadImage(R.id.mc_item_image, data.getDefaultImgurl(),
                YjlImageLoaderOption.createSquareDisplayImageOptions());
        holder.setText(R.id.mc_item_name, data.getSellerName());
        // String.format with %s turns a null remark into the text "null".
        holder.setText(R.id.mc_item_use_remark,String.format("使用条件：%s",data.getBatchRemark()));
        holder.setText(R.id.mc_item_use_valid_time,
                String.format("有效期：%s-%s",DateUtils.yyyymmddFormat(new Date(data.getValidDateFrom())),
                        DateUtils.yyyymmddFormat(new Date(data.getValidDateTo()))));
    }
}
