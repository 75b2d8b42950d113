/*
 * Registration screen. onCreate shows a RegisterNewFragment, with the Intent's extras as
 * arguments, inside its own register layout. In debug builds it also creates a gesture detector
 * backed by TokenLoginGestureListener, and onTouchEvent feeds touches to that detector when it
 * exists.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvono.base.R;
import com.mobile.community.fragment.login.RegisterNewFragment;
import com.mobile.community.fragment.login.TokenLoginGestureListener;
import com.mobile.community.utils.AndroidUtils;
import com.mobile.community.utils.AppUtils;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseFragmentActivity {

    private RegisterNewFragment registerFragment;

    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses a different layout and container id from the other screens here, so the replace
        // below targets activity_register_fragment.
        setContentView(R.layout.activity_register_layout);

        registerFragment = RegisterNewFragment.newInstance();
        registerFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_register_fragment, registerFragment)
                .commit();
        // 仅调试包启用手势监听
        if (AppUtils.isDebug()) {
            // In release builds this line never runs and mGestureDetector stays null.
            mGestureDetector = new GestureDetector(this, new TokenLoginGestureListener(this));
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The null check is required because the detector is missing outside debug builds. Touches
        // are then handled only by super.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

}
