package com.mobile.community.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.ActionDetailActivity;
import com.mobile.community.activity.activityevent.ISignedUpActivity;
import com.mobile.community.activity.activityevent.IWantSignupActivity;
import com.mobile.community.activity.activityevent.SignUpedActivity;
import com.mobile.community.bean.activity.ActivityDetail;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Joining an event: the sign-up form asks for what the event's rule requires (from the event's detail
 * when the feed has no rule) and sends the person to the backend; the applicants list shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSignUpTest {

    /**
     * Started in setUp and stopped in tearDown, so applications made in one test never show up in
     * another.
     */
    private BackendStandIn backend;
    /**
     * Holds the signed-in user; its call method adds that user's access token, so it is used both
     * to seed backend data and to read it back.
     */
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000063");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the form for event 88 with the rule given in the Intent, so the form is built from
     * this rule and not from the event's detail.
     */
    private IWantSignupActivity open() {
        // Parsed from JSON so that only the name and phone flags are set and every other field of
        // the rule keeps its default.
        ActivityDetail.ApplyRule rule = new Gson().fromJson("{\"requiredName\":1,\"requiredPhone\":1}", ActivityDetail.ApplyRule.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IWantSignupActivity.class)
                .putExtra(SignUpedActivity.ACTIVITY_NAME_EXTRA, "Spring picnic")
                .putExtra(SignUpedActivity.ACTIVITYID_EXTRA, "88")
                .putExtra(IWantSignupActivity.APPLY_RULE_EXTRA, rule);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(IWantSignupActivity.class, intent).setup().get();
    }

    @Test
    public void signingUpSendsThePersonForTheEvent() throws Exception {
        IWantSignupActivity activity = open();
        ((EditText) activity.findViewById(R.id.activity_name_ed)).setText("Han Meimei");
        ((EditText) activity.findViewById(R.id.activity_phone_ed)).setText("13800000063");
        activity.findViewById(R.id.i_want_signup_activity_submit).performClick();

        // The submit reply arrives on Volley's threads; waitFor idles the main looper until the
        // activity finishes, or throws after 60 seconds.
        PropertyServiceSession.waitFor(activity::isFinishing);
        // Checked on the backend, not in the UI: event 88 must hold exactly one application, and
        // its first person must carry the typed name.
        JsonArray applicants = session.call("Linli.ActiveApplyService.queryApplicant", "{\"activityId\":\"88\"}")
                .getAsJsonArray("infos");
        assertEquals(1, applicants.size());
        assertEquals("Han Meimei", applicants.get(0).getAsJsonObject().getAsJsonArray("persons")
                .get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void theFormShowsOnlyTheAskedBoxesEachWithItsHint() throws Exception {
        IWantSignupActivity activity = open();
        EditText name = (EditText) activity.findViewById(R.id.activity_name_ed);
        // isShown is true only if the view and all its ancestors are visible, so it tells whether
        // the box is part of the form for this rule.
        assertTrue(name.isShown());
        assertEquals("Please enter your name", String.valueOf(name.getHint()));
        // The rule asked for neither age nor sex, so those inputs must be hidden.
        assertFalse(activity.findViewById(R.id.activity_age_ed).isShown());
        assertFalse(activity.findViewById(R.id.activity_sex_male).isShown());
    }

    @Test
    public void theFeedsSignUpForASeededEventBuildsItsFormFromTheDetail() throws Exception {
        // Only the event id is passed, with no rule extra, so the form has to be built from event
        // 1015's detail on the backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IWantSignupActivity.class).putExtra(SignUpedActivity.ACTIVITYID_EXTRA, "1015");
        IWantSignupActivity activity = Robolectric.buildActivity(IWantSignupActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.activity_signup_head_title);
        // Waiting for the event's title shows that the detail reply has been handled before the
        // boxes are filled.
        PropertyServiceSession.waitFor(() -> "Autumn lantern walk".contentEquals(title.getText()));
        ((EditText) activity.findViewById(R.id.activity_name_ed)).setText("Han Meimei");
        ((EditText) activity.findViewById(R.id.activity_phone_ed)).setText("13800000063");
        activity.findViewById(R.id.i_want_signup_activity_submit).performClick();
        // Here finishing is the only sign that the submit was accepted; the backend record is not
        // read back.
        PropertyServiceSession.waitFor(activity::isFinishing);
    }

    @Test
    public void anApplicantWhoWasNotAskedTheirSexListsNone() throws Exception {
        // This screen takes the id as an int under "activityId", unlike the string extra used by
        // the sign-up screens.
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity.class).putExtra("activityId", 1015)).setup().get();
        PropertyServiceSession.waitFor(() -> "Autumn lantern walk".contentEquals(((TextView) detail.findViewById(R.id.action_detail_title)).getText()));
        TextView apply = (TextView) detail.findViewById(R.id.action_detail_apply_btn);
        // The new user has not joined event 1015, so the button offers to sign up.
        assertEquals("Sign up", apply.getText().toString());
        apply.performClick();
        // The click started the form for a result; the form is built from the Intent Robolectric
        // recorded, because nothing is launched for real.
        ISignedUpActivity form = Robolectric.buildActivity(ISignedUpActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) form.findViewById(R.id.signed_up_name)).setText("Han Meimei");
        ((EditText) form.findViewById(R.id.signed_up_mobile_phone)).setText("13800000063");
        form.findViewById(R.id.singned_submit).performClick();
        // The form finishes once its submit reply has been handled.
        PropertyServiceSession.waitFor(form::isFinishing);

        // The applicants list for the same event, loaded from the backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpedActivity.class).putExtra(SignUpedActivity.ACTIVITYID_EXTRA, "1015");
        ListView list = (ListView) Robolectric.buildActivity(SignUpedActivity.class, intent).setup().get().findViewById(R.id.listview);
        // The adapter count includes the list's header and footer views, so it must exceed them
        // before any applicant row has loaded.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first applicant row comes right after the headers; getView with a null convertView
        // builds a fresh row to inspect.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Han Meimei", ((TextView) row.findViewById(R.id.neighborhood_signup_item_name)).getText().toString());
        // The form never asked for sex, so the row hides the sex layout altogether.
        assertEquals(View.GONE, row.findViewById(R.id.neighborhood_signup_item_sex_layout).getVisibility());
    }

    @Test
    public void theApplicantListShowsANeighboursSignUp() throws Exception {
        // The first user applies directly on the backend, not through the UI.
        session.call("Linli.ActiveApplyService.submitApply", "{\"activityId\":\"1015\",\"username\":\"Han Meimei\",\"phone\":\"13800000063\"}");
        // A second user signs in, which replaces the app's token and uid, so the list loads as a
        // neighbour rather than as the applicant.
        new PropertyServiceSession(backend).signIn("13800000064");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpedActivity.class).putExtra(SignUpedActivity.ACTIVITYID_EXTRA, "1015");
        ListView list = (ListView) Robolectric.buildActivity(SignUpedActivity.class, intent).setup().get().findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Han Meimei", ((TextView) row.findViewById(R.id.neighborhood_signup_item_name)).getText().toString());
    }

    @Test
    public void aJoinedEventsGreyButtonKeepsItsWordReadable() throws Exception {
        // The current user has already applied, so the detail screen should show its joined state.
        session.call("Linli.ActiveApplyService.submitApply", "{\"activityId\":\"1015\",\"username\":\"Han Meimei\",\"phone\":\"13800000063\"}");
        ActionDetailActivity detail = Robolectric.buildActivity(ActionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity.class).putExtra("activityId", 1015)).setup().get();
        TextView apply = (TextView) detail.findViewById(R.id.action_detail_apply_btn);
        // The apply button becomes not clickable in the joined state, so this waits for the detail
        // to be drawn that way.
        PropertyServiceSession.waitFor(() -> !apply.isClickable());
        // The background is a GradientDrawable; the default colour of its colour state list is the
        // grey fill.
        int back = ((GradientDrawable) apply.getBackground()).getColor().getDefaultColor();
        // 4.5 is the WCAG minimum contrast ratio for normal text; calculateContrast returns a
        // value from 1 to 21.
        assertTrue(ColorUtils.calculateContrast(apply.getCurrentTextColor(), back) >= 4.5);
    }

    @Test
    public void aRequiredAgeLeftEmptyStopsTheSignUp() throws Exception {
        // The rule asks for name and age, and only the name is filled, so the age check must
        // refuse the submit.
        ActivityDetail.ApplyRule rule = new Gson().fromJson("{\"requiredName\":1,\"requiredAge\":1}", ActivityDetail.ApplyRule.class);
        // This form reads the rule and the id under literal keys, with the id as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISignedUpActivity.class)
                .putExtra("applyRule", rule).putExtra("activityId", 1015);
        ISignedUpActivity form = Robolectric.buildActivity(ISignedUpActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.signed_up_name)).setText("Han Meimei");
        form.findViewById(R.id.singned_submit).performClick();
        // One idle runs the work queued by the click so the toast is posted; no reply is awaited,
        // because no request should be sent.
        PropertyServiceSession.idle();

        // The message is read from the toast's own layout, and must be the age-required text.
        assertEquals("年龄必填,不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content))
                .getText().toString());
        // The refused form stays open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aRequiredFieldLeftEmptyStopsTheSignUp() throws Exception {
        // The name box is left empty, while the rule requires it.
        IWantSignupActivity activity = open();
        ((EditText) activity.findViewById(R.id.activity_phone_ed)).setText("13800000063");
        activity.findViewById(R.id.i_want_signup_activity_submit).performClick();
        // A single idle is enough, because the check runs before anything is sent.
        PropertyServiceSession.idle();

        // ToastUtils shows its own layout, so the text sits in that view, not in the toast's text.
        assertEquals("请输入姓名", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content))
                .getText().toString());
        // The form is not closed after the refusal.
        assertFalse(activity.isFinishing());
        // The backend holds no application for event 88, so the refusal happened before any
        // request went out.
        assertEquals(0, session.call("Linli.ActiveApplyService.queryApplicant", "{\"activityId\":\"88\"}")
                .getAsJsonArray("infos").size());
    }
}
