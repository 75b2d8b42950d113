/*
 * Shows Seller entries, each with an image, name, recommended and official flags, like rate,
 * review count, catalog, location, trading count, an optional distance, a discount icon and a
 * stack of discount text lines. The adapter owns its list: addSellerList appends, clearSellerList
 * empties it, and getmSellers exposes the live list. Tapping a row starts
 * SurroundingDetailActivity for a result, passing the seller, its index and the type given to the
 * constructor. Distance appears only after setShowDistance(true), and only for sellers with a
 * non-empty distance.
 */
package com.mobile.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.SurroundingDetailActivity;
import com.mobile.community.bean.Seller;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/** 周边 */
public class SurroundingListAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Held as an Activity, not a plain Context, because onClick calls startActivityForResult on
	 * it.
	 */
	private Activity mContext = null;
	private List<Seller> mSellers = null;
	/**
	 * Off by default and read on every bind, so a change from setShowDistance appears only after
	 * the list redraws.
	 */
	private boolean showDistance = false;
	/**
	 * Passed through unchanged as the "type" extra of the detail Intent.
	 */
	private int type;

	public SurroundingListAdapter(Activity activity, int type) {
		super();
		mContext = activity;
		mSellers = new ArrayList<Seller>();
		this.type = type;
	}

	/**
	 * Appends to the current sellers; call clearSellerList first to replace them, then notify the
	 * adapter.
	 */
	public void addSellerList(List<Seller> sellers) { // 向List中添加商家数据
		mSellers.addAll(sellers);
	}

	public void clearSellerList() {
		mSellers.clear();
	}

	/**
	 * Returns the backing list itself, so changes made through it change what the adapter shows.
	 */
	public List<Seller> getmSellers() {
		return mSellers;
	}

	@Override
	public int getCount() {
		if (null != mSellers) {
			return mSellers.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as its id.
		return position;
	}

	public static class ViewHolder {
		private LinearLayout parent;
		private ImageView imageView;
		private TextView sellerName;
		private TextView recomandFlag;
		private TextView officialFlag;
		private TextView likeRate;
		private TextView reviewCount;
		private TextView keyword;
		private TextView locationName;
		private TextView tradingCount;
		private TextView distance;
		private LinearLayout disInfo;
		private LinearLayout doanyFlag; // 折扣商家
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (null == convertView) { // 如果这个convertView为空，那就创建一个新的convertView
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_surrounding, null);

			holder = new ViewHolder(); // 创建一个viewHolder，不要忘了一起new
			holder.parent = (LinearLayout) convertView.findViewById(R.id.parent);
			// Row clicks go to this adapter. The listener stays on the view through recycling, and
			// the per-bind tag tells onClick which seller was tapped.
			holder.parent.setOnClickListener(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.sellerName = (TextView) convertView
					.findViewById(R.id.sellerName);
			holder.recomandFlag = (TextView) convertView
					.findViewById(R.id.recommend_icon);
			holder.officialFlag = (TextView) convertView
					.findViewById(R.id.official_icon);
			holder.likeRate = (TextView) convertView.findViewById(R.id.likeRate);
			holder.reviewCount = (TextView) convertView
					.findViewById(R.id.reviewCount);
			holder.keyword = (TextView) convertView.findViewById(R.id.keyword);
			holder.locationName = (TextView) convertView
					.findViewById(R.id.locationName);
			holder.tradingCount = (TextView) convertView
					.findViewById(R.id.tradingCount);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.doanyFlag = (LinearLayout) convertView
					.findViewById(R.id.discount_icon);
			holder.disInfo = (LinearLayout) convertView
					.findViewById(R.id.disInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position is rewritten on each bind so a recycled row reports the seller it now
		// shows.
		holder.parent.setTag(position);
		YjlImageLoader.getInstance().displayImage(mSellers.get(position).getImageUrl(), holder.imageView, YjlImageLoaderOption.createSquareDisplayImageOptions());
		holder.sellerName.setText(mSellers.get(position).getSellerName());
		// A flag of 1 shows the badge and any other value hides it. Both branches set visibility
		// because a recycled row may be in the other state.
		if (mSellers.get(position).getRecomandFlag() == 1) {
			holder.recomandFlag.setVisibility(View.VISIBLE);
		} else {
			holder.recomandFlag.setVisibility(View.GONE);
		}
		if (mSellers.get(position).getOfficialFlag() == 1) {
			holder.officialFlag.setVisibility(View.VISIBLE);
		} else {
			holder.officialFlag.setVisibility(View.GONE);
		}

		// The discount icon needs both a discount flag of 1 and at least one disInfo entry, so a
		// flagged seller with an empty list shows no icon. getDisInfo is used here and in the loop
		// below with no null check.
		if (mSellers.get(position).getDoanyFlag() == 1) {// 控制折扣商家
															// 图标
			if (mSellers.get(position).getDisInfo().size() > 0) {
				holder.doanyFlag.setVisibility(View.VISIBLE);
			} else {
				holder.doanyFlag.setVisibility(View.GONE);
			}
		} else {
			holder.doanyFlag.setVisibility(View.GONE);
		}

		holder.likeRate.setText("好评率 " + mSellers.get(position).getLikeRate());
		holder.reviewCount.setText(mSellers.get(position).getReviewCount() + "人评价");
		holder.keyword.setText(mSellers.get(position).getCatalog());
		holder.locationName.setText(mSellers.get(position).getLocationName());
		holder.tradingCount.setText("交易" + mSellers.get(position).getTradingCount() + "笔");
		// Both conditions must hold; otherwise the view is hidden so a recycled row does not keep
		// an earlier seller's distance.
		if (showDistance && !TextUtils.isEmpty(mSellers.get(position).getDistance())) {
			holder.distance.setVisibility(View.VISIBLE);
			holder.distance.setText(mSellers.get(position).getDistance());
		} else {
			holder.distance.setVisibility(View.GONE);
		}

		// 折扣优惠信息展示
		holder.disInfo.removeAllViews();
		// 将折扣优惠信息显示
		for (int i = 0; i < mSellers.get(position).getDisInfo().size(); i++) {
			// One single-line TextView is built per discount entry on every bind. The container
			// was emptied just before, so recycled rows do not pile up lines from earlier sellers;
			// a seller with 3 entries gets exactly 3 lines.
			TextView text = new TextView(mContext);
			text.setSingleLine(true);
			text.setText(mSellers.get(position).getDisInfo().get(i));
			text.setTextColor(ContextCompat.getColor(mContext, R.color.c666666));
			// setTextSize(float) takes the value in sp.
			text.setTextSize(12);
			holder.disInfo.addView(text);
		}
		return convertView;
	}

	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.parent) {

			// The tag is the Integer position set in getView.
			int selectItemIndex = (Integer) v.getTag();

			Intent intent = new Intent(mContext,
					SurroundingDetailActivity.class);
			intent.putExtra("type", type);
			// putExtra with an object needs Seller to be Serializable or Parcelable.
			intent.putExtra("seller", mSellers.get(selectItemIndex));
			intent.putExtra("selectItemIndex", selectItemIndex);
			// Request code 0x02 lets the host activity pick out the detail screen's result in
			// onActivityResult.
			mContext.startActivityForResult(intent, 0x02);

		}
	}

}
