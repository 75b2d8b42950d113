package com.mobile.community.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.SelectCommunityActivity;
import com.mobile.community.activity.UserLoginCenterTabActivity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new user with the seed's SIM (13800000023) signs in by one-key SMS from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class OneKeySmsLoginTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        CommunityApplication.APP_URL = backend.url();
        CommunityApplication.setAccessToken(null);
        CommunityApplication.setConnectInfo(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theSentSmsSignsInTheSimsNumber() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        UserLoginCenterTabActivity login = Robolectric.buildActivity(UserLoginCenterTabActivity.class).setup().get();
        PropertyServiceSession.waitFor(() -> login.findViewById(R.id.text_right).isShown());
        login.findViewById(R.id.text_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_click_loading_textview_ok).performClick();

        // the phone sends the SMS; with no delivery report the screen signs in after its wait
        Intent next = PropertyServiceSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(login).getNextStartedActivity();
        });
        assertEquals("10690000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(SelectCommunityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000023", CommunityApplication.getUserInfo().getMobile());
    }
}
