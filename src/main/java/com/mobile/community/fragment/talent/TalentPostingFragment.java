/*
 * Builds a talent show post from a title (max 50 characters), body text (max 1000), picked images
 * and a reward toggle, then publishes it in two network steps. The header's "发布" action checks
 * that the body is non-empty and at least one image is picked. It then asks
 * "base.QiniuService.getToken" for an upload token, sending the selected local file paths with
 * that request. When that reply arrives, onResponseSuccess builds a SendTalentReq from the
 * returned image names and the current form values and queues "Linli.TalentService.sendTalent".
 * Its reply shows the server message, returns RESULT_OK, closes the screen and broadcasts two
 * update actions.
 */
package com.mobile.community.fragment.talent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.ImageBean;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.bean.talent.SendTalentReq;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.CollectionUtils;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class TalentPostingFragment extends BaseNewFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private InputEditText mTitle = null;
	private InputEditText mContent = null;
	
	private ToggleButton mTogBtn;
	private LinearLayout mTips;
	private GridView noScrollgridview;

	/**
	 * Filled only from the token reply's image names, just before the post request is built; it is
	 * replaced on each token reply.
	 */
	private List<String> imageList = null;

	public static TalentPostingFragment newInstance() {
		return new TalentPostingFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** 添加输入视图 **/
	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		mContentView = inflater.inflate(R.layout.fragment_talent_posting, null,
				false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleData();
		setInitialView();
	}

	private void setInitialView() {
		mTogBtn = (ToggleButton) mContentView
				.findViewById(R.id.talent_allow_checkbox);
		// The toggle's state decides whether the tips panel is visible and, when the post is sent,
		// whether isReward is 1 or 0.
		mTogBtn.setOnCheckedChangeListener(this);
		mTogBtn.setVisibility(View.VISIBLE);
		
		mTips = (LinearLayout) mContentView.findViewById(R.id.talent_tips);

		noScrollgridview = (GridView) mContentView
				.findViewById(R.id.post_image_gridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		noScrollgridview.setAdapter(getImagePickAdapter());

		/** 设置标题输入框 **/
		mTitle = (InputEditText) mContentView.findViewById(R.id.pp_title);
		// The same InputEditText widget is used for both fields; only the limit passed here
		// differs.
		mTitle.setCurrentMaxCount(50);
		mContent = (InputEditText) mContentView.findViewById(R.id.pp_content);
		mContent.setCurrentMaxCount(1000);

		setDefaultQueueDialogLoadingManager();
	}

	private void setTitleData() {
		mHeadLayout.setTitleText(R.string.want_talent);
		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		mHeadLayout.setRightAgainText("发布");

		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {

			@Override
			public void onRightClickListener() {
				// Whitespace-only content is rejected because the text is trimmed before the
				// empty-string comparison.
				if (mContent.getText().toString() == null
						|| "".equals(mContent.getText().toString().trim())) {
					String restrictMsg = "请为您的达人秀添加内容";
					toast(restrictMsg);
					return;
				}

				// Checked after the content, so when both are missing only the content message is
				// shown.
				if (CollectionUtils.isNullOrEmpty(getSelectImageList())) {
					String restrictMsg = "您的达人秀最少要提交一张图片";
					toast(restrictMsg);
					return;
				}

				// Only the token request is queued here; the post itself is sent later from the
				// token reply.
				setRequestQiNiuToken();
				startDefaultQueueRequests(true);
			}

			@Override
			public void onBackClickListener() {
				InputMethodManager inputMgr = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden while the input method reports active. Back always closes
				// the screen.
				if (inputMgr.isActive()) {
					hideKeyboard(mContent);
				}
				getActivity().finish();
			}
		});

	}

	private YJLGsonRequest<BaseReslutRes> setRequestData(SendTalentReq req) {
		YJLGsonRequest<BaseReslutRes> request = new YJLGsonRequest<BaseReslutRes>(
				"Linli.TalentService.sendTalent", req,
				BaseReslutRes.class, this);
		request.setParserKey("");
		return request;
	}

	private void setRequestQiNiuToken() {
		// With no network the method returns before queuing anything, so nothing is added to the
		// queue.
		if (!NetworkUtils.networkIsAvailable(getActivity())) {
			toast(R.string.network_anomaly);
			return;
		}

		List<String> localFilePaths = new ArrayList<String>();
		ArrayList<String> imageNames = getSelectImageList();
		// Copies the selected image names into a separate list of local paths to pass with the
		// token request.
		int size = CollectionUtils.getSize(imageNames);
		for (int i = 0; i < size; i++) {
			localFilePaths.add(imageNames.get(i));
		}

		QiNiuUploadReq req = new QiNiuUploadReq();
		YJLGsonRequest<QiNiuUploadRes> request = new YJLGsonRequest<QiNiuUploadRes>(
				"base.QiniuService.getToken", req,
				QiNiuUploadRes.class, this, localFilePaths);
		request.setParserKey("data.infos");
		addYJLGsonRequest2DefaultQueue(request);
		setDefaultQueueDialogLoadingManager();

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Toggling on shows the tips panel and toggling off removes it from the layout (GONE, not
		// INVISIBLE).
		if (isChecked) {
			mTips.setVisibility(View.VISIBLE);
		} else {
			mTips.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResponseSuccess(Object result, boolean isCache, Object tag,
			Object response) {
		super.onResponseSuccess(result, isCache, tag, response);
		// The post request is built only from this reply, so the post is sent only after the token
		// step has returned a non-null result.
		if (String.valueOf(tag).contains("base.QiniuService.getToken")) {
			QiNiuUploadRes res = (QiNiuUploadRes) result;
			if (res != null) {
				List<String> names = res.getQiniuImageNames();
				imageList = new ArrayList<String>();
				for (int i = 0; i < names.size(); i++) {
					imageList.add(names.get(i));
				}

				SendTalentReq req = new SendTalentReq();
				// The community id is fixed at 1 for every post.
				req.setCommunityId(1);
				// Title and content are read at reply time, so edits made while the token request
				// was running are included.
				req.setTitle(mTitle.getText().toString());
				req.setTalentContent(mContent.getText().toString());
				// 1 when the reward toggle is checked, 0 otherwise.
				req.setIsReward((mTogBtn.isChecked()) ? 1 : 0);

				final List<ImageBean> images = new ArrayList<ImageBean>();
				for (int i = 0; i < imageList.size(); i++) {
					ImageBean image = new ImageBean();
					image.setImageUrl(imageList.get(i));
					images.add(image);
				}
				req.setImages(images);

				YJLGsonRequest<BaseReslutRes> request = setRequestData(req);
				// Added to the queue that is already running rather than the default queue, so it
				// is sent without another start call.
				addRequst2RunningQueue(request);
			}
		} else if (String.valueOf(tag).contains(
				"Linli.TalentService.sendTalent")) {
			BaseReslutRes reslutRes = (BaseReslutRes) result;
			if (reslutRes != null) {
				toast(reslutRes.getMsg_cn());
				// The result is set before finish so the caller gets RESULT_OK. Both broadcast
				// actions are then sent through the same activity.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
				Intent intent = new Intent("talent_new_update");
				getActivity().sendBroadcast(intent);
				Intent intentMine = new Intent("talent_mine_update");
				getActivity().sendBroadcast(intentMine);
			}
		}
	}
	
	@Override
	public void onResponseCodeFailure(int responseCode, String msg,
			String msg_cn, Object response, Object tag) {
		super.onResponseCodeFailure(responseCode, msg, msg_cn, response, tag);
	}

	@Override
	public void onResponseFailure(VolleyError error, Object response, Object tag) {
		super.onResponseFailure(error, response, tag);
	}
}
