package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.mine.HouseholdAuthenticationActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationApplyInfoActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationDetailActivity;
import com.mobile.community.bean.bighoursekeeper.ListAduitingCertificationsInfo;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Household certification: a resident without a reserved number applies to the owner and lands on
 * the pending detail screen; the owner opens an application from the review list.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseholdAuthenticationApplyTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000031");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void applyingToTheOwnerOpensThePendingDetail() throws Exception {
        HouseholdAuthenticationActivity activity = Robolectric.buildActivity(HouseholdAuthenticationActivity.class).setup().get();

        // Choosing tenant and then applying to the owner switches the form to the fields filled in
        // below.
        activity.findViewById(R.id.tv_tenant).performClick();
        activity.findViewById(R.id.tv_to_owner).performClick();
        ((TextView) activity.findViewById(R.id.household_editText_name)).setText("Li Lei");
        ((TextView) activity.findViewById(R.id.household_editText_phone)).setText("13800000031");
        ((TextView) activity.findViewById(R.id.household_editText_ownerphone)).setText("13900000001");
        ((TextView) activity.findViewById(R.id.household_editText_address)).setText("Building 1 Unit 1 101");
        // The commit goes to the backend asynchronously, so the result is awaited rather than
        // checked right away.
        activity.findViewById(R.id.household_btn_commit).performClick();

        // waitFor returns the started intent once the shadow has one; until then the supplier
        // yields null.
        Intent next = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(HouseholdAuthenticationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The form closes itself after handing over to the detail screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePendingApplicationToThePropertyShowsItsTwoIdPhotos() throws Exception {
        // what the form sends to the property office once its two ID photos are uploaded
        session.call("property.residentService.certification", "{\"phoneRsidentFlag\":\"0\",\"isOwner\":0,\"phoneNum\":\"13900000001\","
                + "\"applyerName\":\"Li Lei\",\"applyerPhoneNum\":\"13800000031\",\"address\":\"Building 1 Unit 1 101\","
                + "\"images\":[\"front.jpg\",\"back.jpg\"],\"validMonth\":\"12\"}");
        // The detail screen loads the pending application that the call above created.
        HouseholdAuthenticationDetailActivity detail = Robolectric.buildActivity(HouseholdAuthenticationDetailActivity.class).setup().get();

        // Image 2 is waited for because both photos come with the same reply; once the second is
        // visible, the first is checked right away.
        PropertyServiceSession.waitFor(() -> detail.findViewById(R.id.household_detail_image2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.household_detail_image1).getVisibility());
    }

    @Test
    public void theOwnerSeesTheApplicantOfTheChosenApplication() {
        // The application bean is built by hand, so this test needs no backend data.
        ListAduitingCertificationsInfo info = new ListAduitingCertificationsInfo();
        info.setApplyerName("Han Meimei");
        info.setApplyerPhoneNum("13700000002");
        // A plain Activity is enough to launch from; only its recorded next intent is used.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // start packs the bean into the intent that the info screen later reads its fields from.
        HouseholdAuthenticationApplyInfoActivity.start(list, info);
        Intent started = shadowOf(list).getNextStartedActivity();

        HouseholdAuthenticationApplyInfoActivity activity =
                Robolectric.buildActivity(HouseholdAuthenticationApplyInfoActivity.class, started).setup().get();

        // Name and phone must come through the intent unchanged.
        assertEquals("Han Meimei", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13700000002", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
    }
}
