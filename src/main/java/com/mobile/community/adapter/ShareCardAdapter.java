/*
 * Binds ShareCardItem rows into the share_car_card_item layout through YJLArrayAdapter's holder,
 * showing name, relation, mobile and an action label that depends on the share flag. A header view
 * is shown on the row where unshared items begin. Taps on the action label reach this adapter's
 * onClick, which forwards the row's item to the ShareOperationListener installed with the setter.
 */
package com.mobile.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.card.ShareCardItem;

import java.util.List;

public class ShareCardAdapter extends YJLArrayAdapter<ShareCardItem> implements
		View.OnClickListener {
	ShareOperationListener mShareOperationListener;

	public ShareCardAdapter(Context context, List<ShareCardItem> list) {
		super(context, list, R.layout.share_car_card_item);
	}

	@Override
	public void bindItemData(View view, ShareCardItem item,
			com.mobile.community.adapter.YJLArrayAdapter.ViewHolder holder) {
		final TextView head = (TextView) holder.getView(R.id.share_car_card_head);
		final TextView userName = (TextView) holder.getView(R.id.share_car_card_username);
		final TextView relation = (TextView) holder.getView(R.id.share_car_card_relation);
		final TextView mobile = (TextView) holder.getView(R.id.share_car_card_phone);
		final TextView operation = (TextView) holder.getView(R.id.share_car_card_operation);
		// One listener serves every row; the row's item is attached as the tag below so onClick
		// knows which card was tapped.
		operation.setOnClickListener(this);

		userName.setText(item.getName());
		relation.setText(item.getRelation());
		mobile.setText(item.getMobile());
		// Default label for shared items; it is replaced just below when getIsShared() is 0,
		// meaning not shared.
		operation.setText("取消分享");
		operation.setTag(item);

		if (item.getIsShared() == 0) {
			operation.setText("分享");
		}

		// The header marks the first unshared row. With share flags [1,1,0,0] it shows only on
		// index 2; with [0,0] it shows only on index 0. This assumes the list is ordered so that
		// unshared items follow shared ones.
		if (holder.getPosition() == 0) {
			if (item.getIsShared() == 0) {
				head.setVisibility(View.VISIBLE);
			} else {
				head.setVisibility(View.GONE);
			}
		} else {
			// Compares with the previous row's flag; a row shows the header only when it is
			// unshared and the row before it is shared.
			ShareCardItem itemPre = getItem(holder.getPosition() - 1);
			int isshare = itemPre.getIsShared();

			if (item.getIsShared() == 0 && item.getIsShared() != isshare) {
				head.setVisibility(View.VISIBLE);
			} else {
				head.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		ShareCardItem item = (ShareCardItem) v.getTag();
		if (v.getId() == R.id.share_car_card_operation) {
			// With no listener set, the tap is ignored.
			if (mShareOperationListener != null) {
				mShareOperationListener.onOperationClick(item);
			}
		}
	}

	public ShareOperationListener getmShareOperationListener() {
		return mShareOperationListener;
	}

	public void setmShareOperationListener(
			ShareOperationListener mShareOperationListener) {
		this.mShareOperationListener = mShareOperationListener;
	}

	public interface ShareOperationListener {
		void onOperationClick(ShareCardItem item);
	}
}
