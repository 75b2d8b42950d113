package com.mobile.community.widgets.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.mine.NewsActivity;
import com.mobile.community.bean.HotLineRes;
import com.mobile.community.bean.HotLineShowItem;
import com.mobile.community.bean.MsgCount;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.config.ConfigModule;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.MsgCountTool;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.VerticalAutoScrollView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Headline strip with an unread-message label. It builds its children at once and again on every
 * setConfigModule, with no pre-draw wait.
 */
public class HomeNoticeNewView extends ConfigBaseModuleView<ConfigFunction>
		implements View.OnClickListener,
		YJLGsonRequest.ResponseCallbackListener,
		VerticalAutoScrollView.OnItemClickListener<HotLineShowItem> {
	private HotLineRes houseKeepAd;
	private VerticalAutoScrollView tipView;
	private boolean hasMeasured = false;

	private TextView mTextNoRead;
	private Context mContext;
	private Handler mHandler;

	public HomeNoticeNewView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	@Override
	public void setTipList(List<String> tipList) {
	}

	private void init() {
		LogUtils.i("lxy", "HomeNoticeWithNoReadView init");
		// A Handler made with no arguments binds to the current thread's looper, so this view must
		// be built on a looper thread, normally the main one.
		mHandler = new Handler();
		setOrientation(VERTICAL);
		addChildViews();
	}

	public void setConfigModule(ConfigModule module) {
		super.setConfigModule(module);
		addChildViews();
	}

	/**
	 * 加载公告布局并绑定点击事件
	 */
	private void addChildViews() {
		removeAllViews();
		if (configModule == null) {
			return;
		}
		if (configModule.getConfFuncs() == null) {
			return;
		}
		View view = inflate(getContext(), R.layout.home_notice_config_new, null);
		ImageView allIv = (ImageView) view.findViewById(R.id.home_notice_config_imageview_left);
		tipView = (VerticalAutoScrollView) view
				.findViewById(R.id.home_notice_config_tip_view);

		ImageView signIv = (ImageView) view.findViewById(R.id.home_notice_config_imageview_sign);

		mTextNoRead = (TextView) view.findViewById(R.id.home_notice_config_textview_no_read_msg);

		allIv.setOnClickListener(this);
		signIv.setOnClickListener(this);
		mTextNoRead.setOnClickListener(this);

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

	private void updateNoReadCount(int noReadCount) {
		// Before the layout is inflated there is no label, and the update is dropped.
		if (mTextNoRead == null) {
			return;
		}
		if (noReadCount > 0) {
			int integerLen = (noReadCount + "").length();
			SpannableString strContent = new SpannableString("你有" + noReadCount + "条未读消息");
			// "你有" is two characters, so the span starts at index 2 and covers only the digits.
			// For 15 the text is "你有15条未读消息", and indexes 2 to 4 take the #F14950 color.
			strContent.setSpan(new ForegroundColorSpan(Color.parseColor("#F14950")), 2, 2 + integerLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			mTextNoRead.setText(strContent);
			mTextNoRead.setVisibility(View.VISIBLE);
		} else {
			mTextNoRead.setVisibility(View.GONE);
		}
		// Showing or hiding the label changes the view's height, hence the relayout.
		requestLayout();
	}

	public void updateNoReadCount() {
		updateNoReadCount(MsgCountTool.getInstance().getNoReadCount());
	}

	public YJLGsonRequest<HotLineRes> sendRequestData() {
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

	private YJLGsonRequest<MsgCount> sendMsgCountReques() {
		YJLGsonRequest<MsgCount> request = new YJLGsonRequest<MsgCount>(
				"base.msgPush.loadMsgCount",
				MsgCount.class,
				this
		);
		request.setParserKey("data.msgCount");
		request.sendRequest();
		return request;
	}

	@Override
	public void onClick(View v) {
		// Every registered view except the tip view opens NewsActivity.
		if (v.getId() != R.id.home_notice_config_tip_view) {
			Intent intent = new Intent(mContext, NewsActivity.class);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onResponseSuccess(Object response, boolean nativeData, Object reqTag, Object extraTag) {
		if (response instanceof HotLineRes) {
			houseKeepAd = (HotLineRes) response;
			LogUtils.d("houseKeepAd " + CollectionUtils.getSize(houseKeepAd.getInfos()));
			if (CollectionUtils.getSize(houseKeepAd.getInfos()) <= 0) {
				setVisibility(View.GONE);
			} else {
				setVisibility(View.VISIBLE);
				tipView.setData(houseKeepAd.toHotLineShowItems());
			}
		}
	}

	@Override
	public void onResponseFailure(VolleyError error, Object reqTag,
								  Object extraTag) {
		LogUtils.d("houseKeepAd onResponseFailure");
		// Only a failed unread-count request hides the label. A failed headline request changes
		// nothing.
		if (reqTag != null && reqTag.equals("base.msgPush.loadMsgCount")) {
			if (mTextNoRead != null) {
				mTextNoRead.setVisibility(View.GONE);
			}
		}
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
		// This is paired with the unregister in onViewRemoved. addChildViews removes the old child
		// before adding the new one, so with one child the registration never doubles.
		EventBus.getDefault().register(this);
		if (CommunityApplication.getConnectInfo() != null) {
			sendRequestData();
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
		int delayTime = CommunityApplication.getConnectInfo() != null ? 200 : 5 * 1000;
		if (mHandler != null) {
			// 取消尚未执行的请求
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendRequestData();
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
			tipView.stopScroll();
		}
		LogUtils.e("onViewRemoved");
	}

	@Override
	public void onItemClick(View v, HotLineShowItem data) {
		// Items with no entries are ignored.
		if (CollectionUtils.getSize(data.getItems()) <= 0) {
			return;
		}
		Intent intent = new Intent(mContext,
				NewsActivity.class);
		mContext.startActivity(intent);
	}
}
