package com.mobile.community.fragment.login;

import static com.mobile.community.fragment.PropertyServiceSession.idle;
import static com.mobile.community.fragment.PropertyServiceSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.PhonePasswordBackActivity;
import com.mobile.community.activity.RegisterActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Register, reset password, password login and one-key SMS login, through the login screens against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        // Static fields outlive each test in the same JVM, so the URL and the sign-in state are
        // reset here for every test.
        CommunityApplication.APP_URL = backend.url();
        CommunityApplication.setAccessToken(null);
        CommunityApplication.setConnectInfo(null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void registerOpensCommunityChoice() throws Exception {
        String mobile = "13800000002";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Lets the activity's startup work on the main looper finish before any field is typed.
        idle();
        text(register, R.id.register_editText_phone, mobile);
        // The code can only be typed once it has been fetched, so requestCode runs inside the
        // argument and taps the send button first.
        text(register, R.id.register_editText_vcode, requestCode(register, R.id.register_btn_getvcode, mobile));
        text(register, R.id.register_password, "secret1");
        text(register, R.id.register_password2, "secret1");
        register.findViewById(R.id.register_btn).performClick();

        assertEquals(SelectCommunityActivity.class.getName(), nextStarted(register).getComponent().getClassName());
    }

    @Test
    public void resetPasswordThenLoginWithNewPassword() throws Exception {
        String mobile = "13800000003";
        // Signing in through the session creates the account, and the token is then dropped so the
        // screens see a signed-out user.
        new PropertyServiceSession(backend).signIn(mobile);
        CommunityApplication.setAccessToken(null);

        PhonePasswordBackActivity reset = Robolectric.buildActivity(PhonePasswordBackActivity.class).setup().get();
        idle();
        text(reset, R.id.forget_phone_number, mobile);
        text(reset, R.id.forget_verification_code, requestCode(reset, R.id.login_btn_getvcode, mobile));
        text(reset, R.id.forget_password, "secret2");
        reset.findViewById(R.id.btn_confirm).performClick();
        // The reset screen closes itself once the backend accepts the new password.
        waitFor(reset::isFinishing);

        UserLoginCenterTabActivity login = Robolectric.buildActivity(UserLoginCenterTabActivity.class).setup().get();
        idle();
        // The first pager page holds the password login form.
        View page = ((ViewPager) login.findViewById(R.id.fragment_viewpager)).getChildAt(0);
        ((EditText) page.findViewById(R.id.login_phone_number)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_password)).setText("secret2");
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(SelectCommunityActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void secondWrongPasswordAsksForImageCode() throws Exception {
        String mobile = "13800000004";
        new PropertyServiceSession(backend).signIn(mobile);
        CommunityApplication.setAccessToken(null);

        UserLoginCenterTabActivity login = Robolectric.buildActivity(UserLoginCenterTabActivity.class).setup().get();
        idle();
        View page = ((ViewPager) login.findViewById(R.id.fragment_viewpager)).getChildAt(0);
        ((EditText) page.findViewById(R.id.login_phone_number)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_password)).setText("wrong");
        // The row is looked up before the clicks so it can be watched once the second failure
        // comes back.
        View imageCodeRow = page.findViewById(R.id.login_imge_ll);
        page.findViewById(R.id.btn_login).performClick();
        // Waiting for the first failure's toast keeps the two login requests from overlapping.
        waitFor(ShadowToast::getLatestToast);
        page.findViewById(R.id.btn_login).performClick();

        waitFor(imageCodeRow::isShown);
        // While the image code is required, no screen is opened.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A resident of Hillside Court (102) with no configuration kept signs in with the password and gets its own. */
    @Test
    public void passwordLoginKeepsTheResidentsCommunityConfig() throws Exception {
        String mobile = "13800000005";
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn(mobile);
        // Binding the account to community 102 sends the login to the main screen with that
        // community's configuration instead of to the community choice.
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":102}");
        CommunityApplication.setAccessToken(null);
        // Cleared so the asserted configuration can only come from this login.
        CommunityApplication.setConfigApp(null);

        UserLoginCenterTabActivity login = Robolectric.buildActivity(UserLoginCenterTabActivity.class).setup().get();
        idle();
        View page = ((ViewPager) login.findViewById(R.id.fragment_viewpager)).getChildAt(0);
        ((EditText) page.findViewById(R.id.login_phone_number)).setText(mobile);
        ((EditText) page.findViewById(R.id.login_password)).setText("secret1");
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(MainNewActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("Hillside home", CommunityApplication.getConfigApp().getConfPages().get(0).getPageName());
        CommunityApplication.setConfigApp(null); // later tests in this JVM do not inherit Hillside's config
    }

    /** A new user with the seed's SIM (13800000023) signs in by one-key SMS from the login screen. */
    @Test
    public void theSentSmsSignsInTheSimsNumber() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A ready SIM and the SMS permission are what the screen checks before offering one-key
        // login.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        UserLoginCenterTabActivity login = Robolectric.buildActivity(UserLoginCenterTabActivity.class).setup().get();
        // The one-key entry appears only after the screen's own checks, so the test waits for it
        // before tapping.
        waitFor(() -> login.findViewById(R.id.text_right).isShown());
        login.findViewById(R.id.text_right).performClick();
        // Confirms the dialog that asks before the SMS is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_click_loading_textview_ok).performClick();

        // the phone sends the SMS; with no delivery report the screen signs in after its wait
        Intent next = waitFor(() -> {
            // Each poll moves the main looper's clock on by a second, so the screen's timed wait
            // runs out without real sleeping.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(login).getNextStartedActivity();
        });
        // The SMS shadow records what was sent, so the destination can be checked after the fact.
        assertEquals("10690000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(SelectCommunityActivity.class.getName(), next.getComponent().getClassName());
        // The signed-in profile carries the SIM's number, which no field on screen supplied.
        assertEquals("13800000023", CommunityApplication.getUserInfo().getMobile());
    }

    /** Taps the send-code button and waits until the screen has taken the reply (countdown running). */
    private String requestCode(Activity activity, int buttonId, String mobile) throws Exception {
        View button = activity.findViewById(buttonId);
        button.performClick();
        // Polls the backend for the last code it issued to this number, which exists only once the
        // screen's request has arrived.
        String code = waitFor(() -> backend.lastSmsCode(mobile));
        // A disabled button shows that the reply was handled and the countdown is running, so
        // later steps do not start while the request is outstanding.
        waitFor(() -> !button.isEnabled());
        return code;
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        // Robolectric does not launch a started activity. Its shadow queues the intent, and this
        // polls until the screen's asynchronous work produces it.
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }
}
