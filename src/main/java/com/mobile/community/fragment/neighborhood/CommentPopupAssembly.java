/*
 * A bottom popup whose only wired item, item_assembly, closes the popup and then reports the click
 * to an optional listener. The listener can be set or replaced at any time after construction, and
 * a click with no listener set only dismisses.
 */
package com.mobile.community.fragment.neighborhood;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvono.base.R;

/**
 * 评论返回页面 底部弹出的popupwindow
 */
public class CommentPopupAssembly extends BaseCommentPopup
{

	private OnCommentPopupAssemblyClickListener mAssemblyListener;

	private RelativeLayout mAssemblyClickLayout;

	public CommentPopupAssembly(Activity activity)
	{
		// Both dimensions default to wrap-content.
		this(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public CommentPopupAssembly(Activity activity, int width, int height)
	{
		super(activity, width, height);
		
		// mPopupView is ready once the super constructor returns. The view under item_assembly
		// must be a RelativeLayout, or this cast throws.
		mAssemblyClickLayout = (RelativeLayout) mPopupView.findViewById(R.id.item_assembly);
		mAssemblyClickLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup is dismissed before the callback, so the listener runs with the popup
				// already closed.
				dismiss();
				if (mAssemblyListener != null)
				{
					mAssemblyListener.onAssemblyClick(v);
				}
			}
		});
	}

	public void setOnCommentPopupAssemblyClickListener(OnCommentPopupAssemblyClickListener listener)
	{
		mAssemblyListener = listener;
	}

	/**
	 * 获取布局
	 */
	@Override
	public View getPopupView()
	{
		// Inflated with no parent, so the base class supplies the window that holds it.
		return LayoutInflater.from(mContext).inflate(R.layout.popup_comment_assembly, null);
	}

	/**
	 * 集会点击回调
	 */
	public interface OnCommentPopupAssemblyClickListener
	{
		void onAssemblyClick(View v);
	}

}
