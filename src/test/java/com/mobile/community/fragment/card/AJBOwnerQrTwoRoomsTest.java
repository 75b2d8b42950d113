/*
 * Sets up a user bound to two rooms, then checks that AJBDoorCardActivity's pager shows one page
 * per room. One session first signs in as the owner, who adds the user to a room. It then signs in
 * as the user, who saves community 101 and certifies with a code sent to the owner's phone. The
 * user's info is fetched and cached in CommunityApplication before the screen is built.
 */
package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.card.AJBDoorCardActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AJB owner QR code of a user with two rooms: one pass per room. */
@RunWith(RobolectricTestRunner.class)
public class AJBOwnerQrTwoRoomsTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        // Sign-in happens inside the test, because it needs two users in turn.
        backend = BackendStandIn.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aUserWithTwoRoomsSeesAPassForEach() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        // the owner adds the user to the room, and the user also proves the owner's reserved phone
        session.signIn("13800000023");
        // The owner's certification gives the user one room.
        session.call("property.residentService.addResidentCertification",
                "{\"roomId\":1011110,\"mobile\":\"13800000061\",\"userName\":\"Zhao Lei\",\"relationType\":2,\"validMonth\":0}");
        // Signing in again on the same session replaces the session key, token and uid, so the
        // calls that follow act as the user.
        session.signIn("13800000061");
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101}");
        session.call("property.residentService.sendSms", "{\"phoneNum\":\"13800000023\"}");
        session.call("property.residentService.certification", "{\"phoneRsidentFlag\":\"1\",\"phoneNum\":\"13800000023\",\"checkCode\":\""
                + backend.lastSmsCode("13800000023") + "\"}");
        // Caches the user's info in the app exactly as the backend now returns it, before the
        // screen opens.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));

        AJBDoorCardActivity activity = Robolectric.buildActivity(AJBDoorCardActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.door_card_viewpager);
        // Two pages, one pass for each room.
        PropertyServiceSession.waitFor(() -> pager.getAdapter().getCount() == 2);
        PropertyServiceSession.idle();
        // One more idle lets the pager create its page views; the adapter count alone does not
        // show they exist.
        assertEquals(2, pager.getChildCount());
    }
}
