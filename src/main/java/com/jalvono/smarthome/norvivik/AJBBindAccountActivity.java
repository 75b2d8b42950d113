/*
 * Binds a main account that is decoded from a scanned code string. The caller passes text of the
 * form "room&encoded account" through start. onCreate splits and decodes it, closes the screen
 * with a toast on any format error, and shows the room name. Pressing confirm makes sure the app
 * has authority connect info, fetching it first when absent. It then sends the bind request, whose
 * results come back to this activity's ResponseCallbackListener methods; these close the screen on
 * success or handle session errors.
 */
package com.jalvono.smarthome.norvivik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.jalvono.database.greendao.UserManager;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.smarthome.R;
import com.jalvono.smarthome.model.norvivik.AjbBindResult;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.mobile.community.activity.BaseLoadingFragmentActivity;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.bean.login.AuthorityConnect;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.LogUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.utils.UIUtils;

import java.util.HashMap;

public class AJBBindAccountActivity extends BaseLoadingFragmentActivity implements View.OnClickListener, YJLGsonRequest.ResponseCallbackListener {

    private String msg;
    private String roomName;
    private String account;

    private TextView mRoomNameTxt;

    /**
     * Launch helper; the message is stored under the "bindAccountMsg" extra, which onCreate reads
     * back.
     */
    public static void start(Context context, String msg) {
        Intent intent = new Intent(context, AJBBindAccountActivity.class);
        intent.putExtra("bindAccountMsg", msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajb_bind_account);

        msg = getIntent().getStringExtra("bindAccountMsg");
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(this, "二维码信息有误");
            finish();
            return;
        }
        // Exactly two parts are accepted: the room name and the Base64 account. For "101&X" the
        // room is "101" and X is decoded as the account. Any other count, such as a message
        // without "&" or with two of them, ends the screen.
        String[] texts = msg.split("&");
        if (texts.length == 2) {
            roomName = texts[0];
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, which is
                // caught to show the same error toast. The decoded bytes are turned into text with
                // the platform default charset.
                account = new String(Base64.decode(texts[1], Base64.NO_PADDING));
            } catch (IllegalArgumentException e) {
                ToastUtils.showShortToast(this, "二维码信息有误");
                finish();
                return;
            }
        } else {
            ToastUtils.showShortToast(this, "二维码信息有误");
            finish();
            return;
        }

        initView();
    }


    private void initView() {
        mRoomNameTxt = (TextView) findViewById(R.id.room_name_txt);
        mRoomNameTxt.setText("房间号为:" + roomName);
        findViewById(R.id.cancel_btn).setOnClickListener(this);

        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_btn) {
            finish();
        } else if (id == R.id.confirm_btn) {
            ajbBindAccount(account);
        }
    }

    // 主账号绑定接口
    private void ajbBindAccount(final String account) {
        // When no connect info is cached, it is first requested under "account.authority.getkey"
        // and stored on the application. Only then does the bind request go out, with isLoading
        // false because a progress dialog is already shown here. With cached info the bind is sent
        // right away and the loading dialog is shown.
        if (CommunityApplication.getConnectInfo() == null) {
            UIUtils.getInstance().showProgressDialog(this, "正在加载……");
            YJLGsonRequest request = new YJLGsonRequest<>("account.authority.getkey", AuthorityConnect.class, new YJLGsonRequest.ResponseCallbackListener<AuthorityConnect>() {
                @Override
                public void onResponseSuccess(AuthorityConnect response, boolean isCache, Object requestTag, Object queueTag) {
                    // Stored before binding, so later calls of this method skip the key request.
                    CommunityApplication.setConnectInfo(response);
                    LogUtils.d("onResponseSuccess " + response.toString());
                    ajbBindAccount(account, false);
                }
                @Override
                public void onResponseCodeFailure(int errorCode, String errorMsg, String rel, Object requestTag, Object queueTag) {
                    ToastUtils.showErrorToast(getApplicationContext(), "网络不佳，请检查网络！");
                    UIUtils.getInstance().hideProgressDialog(AJBBindAccountActivity.this);
                }

                @Override
                public void onResponseFailure(VolleyError error, Object requestTag, Object queueTag) {
                    UIUtils.getInstance().hideProgressDialog(AJBBindAccountActivity.this);
                    ToastUtils.showErrorToast(getApplicationContext(), "网络不佳，请检查网络！");
                }

                @Override
                public void onResponseFunctionPoint(ConfigFunction fPoint, Object requestTag, Object queueTag) {

                }
            });
            request.sendRequest();
        } else {
            ajbBindAccount(account, true);
        }
    }

    private void ajbBindAccount(String account, boolean isLoading) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mainAccount", account);


        // Replies go to this activity's own callback methods, so the bind result is handled in
        // onResponseSuccess and in the failure methods below.
        YJLGsonRequest<AjbBindResult> request = new YJLGsonRequest<>("iot.ajbSmarthome.accountsBind", params, AjbBindResult.class, this);
        request.sendRequest();
        if (isLoading)
            showLoadingDialog("正在加载……");
    }

    @Override
    public void onResponseSuccess(Object object, boolean isCache, Object requestTag, Object queueTag) {
        // Only an AjbBindResult counts as success; other response objects are ignored and the
        // screen stays open.
        if (object instanceof AjbBindResult) {
            dismissDialog();
            AjbBindResult result = (AjbBindResult) object;
            ToastUtils.showShortToast(this, "绑定成功");
            finish();
        }
    }

    @Override
    public void onResponseCodeFailure(int errorCode, String errorMsg, String rel, Object requestTag, Object queueTag) {
        dismissDialog();
        // Codes 1000 and 1104 end the session. The user is logged out and sent to the login route
        // with request code 123, other listeners get the logout event, and the application is
        // marked as timed out.
        if (1000 == errorCode || 1104 == errorCode) {
            ToastUtils.showErrorToast(this, errorMsg);
            //注销操作
            UserManager.getInstance().logout();
            //跳转到登录页
            ARouter.getInstance().build("/account/login").navigation(this, 123);

            EventBusManager.getInstance().post(new EventMessage<String>("from_account_login_out_to_all"));
            CommunityApplication.getApplication().setOverTime(true);

        } else if (1103 == errorCode) {
            // Codes 1103 and 1101 clear the cached authority connect without a toast, while any
            // other code shows the bind failure toast.
            HttpRequestCache.getInstance().setAuthorityConnect(null);
        } else if (1101 == errorCode) {
            HttpRequestCache.getInstance().setAuthorityConnect(null);
        } else {
            ToastUtils.showErrorToast(getApplicationContext(), "绑定失败！");
        }
    }

    @Override
    public void onResponseFailure(VolleyError error, Object requestTag, Object queueTag) {
        dismissDialog();
        ToastUtils.showErrorToast(getApplicationContext(), "绑定失败！");
    }

    @Override
    public void onResponseFunctionPoint(ConfigFunction fPoint, Object requestTag, Object queueTag) {

    }
}
