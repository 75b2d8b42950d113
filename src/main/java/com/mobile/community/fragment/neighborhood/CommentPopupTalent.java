/*
 * A bottom popup whose only wired item, item_money_bag, closes the popup and then reports the
 * click to an optional listener. The listener can be set or replaced at any time after
 * construction, and a click with no listener set only dismisses.
 */
package com.mobile.community.fragment.neighborhood;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvono.base.R;

/**
 * 有才页面 底部弹出的popupwindow
 */
public class CommentPopupTalent extends BaseCommentPopup
{

	private OnCommentPopupMoneyBagClickListener mMoneyBagListener;

	private RelativeLayout mMoneyBagClickLayout;

	public CommentPopupTalent(Activity activity)
	{
		// Both dimensions default to wrap-content.
		this(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public CommentPopupTalent(Activity activity, int width, int height)
	{
		super(activity, width, height);

		// mPopupView is ready once the super constructor returns. The view under item_money_bag
		// must be a RelativeLayout, or this cast throws.
		mMoneyBagClickLayout = (RelativeLayout) mPopupView.findViewById(R.id.item_money_bag);
		mMoneyBagClickLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup is dismissed before the callback, so the listener runs with the popup
				// already closed.
				dismiss();
				if (mMoneyBagListener != null)
				{
					mMoneyBagListener.onMoneyBagClick(v);
				}
			}
		});
	}

	public void setOnCommentPopupMoneyBagClickListener(OnCommentPopupMoneyBagClickListener listener)
	{
		mMoneyBagListener = listener;
	}

	/**
	 * 获取布局
	 */
	@Override
	public View getPopupView()
	{
		// Inflated with no parent, so the base class supplies the window that holds it.
		return LayoutInflater.from(mContext).inflate(R.layout.popup_comment_money_bag, null);
	}

	/**
	 * 红包点击回调
	 */
	public interface OnCommentPopupMoneyBagClickListener
	{
		void onMoneyBagClick(View v);
	}

}
