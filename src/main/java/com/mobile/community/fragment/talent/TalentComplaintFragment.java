/*
 * Lets the user write and submit a report about a talent, then closes the screen. createView
 * inflates the layout, and onActivityCreated sets up the title bar before reading the talent id
 * from the activity's intent. Tapping the title bar's right text checks the input and calls
 * setRequestData to queue a report request, then starts the default queue. The response callbacks
 * pick out the report call by its method name and show the outcome.
 */
package com.mobile.community.fragment.talent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.talent.TalentReportReq;
import com.mobile.community.bean.talent.TalentReportRes;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.TitleHeadLayout;

/**
 * 达人举报
 */
public class TalentComplaintFragment extends BaseNewFragment {
	
	/** 达人id **/
	private int mTalentId;
	
	/** 举报内容 **/
	private TextView textView = null;
	
	public static TalentComplaintFragment newInstance()
	{
		return new TalentComplaintFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.fragment_complaint, null,false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleData();
		setInitialView();
	}
	
	private void setInitialView( )
	{
		// Falls back to -1 when the intent has no "talentId" extra, and that value is sent
		// unchanged in the request.
		mTalentId = getActivity().getIntent().getIntExtra("talentId", -1);
		textView = (TextView) mContentView.findViewById(R.id.content);
	}
	
	private void setTitleData()
	{
		mHeadLayout.setTitleText(R.string.complaint);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText(R.string.tv_submit);
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			
			@Override
			public void onRightClickListener() {
				String content=textView.getText().toString();
				// Empty input only shows the say_something prompt, so no request is built or
				// started.
				if (content!=null&&content.length()>0) {
					setRequestData(textView.getText().toString());
					// setRequestData must run first so the queue holds the report request before
					// it is started.
					startDefaultQueueRequests(true);
				}else
					toast(R.string.say_something);
			}
			
			@Override
			public void onBackClickListener() {
				getActivity().finish();
			}
		});
	}
	
	/**
	 * When the network is unavailable, nothing is queued and only a network_anomaly toast is
	 * shown.
	 */
	private void setRequestData(String content){
		
		if(NetworkUtils.networkIsAvailable(getActivity()))
		{
			TalentReportReq req = new TalentReportReq();
			req.setTalentId(mTalentId);
			req.setReportReason(content);
			YJLGsonRequest<TalentReportRes>  request = new YJLGsonRequest<TalentReportRes>("Linli.TalentService.reportTalent",req, TalentReportRes.class, TalentComplaintFragment.this);
			request.setParserKey("data.infos");
			addYJLGsonRequest2DefaultQueue(request);
			setDefaultQueueDialogLoadingManager();
		}
		else
		{
			toast(R.string.network_anomaly);
		}
		
	}

	@Override
	public void onResponseSuccess(Object reponse, boolean notModified, Object request, Object parameters) {
		super.onResponseSuccess(reponse, notModified, request, parameters);
		String url=String.valueOf(request);
		// The request's string form is matched against the method name, so only the report call's
		// response is handled here.
		if (url.contains("Linli.TalentService.reportTalent")) {
			// Type 1 counts as a new report; any other value is shown as already reported, and the
			// activity finishes in both cases.
			if (((TalentReportRes)reponse).getType()==1) {
				toastSuccess("举报成功");
			}else 
				toast("您已举报");
			getActivity().finish();
		}
	}
	
	@Override
	public void onResponseCodeFailure(int errorType, String errorMsg,
			String errorCode, Object request, Object parameters) {
		super.onResponseCodeFailure(errorType, errorMsg, errorCode, request,
				parameters);
		// The server's message is shown, and the activity stays open so the user can submit again.
		toastError(errorMsg);
	}
	
	@Override
	public void onResponseFailure(VolleyError error, Object request,
			Object parameters) {
		super.onResponseFailure(error, request, parameters);
		
	}
}
