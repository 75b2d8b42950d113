/*
 * Binds a list of balance-detail records to ListView rows for an Activity. getView inflates
 * item_list_balance_detail only for a fresh row and caches its child views in a ViewHolder stored
 * as the row's tag. It then fills in the description, a formatted trade time and a colored amount.
 * The list given to the constructor is held by reference, so getCount and getView always read its
 * current contents. The item container's clicks go to this adapter's own onClick, with the row
 * position stored as that container's tag.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.BalanceDetailInfo;
import com.mobile.community.utils.DateUtils;

import java.util.Date;
import java.util.List;

//余额明细
public class BalanceDetailAdapter extends BaseAdapter implements
        View.OnClickListener {
    /**
     * Must be non-null before the list is shown, because getCount calls size() on it directly.
     */
    private List<BalanceDetailInfo> mBalanceDetailInfos = null;
    private Activity mActivity;

    public BalanceDetailAdapter(Activity context, List<BalanceDetailInfo> datas) {
        super();
        this.mActivity = context;
        this.mBalanceDetailInfos = datas;
    }


    public int getCount() {
        return mBalanceDetailInfos.size();

    }

    public Object getItem(int position) {
        // Both getItem and getItemId return the position itself; code that needs the record must
        // index the list.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and wired up. A recycled row reuses the ViewHolder in its
        // tag, so the click listener is set once per row view.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(
                    R.layout.item_list_balance_detail, parent, false);

            holder = new ViewHolder();
            holder.item_btn = (LinearLayout) convertView
                    .findViewById(R.id.item_btn);
            holder.item_btn.setOnClickListener(this);
            holder.title = (TextView) convertView
                    .findViewById(R.id.title);// 标题
            holder.time = (TextView) convertView
                    .findViewById(R.id.time);// 交易时间
            holder.balance_number = (TextView) convertView
                    .findViewById(R.id.balance_number);// 余额
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled row may now stand for a different position.
        holder.item_btn.setTag(position);
        BalanceDetailInfo info = mBalanceDetailInfos.get(position);
        holder.title.setText(info.getDescription());
        try {
            // Trade time must be epoch milliseconds as a string; if parsing fails, the time text
            // is cleared.
            Date date = new Date(Long.parseLong(info.getTradeTime()));
            holder.time.setText(DateUtils.mmddhhmmFormat(date));
        } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText("");
        }

        // amountFlow picks the amount color: 0 gives red_balance_detail and 1 gives
        // black_small_print. Any other value keeps whatever color the recycled row had last.
        if (info.getAmountFlow() == 0) {

            holder.balance_number.setTextColor(ContextCompat.getColor(mActivity, R.color.red_balance_detail));
        }
        if (1 == info.getAmountFlow()) {
            holder.balance_number.setTextColor(ContextCompat.getColor(mActivity, R.color.black_small_print));

        }
        // The amount gets the yuan sign prefix and is shown exactly as getAmount returns it, with
        // no decimal formatting.
        holder.balance_number.setText("¥" + info.getAmount());

        return convertView;
    }

    public static class ViewHolder {
        private LinearLayout item_btn;
        private TextView title;// 标题
        private TextView time;// 交易时间
        private TextView balance_number;// 余额
    }

    public void onClick(View v) {
        if (v.getId() == R.id.item_btn) {
            return;
        }
    }
}
