/*
 * Shows a vertical ticker in which each row holds up to two HotItem entries from one
 * HotLineShowItem. setData rebuilds one row per list element. When there are more than two
 * elements, it fixes the view height to one row and starts a handler tick every DURING_TIME ms.
 * Each tick reschedules itself, starts a 1500 ms Scroller step of one row height, rotates the list
 * and rebinds only the first two rows. computeScroll applies the Scroller position on each frame,
 * and cancelAuto or stopScroll end the cycle by removing the pending tick.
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
import com.mobile.community.bean.HotItem;
import com.mobile.community.bean.HotLineShowItem;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.DisplayUtil;
import com.mobile.community.utils.imageloader.YjlImageLoader;

import java.util.List;

/**
 * 上下滚动自动回位的自定义scrollview<br>
 * 消息／新闻
 */
public class VerticalAutoScrollView extends LinearLayout {

	private List<HotLineShowItem> meaageList;
	/**
	 * Delay in milliseconds between two scroll steps.
	 */
	private final int DURING_TIME = 5000;
	// 每次滚动的高度
	private float HEIGHT = 50;
	private Scroller mScroller;

	/**
	 * Removing message 0 before resending keeps a single pending tick, so steps come every
	 * DURING_TIME ms until they are cancelled.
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

	public VerticalAutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public VerticalAutoScrollView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mScroller = new Scroller(getContext());
	}

	private Context mContext;

	/**
	 * The timer is stopped first. A null list then returns without clearing rows. The list is kept by
	 * reference, and resetView reorders it in place.
	 */
	public void setData(List<HotLineShowItem> list) {
		cancelAuto();
		this.meaageList = list;
		if (this.meaageList == null)
			return;
		removeAllViews();
		Log.i("tag", list.size() + "");
		for (int i = 0, len = list.size(); i < len; i++) {
			addContentView(i);
		}
		// With two or fewer elements no timer starts and the layout height stays as it was.
		if (meaageList.size() > 2) {
			// This needs layout params to exist already, as they do once the view sits in a
			// parent. With a height of one row, only one row is visible at a time.
			getLayoutParams().height = DisplayUtil.dip2px(mContext, HEIGHT);

			cancelAuto();

			mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
		}
	}

	public interface OnItemClickListener<T> {
		void onItemClick(View v, T data);
	}

	private OnItemClickListener<HotLineShowItem> click;

	public void setClickListener(OnItemClickListener<HotLineShowItem> click) {
		this.click = click;
	}

	/**
	 * Rotates the first element to the end, so [A, B, C] becomes [B, C, A], then rebinds rows 0
	 * and 1 only; rows further down keep the content from setData or from earlier ticks. An empty
	 * list would throw from get(0).
	 */
	private void resetView() {
		HotLineShowItem removeaAtFirst = this.meaageList.get(0);
		this.meaageList.remove(0);
		this.meaageList.add(removeaAtFirst);
		for (int i = 0; i < 2; i++) {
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
	 * tall and appends it. Each element needs at least one item, since get(0) is read
	 * unconditionally. The second slot is shown only when the element has more than one item and
	 * is hidden otherwise.
	 */
	private void addContentView(int position) {
		final ViewHolder holder;
		if (position >= getChildCount()) {
			holder = new ViewHolder();
			View topLine = View.inflate(getContext(), R.layout.notice_item_view, null);

			holder.lin = (LinearLayout) topLine.findViewById(R.id.parent_view);

			holder.message_txt1 = (TextView) topLine.findViewById(R.id.txt_user_message);
			holder.txt_user_date = (TextView) topLine.findViewById(R.id.txt_user_date);

			holder.usericon_img1 = (ImageView) topLine.findViewById(R.id.img_user_icon);

			holder.message_txt2 = (TextView) topLine.findViewById(R.id.txt_user_message2);
			holder.txt_user_date2 = (TextView) topLine.findViewById(R.id.txt_user_date2);

			holder.usericon_img2 = (ImageView) topLine.findViewById(R.id.img_user_icon2);

			holder.contentLayout1 = (LinearLayout) topLine.findViewById(R.id.hot_news_layout1);
			holder.contentLayout2 = (LinearLayout) topLine.findViewById(R.id.hot_news_layout2);

			topLine.setTag(holder);
			addView(topLine, LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, HEIGHT));
		} else {
			holder = (ViewHolder) getChildAt(position).getTag();
		}

		if (position < meaageList.size()) {
			final HotLineShowItem message = meaageList.get(position);
			showDataToUI(message.getItems().get(0), holder.usericon_img1, holder.message_txt1, holder.txt_user_date);

			if (message.getItems().size() > 1) {
				holder.contentLayout2.setVisibility(View.VISIBLE);
				showDataToUI(message.getItems().get(1), holder.usericon_img2, holder.message_txt2, holder.txt_user_date2);
			} else {
				holder.contentLayout2.setVisibility(View.GONE);
			}
			// A click reports the HotLineShowItem returned by getHotLineShowItemByPosition(0). The
			// listener is replaced on every bind, so it follows the element that this row shows
			// now.
			holder.contentLayout1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (click != null) {
						click.onItemClick(v, message.getHotLineShowItemByPosition(0));
					}
				}
			});
			// This is set even when the second slot is GONE; a gone view gets no touch events, so
			// it cannot fire then.
			holder.contentLayout2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (click != null) {
						click.onItemClick(v, message.getHotLineShowItemByPosition(1));
					}
				}
			});
		}
	}

	private void showDataToUI(HotItem item, ImageView userIcon, TextView message, TextView date) {

		message.setText(item.getTitle());
		date.setText(DateUtils.yyyymmddByDot(item.getCreateTime()));
		// 图标类型1为网络图片，否则按iconId使用本地图标
		if (item.getIconType() == 1) {
			String url = item.getIconUrl();
			YjlImageLoader.getInstance().displayImage(url, userIcon);
		} else {
			int icon = item.getIconId();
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
		LinearLayout contentLayout1;
		LinearLayout contentLayout2;

		TextView message_txt1;
		TextView message_txt2;

		ImageView usericon_img1;
		ImageView usericon_img2;

		TextView txt_user_date;
		TextView txt_user_date2;
	}

	/**
	 * Each step animates scrollY from 0 to dy over 1500 ms; the start y is fixed at 0, not the
	 * current offset.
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
