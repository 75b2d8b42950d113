/*
 * Shows a smart lock's temporary passwords and lets the user create new ones or delete one by long
 * press. initIntentParam reads the device serial and id, and every request carries them.
 * getRecodeRequest fetches the list, and onBindData puts the reply into the adapter. Create
 * requests come from getCustomTempPwdRequest and deletes from sendDeleteRequest, and both call the
 * same remote method with a different action type. onResponseSuccess tells the replies apart by
 * type: a successful create or delete fetches the list again. onClick, ShowCustomSelectPopView and
 * onBottomDialogItemClickListener share mCustomDialog and inputTextViewId.
 */
package com.jalvono.smarthome.tc.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.tc.DeleteRes;
import com.jalvono.smarthome.model.tc.RequestRes;
import com.jalvono.smarthome.model.tc.SmartLockTempPassword;
import com.jalvono.smarthome.model.tc.SmartLockTempPasswordRes;
import com.jalvono.smarthome.model.tc.request.TCLockCreateTempPsw;
import com.jalvono.smarthome.tc.activity.TCSmartLockTempPasswordActivity;
import com.jalvono.smarthome.tc.adapter.TCSmartLockTempPasswordListAdapter;
import com.jalvono.smarthome.tc.adapter.TCSmartLockTempPasswordRecordAdapter;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.fragment.BaseNewListViewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.DateUtils;
import com.mobile.community.utils.MoneyUtils;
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
 * 智能门锁的临时密码记录
 */
