/*
 * Password recovery screen. onCreate shows a PhonePasswordBackFragment with the Intent's extras as
 * arguments, then creates a gesture detector driven by MyGestureListener. onTouchEvent feeds
 * touches to that detector so gestures on the activity reach the listener.
 */
package com.mobile.community.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvono.base.R;
import com.mobile.community.fragment.login.MyGestureListener;
import com.mobile.community.fragment.login.PhonePasswordBackFragment;
import com.mobile.community.utils.AndroidUtils;

public class PhonePasswordBackActivity extends BaseFragmentActivity {

    private PhonePasswordBackFragment phonePasswordBackFragment = null;
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_login_cencer_layout);

        phonePasswordBackFragment = PhonePasswordBackFragment.newInstance();
        phonePasswordBackFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_cencer_login_fragment, phonePasswordBackFragment).commit();
        // Created after the fragment transaction but in the same onCreate, so the detector exists
        // before any touch event is delivered.
        mGestureDetector = new GestureDetector(this, new MyGestureListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's boolean result is ignored, and super.onTouchEvent still decides the
        // return value. Only touches that no child view consumed reach this method.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
