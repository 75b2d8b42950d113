/*
 * Shows one bill per row: the title and amount go into format strings read from resources once in
 * the constructor, and the creation time is formatted down to the minute. A numeric receipt status
 * picks both the status label and its text colour.
 */
package com.mobile.community.adapter.housekeep;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.adapter.YJLArrayAdapter;
import com.mobile.community.bean.housekeep.BillResponse;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.StringUtils;

public class ElectionInvoiceHistoryAdapter extends YJLArrayAdapter<BillResponse.BillInfo> {
	/**
	 * Pattern for the title line, filled with the bill title by String.format; sumFormateStr works
	 * the same way for the amount.
	 */
	String titleFormateStr;
	String sumFormateStr;
	
	public ElectionInvoiceHistoryAdapter(Context context) {
		super(context, null, R.layout.item_elec_invoice_history);
		titleFormateStr = context.getResources().getString(R.string.invoice_title_history);
		sumFormateStr = context.getResources().getString(R.string.invoice_sum_title_history);
	}

	@Override
	public void bindItemData(View convertView,
			BillResponse.BillInfo data, ViewHolder holder) {
		super.bindItemData(convertView, data, holder);
		TextView tvBillTitle = (TextView)holder.getView(R.id.invoice_title_history_txt);
		TextView tvBillSum = (TextView)holder.getView(R.id.invoice_sum_title_history_txt);
		TextView tvBillStatus = (TextView)holder.getView(R.id.bill_status);
		TextView tvBillDate = (TextView)holder.getView(R.id.invoice_history_date_txt);
		
		tvBillTitle.setText(String.format(titleFormateStr, StringUtils.toStringNull(data.getBillTitle())));
		tvBillSum.setText(String.format(sumFormateStr, StringUtils.toStringNull(data.getBillFund())));
		tvBillDate.setText(StringUtils.toStringNull(DateUtils.yyyymmddhhmmFormat(Long.valueOf(data.getCreateTime()))));
        
		String status = "不能开票";
		// Codes 0, 1 and 2 mean not invoiced (orange), invoicing (yellow) and invoiced. Any other
		// value falls to the default, which gives the "cannot invoice" label in grey. Every branch
		// sets a colour, so a row never keeps the colour of a previous status.
		switch (data.getReceiptStatus()) {
		case 0:
			status = "未开票";
			tvBillStatus.setTextColor(getContext().getResources().getColor(R.color.orange_receipt));
			break;
		case 1:
			status = "开票中";
			tvBillStatus.setTextColor(getContext().getResources().getColor(R.color.yellow_receipt));
			break;
		case 2:
			status = "已开票";
			tvBillStatus.setTextColor(getContext().getResources().getColor(R.color.tv_submit));
			break;
		default:
			status = "不能开票";
			tvBillStatus.setTextColor(getContext().getResources().getColor(R.color.grey_small_print));
			break;
		}
		tvBillStatus.setText(status);
	}

}
