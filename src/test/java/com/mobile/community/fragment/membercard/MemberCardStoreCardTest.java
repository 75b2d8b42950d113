package com.mobile.community.fragment.membercard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.membercard.MemberCardStoreCardActivity;
import com.mobile.community.bean.membercard.MemberCard;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Claiming a shop's member card from its card screen: the backend records the card among the
 * user's cards and the claim button goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardStoreCardTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000035");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void claimingACardAddsItToMyCards() throws Exception {
        MemberCard card = new Gson().fromJson("{\"sellerUid\":\"S900\",\"cardName\":\"Gold\",\"receiveStatus\":0,"
                + "\"sellerInfo\":{\"sellerName\":\"Corner Bakery\",\"phone\":\"020-00000009\",\"sellerAddress\":\"2 River Road\"}}",
                MemberCard.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberCardStoreCardActivity.class)
                .putExtra(MemberCardStoreCardActivity.PARAM_MEMBER_CARD, card);
        MemberCardStoreCardActivity activity = Robolectric.buildActivity(MemberCardStoreCardActivity.class, intent).setup().get();
        View claim = activity.findViewById(R.id.mc_card_get_btn);

        claim.performClick();
        PropertyServiceSession.waitFor(() -> claim.getVisibility() == View.GONE);

        JsonArray mine = session.call("Business.MscTradeServer.findMyCards", "{\"pageIndex\":1,\"pageSize\":10}").getAsJsonArray("infos");
        assertEquals(1, mine.size());
        assertEquals("S900", mine.get(0).getAsJsonObject().get("sellerUid").getAsString());
    }
}