public class TCSmartLockTempPasswordRecordFragment extends BaseNewListViewFragment implements View.OnClickListener, TCSmartLockTempPasswordListAdapter.OnLockTempPwdClickListener,
        UIUtils.OnTimeControlListener, BottomStyleDialog.MyBottomDialogItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Queue tag for every create request. Deletes use "del", and list loads use the tag the base
     * class passes in or getQueueStringTag.
     */
    private static final String questTag = "req";
    //临时密码的随机数来源
    private static final SecureRandom sRandom = new SecureRandom();
    /**
     * The chooser dialog with three ways to create a password. Its rows call back into onClick,
     * and disPswTypeDialog hides it.
     */
    Dialog mDialog;
    /**
     * The custom password dialog. onClick and onBottomDialogItemClickListener find its child views
     * through findViewById, so those paths check it for null before it is first shown.
     */
    Dialog mCustomDialog;
    SmartLockTempPassword mDeleteTempPassword;
    DeletePopupWindow<SmartLockTempPassword> mDeletePopupWindow;

    private TCSmartLockTempPasswordRecordAdapter mAlarmAdapter;

    /**
     * Id of the TextView in the custom dialog that the next bottom list pick is written to. It is
     * 0 until the times or hours row is tapped.
     */
    int inputTextViewId = 0;
    /**
     * Serial and id of the lock, copied into the list, create and delete requests. getStringExtra
     * returns null when the intent lacks the extra.
     */
    private String mDeviceSerial;
    private String mDeviceID;

    @Override
    protected void initIntentParam(Intent mIntent) {
        super.initIntentParam(mIntent);

        mDeviceSerial = mIntent.getStringExtra(TCSmartLockTempPasswordActivity.DEVICE_SERIAL);
        mDeviceID = mIntent.getStringExtra(TCSmartLockTempPasswordActivity.DEVICE_ID);
    }


    @Override
    protected void initHeaderView(TitleHeadLayout mHeadLayout) {
        super.initHeaderView(mHeadLayout);
        mHeadLayout.setTitleText("历史记录");
        mHeadLayout.hideRighLayout();
        // Back closes the host activity. The right button is hidden, so its handler does nothing.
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

    /**
     * 显示创建密码方式的对话框
     */
    private void showPswTypeDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View myLayout = inflater.inflate(R.layout.activity_tc_smartlock_create_temppwd, null);

        // Each option is handled in onClick: the first two send a request right away, and the
        // third opens the custom dialog.
        getView(myLayout, R.id.tc_smartlock_one_short_layout).setOnClickListener(this);
        getView(myLayout, R.id.tc_smartlock_today_layout).setOnClickListener(this);
        getView(myLayout, R.id.tc_smartlock_oneself_layout).setOnClickListener(this);

        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(myLayout);
        mDialog.show();
    }

    /**
     * 自定义临时密码
     */
    private void showCustomPwdDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View myLayout = inflater.inflate(R.layout.tc_smartlock_customer_temppwd, null);


        Button mCreatePwd = (Button) getView(myLayout, R.id.tc_txt_lock_create_pwd);
        mCreatePwd.setOnClickListener(this);

        getView(myLayout, R.id.tc_lock_close).setOnClickListener(this);

        // nextInt(900000) gives 0 to 899999, so the password always has six digits: 0 becomes
        // 100000 and 899999 becomes 999999.
        int password = 100000 + sRandom.nextInt(900000);

        TextView mEditText = (TextView) myLayout.findViewById(R.id.tc_txt_lock_pwd);
        mEditText.setText(password + "");


        getView(myLayout, R.id.tc_lock_begin_time_layout).setOnClickListener(this);
        TextView mBeginTime = (TextView) getView(myLayout, R.id.tc_txt_lock_begin_time);


        // Tapping the times or hours row opens a bottom list. The chosen text lands in mTimes or
        // mHours through onBottomDialogItemClickListener.
        getView(myLayout, R.id.tc_lock_times_layout).setOnClickListener(this);
        TextView mTimes = (TextView) getView(myLayout, R.id.tc_lock_times_txt);


        getView(myLayout, R.id.tc_lock_hours_layout).setOnClickListener(this);
        TextView mHours = (TextView) getView(myLayout, R.id.tc_lock_hours_txt);

        //点击创建密码
        Button mPwdSubmit = (Button) getView(myLayout, R.id.tc_lock_pwd_submit);
        mPwdSubmit.setOnClickListener(this);

        mCustomDialog = new Dialog(getActivity(), R.style.dialog);
        // A tap outside does not close the dialog. The close button and the submit branch in
        // onClick dismiss it.
        mCustomDialog.setCanceledOnTouchOutside(false);
        mCustomDialog.setContentView(myLayout);
        mCustomDialog.show();

    }

    /**
     * Does nothing when the chooser was never created or is already hidden.
     */
    private void disPswTypeDialog() {
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    protected void initContentViews(@Nullable Bundle savedInstanceState) {
        super.initContentViews(savedInstanceState);
        // The adapter keeps the rows, and onBindData replaces them as a whole on each list reply.
        mAlarmAdapter = new TCSmartLockTempPasswordRecordAdapter(getActivity());
        mListView.setAdapter(mAlarmAdapter);
        mListView.setDivider(this.getResources().getDrawable(R.drawable.line_gray));
        mListView.setDividerHeight(1);
        mListView.setFooterDividersEnabled(false);
        // A long press opens the delete popup for that row.
        mListView.setOnItemLongClickListener(this);

    }

    @Override
    public void firstLoaindData(String queueTag, LoadingUiType type) {
        // First load and refresh enqueue the same list request under the caller's tag and start
        // that queue.
        addYJLGsonRequest2QueueByTag(getRecodeRequest(), queueTag, type);
        startQueueRequests(true, queueTag);
    }

    /**
     * The list request has no page parameters and returns every password at once, so there is
     * nothing to load here.
     */
    @Override
    public void getNextPageData(String queueTag, LoadingUiType type) {

    }

    @Override
    public void onRefreshData(String queueTag, LoadingUiType type) {
        addYJLGsonRequest2QueueByTag(getRecodeRequest(), queueTag, type);
        startQueueRequests(true, queueTag);
    }

    @Override
    public void onBindData(Object response, Object param, boolean isLoadData) {
        // Only list replies are bound here. Create and delete replies are handled in
        // onResponseSuccess.
        if (response instanceof SmartLockTempPasswordRes) {
            setLoadOver(true);
            SmartLockTempPasswordRes mSmartLockTempPasswordRes = (SmartLockTempPasswordRes) response;
            List<SmartLockTempPassword> mTempPasswords = mSmartLockTempPasswordRes.getData();
            // A null list leaves the current rows as they are, while an empty list clears them.
            // showDataEmptyUI decides whether the empty view appears.
            if (mTempPasswords != null) {
                mAlarmAdapter.replaceAll(mTempPasswords);
            }
        }
    }

    @Override
    public void onResponseSuccess(Object response, boolean isCache, Object requestTag, Object queueTag) {
        super.onResponseSuccess(response, isCache, requestTag, queueTag);
        if (response instanceof DeleteRes) {
            DeleteRes mAddRes = (DeleteRes) response;
            // Code 0 means success. Any other code shows the server's Chinese message, or a
            // default text if that message is empty.
            if (mAddRes.getCode() == 0) {
                toastSuccess("删除成功");
                // The reply does not say which item was deleted, so the list is fetched again.
                addYJLGsonRequest2QueueByTag(getRecodeRequest(), getQueueStringTag(), LoadingUiType.BACKGROUND);
                startQueueRequests(true, getQueueStringTag());
                int count = mAlarmAdapter.getData().size();

            } else {
                toastError(TextUtils.isEmpty(mAddRes.getMsg_cn()) ? "删除失败" : mAddRes.getMsg_cn());
            }
        } else if (response instanceof RequestRes) {
            RequestRes mRequestRes = (RequestRes) response;
            if (mRequestRes.getCode() == 0) {
                toastSuccess("添加成功");
                // Both branches fetch the list again. When the list was empty, the request goes
                // through the tagged queue with background loading; otherwise it is added to the
                // running queue.
                int count = mAlarmAdapter.getData().size();
                if (count == 0) {
                    //提示创建密码成功,重新拉取列表
                    addYJLGsonRequest2QueueByTag(getRecodeRequest(), getQueueStringTag(), LoadingUiType.BACKGROUND);
                    startQueueRequests(true, getQueueStringTag());
                } else {
                    addRequst2RunningQueue(getRecodeRequest());
                }
            } else {
                toastError(TextUtils.isEmpty(mRequestRes.getMsg_cn()) ? "添加失败" : mRequestRes.getMsg_cn());
            }
        }
    }

    @Override
    public boolean showDataEmptyUI(Object response) {

        // The empty view is shown only for a list reply whose data is null or has no items. Any
        // other response type returns false.
        if (response instanceof SmartLockTempPasswordRes) {
            SmartLockTempPasswordRes mSmartLockTempPasswordRes = (SmartLockTempPasswordRes) response;
            List<SmartLockTempPassword> mTempPasswords = mSmartLockTempPasswordRes.getData();
            if (mTempPasswords == null || mTempPasswords.size() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends deviceSerial and deviceId. The reply's "data" key is parsed into
     * SmartLockTempPasswordRes, and this fragment receives it as the listener.
     */
    private YJLGsonRequest getRecodeRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceSerial", mDeviceSerial);
        map.put("deviceId", mDeviceID);
        YJLGsonRequest mHistorySmartLockTempPasswordRequest = new YJLGsonRequest<SmartLockTempPasswordRes>(
                "smarthome.deviceQuery.getTempPassWordList", map, SmartLockTempPasswordRes.class, this);
        mHistorySmartLockTempPasswordRequest.setParserKey("data");
        return mHistorySmartLockTempPasswordRequest;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One-time option: a random six-digit password with 1 use and an effective time of 4,
        // starting now.
        if (id == R.id.tc_smartlock_one_short_layout) {

            //设置密码
            int password = 100000 + sRandom.nextInt(900000);
            YJLGsonRequest request = getAddOneTimeTempPwdRequest(password + "");
            addYJLGsonRequest2QueueByTag(
                    request,
                    questTag,
                    LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, questTag);

            // The chooser closes once the request is queued. DIALOGTOAST gives loading and result
            // feedback.
            disPswTypeDialog();
        } else if (id == R.id.tc_smartlock_today_layout) {
            //创建密码

            int password = 100000 + sRandom.nextInt(900000);
            //临时密码有效时间
            String start = DateUtils.yyyymmddhhmmFormat(new Date());
            // Today option: 50 uses and an effective time of 24, with the current time formatted
            // by yyyymmddhhmmFormat as the start.
            YJLGsonRequest mAddTempPasswordRequest = getCustomTempPwdRequest(password + "", 50, 24L, start);
            addYJLGsonRequest2QueueByTag(mAddTempPasswordRequest, questTag, LoadingUiType.DIALOGTOAST);
            startQueueRequests(true, questTag);

            disPswTypeDialog();
        } else if (id == R.id.tc_smartlock_oneself_layout) {
            //自定义临时密码
            disPswTypeDialog();
            // The chooser is dismissed before the custom dialog opens, so only one dialog shows at
            // a time.
            showCustomPwdDialog();
        } else if (id == R.id.tc_lock_close) {
            //关闭临时密码的创建
            if (mCustomDialog != null)
                mCustomDialog.dismiss();
        } else if (id == R.id.tc_txt_lock_create_pwd) {
            //生成6位数的临时密码
            int password = 100000 + sRandom.nextInt(900000);
            // Generates a new password in the open custom dialog, in the same 100000 to 999999
            // range.
            TextView mEditText = (TextView) mCustomDialog.findViewById(R.id.tc_txt_lock_pwd);
            mEditText.setText(password + "");
        } else if (id == R.id.tc_lock_begin_time_layout) {
            //开始时间
        } else if (id == R.id.tc_lock_times_layout) {
            //开门次数
            inputTextViewId = R.id.tc_lock_times_txt;
            // The target field is set before the list opens, so the pick goes into the times
            // field. The hours row below does the same for the hours field.
            ShowCustomSelectPopView(Arrays.asList("1", "2", "3", "4", "5"));
        } else if (id == R.id.tc_lock_hours_layout) {
            //有效时长
            inputTextViewId = R.id.tc_lock_hours_txt;
            ShowCustomSelectPopView(Arrays.asList("0.5", "1", "2", "3", "4"));
        } else if (id == R.id.tc_lock_pwd_submit) {
            //自定义密码
            if (mCustomDialog != null) {

                // The password, times and hours are read as the text shown in the dialog. Fields
                // the user never changed keep the layout's text.
                TextView tempPWD = (TextView) mCustomDialog.findViewById(R.id.tc_txt_lock_pwd);

                String tempStr = tempPWD.getText().toString();

                TextView mBeginTime = (TextView) mCustomDialog.findViewById(R.id.tc_txt_lock_begin_time);
                String start = mBeginTime.getText().toString();

                // The start sent is the current moment, as in the two preset options.
                start = DateUtils.yyyymmddhhmmFormat(new Date());

                TextView mTimes = (TextView) mCustomDialog.findViewById(R.id.tc_lock_times_txt);
                String effectiveNum = mTimes.getText().toString();

                TextView mHours = (TextView) mCustomDialog.findViewById(R.id.tc_lock_hours_txt);
                String efTime = mHours.getText().toString();
                // All values have been read, so the dialog can close before the request is queued.
                mCustomDialog.dismiss();
                //添加设置密码请求
                YJLGsonRequest mAddTempPasswordRequest = getCustomTempPwdRequest(tempStr, MoneyUtils.parser2Int(effectiveNum), MoneyUtils.parser2Int(efTime), start);
                addYJLGsonRequest2QueueByTag(mAddTempPasswordRequest, questTag, LoadingUiType.DIALOGTOAST);
                startQueueRequests(true, questTag);
            }
        }
    }

    private void ShowCustomSelectPopView(List<String> mData) {
        // Choices are offered only while the custom dialog exists, because the pick is written
        // into it.
        if (mCustomDialog != null) {
            BottomStyleDialog mBottomStyleDialog = new BottomStyleDialog(getActivity(), mData);
            mBottomStyleDialog.setMyBottomDialogItemClickListener(this);
            mBottomStyleDialog.show();
        }

    }

    /**
     * Preset for the one-time option: 1 use and an effective time of 4, starting from the current
     * formatted time.
     */
    private YJLGsonRequest getAddOneTimeTempPwdRequest(String tempPwd) {
        String start = DateUtils.yyyymmddhhmmFormat(new Date());
        return getCustomTempPwdRequest(tempPwd, 1, 4L, start);
    }

    /**
     * Builds a create request: action type 0, with effect delay 1, mode "0" and state 2 always
     * set. The reply is parsed as RequestRes, so onResponseSuccess takes its create branch.
     */
    private YJLGsonRequest getCustomTempPwdRequest(String tempPwd, int effectiveNum, long efTime, String start) {
        TCLockCreateTempPsw mCreateTempPasswordReq = new TCLockCreateTempPsw();
        mCreateTempPasswordReq.setDeviceSerial(mDeviceSerial);
        mCreateTempPasswordReq.setDeviceId(mDeviceID);
        mCreateTempPasswordReq.setActionType(0);
        mCreateTempPasswordReq.setTempPWD(tempPwd);
        mCreateTempPasswordReq.setEffectiveNum(effectiveNum);

        mCreateTempPasswordReq.setEffectiveTime(efTime);
        mCreateTempPasswordReq.setEffectTime(start);
        mCreateTempPasswordReq.setEffectDelay(1);
        mCreateTempPasswordReq.setEffectMode("0");
        mCreateTempPasswordReq.setState(2);

        //创建密码
        YJLGsonRequest mTCAddTempPasswordRequest = new YJLGsonRequest<RequestRes>(
                "smarthome.deviceSet.setTempPassWord", mCreateTempPasswordReq, RequestRes.class, this);
        mTCAddTempPasswordRequest.setParserKey("data");
        return mTCAddTempPasswordRequest;
    }

    /**
     * 复制临时密码到剪贴板
     */
    @Override
    public void onLockPwdShareClick(SmartLockTempPassword mData) {
        // Puts the password on the system clipboard as plain text under the label "Label".
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", mData.getTempPWD()));

        toast("临时密码已复制到剪贴板，快去粘贴通知好友吧");
    }


    @Override
    public void onDateContent(StringBuilder builder, int flag) {

    }

    @Override
    public void onTimeContent(StringBuilder builder, int flag) {

    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onBottomDialogItemClickListener(List<String> mData, int pos) {
        // Writes the chosen string into the field named by inputTextViewId. pos indexes the same
        // list passed to BottomStyleDialog.
        if (mCustomDialog != null) {
            TextView mTimes = (TextView) mCustomDialog.findViewById(inputTextViewId);
            mTimes.setText(mData.get(pos));
        }

    }

    /**
     * 删除密码
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView position counts header rows, so they are subtracted to get the adapter
        // index. With one header, position 3 becomes item 2.
        int positon = position - mListView.getHeaderViewsCount();

        SmartLockTempPassword mItem = mAlarmAdapter.getItem(positon);
        // The popup holds the row's item and hands it back to onDialogDeleteClick when the delete
        // is confirmed.
        mDeletePopupWindow = new DeletePopupWindow<>(getActivity(), mItem);
        mDeletePopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        mDeletePopupWindow.setmDeletePopupWindowListener(new DeletePopupWindow.DeletePopupWindowListener<SmartLockTempPassword>() {
            @Override
            public void onDialogDeleteClick(SmartLockTempPassword data) {
                // Only the last confirmed delete is tracked. The success branch fetches the list
                // again rather than removing this item locally.
                mDeleteTempPassword = data;
                sendDeleteRequest(mDeleteTempPassword);
            }

            @Override
            public void onPopWindowDismiss() {
                // Undoes the background dimming that lightOff applied when the popup opened.
                lightOn();
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onPopDeleteClick(SmartLockTempPassword data) {
            }

            @Override
            public boolean showSureDeleteDialog() {
                return true;
            }
        });
        // The popup appears at the bottom of the content view and the background is dimmed.
        // Returning true consumes the long press.
        mDeletePopupWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        lightOff();
        return true;
    }

    /**
     * Sends the stored item back with action type 2 and its pwdID, through the same method as
     * create. The reply is parsed as DeleteRes and runs on the "del" queue.
     */
    private void sendDeleteRequest(SmartLockTempPassword mItem) {
        TCLockCreateTempPsw mCreateTempPasswordReq = new TCLockCreateTempPsw();
        mCreateTempPasswordReq.setDeviceSerial(mDeviceSerial);
        mCreateTempPasswordReq.setDeviceId(mDeviceID);
        mCreateTempPasswordReq.setActionType(2);
        mCreateTempPasswordReq.setPwdID(mItem.getPwdID());
        mCreateTempPasswordReq.setTempPWD(mItem.getTempPWD());
        mCreateTempPasswordReq.setEffectiveNum(mItem.getEffectiveNum());

        mCreateTempPasswordReq.setEffectiveTime(new Long(mItem.getEffectiveTime()));
        mCreateTempPasswordReq.setEffectTime(mItem.getEffectTime());
        mCreateTempPasswordReq.setEffectDelay(1);
        mCreateTempPasswordReq.setEffectMode("0");
        mCreateTempPasswordReq.setState(mItem.getState());

        //删除密码
        YJLGsonRequest mTCAddTempPasswordRequest = new YJLGsonRequest<DeleteRes>(
                "smarthome.deviceSet.setTempPassWord", mCreateTempPasswordReq, DeleteRes.class, this);
        mTCAddTempPasswordRequest.setParserKey("data");
        addYJLGsonRequest2QueueByTag(
                mTCAddTempPasswordRequest,
                "del",
                LoadingUiType.DIALOGTOAST);
        startQueueRequests(true, "del");

    }
}
