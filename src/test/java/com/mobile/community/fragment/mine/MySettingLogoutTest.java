package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.TextUtils;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.MySettingActivity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the settings: after the confirm dialog the backend ends the session and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class MySettingLogoutTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void confirmingLogOutEndsTheSession() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000033");
        MySettingActivity activity = Robolectric.buildActivity(MySettingActivity.class).setup().get();

        activity.findViewById(R.id.quit_login_btn).performClick();
        // getLatestDialog answers the most recently shown dialog, which here is the confirmation
        // that the logout tap opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_ok).performClick();

        // The token check runs only once the screen has begun finishing, so it sees the state the
        // confirmed logout left.
        PropertyServiceSession.waitFor(activity::isFinishing);
        assertTrue(TextUtils.isEmpty(CommunityApplication.getAccessToken()));
    }
}
