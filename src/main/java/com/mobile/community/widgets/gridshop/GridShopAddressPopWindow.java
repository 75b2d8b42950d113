/*
 * A half-screen popup that lists StoreCommunity entries by short name on a WheelView and reports
 * the entry under the wheel when the finish button is tapped. The constructor inflates the window,
 * looks up its views and then wires the buttons; this order matters because each step uses fields
 * set by the one before. The finish and close buttons, outside touches and any outside caller all
 * close the window through the overridden dismiss, which first calls OnDismiss on the listener.
 * The adapter and the finish handler both index into the list passed to the constructor.
 */
package com.mobile.community.widgets.gridshop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.gridshop.StoreCommunity;
import com.mobile.community.kankan.wheel.widget.WheelView;
import com.mobile.community.kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class GridShopAddressPopWindow extends PopupWindow {

	List<StoreCommunity> addressCommunities;
	private Context mContext;
	private View mContentView;
	private WheelView coummunityView;
	private int mWidth;
	private int mHeight;
	private TextView popFinishTv;
	private TextView popTvClose;
	AddressPopWindowListener mAddressPopWindowListener;

	public GridShopAddressPopWindow(Context mContext,
			List<StoreCommunity> addressCommunities) {
		super();
		this.mContext = mContext;
		this.addressCommunities = addressCommunities;
		initPopView();
		initViews();
		initEvent();
		setData();
	}

	/**
	 * Wheel adapter over addressCommunities that renders each entry with the pop_country_item
	 * layout.
	 */
	private class CommunityAdapter extends AbstractWheelTextAdapter {

		protected CommunityAdapter(Context context) {
			super(context, R.layout.pop_country_item, 0);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			View view = super.getItem(index, convertView, parent);
			TextView textView = (TextView) view.findViewById(R.id.country_name);
			// Skips indexes past the end of the list; valid rows get their text forced to opaque
			// black.
			if (index < addressCommunities.size()) {
				textView.setText(addressCommunities.get(index).getShortName());
				textView.setTextColor(Color
						.parseColor("#FF000000"));
			}
			return view;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return addressCommunities.get(index).getShortName();
		}

		@Override
		public int getItemsCount() {
			return addressCommunities.size();
		}

	}

	private void initEvent() {

		popFinishTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With an empty list the tap does nothing, and the popup stays open.
				if (addressCommunities.size() <= 0)
					return;
				// Takes the entry at the wheel's current index.
				StoreCommunity community = addressCommunities
						.get(coummunityView.getCurrentItem());
				if (mAddressPopWindowListener != null) {
					mAddressPopWindowListener.onSureClick(community);
				}
				dismiss();
			}
		});

		popTvClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	@Override
	public void dismiss() {
		// The listener hears OnDismiss before the window actually closes.
		if (mAddressPopWindowListener != null) {
			mAddressPopWindowListener.OnDismiss();
		}
		super.dismiss();
	}

	private void initViews() {

		popFinishTv = (TextView) mContentView.findViewById(R.id.pop_finish_tv);
		popTvClose = (TextView) mContentView.findViewById(R.id.pop_tv_close);
		coummunityView = (WheelView) mContentView
				.findViewById(R.id.pop_address_city);
		// Three rows are visible at once.
		coummunityView.setVisibleItems(3);
		// The adapter is attached only for a non-null, non-empty list, so an empty list leaves the
		// wheel with no items.
		if (addressCommunities != null && addressCommunities.size() > 0) {
			coummunityView.setViewAdapter(new CommunityAdapter(mContext));
			coummunityView.setCurrentItem(1);
		}

	}

	private void initPopView() {

		mContentView = LayoutInflater.from(mContext).inflate(
				R.layout.add_address_pop_community, null);

		setContentView(mContentView);

		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		mWidth = displayMetrics.widthPixels;
		// The popup takes the full screen width and half the height; for example, a 1080x1920
		// screen gives a 1080x960 popup.
		mHeight = (int) (displayMetrics.heightPixels * 0.5);

		setWidth(mWidth);
		setHeight(mHeight);

		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
				(Bitmap) null));
		setFocusable(true);// 设置PopupWindow可获得焦点
		setTouchable(true);// 设置PopupWindow可触摸
		setOutsideTouchable(true);// 设置非PopupWindow区域可触摸

		// Touches outside the window arrive as ACTION_OUTSIDE; they close the popup and are
		// consumed, while all other touches get normal handling.
		this.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// 点击外部区域关闭
					dismiss();
					return true;
				}
				return false;
			}
		});
	}

	public AddressPopWindowListener getmAddressPopWindowListener() {
		return mAddressPopWindowListener;
	}

	public void setmAddressPopWindowListener(
			AddressPopWindowListener mAddressPopWindowListener) {
		this.mAddressPopWindowListener = mAddressPopWindowListener;
	}

	private void setData() {
	}

	public interface AddressPopWindowListener {

		public void onSureClick(StoreCommunity choiceCommunity);

		public void OnDismiss();
	}

}
