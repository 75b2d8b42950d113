/*
 * Shows the detail screen for a shared seller notice by extending the parent detail fragment and
 * reusing its content views and response handling. createView inflates the layout and gathers nine
 * image views into an ordered list. onResponseSuccess intercepts share-info responses, shows the
 * first activity entry's text and up to nine images, and hands every other response type to the
 * parent.
 */
package com.mobile.community.fragment.business;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.mobile.community.bean.business.ActiveInfo;
import com.mobile.community.bean.business.NeighboorBusinessShareRes;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家通告的详情
 *
 */
public class NeighboorSurroungDetailFrag extends SurroundingDetailFragment {

	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;

	private ImageView imageView4;
	private ImageView imageView5;
	private ImageView imageView6;

	private ImageView imageView7;
	private ImageView imageView8;
	private ImageView imageView9;

	/**
	 * Slot order matters: image URL at index i is shown in imageViews.get(i), so slot 1 gets the
	 * first URL.
	 */
	List<ImageView> imageViews;

	public static NeighboorSurroungDetailFrag newInstance() {
		return new NeighboorSurroungDetailFrag();
	}

	public NeighboorSurroungDetailFrag() {
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		setNeedHead(true);
		mContentView = inflater.inflate(
				R.layout.fragment_neighboorseller_detail, null, false);

		// Must run after the inflate above, since every lookup searches mContentView; it also has
		// to finish before a response arrives, because onResponseSuccess reads imageViews.
		initImageViews();
	}


	private void initImageViews() {
		imageView1 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv1);
		imageView2 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv2);
		imageView3 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv3);

		imageView4 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv4);
		imageView5 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv5);
		imageView6 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv6);

		imageView7 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv7);
		imageView8 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv8);
		imageView9 = (ImageView) mContentView
				.findViewById(R.id.neighboorseller_iv9);

		imageViews = new ArrayList<ImageView>();
		imageViews.add(imageView1);
		imageViews.add(imageView2);
		imageViews.add(imageView3);
		imageViews.add(imageView4);
		imageViews.add(imageView5);
		imageViews.add(imageView6);
		imageViews.add(imageView7);
		imageViews.add(imageView8);
		imageViews.add(imageView9);
	}

	@Override
	public void onResponseSuccess(Object what, boolean result, Object infoType,
			Object obj) {

		// String.valueOf turns a null infoType into "null", so a null type falls through to the
		// parent rather than throwing.
		if (String.valueOf(infoType).contains("Business.SellerService.shareInfo")) {
			neighboorBusiness = (NeighboorBusinessShareRes) what;

			List<ActiveInfo> activeInfos = neighboorBusiness.getActiveInfos();
			// A missing or empty activity list returns early and leaves the content section and
			// image slots in their layout state.
			if(activeInfos == null || activeInfos.size() == 0)
				return;

			// Only the first activity entry is displayed; any later entries are ignored.
			ActiveInfo activeInfo = activeInfos.get(0);
			// The text section also opens when there are images but no text, in which case
			// content_text receives that empty or null content.
			if (!TextUtils.isEmpty(activeInfo.getContent()) ||
					(activeInfo.getImageUrls() != null && activeInfo.getImageUrls().size() > 0)) {
				content.setVisibility(View.VISIBLE);
				content_line.setVisibility(View.VISIBLE);
				content_line_2.setVisibility(View.VISIBLE);
				content_text.setVisibility(View.VISIBLE);
				content_text.setText(activeInfo.getContent());
			}

			if(activeInfo.getImageUrls() != null && activeInfo.getImageUrls().size() > 0) {
				// show at most as many images as there are image views
				for(int i=0; i < activeInfo.getImageUrls().size() && i < imageViews.size(); i++) {
					ImageView imageView = imageViews.get(i);
					imageView.setVisibility(View.VISIBLE);
					YjlImageLoader.getInstance().displayImage(activeInfo.getImageUrls().get(i).getTempUrl(), imageView,
							YjlImageLoaderOption.createSquareDisplayImageOptions());
				}
			}

		} else {
			// Responses of any other type keep the parent's handling.
			super.onResponseSuccess(what, result, infoType, obj);
		}
	}
}
