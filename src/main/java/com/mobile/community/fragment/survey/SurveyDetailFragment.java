/*
 * Shows one survey question with its vote options in a list header and its comments, loaded a page
 * at a time, below it, and lets the user vote and post replies. Each request builder puts the
 * question id read from the intent into its body. First load and refresh queue the detail and
 * comment page 1 under one tag, while paging, voting and replying each queue their own request.
 * Responses return through onBindData, which dispatches on the response class. Vote and reply
 * results update the cached survey, redraw the header and post an EventBus event so the survey
 * list can sync its counts.
 */
package com.mobile.community.fragment.survey;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jalvono.base.R;
import com.mobile.community.adapter.SurveyDetailAdapter;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.survey.Survey;
import com.mobile.community.bean.survey.SurveyCommentRes;
import com.mobile.community.bean.survey.SurveyDetailRes;
import com.mobile.community.bean.survey.SurveyOption;
import com.mobile.community.bean.survey.SurveyReply;
import com.mobile.community.bean.survey.SurveyVote;
import com.mobile.community.bean.survey.SurveyVoteRes;
import com.mobile.community.event.SurveyCommentEvent;
import com.mobile.community.event.SurveyVoteEvent;
import com.mobile.community.fragment.BaseNewFragment.LoadingUiType;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.survey.SurveyDetailHeader;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the send button and as the header's vote listener, so both user
 * actions end in queueing a request here.
 */
