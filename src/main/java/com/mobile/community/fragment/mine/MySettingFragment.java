/*
 * Settings screen that binds each row of its layout to one click handler and loads two phone
 * numbers in the background. onActivityCreated sets up the header and views first, then starts a
 * config request and a tip request on separately tagged queues. onResponseSuccess tells the
 * replies apart by their class and fills the phone rows from them. Logging out goes through a
 * confirmation dialog and a request; on success the cached session is cleared and the login screen
 * is opened. Between onCreate and onDestroy the fragment is registered on the default EventBus, so
 * a posted "finishAll" string closes its activity.
 */
package com.mobile.community.fragment.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.http.HttpRequestCache;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.mobile.community.activity.AboutAgileActivity;
import com.mobile.community.activity.WebViewActivity;
import com.mobile.community.activity.mine.CancellationAccountActivity;
import com.mobile.community.bean.CommonResponse;
import com.mobile.community.bean.GetTipByCodeAndCommIdRes;
import com.mobile.community.bean.activity.MySettingPhoneRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.manager.account.LoginListenerMgr;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.AppVariantUtils;
import com.mobile.community.utils.PhoneUtils;
import com.mobile.community.utils.PreferencesUtils;
import com.mobile.community.utils.ResultDialog;
import com.mobile.community.utils.StringUtils;
import com.mobile.community.utils.ToastUtils;
import com.mobile.community.widgets.ClearCachePopupWindow;
import com.mobile.community.widgets.TitleHeadLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MySettingFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * 队列
     */
    protected static final String CUSTOM_QUEUE_TAG = "HE";

    /**
     * 控件
     */
    private RelativeLayout dialCustomServiceTelephone = null;

    private RelativeLayout aboutAgile = null;

    private TextView mPhoneText;
    private TextView tvPhone;

    private RelativeLayout mAccountSafeBtn = null;

    private RelativeLayout mCheckUpdateBtn;// 检查更新按钮

    private ClearCachePopupWindow mClearCachePopup;

    private ProgressBar mClearCacheProgressBar;

    /**
     * Threshold in milliseconds handed to isLongPressed by the phone text's touch listener: 10000
     * ms, so a press must last at least ten seconds to count.
     */
    private long LONGPRESSTIME = 10000;
    private Dialog exitDialog;
    private RelativeLayout customTelephone;
    /**
     * Number from the tip reply that the custom_telephone row dials; it starts empty and is
     * replaced only when a non-empty tip arrives.
     */
    String phone = "";


    public static MySettingFragment newInstance() {
        return new MySettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // posted String events, including the "finishAll" this fragment posts itself on logout.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void createView(LayoutInflater inflater) {
        super.createView(inflater);

        setNeedHead(true);
        // Assigns the shared mContentView that setInitializeView later searches with findViewById,
        // so this must run before onActivityCreated binds the views.
        mContentView = inflater.inflate(R.layout.my_setting_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound before any request starts because the response handlers write into
        // mPhoneText, tvPhone and customTelephone.
        setHeadView();
        setInitializeView();

        // Both lookups load silently, each under its own tag; the boolean given to
        // startQueueRequests is true for this queue and false for the tip queue.
        addYJLGsonRequest2QueueByTag(this.setDataRequest(), CUSTOM_QUEUE_TAG, LoadingUiType.SILENCE);
        startQueueRequests(true, CUSTOM_QUEUE_TAG);

        addYJLGsonRequest2QueueByTag(getTipsRequest(), "getips", LoadingUiType.SILENCE);
        startQueueRequests(false, "getips");
    }

    /**
     * 初始化试图
     */
    private void setInitializeView() {
        dialCustomServiceTelephone = (RelativeLayout) mContentView.findViewById(R.id.dial_custom_service_telephone);
        dialCustomServiceTelephone.setOnClickListener(this);

        customTelephone = (RelativeLayout) mContentView.findViewById(R.id.custom_telephone);
       // The row's visibility is left as laid out until the tip reply arrives, when
       // onResponseSuccess shows or hides it.
       customTelephone.setOnClickListener(this);

        Button quitLoginBtn = (Button) mContentView.findViewById(R.id.quit_login_btn);
        quitLoginBtn.setOnClickListener(this);

        aboutAgile = (RelativeLayout) mContentView.findViewById(R.id.about_agile);
        aboutAgile.setOnClickListener(this);

        mPhoneText = (TextView) mContentView.findViewById(R.id.phone_text);
        tvPhone = (TextView) mContentView.findViewById(R.id.tv_phone);

        ((TextView) mContentView.findViewById(R.id.recharge_title)).setText(AppVariantUtils.getFitStringFromRes(R.string.my_setting_about_ag, R.string.ysh_my_setting_about_ag));

        // Records position and time on press and release of the service phone text; returning
        // false leaves the event unconsumed, so the click listener set below still gets the tap.
        mPhoneText.setOnTouchListener(new View.OnTouchListener() {
            long downTime = 0;
            long upTime = 0;

            // 因为屏幕可能由于手的抖动而产生一定的移动，当抬起和放下时，要在一定范围内认为没有移动
            float lastX = 0;
            float lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // Compares the press with the release, e.g. down at (100,100) at t=0 and
                        // up at (105,98) at t=12000 moves at most 10 pixels on each axis and lasts
                        // over 10000 ms.
                        isLongPressed(lastX, lastY, event.getX(), event.getY(), downTime, upTime, LONGPRESSTIME);
                        break;

                }
                return false;
            }
        });

        // 点击客服电话时拨打该号码
        mPhoneText.setOnClickListener(this);

        mAccountSafeBtn = (RelativeLayout) mContentView.findViewById(R.id.account_safe_btn);
        mAccountSafeBtn.setOnClickListener(this);

        mCheckUpdateBtn = (RelativeLayout) mContentView.findViewById(R.id.check_update_btn);
        mCheckUpdateBtn.setOnClickListener(this);

        mContentView.findViewById(R.id.my_setting_clear_cache).setOnClickListener(this);
        mContentView.findViewById(R.id.help).setOnClickListener(this);

        mClearCacheProgressBar = (ProgressBar) mContentView.findViewById(R.id.my_setting_clear_cache_prgressbar);
        mClearCachePopup = new ClearCachePopupWindow(getActivity(), getActivity().getWindow().getDecorView());

        mContentView.findViewById(R.id.news_notify_layout).setOnClickListener(this);
        mContentView.findViewById(R.id.cancellation_account_layout).setOnClickListener(this);
    }

    /**
     * 长按事件
     *
     * @param downX     第一次按下的时候的x坐标
     * @param downY     第一次按下的时候的y坐标
     * @param upX       按下后松开时的x坐标
     * @param upY       按下后松开时的y坐标
     * @param downTime  按下的时候的时间
     * @param upTime    松开的时候的时间
     * @param longPress 设置阀值，即长按触发的时间
     * @return 返回改事件是否为长按事件
     */
    static boolean isLongPressed(float downX, float downY, float upX, float upY, long downTime, long upTime, long longPress) {
        // 放下和抬起时的x和y坐标须在一定范围内，才考虑触发事件
        if (Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10) {
            // Both tests are inclusive: a move of exactly 10 pixels on an axis still passes, and
            // upTime - downTime = 10000 with longPress 10000 returns true.
            if (upTime - downTime >= longPress) {
                return true;
            }
        }
        return false;
    }


    /**
     * 设定头部View
     */
    private void setHeadView() {

        mHeadLayout.setHeadBackgroundResource(R.color.white);

        // The right image and text are cleared so the header shows only the title and back
        // control; back finishes the hosting activity.
        mHeadLayout.hideRightImg();
        mHeadLayout.setTitleText(R.string.my_setting);
        mHeadLayout.setRightAgainText("");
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
     * 事件监听接口
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.dial_custom_service_telephone) {// 联系客服固定电话

            // Dials whatever mPhoneText currently shows, which is the config reply's number once
            // it has arrived and the view's earlier text before that.
            String phoneNumber = mPhoneText.getText().toString().trim();

            PhoneUtils.call(getActivity(), phoneNumber);

        }else if(view.getId() == R.id.custom_telephone){
            // Uses the phone field, which is still empty until a non-empty tip reply has been
            // received.
            PhoneUtils.call(getActivity(), phone);

        } else if (view.getId() == R.id.about_agile) {// 关于

            Intent intent = new Intent(getActivity(), AboutAgileActivity.class);
            this.getActivity().startActivity(intent);
        } else if (view.getId() == R.id.quit_login_btn) {// 退出登录
            showExitDialog();

        } else if (view.getId() == R.id.phone_text) {// 拨打400电话

            String phoneNumber = mPhoneText.getText().toString().trim();

            PhoneUtils.call(getActivity(), phoneNumber);

        } else if (view.getId() == R.id.account_safe_btn) {// 账户安全

            // Account security and update check both only show the same hint toast.
            ToastUtils.showShortToast(getActivity(), R.string.function_hint);

        } else if (view.getId() == R.id.check_update_btn) {// 检查更新

            ToastUtils.showShortToast(getActivity(), R.string.function_hint);

        } else if (view.getId() == R.id.my_setting_clear_cache) {// 清理缓存

            // Delegates to the popup built in setInitializeView, handing it the progress bar from
            // the same layout.
            mClearCachePopup.calcCacheSize(mClearCacheProgressBar);

        } else if (view.getId() == R.id.help) {// 帮助

            // The URL is the H5 prefix from StringUtils followed by the help path string resource;
            // the web view gets an empty title.
            String url = StringUtils.getH5UrlHead(getActivity()) + getString(R.string.help_url);
            WebViewActivity.start(getActivity(),url,"");

        } else if (view.getId() == R.id.news_notify_layout) {//消息通知
            gotoNotificationSetting();
        } else if (view.getId() == R.id.cancellation_account_layout) {//注销账号
            Intent intent = new Intent(getActivity(), CancellationAccountActivity.class);
            getActivity().startActivity(intent);

        }
    }

    /**
     * 温馨提示
     */
    private void showExitDialog() {
       // The dialog is kept in a field so the anonymous confirm listener can dismiss it before
       // sending the logout request.
       exitDialog = ResultDialog.createTitleMsgDialog(getActivity(), "温馨提示",
                "确定要退出登录吗？", "确定", "取消", true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        exitRequest();
                    }
                });
        exitDialog.show();
    }


    /**
     * 退出登录
     */
    private void exitRequest() {
        // Puts the default queue on its dialog loading manager before queuing the logout call,
        // unlike the SILENCE tagged queues used at start.
        setDefaultQueueDialogLoadingManager();
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginType",5);
        // onResponseSuccess recognises this reply only by its CommonResponse class, so the logout
        // branch depends on no other request here using that class.
        YJLGsonRequest<CommonResponse> request = new YJLGsonRequest<CommonResponse>("account.login.doLogin", params, CommonResponse.class, this);
        request.setParserKey("");
        addYJLGsonRequest2DefaultQueue(request);
        startDefaultQueueRequests(true);
    }

    /**
     * Builds the tip lookup for the code below; its GetTipByCodeAndCommIdRes reply selects the
     * branch in onResponseSuccess that shows or hides the custom phone row.
     */
    private YJLGsonRequest<GetTipByCodeAndCommIdRes> getTipsRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", "STATIC_STR_CONTACT_SOLVARA");
        YJLGsonRequest<GetTipByCodeAndCommIdRes> request = new YJLGsonRequest<GetTipByCodeAndCommIdRes>("property.tips.getTipByCodeAndCommId", params, GetTipByCodeAndCommIdRes.class, this);
        request.setDataParserKey();

        return request;
    }

    @Override
    public void onResponseSuccess(Object response, boolean fromCache, Object tag, Object extra) {
        super.onResponseSuccess(response, fromCache, tag, extra);

        if (response instanceof CommonResponse) {// 退出登录返回
            toastSuccess("成功退出登录");
            // Clears the session held on the application object, then the push tags, user store
            // and request cache, before anyone is told about the logout.
            CommunityApplication.getApplication().setOverTime(false);
            CommunityApplication.setAccessToken(null);
            CommunityApplication.setUserInfo(null);
            CommunityApplication.setUid(null);
            CommunityApplication.setConnectInfo(null);

            CommunityApplication.resetTagAndAlias2Jpush();
            UserManager.getInstance().logout();

            //清除当前社区Id
            HttpRequestCache.getInstance().setCommunityId(0);
            HttpRequestCache.getInstance().setCommunityName("");
            HttpRequestCache.getInstance().setAccessToken("");

            // Reaches each subscriber registered for String events, this fragment's
            // onEventMainThread included, which finishes the same activity that is finished
            // explicitly below.
            EventBus.getDefault().post("finishAll");

            UserManager.getInstance().logout();

            // Opens the login route through ARouter before logout listeners and the event bus
            // broadcast are notified.
            ARouter.getInstance().build("/account/login").navigation(getActivity());

            LoginListenerMgr.getInstance().notifyLogout();

            EventBusManager.getInstance().post(new EventMessage<>("from_account_login_out_to_all"));

            getActivity().finish();
        } else if (response instanceof MySettingPhoneRes) {
            MySettingPhoneRes res = ((MySettingPhoneRes) response);

            // Fills the text that both the click handler and the touch listener read back.
            mPhoneText.setText(res.getServicePhone());
        }else if(response instanceof GetTipByCodeAndCommIdRes){
            GetTipByCodeAndCommIdRes res = ((GetTipByCodeAndCommIdRes) response);

            // An empty tip hides the row; a non-empty one shows it, stores the number in phone for
            // dialing, and saves it in preferences under phone_400.
            if(!StringUtils.isEmpty(res.getTip())){
                customTelephone.setVisibility(View.VISIBLE);
                phone = res.getTip();
                tvPhone.setText(phone);
                PreferencesUtils.putString(getActivity(),"phone_400", phone);
            }else{
                customTelephone.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Called by EventBus on the main thread for posted String events; only "finishAll" has an
     * effect, finishing the hosting activity.
     */
    public void onEventMainThread(String event) {
        if ("finishAll".equals(event)) {
           getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Config request with no parameters; its MySettingPhoneRes reply fills the service phone text.
     */
    private YJLGsonRequest<MySettingPhoneRes> setDataRequest() {
        return new YJLGsonRequest<MySettingPhoneRes>("base.appDictConfig.get",
                null, MySettingPhoneRes.class, this);
    }

    @Override
    public void onResponseCodeFailure(int resultCode, String message, String description, Object tag, Object extra) {
        super.onResponseCodeFailure(resultCode, message, description, tag, extra);
    }

    @Override
    public void onResponseFailure(VolleyError error, Object tag, Object extra) {
        super.onResponseFailure(error, tag, extra);
    }

    /**
     * 前往通知设置
     */
    private void gotoNotificationSetting() {
        // Picks the settings screen by API level: from Lollipop the app notification page, given
        // package and uid under both the framework extra keys and plain app_package/app_uid keys;
        // on exactly API 19 the app details page; otherwise general settings. Any exception while
        // starting, such as no activity handling the intent, falls back to the general settings
        // screen.
        ApplicationInfo appInfo = getActivity().getApplicationInfo();
        String pkg = getActivity().getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Intent.EXTRA_UID, uid);

                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                startActivity(intent);

            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);

            } else {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }

        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }
}
