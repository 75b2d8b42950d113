/*
 * Shows the current temporary password of one smart lock and lets the user create a new one. On
 * start, initContentViews binds the views and queues a list request for the device serial and id
 * taken from the intent. onResponseSuccess shows the first entry when its state is 1 or 2, and the
 * empty layout otherwise. Creating a password goes through a confirm dialog when one already
 * exists, then a chooser offering one use, 50 uses, or a custom dialog whose count and hours come
 * from a bottom picker. Each create request stores a local pending copy, and a reply with code 0
 * makes that copy the shown password.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.SmartLockTempPassword;
import com.jalvono.smarthome.model.tc.SmartLockTempPasswordRes;
import com.jalvono.smarthome.model.tc.request.TCLockCreateTempPsw;
import com.jalvono.smarthome.tc.activity.TCSmartLockTempPasswordActivity;
import com.jalvono.smarthome.tc.activity.TCSmartLockTempPasswordRecordActivity;
import com.jalvono.smarthome.tc.adapter.TCSmartLockTempPasswordListAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.BottomStyleDialog;
import com.mobile.community.widgets.DeletePopupWindow;
import com.mobile.community.widgets.TitleHeadLayout;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能锁临时密码Fragment
 */

public class TCSmartLockTempPasswordFragment extends BaseNewFragment implements View.OnClickListener,
        TCSmartLockTempPasswordListAdapter.OnLockTempPwdClickListener, UIUtils.OnTimeControlListener, BottomStyleDialog.MyBottomDialogItemClickListener {

    /**
     * Queue tag shared by every create request; the custom submit path uses the same literal
     * "req", so all creates share one queue.
     */
    private static final String questTag = "req";
    // 生成六位临时密码用
    private static final SecureRandom PWD_RANDOM = new SecureRandom();
    /**
     * Taken from the launching intent and sent with every list and create request, and passed on
     * to the record screen.
     */
    private String mDeviceSerial;
    private String mDeviceID;
    private LinearLayout mEmptyLayout;
    /**
     * Type chooser dialog; it is replaced by a new instance on each showPswTypeDialog call, so
     * disPswTypeDialog only closes the latest one.
     */
    Dialog mDialog;
    /**
     * Custom password dialog; onClick and the bottom picker callback look up its child views by
     * id, so they only work while it has been created.
     */
    Dialog mCustomDialog;
    DeletePopupWindow<SmartLockTempPassword> mDeletePopupWindow;
    SmartLockTempPassword mDeleteTempPassword;
    private Dialog mTipsDialog;
    private RelativeLayout mPwdLayout;
    private TextView mPwdTxt;
    private TextView mStateTxt;
    private TextView mTimeTxt;
    /**
     * Id of the TextView in the custom dialog that the next bottom picker choice is written into;
     * it is set just before the picker opens.
     */
    int inputTextViewId = 0;

    /**
     * Entry now on screen, or null when the list was empty or its first entry had a state other
     * than 1 or 2; null makes showTipsDialog skip the warning.
     */
    private SmartLockTempPassword mCurrentSmartLockTempPassword;
    // 已提交但尚未确认的临时密码
    private SmartLockTempPassword mPendingTempPassword;

    @Override
    protected void initIntentParam(Intent arguments) {
        super.initIntentParam(arguments);
        // Both extras are read without a null check, so a missing extra is later sent as a null
        // request value.
        mDeviceSerial = arguments.getStringExtra(TCSmartLockTempPasswordActivity.DEVICE_SERIAL);
        mDeviceID = arguments.getStringExtra(TCSmartLockTempPasswordActivity.DEVICE_ID);
    }

    @Override
    protected void initHeaderView(TitleHeadLayout headView) {
        super.initHeaderView(headView);
        headView.setTitleText("临时密码");
        headView.hideRighLayout();
        headView.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
            @Override
            public void onBackClickListener() {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onRightClickListener() {
                // The record screen gets the same serial and id, so it lists passwords of the same
                // lock.
                TCSmartLockTempPasswordRecordActivity.startActivity(getActivity() , mDeviceSerial , mDeviceID);
            }
        });
    }

    /**
     * 展示临时密码创建对话框
     */
    private void showTipsDialog() {
        // With no password shown there is nothing to invalidate, so the chooser opens directly.
        if (null == mCurrentSmartLockTempPassword){
            showPswTypeDialog();
            return;
        }
        // The warning dialog is built once and reused; its first listener only dismisses, and its
        // second dismisses and then opens the chooser.
        if (null == mTipsDialog) {
            mTipsDialog = ResultDialog.createMsgDialog(getActivity(), "生成新的临时密码后,旧的临时密码即失效，是否继续?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTipsDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTipsDialog.dismiss();
                    showPswTypeDialog();
                }
            });
        }
        // The check keeps a second click from calling show on a dialog that is already visible.
        if (!mTipsDialog.isShowing())
            mTipsDialog.show();
    }

    private void showPswTypeDialog() {
        // The fragment is the click listener for all three rows, so the choice is handled by the
        // id branches in onClick.
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_tc_smartlock_create_temppwd, null);
        View oneShotView = getView(view, R.id.tc_smartlock_one_short_layout);
        oneShotView.setOnClickListener(this);
        View todayView = getView(view, R.id.tc_smartlock_today_layout);
        todayView.setOnClickListener(this);
        View lockView = getView(view, R.id.tc_smartlock_oneself_layout);
        lockView.setOnClickListener(this);
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(view);
        mDialog.show();
    }

    private void showCustomPwdDialog() {
        // The layout's close, regenerate, picker and submit views all route to onClick through
        // this fragment.
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tc_smartlock_customer_temppwd, null);
        View iconView = getView(view, R.id.tc_txt_lock_create_pwd);
        ((Button)iconView).setOnClickListener(this);

        View closeView = getView(view, R.id.tc_lock_close);
        closeView.setOnClickListener(this);

        // nextInt(900000) returns 0 to 899999, so the sum is 100000 to 999999 and always has six
        // digits, e.g. 0 gives 100000 and 899999 gives 999999.
        int pwd = 100000 + PWD_RANDOM.nextInt(900000);

        TextView txtView = (TextView) view.findViewById(R.id.tc_txt_lock_pwd);
        txtView.setText("" + pwd);

        View startLayout = getView(view, R.id.tc_lock_begin_time_layout);
        startLayout.setOnClickListener(this);
        View startTime = getView(view, R.id.tc_txt_lock_begin_time);

        View timesLayout = getView(view, R.id.tc_lock_times_layout);
        timesLayout.setOnClickListener(this);
        View timesTxt = getView(view, R.id.tc_lock_times_txt);

        View hoursLayout = getView(view, R.id.tc_lock_hours_layout);
        hoursLayout.setOnClickListener(this);
        View hoursTxt = getView(view, R.id.tc_lock_hours_txt);

        Button submitView = (Button) getView(view, R.id.tc_lock_pwd_submit);
        submitView.setOnClickListener(this);
        mCustomDialog = new Dialog(getActivity(), R.style.dialog);
        // Touching outside does not close it, so a half-filled form is not lost by a stray tap;
        // the close view dismisses it.
        mCustomDialog.setCanceledOnTouchOutside(false);
        mCustomDialog.setContentView(view);
        mCustomDialog.show();
    }



    private void disPswTypeDialog() {
        if ((mDialog != null) && (mDialog.isShowing())) {
            mDialog.dismiss();
        }
    }


    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);

        mEmptyLayout = (LinearLayout) getView(R.id.empty_data_layout);
        mPwdLayout = (RelativeLayout) getView(R.id.pwd_layout);
        mPwdTxt = (TextView) getView(R.id.tc_tv_smartlock_password);
        mStateTxt = (TextView) getView(R.id.tc_tv_smartlock_state);
        mTimeTxt = (TextView) getView(R.id.tc_tv_smartlock_use);
        View shareTxt = getView(R.id.share_txt);
        shareTxt.setOnClickListener(this);
        View createPwdView = getView(R.id.tc_create_pwd_btn);
        createPwdView.setOnClickListener(this);

        // The load starts only after the views above are bound, because onResponseSuccess writes
        // into them.
        firstLoaindData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tc_smartlock_temppwd;
    }



    public void firstLoaindData() {
        YJLGsonRequest request = getRecodeRequest();
        // The "default" tag keeps the list load apart from the "req" create queue, with background
        // loading UI instead of a dialog.
        addYJLGsonRequest2QueueByTag(request, "default", LoadingUiType.BACKGROUND);
        startQueueRequests(true, "default");
    }

    @Override
    public void onResponseSuccess(Object result, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(result, isCache, requestTag, queueTag);
        // Two reply types arrive here: the list reply from getRecodeRequest and RequestRes from a
        // create request.
        if (result instanceof SmartLockTempPasswordRes){
            SmartLockTempPasswordRes res = (SmartLockTempPasswordRes) result;
            List<SmartLockTempPassword> data = res.getData();
            if ((null == data) || (data.isEmpty())){
                mEmptyLayout.setVisibility(View.VISIBLE);
                mPwdLayout.setVisibility(View.GONE);
            }else {
                // Only the first list entry is shown; the others are ignored.
                mCurrentSmartLockTempPassword = data.get(0);
                // States 1 and 2 are shown as usable; any other state clears the current password
                // and shows the empty layout.
                if ((mCurrentSmartLockTempPassword.getState() == 2) || (mCurrentSmartLockTempPassword.getState() == 1)) {
                    mPwdTxt.setText(mCurrentSmartLockTempPassword.getTempPWD());
                    if (mCurrentSmartLockTempPassword.getEffectiveNum() > 1){
                        mStateTxt.setText("可用" + mCurrentSmartLockTempPassword.getEffectiveNum() + "次　4小时内有效");
                    }else{
                        mStateTxt.setText("可用" + mCurrentSmartLockTempPassword.getEffectiveNum() + "次");
                    }
                    String endTime = mCurrentSmartLockTempPassword.getEffectTimeEnd();
                    mTimeTxt.setText("截止时间:" + endTime);
                    mEmptyLayout.setVisibility(View.GONE);
                    mPwdLayout.setVisibility(View.VISIBLE);
                }else {
                    mCurrentSmartLockTempPassword = null;
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mPwdLayout.setVisibility(View.GONE);
                }
            }
        }else if (result instanceof RequestRes){
            RequestRes requestRes = (RequestRes) result;
            // Code 0 means the device accepted the password; any other code shows msg_cn, or
            // "添加失败" when it is empty.
            if (requestRes.getCode() == 0){
                toastSuccess("添加成功");
                // The reply carries no password, so the copy built in getCustomTempPwdRequest is
                // promoted; it is always built with state 1, so the display branch below runs.
                mCurrentSmartLockTempPassword = mPendingTempPassword;
                if ((mCurrentSmartLockTempPassword.getState() == 2) || (mCurrentSmartLockTempPassword.getState() == 1)){
                    mPwdTxt.setText(mCurrentSmartLockTempPassword.getTempPWD());
                    if (mCurrentSmartLockTempPassword.getEffectiveNum() > 1){
                        mStateTxt.setText("可用" + mCurrentSmartLockTempPassword.getEffectiveNum() + "次　4小时内有效");
                    }else{
                        mStateTxt.setText("可用" + mCurrentSmartLockTempPassword.getEffectiveNum() + "次");
                    }
                    String endTime = mCurrentSmartLockTempPassword.getEffectTimeEnd();
                    mTimeTxt.setText("截止时间:" + endTime);
                    mEmptyLayout.setVisibility(View.GONE);
                    mPwdLayout.setVisibility(View.VISIBLE);
                }
            }else {
                toast(TextUtils.isEmpty(requestRes.getMsg_cn()) ? "添加失败" : requestRes.getMsg_cn());
            }
        }
    }

    private YJLGsonRequest getRecodeRequest() {
        Map map = new HashMap();
        map.put("deviceSerial" , mDeviceSerial);
        map.put("deviceId" , mDeviceID);
        // The list reply is parsed from the "data" key into SmartLockTempPasswordRes and delivered
        // to onResponseSuccess.
        YJLGsonRequest request = new YJLGsonRequest("smarthome.deviceQuery.getTempPassWordList" , map , SmartLockTempPasswordRes.class , this);
        request.setParserKey("data");
        return request;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tc_smartlock_one_short_layout){
            // One-use password: a fresh six-digit code, one use, four hours, starting now; the
            // chooser is closed once the request is queued.
            int pwd = 100000 + PWD_RANDOM.nextInt(900000);
            YJLGsonRequest request = getAddOneTimeTempPwdRequest("" + pwd);
            addYJLGsonRequest2QueueByTag(request, questTag, LoadingUiType.DIALOGTOAST);
            startQueueRequests(true , questTag);
            disPswTypeDialog();
        }else if (id == R.id.tc_smartlock_today_layout){
            int pwd = 100000 + PWD_RANDOM.nextInt(900000);
            // Fifty uses over four hours, starting at the current time formatted by
            // yyyymmddhhmmFormat.
            String effectTime = DateUtils.yyyymmddhhmmFormat(new Date());
            YJLGsonRequest request = getCustomTempPwdRequest("" + pwd , 50 , (long)4 , effectTime);
            addYJLGsonRequest2QueueByTag(request, questTag, LoadingUiType.DIALOGTOAST);
            startQueueRequests(true , questTag);
            disPswTypeDialog();
        }else if (id == R.id.tc_smartlock_oneself_layout){
            disPswTypeDialog();
            // The chooser is closed first so only the custom dialog stays on screen.
            showCustomPwdDialog();
        }else if (id == R.id.tc_lock_close){
            if ((mCustomDialog != null)){
                mCustomDialog.dismiss();
            }
        }else if (id == R.id.tc_txt_lock_create_pwd){
            int pwd = 100000 + PWD_RANDOM.nextInt(900000);
            // Regenerating replaces only the shown code; submit later reads whatever text this
            // view holds.
            TextView txtView = (TextView) mCustomDialog.findViewById(R.id.tc_txt_lock_pwd);
            txtView.setText("" + pwd);
        }else if (id == R.id.tc_lock_begin_time_layout){
        }else if (id == R.id.tc_lock_times_layout){
            // The target id must be set before the picker opens, because
            // onBottomDialogItemClickListener reads it to choose the TextView to fill.
            inputTextViewId = R.id.tc_lock_times_txt;
            ShowCustomSelectPopView(Arrays.asList("1" , "2" , "3" , "4" , "5"));
        }else if (id == R.id.tc_lock_hours_layout){
            inputTextViewId = R.id.tc_lock_hours_txt;
            // Hours offered range from half an hour to four; the text is later converted with
            // MoneyUtils.parser2Int on submit.
            ShowCustomSelectPopView(Arrays.asList("0.5" , "1" , "2" , "3" , "4"));
        }else if (id == R.id.tc_lock_pwd_submit){
            if ((mCustomDialog != null)){
                TextView contentView = (TextView) mCustomDialog.findViewById(R.id.tc_txt_lock_pwd);
                // The password, use count and hours are all read back from the dialog's TextViews,
                // so their current text is what gets sent.
                String pwd = contentView.getText().toString();
                contentView = (TextView) mCustomDialog.findViewById(R.id.tc_txt_lock_begin_time);
                contentView.getText().toString();
                // The start time sent is always the moment of submission.
                String effectTime = DateUtils.yyyymmddhhmmFormat(new Date());
                contentView = (TextView) mCustomDialog.findViewById(R.id.tc_lock_times_txt);
                String times = contentView.getText().toString();
                contentView = (TextView) mCustomDialog.findViewById(R.id.tc_lock_hours_txt);
                String hours = contentView.getText().toString();
                // The dialog is dismissed before queueing, so the loading dialog of the request is
                // not covered by it.
                mCustomDialog.dismiss();
                YJLGsonRequest request = getCustomTempPwdRequest(pwd , MoneyUtils.parser2Int(times) , (long)MoneyUtils.parser2Int(hours) , effectTime);
                addYJLGsonRequest2QueueByTag(request, "req", LoadingUiType.DIALOGTOAST);
                startQueueRequests(true , "req");
            }
        }else if (id == R.id.share_txt) {
            // Copies the password currently shown; it passes mCurrentSmartLockTempPassword as it
            // stands.
            onLockPwdShareClick(mCurrentSmartLockTempPassword);
        }else if (id == R.id.tc_create_pwd_btn){
            showTipsDialog();
        }
    }

    /**
     * The picker opens only while the custom dialog exists, since its choice is written into that
     * dialog.
     */
    private void ShowCustomSelectPopView(List<String> list) {
        if (mCustomDialog != null){
            BottomStyleDialog dialog = new BottomStyleDialog(getActivity(), list);
            dialog.setMyBottomDialogItemClickListener(this);
            dialog.show();
        }
    }

    private YJLGsonRequest getAddOneTimeTempPwdRequest(String pwd) {
        // Same request as the custom path with fixed values: one use, four hours, starting now.
        return getCustomTempPwdRequest(pwd , 1 , (long)4 , DateUtils.yyyymmddhhmmFormat(new Date()));
    }

    /**
     * Besides building the request, this stores a local copy in state 1 in mPendingTempPassword
     * before anything is sent. The success branch of onResponseSuccess makes that copy the current
     * password.
     */
    private YJLGsonRequest getCustomTempPwdRequest(String pwd, int effectiveNum, long effectiveTime , String effectTime) {
        TCLockCreateTempPsw osw = new TCLockCreateTempPsw();
        osw.setDeviceSerial(mDeviceSerial);
        osw.setDeviceId(mDeviceID);
        // Action type, delay and mode are fixed for every password made by this screen; only pwd,
        // count, hours and start time vary.
        osw.setActionType(0);
        osw.setTempPWD(pwd);
        osw.setEffectiveNum(effectiveNum);
        osw.setEffectiveTime(effectiveTime);
        osw.setEffectTime(effectTime);
        osw.setEffectDelay(0);
        osw.setEffectMode("1");
        osw.setState(1);
        // A new pending copy replaces the previous one on every call, so a success reply always
        // promotes the copy from the most recently built request.
        mPendingTempPassword = new SmartLockTempPassword();
        mPendingTempPassword.setDevId(mDeviceID);
        mPendingTempPassword.setTempPWD(pwd);
        mPendingTempPassword.setEffectiveNum(effectiveNum);
        // The hour count is narrowed to int for the local model.
        mPendingTempPassword.setEffectiveTime((int) effectiveTime);
        mPendingTempPassword.setEffectTime(effectTime);
        mPendingTempPassword.setState(1);
        // The create reply is parsed from the "data" key as RequestRes and handled in the second
        // branch of onResponseSuccess.
        YJLGsonRequest request = new YJLGsonRequest("smarthome.deviceSet.setTempPassWord", osw, RequestRes.class, this);
        request.setParserKey("data");
        return request;
    }


    @Override
    public void onLockPwdShareClick(SmartLockTempPassword data) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The password goes to the clipboard as plain text under the label "Label", then a toast
        // tells the user to paste it to a friend.
        ClipData clip = ClipData.newPlainText("Label", data.getTempPWD());
        cmb.setPrimaryClip(clip);
        toast("临时密码已复制到剪贴板，快去粘贴通知好友吧");
    }

    @Override
    public void onTimeContent(StringBuilder time, int which) {

    }

    @Override
    public void onDateContent(StringBuilder date, int which) {

    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onBottomDialogItemClickListener(List<String> data, int position) {
        if ((mCustomDialog != null)){
            TextView contentView = (TextView) mCustomDialog.findViewById(inputTextViewId);
            contentView.setText(data.get(position));
        }
    }
}
