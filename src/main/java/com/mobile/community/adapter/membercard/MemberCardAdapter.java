/*
 * Fills one member card row with the seller's circular image and name, the card type, the
 * privilege text and the remaining balance. The balance shown is the charged part plus the bonus
 * part, and the bonus part is repeated in a bracketed note.
 */
package com.mobile.community.adapter.membercard;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.bean.membercard.MemberCardSellerInfo;
import com.mobile.community.utils.MoneyUtils;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

/**
 * 会员卡Adapter
 * 
 */
public class MemberCardAdapter extends YJLArrayAdapter<MemberCard> {

	public MemberCardAdapter(Context context) {
		super(context, null, R.layout.member_card_list_item);
	}

	@Override
	public void bindItemData(View convertView,MemberCard data, ViewHolder holder) {

        MemberCardSellerInfo info = data.getSellerInfo();

        // Without seller info, the image is loaded from an empty URL and the name is cleared, so
        // the row shows no seller instead of old values.
        if (info != null) {
            holder.loadImage(R.id.gs_my_store_item_image,info.getSellerImageUrl(),
                    YjlImageLoaderOption.createCircleDisplayImageOptions());
            holder.setText(R.id.member_card_name, info.getSellerName() + "会员卡");
        } else {
            holder.loadImage(R.id.gs_my_store_item_image,"",
                    YjlImageLoaderOption.createCircleDisplayImageOptions());
            holder.setText(R.id.member_card_name,"");
        }
        holder.setText(R.id.member_card_type,data.getCardName());

		holder.setText(R.id.member_card_server, data.getPrivilegeDesc());
        // Both remaining amounts are added before formatting. For example, 10000 charged plus 2000
        // bonus passes 12000 to pennyToString for the main line, while the note is built from 2000
        // alone.
        int amount = data.getRemainChargeAmount() + data.getRemainGiveAmount();//总金额
		holder.setText(R.id.member_card_remaining_amount,"￥"+ MoneyUtils.pennyToString(amount));
		holder.setText(R.id.member_card_remaining_tip, String.format("(含赠送%s元)",
                MoneyUtils.pennyToString(data.getRemainGiveAmount())));//赠送金额

	}
}
