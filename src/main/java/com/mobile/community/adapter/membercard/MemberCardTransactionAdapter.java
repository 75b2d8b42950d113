/*
 * Shows member card trades as a sectioned list. Items flagged as section headers render a month
 * label, and the rest render a trade with its type, time, amount and an optional bonus note.
 * getItemViewType, newView and bindItemData all derive the type from isSectionHeader, so the
 * layout and the binding always agree. Amounts are cast to int before they are formatted as penny
 * values.
 */
package com.mobile.community.adapter.membercard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.membercard.MemberCardTrade;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyUtils;

import java.util.Date;

public class MemberCardTransactionAdapter extends YJLArrayAdapter<MemberCardTrade> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_GROUP = 1;

    public MemberCardTransactionAdapter(Context context) {
        super(context);
    }

    /**
     * A row is a month header when its trade is one (the fragment puts one before each month's trades).
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).isSectionHeader() ? VIEW_TYPE_GROUP : VIEW_TYPE_ITEM;
    }


    /**
     * The layout is chosen from the same rule, so a view is always reused only for the same type.
     */
    @Override
    protected View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        int viewType = getItemViewType(position);

        return viewType == VIEW_TYPE_GROUP ?
                inflater.inflate(R.layout.member_card_transaction_list_group_item, parent, false) :
                inflater.inflate(R.layout.member_card_transaction_list_item, parent, false);
    }

    @Override
    public void bindItemData(View convertView, MemberCardTrade data, ViewHolder holder) {
        // The type is looked up again through the holder's position, using the same
        // isSectionHeader rule, which picks the header or trade branch for the inflated layout.
        int type = getItemViewType(holder.getPosition());
        if (type == VIEW_TYPE_GROUP){
            holder.setText(R.id.mc_list_group_text,
                    DateUtils.formatYYYYMMChinese(data.getSectionHeaderTime()));
        } else {

            int giveAmount = (int) data.getGiveAmount();

            TextView amountTextView = ((TextView) holder.getView(R.id.mc_transaction_item_money));
            int amount;
            // Trade type 1 is a top-up: it shows charge plus bonus in red, so a charge of 5000 and
            // a bonus of 1000 display 6000. Any other type is treated as a spend, showing
            // consumeAmount in light grey.
            if (data.getTradeType() == 1) {//充值
                holder.setText(R.id.mc_transaction_item_type,"充值");
                amount = (int) (data.getChargeAmount() + data.getGiveAmount());//充值金额
                amountTextView.setTextColor(ContextCompat.getColor(amountTextView.getContext(),R.color.member_card_red));
            } else {//消费
                amount = (int) data.getConsumeAmount();//消费金额
                holder.setText(R.id.mc_transaction_item_type,"消费");
                amountTextView.setTextColor(
                        ContextCompat.getColor(amountTextView.getContext(),R.color.gray_lightest));
            }

            holder.setText(R.id.mc_transaction_item_time,
                    DateUtils.yyyymmddhhmmFormat(new Date(data.getTradeTime())));

            SpannableString ss = new SpannableString("￥" + MoneyUtils.pennyToString(amount));
            // The span covers only index 0, the "￥" sign, which is drawn at half the size of the
            // digits.
            ss.setSpan(new RelativeSizeSpan(.5f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amountTextView.setText(ss);

            TextView giveTip = (TextView) holder.getView(R.id.mc_transaction_item_give_tip);
            // The note depends only on giveAmount, not on the trade type, and it is hidden again
            // for zero or negative values so a reused view drops an old note.
            if (giveAmount > 0) {
                giveTip.setVisibility(View.VISIBLE);
                giveTip.setText(String.format("含赠送%s元",
                        MoneyUtils.pennyToString(giveAmount)));
            } else {
                giveTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // The count must cover the values 0 and 1 returned by getItemViewType, because a ListView
        // requires each type to be between 0 and count minus 1.
        return 2;
    }

}
