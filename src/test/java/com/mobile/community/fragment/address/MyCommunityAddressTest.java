/*
 * Checks that tapping a saved community address on MyCommunityAddressActivity makes it the
 * default. setUp saves two addresses for a new user through the backend. The test waits for the
 * list and clears the cached app config, then taps the first row. It checks the user info, that
 * the config was fetched again, and the isDefault flags on the backend.
 */
package com.mobile.community.fragment.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.MyCommunityAddressActivity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My community addresses: the saved addresses are listed, and tapping one that is not the default
 * makes it the default on the backend and in the app, and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCommunityAddressTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000034");
        // The first address goes down to the room, in community 101.
        session.call("base.communityDetail.saveCustomer",
                "{\"communityId\":101,\"groupId\":1011,\"buildId\":10111,\"buildUnitId\":101111,\"roomId\":1011110}");
        // A second address in community 102, with only the community given, saved last.
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":102}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappingAnAddressMakesItTheDefault() throws Exception {
        MyCommunityAddressActivity activity = Robolectric.buildActivity(MyCommunityAddressActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.my_community_listview);
        // two addresses and the "add" footer; the first saved one is no longer the default
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() == 3);

        // Cleared so that a non-null config after the tap proves a new one was fetched.
        CommunityApplication.setConfigApp(null);
        // Row 0 is community 101, the older address; position and id are both passed as 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        PropertyServiceSession.waitFor(activity::isFinishing);
        assertNotNull("the new community's configuration is fetched", CommunityApplication.getConfigApp());

        // The app's cached user info switches to the tapped community.
        assertEquals(101, CommunityApplication.getUserInfo().getCommunityId());
        JsonArray saved = session.call("base.communityDetail.findCommunitiesList", "{}").getAsJsonArray("infos");
        for (int i = 0; i < saved.size(); i++) {
            JsonObject a = saved.get(i).getAsJsonObject();
            // Exactly community 101 must be flagged 1 and every other address 0; the row's JSON is
            // the failure message.
            assertEquals(a.toString(), a.get("communityId").getAsInt() == 101 ? 1 : 0, a.get("isDefault").getAsInt());
        }
        // Making an address the default must not add or drop any address.
        assertEquals(2, saved.size());
    }
}
