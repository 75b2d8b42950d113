/*
 * Inflates the shared single-container layout and installs a UserLoginCencerFragment built from
 * the launching intent. In debug builds it also passes the activity's touch events to a
 * GestureDetector driven by MyGestureListener.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvono.base.R;
import com.mobile.community.fragment.login.MyGestureListener;
import com.mobile.community.fragment.login.UserLoginCencerFragment;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppUtils;

/**
 * 登录中心：承载 UserLoginCencerFragment（账号登录、手机登录两个标签页）。
 * The intent's extras (paramsDeep, isFromScheme) become the fragment's arguments, which it reads
 * in onActivityCreated.
 */
public class UserLoginCenterTabActivity extends BaseFragmentActivity {

    private UserLoginCencerFragment userLoginCencerFragment;

    /**
     * Created only when AppUtils.isDebug() is true, so it stays null in other builds.
     */
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        userLoginCencerFragment = UserLoginCencerFragment.newInstance();
        // Arguments are attached before the fragment is added, which is when the support library
        // still accepts setArguments.
        userLoginCencerFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, userLoginCencerFragment).commit();
        // 仅调试包启用切换服务器的手势
        if (AppUtils.isDebug()) {
            mGestureDetector = new GestureDetector(this, new MyGestureListener(this));
        }
    }

    /**
     * Release builds skip detection because the detector is null. The event always goes on to the
     * superclass, and its result is returned, so the detector never consumes touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