public class SurveyDetailFragment extends BaseNewListViewFragment
	implements View.OnClickListener, SurveyDetailHeader.OnVoteClickListener {

	private final static String TAG = "SurveyDetailFragment";

	/**
	 * Comment page size, used for request bodies, the next-page formula and the load-more check.
	 */
	private final static int PAGE_SIZE = 20;

	private InputEditText dynamicDetailsEditText = null;
	private Button sendOutDynamicDetails = null;

	/**
	 * Question id put in every request body; it is read once in initIntentParam.
	 */
	private int mQuetionId;

	private SurveyDetailHeader mSurveyDetailHeader;
	private SurveyDetailAdapter mSurveyDetailAdapter;

	/**
	 * Set only by the detail response, so it is null until that arrives; vote and reply results
	 * then change it in place.
	 */
	private Survey mSurvey;

	public static SurveyDetailFragment newInstance(Intent intent) {
		SurveyDetailFragment fragment = new SurveyDetailFragment();
		fragment.setArguments(AndroidUtils.intentToFragmentArguments(intent));
		return fragment;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.my_survey_detail_fragment;
	}

	@Override
	protected boolean isHasHeader() {
		return true;
	}

	@Override
	protected void initIntentParam(Intent intent) {
		try {
			// Reads the hosting activity's intent, not the parameter; -1 is the default returned
			// when no int extra is found.
			mQuetionId = getActivity().getIntent().getIntExtra("quetion_id", -1);
			if (mQuetionId == -1) {
				//有可能被当作字符串传过来
				try {
					mQuetionId = Integer.valueOf(getActivity().getIntent().getStringExtra("quetion_id"));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception ce) {
			try {
				// Fallback when reading the int extra throws; a missing string extra makes
				// Integer.valueOf throw NumberFormatException, which is printed and leaves the id
				// unchanged.
				mQuetionId = Integer.valueOf(getActivity().getIntent().getStringExtra("quetion_id"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initHeaderView(TitleHeadLayout headLayout) {
		headLayout.setTitleText(R.string.my_survey_detail);
		headLayout.setHeadBackgroundResource(R.color.white);

		headLayout.setRightImageResource(R.drawable.share_icon_selector);

		// Share stays hidden until onBindData receives the detail and calls showRightImg, so
		// sharing normally has a loaded survey.
		headLayout.hideRightImg();

		headLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
				if (mSurvey != null) {
					List<ImageBean> images = mSurvey.getImages();
					String imageUrl = null;
					if (images != null && images.size() > 0) {
						//用第一章
						imageUrl = images.get(0).getTempUrl();
					}

					LogUtils.d(TAG, "share title: " + mSurvey.getTitle());
					LogUtils.d(TAG, "share content: " + mSurvey.getContent());
					LogUtils.d(TAG, "share imageUrl: " + imageUrl);
					LogUtils.d(TAG, "share shareUrl: " + mSurvey.getShareUrl());

					// imageUrl stays null when the survey has no images.
					postShare(mSurvey.getTitle(), mSurvey.getContent(), imageUrl, mSurvey.getShareUrl());
				}
			}
		});
	}

	@Override
	protected void initContentViews(@Nullable Bundle savedInstanceState) {
		sendOutDynamicDetails = (Button) getView(R.id.send_out_circle_details);
		dynamicDetailsEditText = (InputEditText) getView(R.id.dynamic_circle_edit_text);

		dynamicDetailsEditText.setCurrentMaxCount(500);

		mSurveyDetailAdapter = new SurveyDetailAdapter(getActivity());

		mSurveyDetailHeader = new SurveyDetailHeader(getActivity());
		mSurveyDetailHeader.setVoteClickListener(this);
		mListView.setDividerHeight(0);
		// The header is added before setAdapter, as older ListView versions require, so the survey
		// sits above the comments.
		mListView.addHeaderView(mSurveyDetailHeader);
		mListView.setAdapter(mSurveyDetailAdapter);

		sendOutDynamicDetails.setOnClickListener(this);

	}

	@Override
	public boolean showDataEmptyUI(Object object) {
		return false;
	}

	@Override
	public void getNextPageData(String requestTag, LoadingUiType uiType) {
		// Next page comes from how many comments are loaded: 40 comments gives 40 / 20 + 1 = 3,
		// and integer division means 45 also gives 3.
		final int page = (mSurveyDetailAdapter.getCount() / PAGE_SIZE) + 1;
		addYJLGsonRequest2QueueByTag(getCommentList(page, PAGE_SIZE), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void firstLoaindData(String requestTag, LoadingUiType uiType) {
		// Detail and first comment page share one tag and start together; onBindData tells the two
		// responses apart by their class.
		addYJLGsonRequest2QueueByTag(getRequestData(), requestTag, uiType);
		final int page = 1;
		addYJLGsonRequest2QueueByTag(getCommentList(page, PAGE_SIZE), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	@Override
	public void onRefreshData(String requestTag, LoadingUiType uiType) {
		addYJLGsonRequest2QueueByTag(getRequestData(), requestTag, uiType);
		final int page = 1;
		addYJLGsonRequest2QueueByTag(getCommentList(page, PAGE_SIZE), requestTag, uiType);
		startQueueRequests(true, requestTag);
	}

	/**
	 * 详情
	 */
	public YJLGsonRequest<SurveyDetailRes> getRequestData() {
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("questionId", String.valueOf(mQuetionId));

		return new YJLGsonRequest<SurveyDetailRes>("property.question.findDetail", bodyParams, SurveyDetailRes.class, this);
	}

	/**
	 * 评论列表
	 */
	public YJLGsonRequest<SurveyCommentRes> getCommentList(int pageIndex, int pageSize) {
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("questionId", String.valueOf(mQuetionId));
		bodyParams.put("pageIndex", String.valueOf(pageIndex));
		bodyParams.put("pageSize", String.valueOf(pageSize));

		return new YJLGsonRequest<SurveyCommentRes>("property.question.findReply", bodyParams, SurveyCommentRes.class, this);
	}

	/**
	 * 投票
	 */
	public YJLGsonRequest<SurveyVoteRes> getVoteRequest(String optionIds) {
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("questionId", String.valueOf(mQuetionId));
		bodyParams.put("optionIds", optionIds);

		return new YJLGsonRequest<SurveyVoteRes>("property.question.vote", bodyParams, SurveyVoteRes.class, this);
	}

	/**
	 * 回复
	 */
	public YJLGsonRequest<SurveyReply> getReplyRequest(String content) {
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("questionId", String.valueOf(mQuetionId));
		bodyParams.put("content", content);

		return new YJLGsonRequest<SurveyReply>("property.question.reply", bodyParams, SurveyReply.class, this);
	}

	@Override
	public void onBindData(Object data, Object params, boolean isAppend) {
		if (data instanceof SurveyDetailRes) {
			SurveyDetailRes res = (SurveyDetailRes) data;
			mSurvey = res.getInfos();

			mSurveyDetailHeader.setSurvey(mSurvey);
			// Share is enabled only once a survey is available to fill its title, content and url.
			mHeadLayout.showRightImg();
		} else if (data instanceof SurveyCommentRes) {
			SurveyCommentRes res = (SurveyCommentRes) data;

			// isAppend selects between adding a later page and replacing the list with page 1.
			if (isAppend) {
				mSurveyDetailAdapter.addAll(res.getInfos());
			} else {
				mSurveyDetailAdapter.replaceAll(res.getInfos());
			}

			// Hands the page and PAGE_SIZE to the base class to update the load-more state.
			setLoadMoreState(res.getInfos(), PAGE_SIZE);
		} else if (data instanceof SurveyVoteRes) {
			SurveyVoteRes res = (SurveyVoteRes) data;

			SurveyVote vote = res.getInfos();

			// The vote response carries new totals and options, so marking the survey voted and
			// redrawing the header reflects them without refetching the detail.
			mSurvey.setIsAlreadyVote(1);
			mSurvey.setVoteCount(vote.getVoteCount());
			mSurvey.setOptions(vote.getOptions());
			mSurveyDetailHeader.setSurvey(mSurvey);

			// SurveyFragment listens for this event and copies the vote count into its matching
			// row.
			EventBus.getDefault().post(new SurveyVoteEvent(mSurvey));

		} else if (data instanceof SurveyReply) {
			SurveyReply reply = (SurveyReply) data;
			//清空
			dynamicDetailsEditText.setText("");

			// The reply count is raised locally instead of being refetched, and the new reply is
			// placed at the top of the list.
			mSurvey.setReplyCount(mSurvey.getReplyCount() + 1);
			mSurveyDetailHeader.setSurvey(mSurvey);

			mSurveyDetailAdapter.insert(reply.getInfos(), 0);

			// Lets SurveyFragment update the reply count of its matching row.
			EventBus.getDefault().post(new SurveyCommentEvent(mSurvey));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_out_circle_details) {
			reply();
		}
	}

	private void reply() {
		// Trimming turns whitespace-only input into an empty string, which is not sent.
		String content = dynamicDetailsEditText.getText().toString().trim();

		if (TextUtils.isEmpty(content)) {
			return;
		}

		// Its own tag keeps the reply apart from list loading; the response returns through
		// onBindData as a SurveyReply.
		addYJLGsonRequest2QueueByTag(getReplyRequest(content), "reply", LoadingUiType.DIALOGTOAST);
		startQueueRequests(true, "reply");
	}

	@Override
	public void onVoteClick(List<SurveyOption> options) {
		// The selected options become a comma-joined id string for the vote request.
		addYJLGsonRequest2QueueByTag(getVoteRequest(getOptionIds(options)), "vote", LoadingUiType.DIALOGTOAST);
		startQueueRequests(true, "vote");
	}

	/**
	 * Expects at least one option, since get(0) runs first; ids 3, 7 and 9 give "3,7,9", and a
	 * single id 5 gives "5".
	 */
	private String getOptionIds(List<SurveyOption> options) {
		SurveyOption firstOption = options.get(0);
		if (options.size() == 1) {
			return String.valueOf(firstOption.getOptionId());
		} else {
			String result = "" + firstOption.getOptionId();
			for (int i = 1; i < options.size(); i++) {
				result += "," + options.get(i).getOptionId();
			}
			return result;
		}
	}

}
