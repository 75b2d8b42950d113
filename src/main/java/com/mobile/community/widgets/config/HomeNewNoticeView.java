/*
 * Shows a vertically scrolling headline ticker for a configured module, fed by the
 * "property.headline.findNewHeadline" request. The layout is inflated on the first pre-draw pass.
 * Adding it as a child registers this view on the default EventBus and sends the request at once
 * if connection info already exists; removing it unregisters the view and stops the scrolling. A
 * "connectinfo_event" string event sends the request again after a short delay. A reply fills the
 * ticker, or hides the whole module when it holds no items, and tapping a headline either opens a
 * detail screen or runs the configured action.
 */
package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.mine.NewsActivity;
import com.mobile.community.activity.mine.NewsDetailActivity;
import com.mobile.community.bean.activity.NewHeadLineRes;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.VerticalAutoNewScrollView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeNewNoticeView extends ConfigBaseModuleView<ConfigFunction>
		implements View.OnClickListener,
		YJLGsonRequest.ResponseCallbackListener<NewHeadLineRes>,
		VerticalAutoNewScrollView.OnItemClickListener<NewHeadLineRes.InfosBean> {
	/**
	 * Holds the most recent successful response.
	 */
	private NewHeadLineRes houseKeepAd;
	private VerticalAutoNewScrollView tipView;
	private boolean hasMeasured = false;

	/**
	 * Kept so the sign label and headline taps can start activities.
	 */
	private Context mContext;

	public HomeNewNoticeView(Context context) {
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
				// A one-shot guard, so the layout is inflated on the first draw pass only.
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
		// Removing the old child here triggers onViewRemoved, which unregisters from EventBus
		// before addView registers again.
		removeAllViews();
		if (configModule == null) {
			return;
		}
		if (configModule.getConfFuncs() == null) {
			return;
		}
		View view = inflate(getContext(), R.layout.home_new_notice_config, null);
		ImageView allIv = (ImageView) view.findViewById(R.id.home_notice_all);
		allIv.setOnClickListener(this);
		tipView = (VerticalAutoNewScrollView) view
				.findViewById(R.id.home_notice_tip_view);
		TextView signIv = (TextView) view
				.findViewById(R.id.home_notice_sign);
		// The sign label opens the news list directly instead of going through onClick.
		signIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewsActivity.class);
				mContext.startActivity(intent);
			}
		});
		tipView.setClickListener(this);
		final ConfigFunction function = new ConfigFunction();
		function.setLinkPageCode("T10100");
		allIv.setTag(function);
		addView(view);
	}

	public void setRequestData() {
		YJLGsonRequest<NewHeadLineRes> request = new YJLGsonRequest<NewHeadLineRes>(
				"property.headline.findNewHeadline",
				null,
				NewHeadLineRes.class, this);
		// The reply is parsed under the "data" key and cached under the "findHeadline" key.
		request.setParserKey("data");
		request.setmNeedDataCache(true);
		request.setDataCacheKey("findHeadline");
		request.sendRequest();
	}

	@Override
	public void onClick(View v) {
		// 点击不做处理
	}

	@Override
	public void onResponseSuccess(NewHeadLineRes response, boolean nativeData,
								  Object reqTag, Object extraTag) {

		LogUtils.d("houseKeepAd " + CollectionUtils.getSize(response.getInfos()));

		if (response instanceof NewHeadLineRes) {
			houseKeepAd = response;

			LogUtils.d("houseKeepAd "
					+ CollectionUtils.getSize(houseKeepAd.getInfos()));
			// A count of zero hides the whole module instead of showing an empty ticker.
			if (CollectionUtils.getSize(houseKeepAd.getInfos()) <= 0) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
				tipView.setData(houseKeepAd.getInfos());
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
		// This runs for each child added, which here means the one inflated layout per build, and
		// it is paired with the unregister in onViewRemoved.
		EventBus.getDefault().register(this);
		// Without connection info, the first request waits for the "connectinfo_event"
		// notification.
		if (CommunityApplication.getConnectInfo() != null) {
			setRequestData();
		}
		LogUtils.e("onViewAdded");
	}

	//根据eventbus通知进行数据刷新
	public void onEvent(String eventType) {
		LogUtils.e("onEvent " + eventType);
		// Any other event string is only logged.
		if ("connectinfo_event".equals(eventType)) {
			sendRequest();
		}
	}

	private void sendRequest() {
		// With connection info present, the request goes out after 100 ms; without it, after 5000
		// ms.
		int delayTime = CommunityApplication.getConnectInfo() != null ? 100
				: 5 * 1000;
		// getHandler returns null while the view is detached, and in that case no request is
		// scheduled.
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
			// Stops the ticker's scrolling once its layout is gone.
			tipView.stopScroll();
		}
		LogUtils.e("onViewRemoved");
	}

	@Override
	public void onItemClick(View v, NewHeadLineRes.InfosBean data) {
		NewHeadLineRes.InfosBean.CmdBean cmd = data.getCmd();
		NewHeadLineRes.InfosBean.MsgBean msg = data.getMsg();
		// Open type 2 shows the message's title, content and creation time in the detail screen.
		// Any other type becomes a ConfigFunction built from the command's H5 URL, page code and
		// params, which is then handed to ConfigActionUtil.
		if (2 == cmd.getOpenType()) {
			Intent intent = new Intent(mContext,
					NewsDetailActivity.class);
			intent.putExtra("title", msg.getTitle());
			intent.putExtra("content", msg.getContent());
			intent.putExtra("time", msg.getCreateTime());
			mContext.startActivity(intent);
		} else {
			ConfigFunction function = new ConfigFunction();
			function.setH5Url(cmd.getH5Url());
			function.setLinkPageCode(cmd.getCommand());
			function.setParams(cmd.getParams());
			ConfigActionUtil.processConfigClickAction(function, mContext);
		}
	}
}
