/*
 * Shows a vertical ticker of headline rows. setData inflates one row per item. When there are more
 * than two items, it shrinks the view to one row's height and posts a handler message every
 * DURING_TIME ms. Each message reschedules itself, starts a 1500 ms Scroller step of one row
 * height, then rotates the list and rebinds every row. computeScroll applies the Scroller position
 * on each frame, and cancelAuto or stopScroll remove the pending message to end the cycle.
 */
package com.mobile.community.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.activity.NewHeadLineRes;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;

import java.util.List;

/**
 * 热点
 */
public class VerticalAutoNewScrollView extends LinearLayout {

	private List<NewHeadLineRes.InfosBean> meaageList;
	/**
	 * Delay in milliseconds between two scroll steps.
	 */
	private final int DURING_TIME = 5000;
	// 每次滚动的高度
	private float HEIGHT = 40;
	private Scroller mScroller;

	/**
	 * Removing message 0 before resending keeps a single pending tick, so the cycle repeats every
	 * DURING_TIME ms until it is cancelled.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
			// Scrolls by one row height, the same dip2px(HEIGHT) that addContentView gives each
			// row.
			smoothScrollBy(0, DisplayUtil.dip2px(mContext, HEIGHT));
			resetView();
		};
	};

	public VerticalAutoNewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public VerticalAutoNewScrollView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mScroller = new Scroller(getContext());
	}

	/**
	 * Set in both constructors and used for the dp-to-pixel conversions.
	 */
	private Context mContext;

	/**
	 * The list is kept by reference, so resetView reorders the caller's list in place. A null list
	 * returns early and leaves the old rows and any running timer as they were.
	 */
	public void setData(List<NewHeadLineRes.InfosBean> list) {
		this.meaageList = list;
		if (this.meaageList == null)
			return;
		removeAllViews();
		Log.i("tag", list.size() + "");
		for (int i = 0, len = list.size(); i < len; i++) {
			addContentView(i);
		}
		// Only lists of more than 2 items start the timer; a shorter list stops a running one and
		// shows all its rows. The height change needs layout params to be set already.
		cancelAuto();
		if (meaageList.size() > 2) {
			getLayoutParams().height = DisplayUtil.dip2px(mContext, HEIGHT);
			mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
		} else {
			getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			// abortAnimation stops a step in progress and scrollTo(0, 0) brings the first row back
			// into view, since a short list does not cycle.
			mScroller.abortAnimation();
			scrollTo(0, 0);
		}
	}

	public interface OnItemClickListener<T> {
		void onItemClick(View v, T data);
	}

	private OnItemClickListener<NewHeadLineRes.InfosBean> click;

	public void setClickListener(OnItemClickListener<NewHeadLineRes.InfosBean> click) {
		this.click = click;
	}

	/**
	 * Moves the first item to the end, so [A, B, C] becomes [B, C, A], then rebinds row i to item
	 * i. An empty list would throw from get(0); setData starts the timer only for lists of more
	 * than two items.
	 */
	private void resetView() {
		NewHeadLineRes.InfosBean removeaAtFirst = this.meaageList.get(0);
		this.meaageList.remove(0);
		this.meaageList.add(removeaAtFirst);
		for (int i = 0; i < meaageList.size(); i++) {
			addContentView(i);
		}

	}

	/**
	 * 停止滚动
	 */
	public void cancelAuto() {
		mHandler.removeMessages(0);
	}

	/**
	 * Reuses the child at position through its ViewHolder tag, or inflates a new row HEIGHT dp
	 * tall and appends it. Calling with positions in rising order from the current child count
	 * therefore builds the rows in order. Binding is skipped when position is past the end of the
	 * list.
	 */
	private void addContentView(int position) {
		final ViewHolder holder;
		if (position >= getChildCount()) {
			holder = new ViewHolder();
			View topLine = View.inflate(getContext(), R.layout.notice_new_item_view, null);

			holder.lin = (LinearLayout) topLine.findViewById(R.id.parent_view);

			holder.message_txt1 = (TextView) topLine.findViewById(R.id.txt_user_message);
			holder.txt_user_date = (TextView) topLine.findViewById(R.id.txt_user_date);

			holder.usericon_img1 = (ImageView) topLine.findViewById(R.id.img_user_icon);

			topLine.setTag(holder);
			addView(topLine, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, HEIGHT));
		} else {
			holder = (ViewHolder) getChildAt(position).getTag();
		}

		if (position < meaageList.size()) {
			final NewHeadLineRes.InfosBean item = meaageList.get(position);
			showDataToUI(item, holder.usericon_img1, holder.message_txt1, holder.txt_user_date);

			// A new listener is set on every bind, so a click reports the item that the row shows
			// now, not the one from an earlier rotation.
			holder.lin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (click != null) {
						click.onItemClick(v, item);
					}
				}
			});
		}
	}

	private void showDataToUI(NewHeadLineRes.InfosBean item, ImageView userIcon, TextView message, TextView date) {

		message.setText(item.getMsg().getTitle());
		date.setText(DateUtils.yyyymmddByDot(item.getMsg().getCreateTime()));
		// 图标类型1为网络图片，否则按iconId使用本地图标
		if (item.getMsg().getIconType() == 1) {
			String url = item.getMsg().getIconUrl();
			YjlImageLoader.getInstance().displayImage(url, userIcon);
		} else {
			int icon = item.getMsg().getIconId();
			// iconId 0 and 1 each pick their own drawable; any other value falls back to the third
			// one.
			if (icon == 0) {
				userIcon.setImageResource(R.drawable.home_notice_elegant);
			} else if (icon == 1) {
				userIcon.setImageResource(R.drawable.home_notice_business);
			} else {
				userIcon.setImageResource(R.drawable.home_notice_real_estate);
			}
		}
	}

	// 停止滚动
	public void stopScroll() {
		// Has the same effect as cancelAuto.
		if (mHandler != null) {
			mHandler.removeMessages(0);
		}
	}

	private class ViewHolder {

		LinearLayout lin;

		TextView message_txt1;

		ImageView usericon_img1;

		TextView txt_user_date;
	}

	/**
	 * Each step animates scrollY from 0 to dy over 1500 ms, and x starts from the Scroller's last
	 * final x; the start y is fixed at 0, not the current offset.
	 */
	public void smoothScrollBy(int dx, int dy) {

		// 设置mScroller的滚动偏移量
		mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, 1500);
		invalidate();// 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
	}

	@Override
	public void computeScroll() {
		// 先判断mScroller滚动是否完成
		if (mScroller.computeScrollOffset()) {

			// 这里调用View的scrollTo()完成实际的滚动
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// 必须调用该方法，否则不一定能看到滚动效果
			postInvalidate();

		}
		super.computeScroll();
	}

}
