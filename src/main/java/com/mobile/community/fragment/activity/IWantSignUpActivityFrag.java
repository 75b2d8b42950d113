/*
 * Shows a sign-up form for one activity and submits it. onCreate reads the activity id, name and
 * apply rule from the host activity's intent. onActivityCreated then sets up the head and views
 * and builds the form. If no rule was passed, the activity detail is fetched and the form is built
 * when that reply arrives. The submit button validates the form and sends one person in an apply
 * request. On success it shows a toast and closes the host activity.
 */
package com.mobile.community.fragment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.activity.activityevent.IWantSignupActivity;
import com.mobile.community.activity.activityevent.SignUpedActivity;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.activity.ActivityDetail;
import com.mobile.community.bean.activity.ActivityDetailReq;
import com.mobile.community.bean.activity.ApplyActivityReq;
import com.mobile.community.bean.activity.SignUpPerson;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IWantSignUpActivityFrag extends BaseNewFragment implements View.OnClickListener {

	public static IWantSignUpActivityFrag newInstance() {
		return new IWantSignUpActivityFrag();
	}

	/**
	 * Read from the host's intent in onCreate and sent in both the detail request and the apply
	 * request.
	 */
	private Serializable activityId;
	private String activityName;
	private LinearLayout formLayout;
	private SigupView sigupView;
	private Button commitButton;
	private TextView activityNameView;
	/**
	 * Rules for the form. When the intent carries none, this stays null until the detail reply
	 * sets it.
	 */
	private ActivityDetail.ApplyRule applyRule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every input comes from the host activity's intent, using extra keys defined by
		// SignUpedActivity and IWantSignupActivity.
		activityId = getActivity().getIntent().getSerializableExtra(SignUpedActivity.ACTIVITYID_EXTRA);
		activityName = getActivity().getIntent().getStringExtra(SignUpedActivity.ACTIVITY_NAME_EXTRA);
		applyRule = getActivity().getIntent().getParcelableExtra(IWantSignupActivity.APPLY_RULE_EXTRA);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.i_want_signup_activity, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be looked up before fillData runs, because fillData adds the form to
		// formLayout.
		setHeadView();
		setIniteView();
		fillData();
	}

	private void fillData() {
		// Without a passed rule, the detail is fetched first and the form is built in
		// onResponseSuccess. With a rule, no request is made.
		if (applyRule == null) {
			addYJLGsonRequest2DefaultQueue(getRequestData());
			setDefaultQueueBgLoadingManager();
			startDefaultQueueRequests(true);
		} else {
			sigupView = new SigupView(getActivity());
			sigupView.setApplyRule(applyRule);
			formLayout.addView(sigupView);
		}
	}

	private YJLGsonRequest<ActivityDetail> getRequestData() {
		ActivityDetailReq req = new ActivityDetailReq();
		req.setActivityId(activityId);
		YJLGsonRequest<ActivityDetail> request = new YJLGsonRequest<ActivityDetail>(
				"Linli.ActivityService.activityDetail", req, ActivityDetail.class, this);
		// YJLGsonRequest uses the parser key "data.infos" when turning the reply into an
		// ActivityDetail.
		request.setParserKey("data.infos");
		return request;
	}

	private void setIniteView() {
		activityNameView = (TextView) mContentView.findViewById(R.id.activity_signup_head_title);
		formLayout = (LinearLayout) mContentView.findViewById(R.id.i_want_signup_activity_form_layout);
		commitButton = (Button) mContentView.findViewById(R.id.i_want_signup_activity_submit);
		commitButton.setOnClickListener(this);
		activityNameView.setText(activityName);
	}

	@Override
	public void onResponseSuccess(Object object, boolean isSuccessParse, Object requestTag, Object header) {
		super.onResponseSuccess(object, isSuccessParse, requestTag, header);
		// Replies are told apart by type. A detail reply builds the form and also replaces the
		// title with the server's name. A BaseReslutRes means the apply request succeeded.
		if (object instanceof ActivityDetail) {
			ActivityDetail detail = (ActivityDetail) object;
			activityNameView.setText(detail.getName());
			this.applyRule = detail.getApplyRule();
			sigupView = new SigupView(getActivity());
			sigupView.setApplyRule(applyRule);
			formLayout.addView(sigupView);
		} else if (object instanceof BaseReslutRes) {
			ToastUtils.showSuccessToast(getActivity(), "恭喜您，报名成功！");
			getActivity().finish();
		}
	}

	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.the_registration);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {

			}

			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// sigupView is null until the form exists, so a tap before the detail reply arrives does
		// nothing.
		if (v.getId() == R.id.i_want_signup_activity_submit && sigupView != null) {
			String text = sigupView.checkData();
			// checkData returns empty text when the form is valid. Any other text is the message
			// shown to the user.
			if (TextUtils.isEmpty(text)) {
				SignUpPerson person = sigupView.getSignUpPerson();
				ApplyActivityReq req = new ApplyActivityReq();
				req.setActivityId(activityId);// 活动id
				// The request takes a list, but this form always sends exactly one person.
				List<SignUpPerson> persons = new ArrayList<SignUpPerson>();
				persons.add(person);
				req.setPersons(persons);
				YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(req.getMethodFromChild(), req,
						BaseReslutRes.class, this);
				request.setParserKey("");
				// Queued under the "commit" tag with a dialog-toast loading UI, apart from the
				// default queue used for the detail fetch.
				addYJLGsonRequest2QueueByTag(request, "commit",
						LoadingUiType.DIALOGTOAST);
				startQueueRequests(true, "commit");
			} else {
				ToastUtils.showShortToast(getActivity(), text);
			}
		}
	}
}
