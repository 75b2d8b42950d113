/*
 * Receives push SDK broadcasts and branches on the intent action. Registration,
 * notification-received, rich-push and connection actions are only logged. A custom message posts
 * an update event on two event buses. A tapped notification has its JSON extra parsed into a
 * ConfigFunction. If the extra carries a message id, that id is reported to the server. The
 * function is then dispatched directly while the app is in the foreground, or routed through the
 * launch page otherwise. printBundle only formats the extras for the log.
 */
package com.mobile.community.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.library.BaseApplication;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.bean.JMsgRes;
import com.mobile.community.bean.activity.NewsMarkRes;
import com.mobile.community.bean.activity.NewsReq;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushMsgReceiver extends BroadcastReceiver {
    private static final String TAG = "lxy";

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.e(TAG, "====================================");
        // printBundle runs on every broadcast before the action is checked, so it walks the whole
        // extras bundle even for actions that are only logged.
        LogUtils.d(TAG, "[MyReceiver] onReceive 收到推送 - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JMsgRes mJMsgBean = new Gson().fromJson(extras, JMsgRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both posts happen whether or not the extra parsed. The greenrobot default bus gets a
            // plain string, and EventBusManager gets the same kind of signal wrapped in an
            // EventMessage.
            EventBus.getDefault().post("event_update_msg_count");
            EventBusManager.getInstance().post(new EventMessage<>("from_jpush_msg_receiver_to_all"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // Stays null when the extra is missing or fails to parse as JMsgRes. In that case the
            // tap leads to no navigation and no read report.
            JMsgRes mJMsgBean = null;
            try {
                mJMsgBean = new Gson().fromJson(extras, JMsgRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mJMsgBean != null) {
                ConfigFunction function = new ConfigFunction();
                // For cmd 1, any bid other than T80001 is replaced with I10100. For example, cmd 1
                // with bid X02 becomes I10100, cmd 1 with T80001 is kept, and cmd 2 with X02 is
                // kept.
                if (mJMsgBean.getCmd() == 1 && !"T80001".equals(mJMsgBean.getBid())) {
                    mJMsgBean.setBid("I10100");
                }
                // The url, page code and params go into one ConfigFunction, which both navigation
                // branches below consume.
                function.setH5Url(mJMsgBean.getUrl());
                function.setLinkPageCode(mJMsgBean.getBid());
                function.setParams(mJMsgBean.getParams());
                // Only a non-empty msgUid is reported, sent as a one-element list.
                if (!TextUtils.isEmpty(mJMsgBean.getMsgUid())) {
                    List<String> stringList = new ArrayList<>();
                    stringList.add(mJMsgBean.getMsgUid());
                    setRequestDataMarkItemClick(stringList);
                }
                // Foreground: the original extras ride along on clickIntent and
                // ConfigurableManager decides where to go. Background: the app is entered through
                // the /main/launch route instead.
                if(BaseApplication.getInstance().isForeground()){
                    Intent clickIntent = new Intent();
                    clickIntent.putExtras(bundle);
                    clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setFlags replaces every flag set earlier, so the intent ends up with
                    // NEW_TASK plus CLEAR_TOP.
                    clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ConfigurableManager.getInstance().processConfigClickAction(context, function, clickIntent);
                }else{
                    // The function travels as a Parcelable extra. NEW_TASK is required because a
                    // receiver's context has no activity task to start into.
                    ARouter.getInstance().build("/main/launch")
                            .withParcelable("configFunction", function)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(context);
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one log line per key. The notification id and the connection flag are read with their
     * typed getters, the JSON extra is expanded into one line per inner key, and every other key
     * is read as a string.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra adds no lines and is only noted in the log.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // On a JSON error, lines already appended are kept and the loop moves on to
                    // the next key.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each inner entry keeps the outer key as its label, for example
                        // "key:cn.jpush.android.EXTRA, value: [bid - T80001]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Marks the given message ids on the server through the base.msgPush.alertReceiveStatus
     * method, with the reply parsed as NewsMarkRes.
     */
    private void setRequestDataMarkItemClick(List<String> stringList) {
        NewsReq mNewsReq = new NewsReq();
        mNewsReq.setMsgIds(stringList);
        YJLGsonRequest<NewsMarkRes> jsonRequest = new YJLGsonRequest<NewsMarkRes>(
                "base.msgPush.alertReceiveStatus",
                mNewsReq,
                NewsMarkRes.class, null);
        jsonRequest.sendRequest();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // Acts only while MainNewActivity.isForeground is set. It rebroadcasts the message under
        // MESSAGE_RECEIVED_ACTION.
        if (MainNewActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent(MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(KEY_MESSAGE, message);
            // Extras are attached only when they parse as a non-empty JSON object. For example,
            // "{}" or malformed text leaves only the message on the intent.
            if (!JPushUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra(KEY_EXTRAS, extras);
                    }
                } catch (JSONException e) {
                }

            }
            context.sendBroadcast(msgIntent);
        }
    }
}
