/*
 * Tests the door-card screens: DoorCarCardActivity opened with a type extra of 1 or 2, the
 * Bluetooth electronic card and its key pack, and the application path for a user without a card.
 * Each test signs in through PropertyServiceSession, builds the screen and waits for a pager or
 * label to fill from the BackendStandIn. It then checks views or polls the backend with
 * session.call.
 */
package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.card.BluetoothDeviceInfoActivity;
import com.mobile.community.activity.card.DoorCarCardActivity;
import com.mobile.community.activity.card.DoorCardElectronicKeyActivity;
import com.mobile.community.activity.card.ElectronicDoorCardActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tile's door-card screen: a holder's card with its gate password; without one, an application. */
@RunWith(RobolectricTestRunner.class)
public class DoorCarCardTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ViewPager open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorCarCardActivity.class)
                .putExtra(DoorCarCardActivity.TYPE_EXTRA_STRING, 1);
        // open() waits until the pager's adapter has a page. It serves both the holder and a user
        // with no card, whose page shows the apply tip instead.
        DoorCarCardActivity activity = Robolectric.buildActivity(DoorCarCardActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.door_card_viewpager);
        PropertyServiceSession.waitFor(() -> pager.getAdapter().getCount() > 0);
        return pager;
    }

    @Test
    public void aHolderSeesTheDoorCardAndItsGatePassword() throws Exception {
        session.signIn("13800000023");
        // Page 0 goes into a detached FrameLayout, and the holder's gate password on it must read
        // 2580.
        View card = (View) open().getAdapter().instantiateItem(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        assertEquals("2580", ((TextView) card.findViewById(R.id.pop_gate_password)).getText().toString());
    }

    /** The holder's Bluetooth card, once it shows the keys of their card. */
    private TextView bluetoothCardKeys() throws Exception {
        session.signIn("13800000023");
        // the phone's Bluetooth and location are on, and the app may use them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions, the GPS provider and Bluetooth are all set before the activity is built, so
        // they already hold when the screen first reads them.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity activity = Robolectric.buildActivity(ElectronicDoorCardActivity.class).setup().get();
        TextView keys = activity.findViewById(R.id.tv_electronic_key);
        // The key label ending in "/1)" shows the key list has been read. The label is returned,
        // and its context is the activity.
        PropertyServiceSession.waitFor(() -> keys.getText().toString().endsWith("/1)"));
        return keys;
    }

    @Test
    public void theHoldersBluetoothCardCarriesTheKeysOfTheirCard() throws Exception {
        TextView keys = bluetoothCardKeys();
        // Once the card is shown, the help button must carry an image.
        assertNotNull(((ImageButton) ((Activity) keys.getContext()).findViewById(R.id.btn_help)).getDrawable());
    }

    @Test
    public void aKeyInTheKeyPackNamesItsDetailAndOpensTheReadersInfo() throws Exception {
        TextView keys = bluetoothCardKeys();
        keys.performClick();
        // The key pack is started for a result, so its intent comes from
        // getNextStartedActivityForResult, not from the plain started list.
        Intent next = shadowOf((Activity) keys.getContext()).getNextStartedActivityForResult().intent;
        Activity pack = Robolectric.buildActivity(DoorCardElectronicKeyActivity.class, next).setup().get();
        ListView list = pack.findViewById(R.id.listview);
        // The first row is built straight from the list adapter; its detail link reads "详情"
        // (details) and must open BluetoothDeviceInfoActivity.
        TextView detail = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_detail);
        assertEquals("详情", detail.getText().toString());
        detail.performClick();
        assertEquals(BluetoothDeviceInfoActivity.class.getName(), shadowOf(pack).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHolderTurnsOnAutoLockForTheirCar() throws Exception {
        session.signIn("13800000023");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorCarCardActivity.class)
                .putExtra(DoorCarCardActivity.TYPE_EXTRA_STRING, 2);
        DoorCarCardActivity activity = Robolectric.buildActivity(DoorCarCardActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.door_card_viewpager);
        PropertyServiceSession.waitFor(() -> pager.getAdapter().getCount() > 0);
        // With type 2, the page's function switch is tapped, and lockType on the first car card
        // from getDoorCardsAndCarCards must reach 0.
        View card = (View) pager.getAdapter().instantiateItem(new android.widget.FrameLayout(activity), 0);
        card.findViewById(R.id.pop_function_switch).performClick();
        PropertyServiceSession.waitFor(() -> session.call("property.doorcard.getDoorCardsAndCarCards", "{}").getAsJsonObject("infos")
                .getAsJsonObject("carCard").getAsJsonArray("carCards").get(0).getAsJsonObject().get("lockType").getAsInt() == 0);
    }

    @Test
    public void withoutACardTheUserAppliesAndSeesTheApplicationPending() throws Exception {
        // 13800000032 has no card, so open() still finds a page, but it holds the application tip.
        session.signIn("13800000032");
        ViewPager pager = open();
        // The page is read from the pager's laid-out child 0 rather than instantiated, because its
        // state must change after the tap. The wait hands back the child once it holds the apply
        // button.
        View tip = PropertyServiceSession.waitFor(() -> {
            View v = pager.getChildAt(0);
            return v != null && v.findViewById(R.id.application_car_card) != null ? v : null;
        });
        assertEquals(View.VISIBLE, tip.findViewById(R.id.application_car_card).getVisibility());
        tip.findViewById(R.id.application_car_card).performClick();
        // After applying, child 0 shows the written_describe text and hides the apply button.
        View pending = PropertyServiceSession.waitFor(() -> {
            View v = pager.getChildAt(0);
            return v != null && v.findViewById(R.id.written_describe).getVisibility() == View.VISIBLE ? v : null;
        });
        assertEquals(View.GONE, pending.findViewById(R.id.application_car_card).getVisibility());
    }
}
