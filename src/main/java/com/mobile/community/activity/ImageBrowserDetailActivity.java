/*
 * Shows a swipeable full-screen viewer for a list of image paths given in the "imageList" extra,
 * opening at the "position" extra when that is present. The pager adapter inflates an empty page
 * for each path. The image is set only when a page becomes the primary item: it comes straight
 * from the fetcher's memory cache, or is loaded asynchronously while a shared loading indicator is
 * visible. The areLoading flag limits this to one load per selection: onPageSelected clears it and
 * setPrimaryItem sets it. onPause and onResume switch the fetcher's early-exit mode, and onPause
 * also flushes its cache.
 */
package com.mobile.community.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvono.base.R;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.image.ImageFetcher;
import com.mobile.community.utils.image.ImageWorker;
import com.mobile.indiapp.photo.HackyViewPager;
import com.mobile.indiapp.photo.PhotoView;

import java.util.List;

public class ImageBrowserDetailActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private List<String> mDynamicDetailsList;
	private HackyViewPager picBrowserIv;
	private ImageView btnBack;
	private LinearLayout loadingImage;
	private int currentPosition;
	/**
	 * False at start and after each page selection; true once setPrimaryItem has handled the
	 * current page, so repeated setPrimaryItem calls from the pager do not reload the image.
	 */
	private boolean areLoading = false;
	private BrowserImageAdapter browserImageAdapter = null;
	private Bitmap localPhotos = null;
	private ImageFetcher mImageFetcher;
	private View mProgressView;
	private ImageView mLoadingAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_browser_detail_layout);
		mImageFetcher = new ImageFetcher(this);
		Intent intent = getIntent();
		mDynamicDetailsList = intent.getStringArrayListExtra("imageList");
		// Yields -1 when the extra is absent; initView then leaves the pager on its first page.
		currentPosition = intent.getIntExtra("position", -1);
		initView();

	}

	@Override
	protected void onDestroy() {
		// Page views are detached first, and only then is the path list emptied.
		picBrowserIv.removeAllViews();
		if (localPhotos != null && !localPhotos.isRecycled()) {
			localPhotos.recycle();
			localPhotos = null;
		}
		// The null check covers an intent that carried no "imageList" extra.
		if (mDynamicDetailsList != null)
			mDynamicDetailsList.clear();
		super.onDestroy();
	}

	private void initView() {

		picBrowserIv = (HackyViewPager) findViewById(R.id.pic_browser_iv);
		loadingImage = (LinearLayout) findViewById(R.id.loading_image);
		// The progress view is inflated without a parent and added to loadingImage, so
		// setPrimaryItem can show or hide it by changing the container's visibility.
		mProgressView = getLayoutInflater().inflate(R.layout.progress_layout,
				null);
		mLoadingAnimation = (ImageView) mProgressView
				.findViewById(R.id.loadingAnim);
		UIUtils.startAnimaltion(mLoadingAnimation);
		loadingImage.addView(mProgressView);
		btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		browserImageAdapter = new BrowserImageAdapter();
		picBrowserIv.setAdapter(browserImageAdapter);
		picBrowserIv.setOnPageChangeListener(this);
		// Runs after setAdapter, so the requested index exists among the pages; for example, a
		// position of 3 with five paths opens on the fourth image.
		if (currentPosition != -1)
			picBrowserIv.setCurrentItem(currentPosition);
		picBrowserIv.setOnPageChangeListener(this);
		// Keeps up to 10 pages on each side of the current one alive. Pages further away are
		// destroyed, and destroyItem clears their drawables at that point.
		picBrowserIv.setOffscreenPageLimit(10);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While the screen is not in front, the fetcher is told not to hold work paused and to end
		// pending tasks early, and its cache is flushed.
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets fetch tasks run to completion again, undoing the early-exit mode set in onPause.
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}

	}

	private class BrowserImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per path, so the page indices match the list indices used in
			// setPrimaryItem.
			return mDynamicDetailsList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Pages start with no image; setPrimaryItem fills in the PhotoView only when the page
			// becomes the current one.
			View photoView = getLayoutInflater().inflate(
					R.layout.wallpapery_browser, container, false);
			container.addView(photoView);
			return photoView;
		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			// Only the first call after a selection does any work. The flag is set to true at the
			// end even when the object is null, so a null object skips loading until the next page
			// selection.
			if (!areLoading) {
				final View v = (View) object;
				if (v == null) {
					return;
				}
				final PhotoView photoView = (PhotoView) v
						.findViewById(R.id.photo_view);
				final String imagePath = mDynamicDetailsList.get(position);
				BitmapDrawable bitmapDrawable = mImageFetcher.getImageCache()
						.getBitmapFromMemCache(imagePath);
				// On a cache miss, the indicator is shown and an asynchronous load starts with the
				// gray placeholder and 0,0 size arguments. Its listener sets the loaded drawable
				// and hides the indicator; on a hit, both happen at once in the else branch.
				if (bitmapDrawable == null) {
					loadingImage.setVisibility(View.VISIBLE);
					mImageFetcher
							.loadImage(imagePath, photoView, 0, 0, R.drawable.default_gray_square,
									new ImageWorker.OnImageLoadListener() {

										@Override
										public void onFinish(
												BitmapDrawable drawable,
												Object obj) {
											photoView.setImageDrawable(drawable);
											loadingImage
													.setVisibility(View.GONE);
										}

									});
				} else {
					photoView.setImageDrawable(bitmapDrawable);
					loadingImage.setVisibility(View.GONE);
				}
			}
			areLoading = true;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			final View view = (View) object;
			PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
			// Drops the page's drawable reference before the view leaves the container.
			photoView.setImageDrawable(null);
			container.removeView(view);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every page as changed when the data
			// set changes, so all pages are recreated.
			return POSITION_NONE;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Reopens the areLoading gate, so the next setPrimaryItem call loads the page just
		// selected; currentPosition records that index.
		areLoading = false;
		currentPosition = position;

	}
}
