/*
 * Drives the learning of one infrared key on a remote, using the device, remote and key taken from
 * the launching intent. Each learn attempt goes through sendRequest, which builds its request with
 * getSendLearnRequest and keeps it in mRequest so that onDestroyView can cancel it. All three
 * result callbacks send a failed outcome to setLearnFailed. That method either sends again or
 * switches the layout to its failed state. The retry budget mMaxRetry is state shared by
 * setLearnFailed and the learn-again button.
 */
package com.jalvono.smarthome.tc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.DeleteRes;
import com.jalvono.smarthome.model.tc.TCKeyLearnRes;
import com.android.volley.VolleyError;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.smartLife.DataChangeListenerMgr;
import com.mobile.community.manager.smartLife.OnDataChangeListener;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.TitleHeadLayout;
import com.mobile.community.widgets.dialog.LoadingDialog;
import com.brirolor.areasdk.sdk.bean.Remote;

import java.util.HashMap;
import java.util.Map;

/**
 * description 按键学习
 */
public class TCInfraredKeyLearnFragemet extends BaseNewFragment implements View.OnClickListener {
    /**
     * Opens straight into learning one key. A failed attempt is retried once on its own, and a
     * second failure shows the retry screen. On success it posts event TC_KEY_LEARN with the key
     * and closes the activity.
     */
    private static final String TAG = "TCInfraredAirFragemet";

    private TCDevices mTCDevices;
    private TCKeyLearnRes.TCKeyLearn mKeyLearn;
    private Remote mRemote;
    private String num;
    private String ip;
    private String usePsw = "1234";
    /**
     * Counts attempts left in the current round and starts at MAX_RETRY. setLearnFailed decrements
     * it and puts it back to MAX_RETRY once the round ends in failure.
     */
    private int mMaxRetry = MAX_RETRY;
    private static final int MAX_RETRY = 2;

    private TextView mKeyTxt;
    private TextView mLearnTipsTxt;
    private TextView mLearningTxt;
    private TextView mLearnFailedTxt;

    private Button mCancelBtn;
    private Button mLearnAgainBtn;

    private LoadingDialog mLoadingDialog;

