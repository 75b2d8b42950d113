/*
 * Shows a vertically scrolling hotline ticker for a configured module, fed by the
 * "property.headline.findHeadline" request, with a sign icon taken from the module's first
 * function. The layout is inflated once, on the first pre-draw pass. Adding it as a child
 * registers this view on the default EventBus and requests data right away when connection info
 * exists; removing it unregisters the view and stops the scroll. A "connectinfo_event" string
 * event sends the request again after a delay. A reply fills the ticker with converted show items,
 * or hides the module when it has none, and taps on the icons or on a non-empty item open the news
 * list.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.mine.NewsActivity;
import com.mobile.community.bean.HotLineRes;
import com.mobile.community.bean.HotLineShowItem;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.VerticalAutoScrollView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeNoticeView extends ConfigBaseModuleView<ConfigFunction>
		implements View.OnClickListener,
		YJLGsonRequest.ResponseCallbackListener<HotLineRes>,
		VerticalAutoScrollView.OnItemClickListener<HotLineShowItem> {
	/**
	 * Holds the most recent successful response.
	 */
	private HotLineRes houseKeepAd;
	private VerticalAutoScrollView tipView;
	private boolean hasMeasured = false;

	/**
	 * Context used to launch the news list on taps.
	 */
	private Context mContext;

	public HomeNoticeView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	@Override
	public void setTipList(List<String> tipList) {

	}

	private void init() {
		setOrientation(VERTICAL);
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					hasMeasured = true;
					addChildViews();
				}
				return true;
			}
		});
	}

	public void setConfigModule(ConfigModule module) {
		super.setConfigModule(module);
	}

	/**
	 * 加载公告布局并绑定点击事件
	 */
	private void addChildViews() {
		// Removing the previous child fires onViewRemoved, which unregisters from EventBus before
		// addView for the new layout registers again.
		removeAllViews();
		if (configModule == null) {
			return;
		}
		if (configModule.getConfFuncs() == null) {
			return;
		}
		View view = inflate(getContext(), R.layout.home_notice_config, null);
		ImageView allIv = (ImageView) view.findViewById(R.id.home_notice_all);
		allIv.setOnClickListener(this);
		tipView = (VerticalAutoScrollView) view
				.findViewById(R.id.home_notice_tip_view);
		ImageView signIv = (ImageView) view
				.findViewById(R.id.home_notice_sign);
		signIv.setOnClickListener(this);
		// An empty function list leaves the sign icon with no tag or image, but a tap on it still
		// opens the news list.
		if (configModule.getConfFuncs().size() > 0) {
			signIv.setTag(configModule.getConfFuncs().get(0));
			YjlImageLoader.getInstance().displayImage(configModule.getConfFuncs().get(0)
							.getIconUrl(), signIv,
					YjlImageLoaderOption.createDisplayImageOptionsWithOutRis());
		}
		tipView.setClickListener(this);
		final ConfigFunction function = new ConfigFunction();
		function.setLinkPageCode("T10100");
		allIv.setTag(function);
		addView(view);
	}

	/**
	 * Returns the sent request so a caller can keep a handle to it; the reply arrives through
	 * onResponseSuccess or one of the failure callbacks.
	 */
	public YJLGsonRequest<HotLineRes> setRequestData() {
		YJLGsonRequest<HotLineRes> request = new YJLGsonRequest<HotLineRes>(
				"property.headline.findHeadline",
				null,
				HotLineRes.class, this);
		request.setParserKey("data");
		request.setmNeedDataCache(true);
		request.setDataCacheKey("findHeadline");
		request.sendRequest();
		return request;
	}

	@Override
	public void onClick(View v) {
		// Taps on both the sign icon and the "all" icon arrive here, and a view with the ticker's
		// id is excluded so this path does not open the news list for it.
		if (v.getId() != R.id.home_notice_tip_view) {
			Intent intent = new Intent(mContext, NewsActivity.class);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onResponseSuccess(HotLineRes response, boolean nativeData,
								  Object reqTag, Object extraTag) {

		LogUtils.d("houseKeepAd " + CollectionUtils.getSize(response.getInfos()));

		if (response instanceof HotLineRes) {
			houseKeepAd = (HotLineRes) response;

			LogUtils.d("houseKeepAd "
					+ CollectionUtils.getSize(houseKeepAd.getInfos()));
			// A count of zero hides the module instead of showing an empty ticker.
			if (CollectionUtils.getSize(houseKeepAd.getInfos()) <= 0) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
				// The ticker takes HotLineShowItem objects, so the raw infos list is converted
				// first.
				tipView.setData(houseKeepAd.toHotLineShowItems());
			}
		}
	}

	@Override
	public void onResponseFailure(VolleyError error, Object reqTag,
								  Object extraTag) {
		LogUtils.d("houseKeepAd onResponseFailure");
	}

	@Override
	public void onResponseFunctionPoint(ConfigFunction function, Object reqTag,
										Object extraTag) {
	}

	@Override
	public void onResponseCodeFailure(int errCode, String errorMsg,
									  String errorDetail, Object reqTag, Object extraTag) {

	}

	//注册eventbus
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		EventBus.getDefault().register(this);
		// Without connection info, the first request waits for "connectinfo_event".
		if (CommunityApplication.getConnectInfo() != null) {
			setRequestData();
		}
		LogUtils.e("onViewAdded");
	}

	//根据eventbus通知进行数据刷新
	public void onEvent(String eventType) {
		LogUtils.e("onEvent " + eventType);
		if ("connectinfo_event".equals(eventType)) {
			sendRequest();
		}
	}

	private void sendRequest() {
		// The delay is 100 ms when connection info is present and 5000 ms when it is not.
		int delayTime = CommunityApplication.getConnectInfo() != null ? 100
				: 5 * 1000;
		// A detached view has no handler, so the event ends without a request.
		if (getHandler() != null) {
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					setRequestData();
				}
			}, delayTime);
		}

	}

	//解注册eventbus
	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		EventBus.getDefault().unregister(this);
		if (tipView != null) {
			// tipView is null if the layout was never inflated.
			tipView.stopScroll();
		}
		LogUtils.e("onViewRemoved");
	}

	@Override
	public void onItemClick(View v, HotLineShowItem data) {
		// An item with no entries ignores the tap; any other item opens the news list, whichever
		// item was tapped.
		if (CollectionUtils.getSize(data.getItems()) <= 0) {
			return;
		}
		Intent intent = new Intent(mContext,
				NewsActivity.class);
		mContext.startActivity(intent);
	}
}
