/*
 * Shows a swipeable introduction of four pages, each built once in setData from parallel arrays of
 * images, titles, title colours and captions, and served to a ViewPager by the inner adapter from
 * the shared viewList. The page control view is bound to the pager and reports page changes. On
 * the last page it hides itself and the skip link; elsewhere the skip link jumps straight to that
 * last page. Only the last page shows register and login buttons, and both set the first-open flag
 * through PreferencesUtils, then start another activity and finish the host.
 */
package com.mobile.community.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.RegisterActivity;
import com.mobile.community.activity.UserLoginCenterTabActivity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.widgets.PageControlView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 *
 */
public class GuidePageFragment extends BaseNewFragment implements
		View.OnClickListener {

	/**
	 * 新版引导图片
	 */
	private final int[] newIcons = { R.drawable.guide_new_icon_1,
			R.drawable.guide_new_icon_2, R.drawable.guide_new_icon_3,
			R.drawable.guide_new_icon_4 };

	/**
	 * 当前引导图标
	 */
	private int[] currentIcons = newIcons;

	/**
	 * 引导图标标题、描述
	 */
	private final String[] titles = { "住户专属", "邻里畅聊", "生鲜速递", "生鲜速递" };
	/**
	 * titles, contents and titleColors are read with the same page index as currentIcons, so each
	 * must hold at least as many entries as there are icons; page 2 reads titles[2], contents[2]
	 * and titleColors[2].
	 */
	private final String[] contents = { "权益尊享 和谐共创", "小区生活 有趣有爱",
			"鲜活食材 闪电到家", "鲜活食材 闪电到家" };
	private final int[] titleColors = { R.color.guide_title_color_1,
			R.color.guide_title_color_2, R.color.guide_title_color_4,
			R.color.guide_title_color_4 };

	private ViewPager guideViewPager = null;
	private GuidePagerAdapter mGuidePagerAdapter = null;
	private PageControlView guidePageControlView = null;
	/**
	 * Holds the page views in page order and is the adapter's only data source, so it must be
	 * filled before setAdapter runs in setData; onDestroy empties it.
	 */
	private List<View> viewList = new ArrayList<View>();
	private TextView guideSkip = null;

	public static GuidePageFragment newInstance() {
		return new GuidePageFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(false);
		mContentView = inflater.inflate(R.layout.guide_page_layout, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setView must run first because it finds the pager and page control and creates the
		// adapter that setData then attaches.
		setView();
		setData();
	}

	private void setView() {
		guideViewPager = (ViewPager) mContentView
				.findViewById(R.id.guide_viewpager);
		guidePageControlView = (PageControlView) mContentView
				.findViewById(R.id.guide_viewpager_control);
		guideSkip = (TextView) mContentView.findViewById(R.id.guide_skip);
		guideSkip.setOnClickListener(this);

		guidePageControlView
				.setOnPageControlChangeListener(new PageControlView.OnPageControlChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// With four icons the last index is 3, so selecting page 3 hides the dots
						// and the skip link, and moving back to pages 0 to 2 shows them again.
						if(position == currentIcons.length - 1){
							guidePageControlView.setVisibility(View.GONE);
							guideSkip.setVisibility(View.GONE);
						}else{
							guideSkip.setVisibility(View.VISIBLE);
							guidePageControlView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}
				});

		guidePageControlView.setColorDotId(R.drawable.guide_dot_selected);
		guidePageControlView.setGrayDotId(R.drawable.guide_dot);

		mGuidePagerAdapter = new GuidePagerAdapter();
	}

	private void setData() {
		for (int i = 0; i < newIcons.length; i++) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.guide_page_item, null);
			view.setTag(i);
			((ImageView) view.findViewById(R.id.guide_icon))
					.setImageBitmap(readBitMap(getActivity(), currentIcons[i]));
			((TextView) view.findViewById(R.id.guide_title)).setText(titles[i]);
			((TextView) view.findViewById(R.id.guide_title))
					.setTextColor(getResources()
							.getColorStateList(titleColors[i]));
			((TextView) view.findViewById(R.id.guide_content))
					.setText(contents[i]);
			// Only the final page gets its button row made visible and its two click listeners;
			// the other pages keep whatever visibility guide_btn_root has in the item layout.
			if (i == currentIcons.length - 1) {
				view.findViewById(R.id.guide_btn_root).setVisibility(
						View.VISIBLE);
				((Button) view.findViewById(R.id.guide_register_btn))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								goRegisterPage();
							}
						});
				((Button) view.findViewById(R.id.guide_login_btn))
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								goLoginPage();
							}
						});
			}
			viewList.add(view);
		}
		// The adapter is attached only after viewList is complete, because getCount returns the
		// list's size. bindPageView then ties the dots to this pager.
		guideViewPager.setAdapter(mGuidePagerAdapter);
		guidePageControlView.bindPageView(guideViewPager);

	}

	/**
	 * Decodes a drawable resource from its raw stream into an ARGB_8888 bitmap. The stream is
	 * closed in finally whether decoding returns or throws, and a failure to close is ignored.
	 * BitmapFactory returns null if the data cannot be decoded. The purgeable and input-shareable
	 * flags are deprecated and ignored by newer platform releases.
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 进登录页
	 * 
	 */
	private void goLoginPage() {
		PreferencesUtils.setIsFirstOpenApp(getActivity(), 1); // 第一次打开应用
		goToFirstPage();
	}

	/**
	 * 首页
	 */
	private void goToFirstPage() {
		// Goes to the main screen only when all three cached session values are present: a
		// non-empty token, user info and app config. If any of them is missing, it opens the login
		// tab screen instead. In both cases the host activity is finished, so pressing back does
		// not return to the guide.
		if (!TextUtils.isEmpty(CommunityApplication.getAccessToken())
				&& CommunityApplication.getUserInfo() != null
				&& CommunityApplication.getApplication().getConfigApp() != null) {
			startActivity(new Intent(getActivity(), MainNewActivity.class));
			getActivity().finish();
		} else {
			Intent intent = new Intent(getActivity(),
					UserLoginCenterTabActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
	}

	/**
	 * 进注册页
	 * 
	 */
	private void goRegisterPage() {
		Intent mIntent = new Intent(getActivity(), RegisterActivity.class);
		// Unlike the login path, this path ignores any cached session and opens the register
		// screen.
		PreferencesUtils.setIsFirstOpenApp(getActivity(), 1); // 第一次打开应用
		getActivity().startActivity(mIntent);
		getActivity().finish();
	}

	/**
	 * 跳到最后一屏引导页
	 */
	private void goLastGuidePage() {
		// Jumps to index length - 1, which is 3 for the four icons.
		guideViewPager.setCurrentItem(currentIcons.length -1);
	}
	
	/**
	 * Serves the prebuilt views in viewList instead of creating pages. Each page's key object is
	 * the view itself, so isViewFromObject compares by identity.
	 */
	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			if (viewList != null) {
				return viewList.size();
			}
			return 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view from the pager. It stays in viewList, and instantiateItem
			// re-adds that same view when the page comes back into range.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page instead
			// of keeping the current ones.
			return POSITION_NONE;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases this fragment's references to the page views and the bitmaps they display.
		viewList.clear();
	}

	@Override
	public void onClick(View v) {
		// In setView, the skip link is the only view given this listener.
		if (v.getId() == R.id.guide_skip) {
			goLastGuidePage();
		}
	}

}
