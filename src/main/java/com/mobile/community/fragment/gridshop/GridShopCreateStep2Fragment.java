/*
 * Second step of creating or editing a grid shop, which collects the shop description and submits
 * the StoreInfo received from step 1. A positive seller store id marks an edit, and it sends the
 * "addStore" POST straight away. Otherwise the shop is new: a Qiniu token request is sent first,
 * and when it succeeds the returned image name becomes the image key and "addStore" is added to
 * the running queue. On success, an edit posts GridShopEditStoreEvent and closes, while a new shop
 * opens step 3 with the audit-time remark. The fragment is registered on EventBus from onCreate to
 * onDestroy, so step 3's completion event finishes this activity too.
 */
package com.mobile.community.fragment.gridshop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.activity.gridshop.GridShopCreateStep3Acitivity;
import com.mobile.community.bean.gridshop.CreateStoreResultItem;
import com.mobile.community.bean.gridshop.CreateStoreResultItemRes;
import com.mobile.community.bean.gridshop.StoreInfo;
import com.mobile.community.bean.qiniu.QiNiuUploadReq;
import com.mobile.community.bean.qiniu.QiNiuUploadRes;
import com.mobile.community.event.GridShopCreateStoreComplete;
import com.mobile.community.event.GridShopEditStoreEvent;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GridShopCreateStep2Fragment extends BaseNewFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private InputEditText mDescView;
    private StoreInfo mStoreInfo;
    private String mImagePath;

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public static GridShopCreateStep2Fragment newInstance() {
        return new GridShopCreateStep2Fragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The StoreInfo must be present in the activity's "store_info" extra, because the next
        // line dereferences it at once.
        mStoreInfo = (StoreInfo) activity.getIntent().getSerializableExtra("store_info");
        // Keeps the local image path chosen in step 1; only the new-shop branch uploads it.
        mImagePath = mStoreInfo.getImageKey();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_gs_create_store_step2;
    }


    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        mHeadLayout.setTitleText(R.string.gs_create_shop);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        getView(R.id.create_store_complete).setOnClickListener(this);
        mDescView = (InputEditText) getView(R.id.create_store_desc);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.create_store_complete) {
            createStore();
        }

    }

    private void createStore() {
        if (TextUtils.isEmpty(mDescView.getText().toString().trim())) {
            toast("请填写你的邻里铺描述");
            return;
        }
        // The description is saved into StoreInfo before the network check, so it stays there even
        // when sending is refused.
        mStoreInfo.setIntroduction(mDescView.getText().toString());
        if (!NetworkUtils.networkIsAvailable(getActivity())) {
            toast(R.string.network_anomaly);
            return;
        }
        if (mStoreInfo.getSellerStoreId() > 0) {//编辑邻里铺
            // An existing shop id means edit mode, and the image is not re-uploaded.
            addYJLGsonRequest2DefaultQueue(getCreateStoreRequest());
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        } else {//开店
            List<String> mNames = new ArrayList<String>();
            mNames.add(mImagePath);
            QiNiuUploadReq mQiNiuUploadReq = new QiNiuUploadReq();
            // The one-element path list goes as the request's extra argument alongside the token
            // request.
            YJLGsonRequest<QiNiuUploadRes> mQiniuTokenRq = new YJLGsonRequest<QiNiuUploadRes>("base.QiniuService.getToken", mQiNiuUploadReq, QiNiuUploadRes.class, this, mNames);
            mQiniuTokenRq.setDataInfosParserKey();
            addYJLGsonRequest2DefaultQueue(mQiniuTokenRq);
            setDefaultQueueDialogLoadingManager();
            startDefaultQueueRequests(true);
        }
    }

    @Override
    public void onResponseSuccess(Object infos, boolean isCache, Object tag, final Object extra) {
        // Responses can arrive after the fragment has been detached; without an activity there is
        // nothing to finish or start.
        if (getActivity() == null) {
            return;
        }
        if (infos instanceof QiNiuUploadRes) {
            QiNiuUploadRes response = (QiNiuUploadRes) infos;
            if (response != null) {
                List<String> mQiniuImageNames = response.getQiniuImageNames();
                // Replaces the local path with the first name returned by the upload step, which
                // is what addStore is sent with.
                mStoreInfo.setImageKey(mQiniuImageNames.get(0));
                YJLGsonRequest<CreateStoreResultItemRes> mRequest = getCreateStoreRequest();
                // Goes onto the queue that is already running rather than the default queue, so it
                // follows the token step.
                addRequst2RunningQueue(mRequest);
            }
        } else if (infos instanceof CreateStoreResultItemRes) {
            if (mStoreInfo.getSellerStoreId() > 0) {//编辑邻里铺
                // The edit result is broadcast with the new introduction, so listeners can update
                // without reloading.
                EventBus.getDefault().post(new GridShopEditStoreEvent(mStoreInfo.getIntroduction()));
                getActivity().finish();
            } else {//开店
                CreateStoreResultItem infos1 = ((CreateStoreResultItemRes) infos).getInfos();
                // A new shop moves to step 3, which shows the audit-time remark from the create
                // response.
                GridShopCreateStep3Acitivity.start(getActivity(), infos1.getAuditTimeRemark());
            }
        }


    }

    /**
     * No failure handling is added here beyond what the base fragment does.
     */
    @Override
    public void onResponseCodeFailure(int responseCode, String resultMsg, String errorCode, Object tag, Object extra) {
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, final Object extra) {
    }

    /**
     * One request serves both create and edit; the whole StoreInfo is the body, sent as POST.
     */
    private YJLGsonRequest<CreateStoreResultItemRes> getCreateStoreRequest() {
        YJLGsonRequest<CreateStoreResultItemRes> mRequest = new YJLGsonRequest<CreateStoreResultItemRes>("Linli.sellerStoreService.addStore", mStoreInfo, CreateStoreResultItemRes.class, this);
        mRequest.setRequestToPost();
        return mRequest;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Step 3 posts this event when it is destroyed, which also closes this step's activity.
     */
    public void onEventMainThread(GridShopCreateStoreComplete complete) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }

    }
}
