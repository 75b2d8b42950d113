/*
 * Runs an SMS-based one-tap login from a confirmation dialog. Confirming asks the login fragment
 * for a channel number and message text. The server reply arrives in onResponseSuccess, and the
 * text is then sent with SmsManager on a background thread. Two broadcast receivers, registered in
 * showDialog and unregistered on dismiss, report the send and delivery results, while a delayed
 * runnable acts as a fallback. The first of the delivery receiver or that runnable to move
 * mSmsResultToken off idle calls oneKeyLogin. If SMS permission is denied, the user sends the text
 * by hand and onActivityResult resumes the login.
 */
package com.mobile.community.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;

import com.jalvono.base.R;
import com.android.volley.VolleyError;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.login.MessageNumberAndContent;
import com.mobile.community.fragment.login.MobilePhoneAccountLoginFragment;
import com.mobile.community.fragment.login.UserLoginCencerFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.widgets.dialog.ClickLoadingDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SmsLoginHelper implements View.OnClickListener, YJLGsonRequest.ResponseCallbackListener {

    private Activity mActivity;

    private MobilePhoneAccountLoginFragment mLoginFragment;

    /**
     * Number and text from the server, cached after the first fetch so the permission callbacks,
     * oneKeyLogin and the hand-sent path reuse them; while it is null, each of those paths fetches
     * again instead.
     */
    private MessageNumberAndContent mMessageNumberAndContent;
    private ClickLoadingDialog mDialog;
    private SmsStatusReceiver mSmsStatusReceiver;
    private SmsDeliveryStatusReceiver mSmsDeliveryStatusReceiver;
    private IntentFilter mSmsSendFilter;
    private IntentFilter mSmsDiliveredFilter;

    private static final String SMS_SEND_ACTIOIN = "SMS_SEND";
    private static final String SMS_DELIVERED_ACTION = "SMS_DELIVERED";

    public static final int REQUEST_PERMISSION_SEND_SMS = 1;

    private static final String SERVER_ERROR = "服务器不舒服";
    private static final String TITLE = "手机短信登录";
    private static final String TITLE_FAIL = "登录失败";
    private static final String DELIVER_FAIL = "短信发送失败";
    private static final String NO_SIM = "没有检测到手机卡，无法发送短信";
    private static final String FEE_TIP = "发送短信验证身份，费用由运营商收取";
    private static final String TAG = "SMS";
    /**
     * Time after sendTextMessage before the timeout runnable tries to start login without waiting
     * for a delivery broadcast.
     */
    private static final int SMS_WAIT_MILLIS = 5 * 1000;

    private Handler mHandler;
    /**
     * Race flag between the delivery receiver and the timeout runnable, reset to idle before each
     * send and on dismiss; only the caller whose compareAndSet moves it off idle starts login, so
     * login starts at most once per send.
     */
    private AtomicInteger mSmsResultToken;
    /**
     * Counts code-1 login retries; any non-null server response or a dismiss resets it, and the
     * failure receivers set it to MAX_RETRY so no retry follows.
     */
    private int mRetryTimes;

    /**
     * Idle means no side has claimed the login yet; HANDLER and RECEIVER record which side claimed
     * it.
     */
    private static final int SMS_RECEIVE_TOKEN_IDLE = 1;
    private static final int SMS_RECEIVE_TOKEN_HANDLER = 2;
    private static final int SMS_RECEIVE_TOKEN_RECEIVER = 3;

    private UserLoginCencerFragment mFragment;

    /**
     * Request code for the send-SMS screen opened on permission denial; onActivityResult matches
     * it to resume login.
     */
    private static final int REQUEST_SEND_SMS_BY_USER = 17;

    private static final int MAX_RETRY = 3;

    public SmsLoginHelper(Activity act, UserLoginCencerFragment fragment, MobilePhoneAccountLoginFragment loginFragment) {
        mActivity = act;
        mLoginFragment = loginFragment;
        mFragment = fragment;
        // Passing this as the click listener routes the dialog's OK button to onClick.
        mDialog = ResultDialog.createClickLoadingDialog(mActivity, TITLE, FEE_TIP, "确定登录", "取消", "关闭",
                null, this, null);
        mSmsStatusReceiver = new SmsStatusReceiver();
        mSmsDeliveryStatusReceiver = new SmsDeliveryStatusReceiver();
        mSmsSendFilter = new IntentFilter(SMS_SEND_ACTIOIN);
        mSmsDiliveredFilter = new IntentFilter(SMS_DELIVERED_ACTION);

        // Resets the dialog to its starting title and fee tip, clears retries, pending callbacks
        // and the token, and unregisters the receivers that showDialog registered, so each show
        // must be paired with one dismiss.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mActivity.unregisterReceiver(mSmsStatusReceiver);
                mActivity.unregisterReceiver(mSmsDeliveryStatusReceiver);
                mDialog.hideProgressBar();
                mDialog.hideNeutralButton();
                mDialog.setTitle(TITLE);
                mDialog.setContent(FEE_TIP);
                mRetryTimes = 0;

                mHandler.removeCallbacksAndMessages(null);
                mSmsResultToken.set(SMS_RECEIVE_TOKEN_IDLE);
            }

        });

        mLoginFragment.setOneKeySmsLoginHelper(this);
        // The timeout runnable posted from the send thread runs on this handler's thread; the
        // dismiss listener above reads this field only when it fires, after construction.
        mHandler = new Handler();
        mSmsResultToken = new AtomicInteger();
        mSmsResultToken.set(SMS_RECEIVE_TOKEN_IDLE);
    }

    /**
     * TODO: 调用之前判断是否有Permission
     */
    public void showDialog() {
        mDialog.show();
        // Receivers live only while the dialog is open; a later dismiss unregisters them.
        mActivity.registerReceiver(mSmsStatusReceiver, mSmsSendFilter);
        mActivity.registerReceiver(mSmsDeliveryStatusReceiver, mSmsDiliveredFilter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_click_loading_textview_ok) {
            getMessageNumberAndContent();
        }
    }

    /**
     * Called by the owner once permission is granted: with a cached message it sends straight
     * away, otherwise it restarts the fetch.
     */
    public void onHelperPermissionsGranted(int requestCode, List<String> perms) {

        if (requestCode == REQUEST_PERMISSION_SEND_SMS) {

            LogUtils.i("lxy", "短信权限获取成功，onPermissionsGranted--->" + mMessageNumberAndContent);
            if (mMessageNumberAndContent != null) {
                sendLoginShortMessage(mMessageNumberAndContent.getSmsChannelNo(),
                        mMessageNumberAndContent.getSmsContent());
            } else {
                getMessageNumberAndContent();
            }

        }

    }

    /**
     * On denial the dialog closes and the system send screen opens with the cached number and
     * text, returning through onActivityResult; with nothing cached it refetches, which stops
     * early unless mFragment.hasSmsPermissions() is true.
     */
    public void onHelperPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_PERMISSION_SEND_SMS) {
            mDialog.dismiss();
            LogUtils.e("lxy", "短信权限被禁止onPermissionsDenied--->" + mMessageNumberAndContent);
            if (mMessageNumberAndContent != null) {
                AndroidUtils.gotoSendSmsActivity(mFragment, mMessageNumberAndContent.getSmsChannelNo(),
                        mMessageNumberAndContent.getSmsContent(), REQUEST_SEND_SMS_BY_USER);
            } else {
                getMessageNumberAndContent();
            }
        }
    }

    /**
     * Switches the dialog to its failure state; it is called from both the receivers and the
     * network callbacks.
     */
    private synchronized void showFailLogin(String msg) {
        mDialog.setTitle(TITLE_FAIL);
        mDialog.setContent(msg);
        mDialog.showNeutralButton();
        mDialog.hideProgressBar();
    }

    public class SmsStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "SmsStatusReceiver onReceive.");
            // The result code is the one the platform set when firing the send PendingIntent;
            // anything other than RESULT_OK counts as a failed send.
            int result = getResultCode();
            if (result != android.app.Activity.RESULT_OK) {
                // Claiming the token here keeps the pending timeout runnable from starting login
                // after a failure.
                mSmsResultToken.set(SMS_RECEIVE_TOKEN_RECEIVER);
                // 直接设置重试次数最大值，让失败的时候直接不重试弹框
                mRetryTimes = MAX_RETRY;
                // 短信发送失败
                showFailLogin(DELIVER_FAIL);

            } else {
                LogUtils.d(TAG, "短信已发送");
            }
        }
    }

    /** 送达状态回调函数 */
    public class SmsDeliveryStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "SmsDeliveryStatusReceiver onReceive.");
            int result = getResultCode();
            if (result != android.app.Activity.RESULT_OK) {
                mSmsResultToken.set(SMS_RECEIVE_TOKEN_RECEIVER);
                mRetryTimes = MAX_RETRY;
                // 短信发送失败
                showFailLogin(DELIVER_FAIL);
            } else {
                LogUtils.i(TAG, "短信被对方成功接收");
                // If the timeout runnable has already claimed the token, this delivery report is
                // only logged and login is not started twice.
                if (mSmsResultToken.compareAndSet(SMS_RECEIVE_TOKEN_IDLE, SMS_RECEIVE_TOKEN_RECEIVER)) {
                    LogUtils.i("lxy", "收到了短信，并且BroadcastReceiver拿到了token，开始登录");
                    oneKeyLogin();
                }

            }

        }
    }

    /**
     * Shows progress, then stops with the no-SIM failure or at the permission check; otherwise the
     * fragment's request replies through onResponseSuccess.
     */
    private void getMessageNumberAndContent() {

        mDialog.showProgressBar();
        if (!AndroidUtils.isCanUseSim()) {
            showFailLogin(NO_SIM);
            return;
        }
        if (!mFragment.hasSmsPermissions()) {
            return;
        }
        mLoginFragment.getMessageNumberAndContent();
    }

    private void sendLoginShortMessage(final String smsChannelNo, final String smsContent) {
        mDialog.showProgressBar();
        if (!AndroidUtils.isCanUseSim()) {
            showFailLogin(NO_SIM);
            return;
        }
        if (!mFragment.hasSmsPermissions()) {
            return;
        }
        // Clearing old callbacks and resetting the token before each send stops a timeout left
        // from an earlier attempt from claiming this one.
        mHandler.removeCallbacksAndMessages(null);
        mSmsResultToken.set(SMS_RECEIVE_TOKEN_IDLE);
        new Thread(new Runnable() {

            @Override
            public void run() {

                SmsManager smsManager = SmsManager.getDefault();

                // These broadcast the same actions the two receivers filter on, so the send and
                // delivery results reach them.
                PendingIntent sendPI = PendingIntent.getBroadcast(mActivity, 0, new Intent(SMS_SEND_ACTIOIN), 0);
                PendingIntent deliverPI = PendingIntent
                        .getBroadcast(mActivity, 0, new Intent(SMS_DELIVERED_ACTION), 0);
                smsManager.sendTextMessage(smsChannelNo, null, smsContent, sendPI, deliverPI);
                // 如果等不到短信广播，超时后强制开始登录
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Example: with no delivery report within 5000 ms the token is still idle,
                        // so this claims HANDLER and logs in; if delivery came first, the token is
                        // RECEIVER and this does nothing.
                        if (mSmsResultToken.compareAndSet(SMS_RECEIVE_TOKEN_IDLE, SMS_RECEIVE_TOKEN_HANDLER)) {
                            LogUtils.e("lxy", "等不到短信广播状态，强制开始登录");
                            oneKeyLogin();
                        }
                    }

                }, SMS_WAIT_MILLIS);

            }
        }).start();

    }

    /**
     * Asks the login fragment to log in with the message text; with nothing cached it falls back
     * to fetching the number and text again.
     */
    private void oneKeyLogin() {
        if (mMessageNumberAndContent != null) {
            mLoginFragment.smsOneKeyLogin(mMessageNumberAndContent.getSmsContent());
        } else {
            getMessageNumberAndContent();
        }
    }

    @Override
    public void onResponseSuccess(Object data, boolean cache, Object tag, Object addon) {
        if (data == null) {
            return;
        }
        if (data instanceof MessageNumberAndContent) {
            mMessageNumberAndContent = (MessageNumberAndContent) data;
            sendLoginShortMessage(mMessageNumberAndContent.getSmsChannelNo(), mMessageNumberAndContent.getSmsContent());
        }

        mRetryTimes = 0;

    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction function, Object tag, Object addon) {
        showFailLogin("短信发送失败");

    }

    @Override
    public void onResponseCodeFailure(int errorCode, String message, String detailCode, Object tag, Object addon) {
        // Retries only for a String tag containing the login action, error code 1, fewer than
        // MAX_RETRY retries and an open dialog. Example: counts 0, 1 and 2 each trigger an
        // immediate re-login, so the fourth code-1 reply shows the failure.
        if (tag != null && tag instanceof String && ((String) tag).contains("account.login.doLogin")
                && errorCode == 1 && mRetryTimes < MAX_RETRY && mDialog.isShowing()) {
            // code = 1，服务器说它还没收到短信，但是还可以再等等，所以重试
            LogUtils.e("lxy", "code = 1，服务器说它还没收到短信，但是还可以再等等，所以重试");
            oneKeyLogin();
            mRetryTimes++;
        } else {
            showFailLogin(message);
        }

    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object addon) {
        showFailLogin("短信发送失败");
    }

    /**
     * Dismissing fires the dismiss listener, so stopping the host also unregisters the receivers
     * and resets the flow.
     */
    public void onStop() {
        mDialog.dismiss();
    }

    /**
     * Reopens the dialog, registering the receivers again, and logs in with the cached text
     * whatever resultCode the send screen returned.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_SEND_SMS_BY_USER) {
            showDialog();
            mDialog.showProgressBar();
            LogUtils.i("lxy", "用户手动发了短信，开始登录");
            oneKeyLogin();
        }
    }

}
