/*
 * Fakes a connected Wi-Fi network named HomeNet and grants the audio and location permissions,
 * then drives AJBWifiConfigActivity for a camera serial and name. The page must show the network
 * name without quotes. The first send_btn click shows the tips layout and the second shows the
 * config layout. The QR image must then get a drawable, which is polled rather than read at once.
 * The controller is taken through pause, stop and destroy at the end.
 */
package com.jalvono.smarthome.norvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Adding an offline AJB camera: the Wi-Fi page takes the phone's network, Next shows the tips, Next again the QR code for the camera. */
@RunWith(RobolectricTestRunner.class)
public class AjbWifiSetupTest {

    @Test
    public void nextLeadsFromTheWifiFormThroughTheTipsToTheQrCode() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is set to connected Wi-Fi. With WifiManager's connection info below,
        // this is what the page reads as the phone's network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID is stored with quotes, as Android reports it, and the assertion below expects
        // the page to show it without them.
        shadowOf(wifi).setSSID("\"HomeNet\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The permissions are granted up front, so the page runs as if the user had already
        // allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

        Intent intent = new Intent(app, AJBWifiConfigActivity.class).putExtra("serialNumber", "abcdef12").putExtra("ipcName", "Porch");
        // The controller is kept so the page can be paused, stopped and destroyed at the end.
        ActivityController<AJBWifiConfigActivity> controller = Robolectric.buildActivity(AJBWifiConfigActivity.class, intent).setup();
        AJBWifiConfigActivity page = controller.get();
        assertEquals("HomeNet", ((TextView) page.findViewById(R.id.wifi_name_txt)).getText().toString());
        ((EditText) page.findViewById(R.id.wifi_password_et)).setText("secret12");

        // The same send_btn advances both steps: the first click shows the tips, and the second
        // shows the QR code layout.
        page.findViewById(R.id.send_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.wifi_tips_layout).getVisibility());
        page.findViewById(R.id.send_btn).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.wifi_config_layout).getVisibility());
        ImageView qr = (ImageView) page.findViewById(R.id.qrcode_img);
        // waitFor returns the drawable once it is set, so assertNotNull only guards against a null
        // coming back.
        assertNotNull(PropertyServiceSession.waitFor(qr::getDrawable));
        // Tearing down through the controller runs the end of the page's lifecycle.
        controller.pause().stop().destroy();
    }
}
