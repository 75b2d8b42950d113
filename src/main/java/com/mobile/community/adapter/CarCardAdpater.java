/*
 * Binds one CarCard per list row. The card type code picks a colored icon and a label color. The
 * date line then shows either a prepaid balance or the card's validity. Rows are recycled, so the
 * fee text's first colors are cached on the view and restored on every bind before any greying.
 * This keeps one row's grey state from carrying over to the next card.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.CarCard;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyFormatUtil;

/**
 * 车卡列表适配器.
 */
public class CarCardAdpater extends YJLArrayAdapter<CarCard> {

    /**
     * Starts with null data; each row is inflated from car_card_item.
     */
    public CarCardAdpater(Context context) {
        super(context, null, R.layout.car_card_item);
    }

    @Override
    public void bindItemData(View parent, CarCard data, ViewHolder holder) {
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_fee = holder.getView(R.id.tv_fee);
        // The fee view's original ColorStateList is saved as a tag keyed by the view's own id on
        // first bind. Later binds reuse that cached value, so a row greyed for one card returns to
        // normal before this card decides whether to grey it again.
        ColorStateList feeColors = (ColorStateList) tv_fee.getTag(R.id.tv_fee);
        if (feeColors == null) {
            feeColors = tv_fee.getTextColors();
            tv_fee.setTag(R.id.tv_fee, feeColors);
        }
        tv_fee.setTextColor(feeColors);

        // Codes "1", "2", "4", "8", "16", "32" and "64" each have their own icon and label color.
        // Any other code, for example "3", falls through to the "other" pair.
        if (data.getCarCard().getCardTypeCode().equals("1")) {
            holder.setImageResource(R.id.iv_color, R.drawable.img_car_card_t1);
            tv_type.setTextColor(getContext().getResources().getColor(R.color.car_type_t1));
        } else if (data.getCarCard().getCardTypeCode().equals("2")) {
            holder.setImageResource(R.id.iv_color, R.drawable.img_car_card_t2);
            tv_type.setTextColor(getContext().getResources().getColor(R.color.car_type_t2));
        } else if (data.getCarCard().getCardTypeCode().equals("4")) {
            holder.setImageResource(R.id.iv_color, R.drawable.img_car_card_t4);
            tv_type.setTextColor(getContext().getResources().getColor(R.color.car_type_t4));
        } else if (data.getCarCard().getCardTypeCode().equals("8")) {
            holder.setImageResource(R.id.iv_color, R.drawable.img_car_card_t8);
            tv_type.setTextColor(getContext().getResources().getColor(R.color.car_type_t8));
        } else if (data.getCarCard().getCardTypeCode().equals("16")) {
            holder.setImageResource(R.id.iv_color, R.drawable.img_car_card_t16);
            tv_type.setTextColor(getContext().getResources().getColor(R.color.car_type_t16));
        } else if (data.getCarCard().getCardTypeCode().equals("32")) {
            holder.setImageResource(R.id.iv_color, R.drawable.img_car_card_t32);
            tv_type.setTextColor(getContext().getResources().getColor(R.color.car_type_t32));
        } else if (data.getCarCard().getCardTypeCode().equals("64")) {
            holder.setImageResource(R.id.iv_color, R.drawable.img_car_card_t64);
            tv_type.setTextColor(getContext().getResources().getColor(R.color.car_type_t64));
        } else {
            holder.setImageResource(R.id.iv_color, R.drawable.img_car_card_other);
            tv_type.setTextColor(getContext().getResources().getColor(R.color.car_type_other));
        }

        holder.setText(R.id.tv_type, data.getCarCard().getCardTypeName());
        holder.setText(R.id.tv_no, "卡号： " + data.getCarCard().getCardNumber());
        holder.setBackgroundResource(R.id.rlt_main, R.drawable.shape_white_aquare_coner1);

        // Type "8" takes the balance branch, as the inline note marks it; all other types show
        // validity instead.
        String cardTypeCode = data.getCarCard().getCardTypeCode();
        if ("8".equals(cardTypeCode)) {// 预付费卡
            // Balance is held in cents: 12345 becomes 123.45 before format2Bit formats it and the
            // yuan prefix is added.
            String feeString = "剩余余额 ￥" + MoneyFormatUtil.format2Bit(data.getCarCard().getBalance() / 100.00);
            holder.setText(R.id.tv_date, feeString);

            // 车卡封停状态显示
            if (data.getCarCard().getIsAlarm() == 1 && data.getCarCard().getIsOwner() == 1 && data.getCarCard().getIsAssigned() == 1) {
                holder.setBackgroundResource(R.id.rlt_main, R.drawable.shape_white_aquare_coner1);
                tv_fee.setTextColor(getContext().getResources().getColor(R.color.gray_lightest));
            }
        } else {
            String dateString = "";
            // When alarmed, the remaining day count is shown: 5 gives "车卡5天过期", while 0 or a
            // negative count shows "已过期". Otherwise the expiry timestamp is formatted as a date.
            if (data.getCarCard().getIsAlarm() == 1) {//有效期最终采用已过期
                dateString = "车卡" + data.getCarCard().getExpireDays() + "天过期";
                if (data.getCarCard().getExpireDays() <= 0) {
                    dateString = "已过期";
                }
                holder.setText(R.id.tv_date, dateString);
            } else {
                dateString = "有效日期：" + DateUtils.yyyymmddFormat(data.getCarCard().getExpireTime());
                holder.setText(R.id.tv_date, dateString);
            }

            // 车卡封停状态显示
            if (!"1".equals(cardTypeCode) && !"2".equals(cardTypeCode) && !"4".equals(cardTypeCode)) {
                holder.setBackgroundResource(R.id.rlt_main, R.drawable.shape_white_aquare_coner1);
                tv_fee.setTextColor(getContext().getResources().getColor(R.color.gray_lightest));
            }
        }
    }
}
