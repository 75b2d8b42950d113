package com.mobile.community.fragment.housekeep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.housekeep.VisitorAuthActivity;
import com.mobile.community.activity.housekeep.VisitorAuthDetailNewActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Issuing a visitor pass: the resident's room and name are filled in, the visitor is typed, and the
 * pass the backend keeps opens on its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorAuthTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        // The certified resident of the seed's room in Riverside Gardens.
        session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        // The screen reads the resident from this global, so it has to be set before the activity
        // is built.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aPassForTheTypedVisitorIsKeptAndShown() throws Exception {
        VisitorAuthActivity activity = Robolectric.buildActivity(VisitorAuthActivity.class).setup().get();
        TextView room = (TextView) activity.findViewById(R.id.house_info);
        // The room label fills in after an asynchronous load, so the test waits for it before
        // typing into the form.
        PropertyServiceSession.waitFor(() -> "Riverside Gardens Building 1 Unit 1 101".contentEquals(room.getText()));
        ((EditText) activity.findViewById(R.id.name)).setText("Li Lei");
        ((EditText) activity.findViewById(R.id.phone_number)).setText("13900000001");
        activity.findViewById(R.id.create_qrcode_btn).performClick();

        Intent detail = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(VisitorAuthDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        // The pass is fetched by the id the detail intent carries, so the asserts check what the
        // backend kept rather than what the screen shows. A missing extra would query id 0.
        JsonObject pass = session.call("property.visitorAuth.getVisitorAuth", "{\"id\":\"" + detail.getIntExtra("id", 0) + "\"}");
        assertEquals("Li Lei", pass.get("visitorName").getAsString());
        // The authorizer is the signed-in resident, and the room id belongs to the seed room shown
        // above.
        assertEquals("Wang Fang", pass.get("authorizer").getAsString());
        assertEquals("1011110", pass.get("roomId").getAsString());
    }
}
