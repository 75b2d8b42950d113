/*
 * Builds a square dialog whose side is three quarters of the screen width, inflated from a
 * device-settings layout with four clickable areas: defence toggle, refresh cover, message and
 * more. The Builder stores click listeners first, then create() wires only the non-null ones,
 * tagging each view with its own id so one shared listener can tell which was clicked. After
 * create(), the same Builder keeps references to the defence button, its progress bar and the
 * message dot, and updates them through setLoadingState, setDefence and showOrHideRedDot.
 */
package com.mobile.community.widgets.yingshi;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalvono.base.R;
import com.mobile.community.utils.DisplayUtil;

public class EZDeviceSettingDialog extends Dialog {

	public EZDeviceSettingDialog(Context context) {
		// Theme 0 lets Dialog fall back to the context's default dialog theme.
		this(context, 0);
	}

	public EZDeviceSettingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;

		/**
		 * Set by create(); until then show() and dismiss() do nothing.
		 */
		private EZDeviceSettingDialog dialog;

		private View.OnClickListener defenceClickListener;
		private View.OnClickListener refreshCoverClickListener;
		private View.OnClickListener messageClickListener;
		private View.OnClickListener moreClickListener;
		private ProgressBar pbDefence;
		/**
		 * Assigned only when create() runs with a defence listener set; setLoadingState and
		 * setDefence dereference it, so they need that listener and a prior create().
		 */
		private ImageButton ibDefence;
		private ImageView ivMessageDot;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 设置布防
		 */
		public Builder setOnDefenceClickListener(View.OnClickListener clickListener) {
			this.defenceClickListener = clickListener;
			return this;
		}

		/**
		 * 设置刷新封面
		 */
		public Builder setOnRefreshCoverClickListener(View.OnClickListener clickListener) {
			this.refreshCoverClickListener = clickListener;
			return this;
		}

		/**
		 * 消息
		 */
		public Builder setOnMessageClickListener(View.OnClickListener clickListener) {
			this.messageClickListener = clickListener;
			return this;
		}

		/**
		 * 设置更多
		 */
		public Builder setOnMoreClickListenerClickListener(View.OnClickListener clickListener) {
			this.moreClickListener = clickListener;
			return this;
		}

		public EZDeviceSettingDialog create() {
			// instantiate the dialog with the custom Theme
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// Example: on a 1080-pixel-wide screen the width is 810, and the next line makes the
			// height 810 too, giving a square.
			lp.width = (int) (DisplayUtil.getScreenWidth(context) * 0.75);
			lp.height = lp.width;
			lp.alpha = 1.0f;
			lp.dimAmount = 0.6f;
			dialog = new EZDeviceSettingDialog(context, R.style.Dialog);
			View view = View.inflate(context, R.layout.dialog_ez_device_setting, null);
			if (defenceClickListener != null) {
				ibDefence = (ImageButton) view.findViewById(R.id.ib_defence);
				// Tagging with the view's own id lets one listener shared across items switch on
				// getTag().
				ibDefence.setTag(R.id.ib_defence);
				ibDefence.setOnClickListener(defenceClickListener);
			}
			if (refreshCoverClickListener != null) {
				View llRefreshCover = view.findViewById(R.id.ll_refresh_cover);
				llRefreshCover.setTag(R.id.ll_refresh_cover);
				llRefreshCover.setOnClickListener(refreshCoverClickListener);
			}
			if (messageClickListener != null) {
				View llMessage = view.findViewById(R.id.ll_message);
				llMessage.setTag(R.id.ll_message);
				llMessage.setOnClickListener(messageClickListener);
			}
			if (moreClickListener != null) {
				View llMore = view.findViewById(R.id.ll_more);
				llMore.setTag(R.id.ll_more);
				llMore.setOnClickListener(moreClickListener);
			}
			pbDefence = (ProgressBar) view.findViewById(R.id.pb_defence);
			ivMessageDot = (ImageView) view.findViewById(R.id.iv_message_dot);
			// Passing lp as the content layout params applies the computed square size to the
			// inflated view.
			dialog.setContentView(view, lp);
			return dialog;
		}

		/**
		 * 防区切换时的Loading
		 */
		public void setLoadingState(boolean isLoading) {
			if (isLoading) {
				pbDefence.setVisibility(View.VISIBLE);
				ibDefence.setVisibility(View.GONE);
			} else {
				pbDefence.setVisibility(View.GONE);
				ibDefence.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 防区控制
		 * 
		 * @param defence
		 *            0:撤防 1:布防
		 */
		public void setDefence(int defence) {
			// Only 1 selects the on drawable; 0 and any other value show the off one.
			if (defence == 1) {
				ibDefence.setBackgroundResource(R.drawable.checkbox_talent_on);
			} else {
				ibDefence.setBackgroundResource(R.drawable.checkbox_talent_off);
			}
		}

		/**
		 * 控制消息的红色圆点显示
		 * 
		 * @param messageCount
		 *            可视化报警消息的数量
		 */
		public void showOrHideRedDot(int messageCount) {
			// Zero and negative counts both hide the dot.
			if (messageCount > 0) {
				ivMessageDot.setVisibility(View.VISIBLE);
			} else {
				ivMessageDot.setVisibility(View.GONE);
			}
		}

		/**
		 * 显示
		 */
		public void show() {
			if (dialog != null) {
				dialog.show();
			}
		}

		/**
		 * 隐藏
		 */
		public void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
