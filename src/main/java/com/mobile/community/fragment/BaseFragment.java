/*
 * Deprecated fragment base that wraps a content view supplied by a subclass in a RelativeLayout
 * root, with an optional TitleHeadLayout pinned to the top. onCreate prepares an ImageFetcher that
 * uses the launcher icon as its loading image. onCreateView first calls createView so subclasses
 * can set mContentView and call setNeedHead. It then builds the root, adds the head if mhasHead is
 * set, and places the content below it using getParms. If createView leaves mContentView null, the
 * built root is discarded and the inherited default view is returned.
 */
package com.mobile.community.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvono.base.R;
import com.mobile.community.common.Constants;
import com.mobile.community.utils.image.ImageFetcher;
import com.mobile.community.widgets.CustomShareBoard;
import com.mobile.community.widgets.TitleHeadLayout;

@Deprecated
public class BaseFragment extends Fragment {
	/**
	 * Defaults to true and must be changed before onCreateView runs, since that is the only place
	 * the head is built.
	 */
	protected boolean mhasHead = true;
	protected RelativeLayout mRootViewRelative;
	protected TitleHeadLayout mHeadLayout;
	protected View mContentView;
	protected ImageFetcher mImageFetcher;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageFetcher = new ImageFetcher(getActivity());
		// The launcher icon bitmap is the placeholder the fetcher shows while images load.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		mImageFetcher.setLoadingImage(bitmap);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		createView(inflater);
		mRootViewRelative = new RelativeLayout(getActivity());
		mRootViewRelative.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mRootViewRelative.setBackgroundResource(R.color.common_bg);
		// Takes the current value of the shared Constants.id counter and then increments it for
		// the next root.
		mRootViewRelative.setId(Constants.id++);
		mRootViewRelative.setPadding(0, 0, 0, 0);
		
		if (mhasHead) {
			mHeadLayout = new TitleHeadLayout(getActivity());
			// The head height comes from the topbar_title_height dimension, the same value
			// getParms uses as the content's top margin.
			RelativeLayout.LayoutParams headParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.topbar_title_height));
			headParms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			mRootViewRelative.addView(mHeadLayout, headParms);
		}
		// The content is added after the head, so any overlap would draw it on top; the top margin
		// from getParms keeps the two apart.
		if (mContentView != null) {
			mRootViewRelative.addView(mContentView, getParms());
		}
		return mContentView == null ? super.onCreateView(inflater, container, savedInstanceState) : mRootViewRelative;
	}
	
	protected void createView(LayoutInflater inflater){
	}	
	
	public TitleHeadLayout getTitleHeadLayout() {
		return mHeadLayout;
	}
	
	/**
	 * This only affects views built afterwards; calling it after onCreateView leaves the current
	 * layout unchanged.
	 */
	public void setNeedHead(boolean head) {
		this.mhasHead = head;
	}

	/**
	 * 判断子类是否处理返回事件
	 */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * With a head, the content is pushed down by the head height; without one, it starts at the
	 * top. Both branches align it to the parent top.
	 */
	protected RelativeLayout.LayoutParams getParms() {
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (mHeadLayout != null) {
			parms.topMargin = (int) getResources().getDimension(R.dimen.topbar_title_height);
			parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		} else {
			parms.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		}
		return parms;
	}

	protected void postShare(){
		CustomShareBoard shareBoard = new CustomShareBoard(getActivity());
		// The share board is shown over the activity's decor view with FILL gravity at offset 0,0.
		shareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.FILL, 0, 0);
	}

}
