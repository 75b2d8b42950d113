/*
 * Shows a title, a cyclic wheel of strings and a pulsing start view, and steps the wheel back one
 * item every delta milliseconds. onStart queues a MEG message; its handler runs setCurrentText,
 * which moves the wheel and queues the next message, so the loop runs until onStop removes it.
 * Call setDatas first, as onStart starts the loop only with two or more strings loaded.
 */
package com.mobile.community.kankan.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.kankan.wheel.widget.adapters.ArrayWheelAdapter;
import com.mobile.community.utils.ToastUtils;

public class HomeWheelView extends LinearLayout {

	private WheelView wheelView;
	private TextView titleView;
	private View startView;
	private String[] datas;
	private static final int MEG = 1;
	/**
	 * Milliseconds between automatic steps of the wheel.
	 */
	private int delta = 4000;

	private AlphaAnimation alphaAnimation;
	private long duration = 2500L;
	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == MEG) {
				setCurrentText();
			}

		}
	};

	/**
	 * Moves back one item, wrapping from 0 to the last index, then reschedules; with 3 strings the
	 * shown item goes 2, 1, 0, 2. With fewer than two strings nothing is rescheduled, so the loop
	 * ends.
	 */
	protected void setCurrentText() {

		if (datas != null && datas.length > 1) {

			int index = wheelView.getCurrentItem();
			index -= 1;
			if (index < 0) {
				index = datas.length - 1;
			}

			wheelView.setCurrentItem(index, true);

			mHandler.sendEmptyMessageDelayed(MEG, delta);
		}

	}

	public void addOnItemClickListener(OnWheelClickedListener listener) {
		wheelView.addClickingListener(listener);
	}

	public String[] getDatas() {
		return datas;
	}

	public void setDatas(String[] datas) {
		if (datas != null) {
			this.datas = datas;
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
					this.getContext(), datas);
			adapter.setItemResource(R.layout.wheel_text_item);
			adapter.setItemTextResource(R.id.text);
			wheelView.setViewAdapter(adapter);

			// Starts on the last item so the backward steps in setCurrentText run through the
			// whole list.
			wheelView.setCurrentItem(datas.length - 1);
		}
	}

	public void setTitleText(String title) {
		this.titleView.setText(title);
	}

	public HomeWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeWheelView(Context context) {
		super(context);
		init(context);
	}

	private void init(final Context context) {
		LayoutInflater.from(context).inflate(R.layout.home_wheel_view, this,
				true);
		titleView = (TextView) findViewById(R.id.home_wheel_title);
		wheelView = (WheelView) findViewById(R.id.home_wheel_view);

		startView = findViewById(R.id.home_wheel_start);

		wheelView.setCyclic(true);

		wheelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ToastUtils.showNormalToast(context, "wheelView click");
			}
		});

		// Fades the start view from full to half opacity over 2.5 seconds, repeating until onStop
		// clears it.
		alphaAnimation = new AlphaAnimation(1.0f, 0.5f);

		alphaAnimation.setDuration(duration);

		alphaAnimation.setRepeatCount(Integer.MAX_VALUE);

	}

	public void onStart() {

		startView.startAnimation(alphaAnimation);

		// Drops any pending step first so repeated onStart calls don't run two loops at once.
		if (mHandler.hasMessages(MEG)) {
			mHandler.removeCallbacks(null);
			mHandler.removeMessages(MEG);
		}

		if (datas != null && datas.length > 1) {

			mHandler.sendEmptyMessageDelayed(MEG, delta);

			wheelView.invalidate();
			wheelView.requestLayout();

		}

	}

	public void onStop() {
		startView.clearAnimation();
		mHandler.removeCallbacks(null);
		mHandler.removeMessages(MEG);

	}

	public int getCurrentItemIndex() {
		if (wheelView != null)
			return wheelView.getCurrentItem();
		else
			return -1;
	}

}
