/*
 * Binds grid-shop purchase records into rows through the YJLArrayAdapter holder, starting from an
 * empty list. Each row shows order number, delivery status, the first goods line, contact,
 * address, payment breakdown, total and order time. Amounts are integers in hundredths and are
 * shown with two decimals by getPrice.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.OrderRecordDetail;
import com.mobile.community.bean.gridshop.OrderRecordItem;
import com.mobile.community.utils.BalanceAliasStringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GridShopBuyHistoryAdapter extends YJLArrayAdapter<OrderRecordItem> {

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * "00" pads the remainder to two digits, e.g. 5 becomes "05".
     */
    private DecimalFormat mPriceFormat = new DecimalFormat("00");

    public GridShopBuyHistoryAdapter( Context context) {
        super(context, new ArrayList<OrderRecordItem>(), R.layout.gs_buy_history_list_item);
    }


    @Override
    public void bindItemData(View convertView, OrderRecordItem data, ViewHolder holder) {
        holder.setText(R.id.gs_bh_item_order_number, data.getOrderNo()); // 订单号
        // Statuses 2 and 5 count as delivered. Both branches use the same background and differ
        // only in their text.
        if(data.getOrderStatus() == 2 || data.getOrderStatus() == 5) {// 配送成功
            holder.setBackgroundResource(R.id.gs_bh_item_order_status_layout, R.drawable.ic_gs_buy_history_blue_bg);
            holder.setText(R.id.gs_bh_item_state, "配送成功");
        }else {// 其它状态
            holder.setBackgroundResource(R.id.gs_bh_item_order_status_layout, R.drawable.ic_gs_buy_history_blue_bg);
            holder.setText(R.id.gs_bh_item_state, "待配送");
        }
        holder.setText(R.id.gs_bh_item_receive_address_label, getAddressLabel(data)); //地址提示
        // Only the first detail entry is shown, so the detail list must not be empty.
        holder.setText(R.id.gs_bh_item_order_detail, getOrderDetail(data.getDetail().get(0))); // 购买商品明细
        holder.setText(R.id.gs_bh_item_number, ""+data.getDetail().get(0).getQuantity()); // 购买商品数量
        holder.setText(R.id.gs_bh_item_receive_name, data.getReciveName() + "\t\t\t\t\t" + data.getPhone()); //联系人
        holder.setText(R.id.gs_bh_item_receive_address, getDetailAddress(data)); //联系地址
        holder.setText(R.id.gs_bh_item_pay_detail, getPayDetail(data)); // 支付明细
        holder.setText(R.id.gs_bh_item_total_pay, getPrice(data.getTotalAmount())); // 总支付金额
        holder.setText(R.id.gs_bh_item_time, mDateFormat.format(new Date(data.getCreateTime()))); //下单时间
        // The pay status label shows when the seller order status is 2 or the pay way is 1.
        holder.setVisibility(R.id.gs_bh_item_pay_status_label, data.getSellerOrderStatus() == 2 || data.getPayWay() == 1);
    }

    private CharSequence getAddressLabel(OrderRecordItem data) {
        // Distribution 0 is labelled as a service address; any other value is labelled as a
        // shipping address.
        return data.getDistribution() == 0 ? "服务地址" : "收货地址";
    }

    private String getDetailAddress(OrderRecordItem data) {
        // Distribution 0 shows the address alone; otherwise area, community and address are joined
        // with spaces.
        if(data.getDistribution() == 0) {
            return data.getAddress();
        }else{
            return data.getAreaName() + " " + data.getCommunityName() + " " + data.getAddress();
        }
    }

    private String getPayDetail(OrderRecordItem data) {
        // The first line shows the balance and bean amounts. The second line is labelled online
        // when pay way is 1 and offline otherwise.
        return String.format(BalanceAliasStringUtil.getBalanceAliasString()+"支付:\t%s\t\t雅豆支付:\t%s\n" + (data.getPayWay() == 1 ? "在线" : "线下") + "支付:\t%s",
                getPrice(data.getBalanceDeduction()), getPrice(data.getPointDeduction()), getPrice(data.getOtherPay()));
    }

    private String getOrderDetail(OrderRecordDetail detail) {
        return detail.getName() + "(" + detail.getSku() + "/" + getPrice(detail.getPrice()) + ")";
    }

    private String getPrice(int price) {
        // Integer division and remainder split the amount, e.g. 1205 gives "12.05" and 99 gives
        // "0.99".
        return price/100 + "." + mPriceFormat.format(price%100);
    }



}
