/*
 * Covers the seeded resident's visitor passes for ROOM against a BackendStandIn. A QR pass is
 * created on its form, shown in its detail and voided from its history. The resident's own QR door
 * card is checked. An authority pass is created on its form, and one submitted directly is revoked
 * from the Bluetooth pass history. Forms are filled by setting text fields, the visit day
 * included, and each next screen is built from the intent the previous one started. withText, also
 * used by CarCardJobsTest, finds buttons by their label.
 */
package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.card.AJBDoorCardActivity;
import com.mobile.community.activity.card.AJBVisitorAuthActivity;
import com.mobile.community.activity.card.AJBVisitorAuthDetailActivity;
import com.mobile.community.activity.card.AJBVisitorAuthListActivity;
import com.mobile.community.activity.card.BleVisitorAuthListActivity;
import com.mobile.community.activity.card.IntelligooVisitorAuthActivity;
import com.mobile.community.activity.card.IntelligooVisitorAuthDetailActivity;
import com.mobile.community.bean.card.AJBDoorCard;
import com.mobile.community.bean.card.IntelligooAuthorityInfo;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.utils.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The seed's resident issues visitor passes for their room: a QR pass with its day, voided; an authority, revoked. */
@RunWith(RobolectricTestRunner.class)
public class VisitorPassJobsTest {

    /**
     * Every form and card below must show exactly this room text for the seeded resident.
     */
    private static final String ROOM = "Riverside Gardens Building 1 Unit 1 101";
    private BackendStandIn backend;
    private PropertyServiceSession session;
    /**
     * The visit day is tomorrow, now plus 86,400,000 ms (24 hours), formatted as yyyy-MM-dd and
     * computed once per test instance.
     */
    private final String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        // Resets the double-tap guard in the same way as the Bluetooth pass test, for the form
        // buttons tapped below.
        UIUtils.isFastClick(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aQrPassShowsItsDayAndIsVoidedFromTheHistory() throws Exception {
        AJBVisitorAuthActivity form = Robolectric.buildActivity(AJBVisitorAuthActivity.class).setup().get();
        // Waiting for the room text makes sure the form's house data has loaded before the fields
        // are filled.
        PropertyServiceSession.waitFor(() -> ROOM.equals(((TextView) form.findViewById(R.id.house_info)).getText().toString()));
        ((EditText) form.findViewById(R.id.name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.phone_number)).setText("13900000000");
        ((TextView) form.findViewById(R.id.visitor_visit_time)).setText(day);
        // The day has been written into its text view directly rather than through a picker, and
        // the detail screen must show it back.
        form.findViewById(R.id.create_qrcode_btn).performClick();

        Intent shown = PropertyServiceSession.waitFor(() -> shadowOf(form).getNextStartedActivity());
        // The pass arrives as a Parcelable extra, and its QR code must not be empty.
        AJBDoorCard.AJBDoorCardBean pass = shown.getParcelableExtra(AJBVisitorAuthDetailActivity.AJB_DOOR_CARD);
        assertFalse(pass.getQrCode().isEmpty());
        Activity detail = Robolectric.buildActivity(AJBVisitorAuthDetailActivity.class, shown).setup().get();
        assertEquals(day, ((TextView) detail.findViewById(R.id.time)).getText().toString());

        Activity history = Robolectric.buildActivity(AJBVisitorAuthListActivity.class).setup().get();
        // Taps the first "作废" (void) button in the history; the pass's status on the backend must
        // then become 5.
        PropertyServiceSession.waitFor(() -> withText(history.getWindow().getDecorView(), "作废")).performClick();
        PropertyServiceSession.waitFor(() -> 5 == pass(pass.getTempId()).get("status").getAsInt());
    }

    @Test
    public void theResidentsOwnQrPassIsShownForTheirRoom() throws Exception {
        Activity activity = Robolectric.buildActivity(AJBDoorCardActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.door_card_viewpager);
        PropertyServiceSession.waitFor(() -> pager.getAdapter().getCount() > 0);
        // Page 0 of the door-card pager, instantiated into a detached layout, must name the room
        // and have its QR image drawn.
        View card = (View) pager.getAdapter().instantiateItem(new android.widget.FrameLayout(activity), 0);
        assertEquals(ROOM, ((TextView) card.findViewById(R.id.pop_door_card_village_name)).getText().toString());
        assertNotNull(((android.widget.ImageView) card.findViewById(R.id.pop_qr_code_door)).getDrawable());
    }

    @Test
    public void anAuthorityNamesTheRoomAndIsRevokedByItsNumber() throws Exception {
        IntelligooVisitorAuthActivity form = Robolectric.buildActivity(IntelligooVisitorAuthActivity.class).setup().get();
        PropertyServiceSession.waitFor(() -> ROOM.equals(((TextView) form.findViewById(R.id.tv_visit_address)).getText().toString()));
        ((EditText) form.findViewById(R.id.et_visitor_name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13900000000");
        ((TextView) form.findViewById(R.id.tv_visiting_time)).setText(day);
        form.findViewById(R.id.bt_generate_pass).performClick();
        Intent shown = PropertyServiceSession.waitFor(() -> shadowOf(form).getNextStartedActivity());
        // The authority arrives as an IntelligooAuthorityInfo extra and must carry the room
        // address and an authority number.
        IntelligooAuthorityInfo info = shown.getParcelableExtra(IntelligooVisitorAuthDetailActivity.INTELLIGOO_DOOR_CARD);
        assertEquals(ROOM, info.getVisitRoomAddr());
        assertNotNull(info.getAuthorityNo());

        // a Bluetooth pass to the same room, revoked from its history
        session.call("property.intelligoo.submitAuthority", "{\"visitName\":\"Han Mei\",\"visitPhone\":\"13900000001\","
                + "\"visitRoomId\":1011110,\"visitDate\":\"" + day + "\"}");
        // A second pass is submitted straight to the backend, with visitRoomId as a number, before
        // the Bluetooth pass history is opened.
        Activity history = Robolectric.buildActivity(BleVisitorAuthListActivity.class).setup().get();
        // The first "删除" (delete) button found is kept, and the entry's address text must contain
        // the room before the button is tapped.
        View revoke = PropertyServiceSession.waitFor(() -> withText(history.getWindow().getDecorView(), "删除"));
        TextView address = history.getWindow().getDecorView().findViewById(R.id.visit_address_format_txt);
        assertTrue(address.getText().toString().contains(ROOM));
        revoke.performClick();
        // Revoking counts as done only when queryAuthorityListByUid returns no infos at all.
        PropertyServiceSession.waitFor(() -> session.call("property.intelligoo.queryAuthorityListByUid", "{}")
                .getAsJsonArray("infos").size() == 0);
    }

    /**
     * Looks up a pass by tempId among the type-2 records from findTempPassRecord; if none matches,
     * it throws an AssertionError.
     */
    private JsonObject pass(String tempId) throws Exception {
        for (com.google.gson.JsonElement e : session.call("iot.ajbTempPass.findTempPassRecord", "{\"type\":2}").getAsJsonArray("infos")) {
            if (tempId.equals(e.getAsJsonObject().get("tempId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no pass " + tempId);
    }

    /** The first view under root showing this text, or null. */
    static View withText(View root, String text) {
        // Searches depth-first: the root is checked before its children, children go in index
        // order, and the first exact text match wins; a leaf that does not match gives null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
