/*
 * Shows one support survey for a staff member and lets the user cast a single vote.
 * onActivityCreated binds the views and queues the survey query. onResponseSuccess handles both
 * the query's SupportSurveyRes and the vote's BaseReslutRes; a successful vote triggers a fresh
 * query under the tag "HE". The survey id and full program text from the last query are kept in
 * fields, where the vote request and the details link read them. Vote records decide the layout:
 * with records, the button is disabled and a support rate is shown; without them, three blank rows
 * appear and the button follows the vote status.
 */
package com.mobile.community.fragment.housekeep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.housekeep.SupportSurveyDetailActivity;
import com.mobile.community.adapter.VoteFrameGroupSupportSurveyAdapter;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.SupportSurveyRes;
import com.mobile.community.bean.activity.VoteRecordInfo;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.RequestUiManager;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.CircleImageView;
import com.mobile.community.widgets.MyListView;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.loadingmanager.LoadingManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:支持率调查
 */
public class SupportSurveyFragment extends BaseNewFragment implements View.OnClickListener {

	private CircleImageView mImageIcon;

	private TextView mNick;

	private TextView mContent;

	private TextView mPersonalInfo;

	private TextView mSupportVote;

	private MyListView mVoteFrameGroupItem = null;

	private Button mVoteBtn;

	private VoteFrameGroupSupportSurveyAdapter mVoteFrameGroupSupportSurveyAdapter = null;

	/**
	 * Backing list handed to each new adapter. It is cleared and refilled in place on every survey
	 * response, so it holds either the returned records or three blank placeholders.
	 */
	private List<VoteRecordInfo> mVoteRecordInfos = new ArrayList<VoteRecordInfo>();

	/**
	 * Bound to the looper of the thread that creates the fragment; it runs the 200 ms delayed
	 * updates of the rate text and the details link.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Full program text from the last query, passed as the "content" extra when the details link
	 * is tapped.
	 */
	private String mContentDetailValue;

	/**
	 * Survey id from the last query. It stays 0 until a query succeeds and is sent as supportId
	 * with the vote.
	 */
	private int mSupportId;

	public static SupportSurveyFragment newInstance() {
		return new SupportSurveyFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.support_survey_fragment, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHeadView();
		setInitializeView();
		// The query runs with the default queue's loading UI, and its result comes back through
		// onResponseSuccess.
		addYJLGsonRequest2DefaultQueue(setRequestData());
		startDefaultQueueRequests(true);
	}

	private YJLGsonRequest<SupportSurveyRes> setRequestData() {
		YJLGsonRequest<SupportSurveyRes> supportSurveyRequest = new YJLGsonRequest<SupportSurveyRes>("property.stewardSupportService.query", null, SupportSurveyRes.class, this);
		// The parser key selects the "data.support" node of the response, which is then parsed as
		// SupportSurveyRes.
		supportSurveyRequest.setParserKey("data.support");
		return supportSurveyRequest;
	}

