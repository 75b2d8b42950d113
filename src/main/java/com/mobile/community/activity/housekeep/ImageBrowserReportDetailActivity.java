/*
 * Shows a swipeable pager of report images, each page with a title, text and an "n/total" counter,
 * starting at the position given in the intent. The image list arrives as a parcelable list extra
 * and backs the adapter. The adapter inflates pages but fills them only in setPrimaryItem, which
 * binds the current page once and then sets areLoading so later calls skip it until onPageSelected
 * clears the flag. An image comes from the memory cache when present; otherwise ImageFetcher loads
 * it while a loading overlay is shown.
 */
package com.mobile.community.activity.housekeep;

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
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.TalentDetailReportImageUrls;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.utils.image.ImageFetcher;
import com.mobile.community.utils.image.ImageWorker;
import com.mobile.indiapp.photo.HackyViewPager;
import com.mobile.indiapp.photo.PhotoView;

import java.util.ArrayList;

public class ImageBrowserReportDetailActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

	private int currentPosition;

	private HackyViewPager picBrowserIv;
	private ImageFetcher mImageFetcher;
	/**
	 * Guards setPrimaryItem. It becomes true once the current page is bound, and onPageSelected
	 * resets it to false so the newly selected page is bound on its next setPrimaryItem call.
	 */
	private boolean areLoading = false;
	private BrowserImageAdapter browserImageAdapter = null;
	private Bitmap localPhotos = null;

	private ArrayList<TalentDetailReportImageUrls> mImageUrls;

	private ImageView btnBack;
	private ImageView btnDownload;
	private LinearLayout loadingImage;

	private ImageView mLoadingAnimation;
	private View mProgressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_browser_report_detail_layout);

		mImageFetcher = new ImageFetcher(this);
		Intent intent = getIntent();
		mImageUrls = intent.getParcelableArrayListExtra("imageUrls");
		// A value of -1 means no position extra was given, and initView then leaves the pager on
		// its first page.
		currentPosition = intent.getIntExtra("position", -1);

		initView();
	}

	@Override
	protected void onDestroy() {
		picBrowserIv.removeAllViews();
		// recycle() frees the bitmap's pixel memory. The field is then nulled so a later check
		// does not touch the recycled bitmap.
		if (localPhotos != null && !localPhotos.isRecycled()) {
			localPhotos.recycle();
			localPhotos = null;
		}
		if (mImageUrls!=null) {
			mImageUrls.clear();
		}
		super.onDestroy();
	}

	private void initView() {
		picBrowserIv = (HackyViewPager) findViewById(R.id.pic_browser_iv);

		loadingImage = (LinearLayout) findViewById(R.id.loading_image);
		mProgressView = getLayoutInflater().inflate(R.layout.progress_layout, null);
		mLoadingAnimation = (ImageView) mProgressView.findViewById(R.id.loadingAnim);
		// The animated progress view is added to the overlay only once. setPrimaryItem only
		// switches the overlay's visibility.
		UIUtils.startAnimaltion(mLoadingAnimation);
		loadingImage.addView(mProgressView);

		btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btnDownload = (ImageView) findViewById(R.id.btn_download);
		btnDownload.setOnClickListener(this);

		browserImageAdapter = new BrowserImageAdapter();
		picBrowserIv.setAdapter(browserImageAdapter);
		picBrowserIv.setOnPageChangeListener(this);

		// Skipped for the -1 default, since -1 is not a valid page index.
		if (currentPosition != -1) {
			picBrowserIv.setCurrentItem(currentPosition);
		}
		picBrowserIv.setOnPageChangeListener(this);
		// Keeps up to 10 pages on each side of the current one alive, so nearby pages are not
		// destroyed and re-inflated while swiping.
		picBrowserIv.setOffscreenPageLimit(10);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While the screen is paused, pending image tasks are told to exit early and the fetcher's
		// cache is flushed. onResume clears the exit flag so loading can resume.
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();

		} else if (v.getId() == R.id.btn_download) {
			// download is not handled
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
		areLoading = false;
		// currentPosition tracks the visible page, but the page itself is bound in the adapter's
		// setPrimaryItem using the position the pager passes in.
		currentPosition = position;
	}

	private class BrowserImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Requires mImageUrls to be non-null, that is, the intent must carry the "imageUrls"
			// extra.
			return mImageUrls.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Pages are only inflated here. The text and image are filled in setPrimaryItem when
			// the page becomes primary.
			View view = getLayoutInflater().inflate(R.layout.wallpapery_browser_report, container, false);
			container.addView(view);
			return view;
		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			if (!areLoading) {
				View view = (View) object;
				if (view == null) return;
				final ImageView imageView = (ImageView) view.findViewById(R.id.photo);

				TextView title = (TextView) view.findViewById(R.id.title);
				TextView content = (TextView) view.findViewById(R.id.content);
				TextView page = (TextView) view.findViewById(R.id.page);

				TalentDetailReportImageUrls detailReportImageUrls = mImageUrls.get(position);
				title.setText(detailReportImageUrls.getTitle());
				content.setText(detailReportImageUrls.getContent());
				// The counter is one-based. For a 3-item list, position 0 shows "1/3" and position
				// 2 shows "3/3".
				page.setText((position+1) + "/" + mImageUrls.size());

				final String url = detailReportImageUrls.getImageUrl();
				// On a memory-cache hit the image is shown at once and the overlay is hidden. On a
				// miss the overlay is shown and the image loads asynchronously, with onFinish
				// hiding the overlay.
				final BitmapDrawable drawable = mImageFetcher.getImageCache().getBitmapFromMemCache(url);
				if (drawable == null) {
					loadingImage.setVisibility(View.VISIBLE);
					// Passes zero width and height and a grey placeholder resource. The listener
					// sets the loaded drawable on this page's ImageView.
					mImageFetcher.loadImage(url,imageView,0,0, R.drawable.default_gray_square,new ImageWorker.OnImageLoadListener(){
						@Override
						public void onFinish(BitmapDrawable bitmapDrawable,Object obj) {
							imageView.setImageDrawable(bitmapDrawable);
							loadingImage.setVisibility(View.GONE);
						}
					});
				}else{
					imageView.setImageDrawable(drawable);
					loadingImage.setVisibility(View.GONE);
				}
				areLoading = true;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager treat every page as changed after
			// notifyDataSetChanged, so the pages are recreated.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = (View) object;
			PhotoView iv = (PhotoView) v.findViewById(R.id.photo_view);
			iv.setImageDrawable(null);
			container.removeView(v);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Page objects are the inflated views themselves, exactly as instantiateItem returns
			// them.
			return view == object;
		}
	}
}