    /**
     * Creates one dialog lazily and reuses it. A repeated call only replaces the message, because
     * show is skipped while the dialog is already showing.
     */
    private void showLoadingDialog(String message) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage(message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    public static TCInfraredKeyLearnFragemet newInstance() {
        // The bundle stays empty, because all inputs come from the activity intent in
        // initIntentParam.
        Bundle bundle = new Bundle();
        TCInfraredKeyLearnFragemet fragment = new TCInfraredKeyLearnFragemet();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tc_key_learn;
    }

    @Override
    protected void initHeaderView(TitleHeadLayout titleHeadLayout) {
        super.initHeaderView(titleHeadLayout);
        titleHeadLayout.setTitleText("按键学习");
        titleHeadLayout.hideRighLayout();
        titleHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back closes the whole activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {

            }
        });
    }

    @Override
    protected void initIntentParam(Intent intent) {
        super.initIntentParam(intent);
        // The intent must carry "TCDevices", "remote" and "TCKeyLearn". mTCDevices is dereferenced
        // at once and mKeyLearn is read during view setup, so a missing extra fails here or in
        // initContentViews.
        mTCDevices = intent.getParcelableExtra("TCDevices");
        num = mTCDevices.getDeviceSerial();
        mRemote = (Remote) intent.getSerializableExtra("remote");
        mKeyLearn = intent.getParcelableExtra("TCKeyLearn");
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        mKeyTxt = getView(R.id.key_txt);
        mKeyTxt.setText(StringUtils.toStringNull(mKeyLearn.getName()));

        mLearnTipsTxt = getView(R.id.learn_tips_txt);
        mLearningTxt = getView(R.id.learning_txt);
        mLearnFailedTxt = getView(R.id.learn_failed_txt);

        mCancelBtn = getView(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(this);

        mLearnAgainBtn = getView(R.id.learn_again_btn);
        mLearnAgainBtn.setOnClickListener(this);

        // Learning starts as soon as the views are bound, without waiting for user input.
        sendRequest();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();//取消  重新学习
        if (id == R.id.cancel_btn) {
            getActivity().finish();
        } else if (id == R.id.learn_again_btn) {
            // Puts the views back into the in-progress state, the reverse of what setLearnFailed
            // shows. mMaxRetry was already reset there, so this round again gets two attempts.
            mLearnTipsTxt.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.VISIBLE);
            mLearningTxt.setVisibility(View.VISIBLE);
            mLearnFailedTxt.setVisibility(View.GONE);
            mLearnAgainBtn.setVisibility(View.GONE);
            sendRequest();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the latest learn request so that a late result does not reach setLearnFailed,
        // which touches views that no longer exist.
        if (null != mRequest) {
            mRequest.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(result, isCache, requestTag, queueTag);
        if (result instanceof DeleteRes) {
            DeleteRes tcAirControlBriefRes = (DeleteRes) result;
            // Success requires both code 0 and a true data flag. Any other DeleteRes, for example
            // code 0 with data false, counts as a failed attempt.
            if (tcAirControlBriefRes.getCode() == 0 && tcAirControlBriefRes.isData()) {
                // If the fragment is already detached, the success is dropped: no toast, no event,
                // no finish, and it is not counted as a failure.
                if (null != getActivity()) {
                    ToastUtils.showSuccessToast(getActivity(), "学习成功");
                    // Event TC_KEY_LEARN carries the learned key. TCInfraredKeyOptFragemet listens
                    // for it to mark the key learned and rewrite its cache.
                    DataChangeListenerMgr.getInstance().notifyDataChanged(OnDataChangeListener.TC_KEY_LEARN, mKeyLearn);
                    getActivity().finish();
                }
            } else {
                setLearnFailed();
            }
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object requestTag, Object queueTag) {
        super.onResponseFailure(error, requestTag, queueTag);
        setLearnFailed();
    }

    @Override
    public void onResponseCodeFailure(int resultCode, String resultMsg, String rel, Object requestTag, Object queueTag) {
        super.onResponseCodeFailure(resultCode, resultMsg, rel, requestTag, queueTag);
        setLearnFailed();
    }

    private void setLearnFailed() {
        // Worked example with MAX_RETRY 2: the first failure leaves 1, which is greater than 0, so
        // the request is sent again. The second failure leaves 0, so the failed layout is shown.
        mMaxRetry--;
        if (mMaxRetry > 0) {
            sendRequest();
            return;
        }
        mLearnTipsTxt.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mLearningTxt.setVisibility(View.GONE);
        mLearnFailedTxt.setVisibility(View.VISIBLE);
        mLearnAgainBtn.setVisibility(View.VISIBLE);
        mMaxRetry = MAX_RETRY;
    }

    YJLGsonRequest mRequest;

    private void sendRequest() {
        // mRequest is overwritten on each attempt, so only the most recent request can be
        // cancelled in onDestroyView.
        mRequest = getSendLearnRequest();
        addYJLGsonRequest2QueueByTag(mRequest, "default", LoadingUiType.SILENCE);
        startQueueRequests(false, "default");
    }

    /**
     * 构造学习码的request   /smarthome.deviceOperation.learnInfAirKey
     */
    private YJLGsonRequest getSendLearnRequest() {
        String method = null;
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("deviceSerial", num);
        // The key id and the remote id are sent as strings. The remote id also picks the method
        // below, so for remote id 2 the method is learnInfTvKey with deviceId "2".
        requestParams.put("key", mKeyLearn.getKey() + "");
        requestParams.put("deviceId", mRemote.getRemoteID() + "");
        switch (mRemote.getRemoteID()) {
            case 1:
                method = "smarthome.deviceOperation.learnInfAirKey";
                break;
            case 2:
                method = "smarthome.deviceOperation.learnInfTvKey";
                break;
            case 3:
                method = "smarthome.deviceOperation.learnInfDvdKey";
                break;
            case 4:
                method = "smarthome.deviceOperation.learnInfTopboxKey";
                break;
            case 5:
                method = "smarthome.deviceOperation.learnInfTeleOneKey";
                break;
            case 6:
                method = "smarthome.deviceOperation.learnInfTeleTwoKey";
                break;
        }
        YJLGsonRequest request = new YJLGsonRequest<DeleteRes>(
                method, requestParams, DeleteRes.class,this);
        // The response is parsed as DeleteRes, which onResponseSuccess checks for code 0 and a
        // true data flag.
        request.setParserKey("data");
        return request;
    }
}