	private void setDataVoteRequest() {
		// The chosen option index comes from a static on the adapter. A value of -1 is treated as
		// nothing chosen, so the user gets a toast and no request is sent.
		int tempIndex = VoteFrameGroupSupportSurveyAdapter.getTemp();
		if (tempIndex == -1) {
			ToastUtils.showShortToast(getActivity(), "请先投票.");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("supportId", String.valueOf(mSupportId));
		// Options are sent 1-based: the first row (index 0) sends voteResult "1", and the third
		// row sends "3".
		map.put("voteResult", String.valueOf(tempIndex + 1));
		YJLGsonRequest<BaseReslutRes> mDataVoteRequest = new YJLGsonRequest<BaseReslutRes>("property.stewardSupportService.doSupport", map, BaseReslutRes.class, this);
		addYJLGsonRequest2DefaultQueue(mDataVoteRequest);
		// Switches the default queue to a dialog loading indicator before the vote starts.
		setDefaultQueueDialogLoadingManager();
		startDefaultQueueRequests(true);
	}

	@Override
	public void onResponseSuccess(Object result, boolean cache, Object requestUrl, Object tag) {
		super.onResponseSuccess(result, cache, requestUrl, tag);
		// Any result that is not a SupportSurveyRes or the vote's result, including null, takes this
		// empty-data path and returns here.
		if (showDataEmptyUI(result)) {
			RequestUiManager requestUiManager = getRequestUiManager(String.valueOf(tag));
			if (requestUiManager != null) {
				LoadingManager loadingManager = requestUiManager.getLoadingManager();
				if (loadingManager != null) {
					loadingManager.showEmptyDataView(mRootViewRelative, getSpecialEmpetyData(result), getParms());
				} else {
					LogUtils.d("loadingManager is null cann't show emptyUI");
				}
			} else {
				LogUtils.d("requestUiManager is null cann't show emptyUI");
			}
			return;
		}
		if (result instanceof SupportSurveyRes) {
			SupportSurveyRes obj = (SupportSurveyRes) result;
			// Both values are stored before the branch below, so the vote and the details link use
			// the latest survey.
			mSupportId = obj.getId();
			mContentDetailValue = obj.getAdminProgram();
			List<VoteRecordInfo> mVoteRecordInfoList = obj.getSupportRecords();
			// Clearing first means a query after voting replaces the rows instead of appending to
			// them.
			mVoteRecordInfos.clear();
			// Any non-empty record list is taken as an existing vote: the button is locked to
			// "已投票" and the rate line is shown.
			if (mVoteRecordInfoList != null && mVoteRecordInfoList.size() != 0) {
				mVoteBtn.setText("已投票");
				mVoteBtn.setEnabled(false);
				mVoteRecordInfos.addAll(mVoteRecordInfoList);
				// The third constructor argument is 1 here and -1 for the placeholder list below.
				mVoteFrameGroupSupportSurveyAdapter = new VoteFrameGroupSupportSurveyAdapter(getActivity(), mVoteRecordInfos, 1);
				mVoteFrameGroupItem.setAdapter(mVoteFrameGroupSupportSurveyAdapter);
				mVoteFrameGroupItem.setScrollbarFadingEnabled(false);
				mSupportVote.setVisibility(View.VISIBLE);
				int supportRateRet = mVoteFrameGroupSupportSurveyAdapter.getSupportProgress();
				mSupportVote.setText("支持率" + supportRateRet + "%");
				// The rate is read again 200 ms later and the text is replaced with that newer
				// value.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						int supportRateRet = mVoteFrameGroupSupportSurveyAdapter.getSupportProgress();
						mSupportVote.setText("支持率" + supportRateRet + "%");
					}
				}, 200);
			} else {
				mSupportVote.setVisibility(View.GONE);
				// With no records, three blank VoteRecordInfo rows are bound so the list still
				// shows its options.
				for (int index = 0; index < 3; index++) {
					VoteRecordInfo mVoteRecordInfo = new VoteRecordInfo();
					mVoteRecordInfos.add(mVoteRecordInfo);
				}
				mVoteFrameGroupSupportSurveyAdapter = new VoteFrameGroupSupportSurveyAdapter(getActivity(), mVoteRecordInfos, -1);
				mVoteFrameGroupItem.setAdapter(mVoteFrameGroupSupportSurveyAdapter);
				mVoteFrameGroupItem.setScrollbarFadingEnabled(false);
				// A status other than 0, 1 or 2 leaves the button's text, colours and enabled
				// state as they were.
				if (obj.getVoteStatus() == 0) {
					String beginTimeStr = getBeginTimeString(obj.getStartVoteTime());
					// An empty formatted time falls back to the message that has no start time.
					if (TextUtils.isEmpty(beginTimeStr)) {
						mVoteBtn.setText("投票未开始，敬请期待！");
					} else {
						mVoteBtn.setText("投票将于" + beginTimeStr + "开始，敬请期待！");
					}
					mVoteBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
					mVoteBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_rect_radiu_selector));
					mVoteBtn.setEnabled(false);
				} else if (obj.getVoteStatus() == 1) {
					mVoteBtn.setText("确定投票");
					mVoteBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_rect_radiu_selector));
					mVoteBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
					mVoteBtn.setEnabled(true);
				} else if (obj.getVoteStatus() == 2) {
					mVoteBtn.setText("投票已结束");
					mVoteBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.c666666));
					mVoteBtn.setEnabled(false);
					mVoteBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_solid_radiu));
				}
			}
			YjlImageLoader.getInstance().displayImage(obj.getPortraitImg(), mImageIcon, YjlImageLoaderOption.createDisplayImageOptions(R.drawable.default_avatar_corner, R.drawable.default_avatar_corner, R.drawable.default_avatar_corner));
			mNick.setText(obj.getStaffName());
			// setText replaces the earlier text, so each response's delayed append adds one link
			// instead of stacking links across queries.
			mContent.setText(obj.getAdminProgramThumb());
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					SpannableString spannableString = new SpannableString("(查看详情)");
					// The span covers the whole appended label and is drawn and clicked through
					// MyClickSpan.
					spannableString.setSpan(new MyClickSpan("http://www.baidu.com/"), 0, "(查看详情)".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					mContent.append(spannableString);
					// LinkMovementMethod is what lets the ClickableSpan receive taps inside the
					// TextView.
					mContent.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}, 200);

			mPersonalInfo.setText(obj.getIntroduction());
		} else if (result instanceof BaseReslutRes) {
			ToastUtils.showSuccessToast(getActivity(), "投票成功!");
			// After a successful vote, the survey is queried again under the tag "HE" with the
			// pull loading style. The reply goes back through the SupportSurveyRes branch to
			// redraw the screen.
			addYJLGsonRequest2QueueByTag(setRequestData(), "HE", BaseNewFragment.LoadingUiType.PULLUPDOWN);
			startQueueRequests(true, "HE");
		}
	}

	@Override
	public void onResponseCodeFailure(int errorCode, String errorMessage, String errorResultKey, Object resultData, Object tag) {
		super.onResponseCodeFailure(errorCode, errorMessage, errorResultKey, resultData, tag);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object tag, Object requestUrl) {
		super.onResponseFailure(error, tag, requestUrl);
	}

	private void setInitializeView() {
		mImageIcon = (CircleImageView) mContentView.findViewById(R.id.image_icon);
		mNick = (TextView) mContentView.findViewById(R.id.nick);
		mContent = (TextView) mContentView.findViewById(R.id.content);
		mPersonalInfo = (TextView) mContentView.findViewById(R.id.personal_info);
		mSupportVote = (TextView) mContentView.findViewById(R.id.support_vote);
		mVoteBtn = (Button) mContentView.findViewById(R.id.vote_btn);
		mVoteBtn.setOnClickListener(this);

		mVoteFrameGroupItem = (MyListView) mContentView.findViewById(R.id.vote_frame_group_item);

	}

	private void processHyperLinkClick(String url) {
		Intent intent = new Intent(getActivity(), SupportSurveyDetailActivity.class);
		intent.putExtra("content", mContentDetailValue);
		startActivity(intent);
	}


	/**
	 * 初始化头部view
	 */
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.support_survey);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vote_btn) {
			setDataVoteRequest();
		}
	}

	/**
	 * This returns true for everything except a SupportSurveyRes or the vote's result.
	 */
	public boolean showDataEmptyUI(Object resultData) {
		if (!(resultData instanceof SupportSurveyRes) && !(resultData instanceof BaseReslutRes)) {
			return true;
		}
		return false;
	}

	/**
	 * Draws the details label in the green theme colour with no underline; a tap opens
	 * SupportSurveyDetailActivity carrying mContentDetailValue.
	 */
	private class MyClickSpan extends ClickableSpan {

		String text;

		public MyClickSpan(String text) {
			this.text = text;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(ContextCompat.getColor(getContext(), R.color.green_gj_t));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			processHyperLinkClick(text);
		}

	}


	private String getBeginTimeString(long time) {
		// The pattern gives two-digit month and day plus the hour of day, using the device's
		// default time zone. Any exception yields "", which the caller treats as no start time.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH点");
		Date date = new Date(time);
		try {
			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
