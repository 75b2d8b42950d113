package com.jalvono.smarthome.alink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aliyun.alink.business.alink.ALinkBusinessEx;
import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.alinkiot.AlinkIotAddDeviceActivity;
import com.mobile.community.activity.alinkiot.YTLockSettingActivity;
import com.mobile.community.activity.alinkiot.YTLockUserManagerActivity;
import com.mobile.community.activity.yingshi.EZCameraContainerActivity;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.bean.alinkiot.IOTLock;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.manager.iot.AlinkSDKManager;
import com.mobile.community.manager.iot.OnAlinkResponseListener;

import com.aliyun.alink.sdk.net.anet.api.transitorynet.TransitoryResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;

/** YT lock and gateway jobs against the Alink cloud stand-in, which starts from the seed's gateway and lock. */
@RunWith(RobolectricTestRunner.class)
public class YtLockAndSetupTest {

    /**
     * Reset runs before loadSeed so each test sees only the seed's gateway and lock, not a gateway
     * added by an earlier test. The count of two in aGatewayJoinsAndIsAdded depends on this.
     */
    @Before
    public void seed() {
        ALinkBusinessEx.reset();
        ALinkBusinessEx.loadSeed();
    }

    /** The lock's settings open its Users list, which shows the users the lock keeps. */
    @Test
    public void theLockUsersAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YTLockSettingActivity.class)
                .putExtra(YTLockSettingActivity.EXTRA_IOTLOCK, new Gson().fromJson("{\"uuid\":\"YTLK20180001\"}", IOTLock.DeviceListBean.class))
                .putExtra(YTLockSettingActivity.EXTRA_GATEWAY, new Gson().fromJson("{\"uuid\":\"YTGW20180001\"}", IOTGateWay.class));
        Activity settings = Robolectric.buildActivity(YTLockSettingActivity.class, intent).setup().get();
        PropertyServiceSession.waitFor(() -> "YTLKSN0001".contentEquals(((TextView) settings.findViewById(R.id.tv_device_serial)).getText()));
        settings.findViewById(R.id.user_manager_layout).performClick();

        // The Users page is built from the intent that the settings click started, so it gets
        // exactly the extras the settings page passed.
        Activity users = Robolectric.buildActivity(YTLockUserManagerActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Each retry collects every TextView under the window afresh. It returns null until "3"
        // appears, so waitFor keeps polling, and then hands back the whole list.
        ArrayList<String> shown = PropertyServiceSession.waitFor(() -> {
            ArrayList<String> texts = new ArrayList<>();
            texts(users.getWindow().getDecorView(), texts);
            return texts.contains("3") ? texts : null;
        });
        // "3" was already the wait condition, so only users "1" and "2" are left to check.
        assertTrue(shown.contains("1") && shown.contains("2"));
    }

    /**
     * Adding a gateway over Wi-Fi: the gateway joins the phone's network and is added to the user's gateways;
     * the hub then opens on both gateways, neither of them a TC device.
     */
    @Test
    public void aGatewayJoinsAndIsAdded() throws Exception {
        BackendStandIn backend = BackendStandIn.start(0);
        try {
            // the page reports the added gateway to the backend
            new PropertyServiceSession(backend).signIn("13800000044");
            // The gateway is paired before the user info is set and the hub opens, so the hub's
            // first load can already see both gateways.
            addGateway();
            // The hub runs as the same mobile that signed in above.
            CommunityApplication.setUserInfo(new Gson().fromJson("{\"mobile\":\"13800000044\",\"communityId\":101}", UserInfo.class));
            ListView hub = Robolectric.buildActivity(EZCameraContainerActivity.class).setup().get().findViewById(R.id.listview);
            PropertyServiceSession.waitFor(() -> {
                int gateways = 0;
                // The adapter is re-read on every pass; while it is null the loop counts zero
                // gateways and the wait retries. Each row's view is built as well, so a row that
                // fails to bind surfaces here.
                for (int i = 0; hub.getAdapter() != null && i < hub.getAdapter().getCount(); i++) {
                    hub.getAdapter().getView(i, null, hub);
                    assertFalse(hub.getAdapter().getItem(i) instanceof TCDevices);
                    if (hub.getAdapter().getItem(i) instanceof IOTGateWay) gateways++;
                }
                // Two gateways means the seed's gateway plus the one added by addGateway.
                return gateways == 2;
            });
        } finally {
            backend.stop();
        }
    }

    /**
     * Fakes a connected Wi-Fi network named HomeNet, walks the add-device page until it shows the
     * success tip, then asks the SDK for the gateway list and expects two entries.
     */
    private void addGateway() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is marked as connected Wi-Fi. Together with WifiManager's connection
        // info below, this is what the page sees as the phone's network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The quotes mirror how Android's WifiInfo reports a UTF-8 SSID.
        shadowOf(wifi).setSSID("\"HomeNet\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // The mode extra names the YT security gateway model, and failedAddr is passed empty.
        Intent intent = new Intent(app, AlinkIotAddDeviceActivity.class).putExtra("mode", "YT_SECURITY_GATEWAY_GW01").putExtra("failedAddr", "");
        Activity page = Robolectric.buildActivity(AlinkIotAddDeviceActivity.class, intent).setup().get();
        // opt_btn is clicked twice, with the password typed in between. The wait below shows that
        // this sequence ends with the success tip.
        page.findViewById(R.id.opt_btn).performClick();
        ((EditText) page.findViewById(R.id.wifi_pwd_et)).setText("secret12");
        page.findViewById(R.id.opt_btn).performClick();
        PropertyServiceSession.waitFor(() -> app.getString(R.string.iot_grateway_add_success)
                .contentEquals(((TextView) page.findViewById(R.id.tips_txt)).getText()));

        // A one-element array lets the anonymous listener store the response, since a captured
        // local variable must be effectively final.
        TransitoryResponse[] gateways = new TransitoryResponse[1];
        AlinkSDKManager.getInstance().getAliknkSDKRequest().getGratewayList(new OnAlinkResponseListener() {
            @Override
            public void onAlinkSuccess(String method, TransitoryResponse data) {
                gateways[0] = data;
            }

            // Failures are ignored, so a failed list request shows up only as the wait below never
            // receiving a response.
            @Override
            public void onAlinkFailed(String method, String error) {
            }
        });
        PropertyServiceSession.waitFor(() -> gateways[0]);
        // The response data must be a JSON array of two gateways: the seed's and the newly added
        // one.
        assertEquals(2, new org.json.JSONArray(gateways[0].data.toString()).length());
    }

    /**
     * Depth-first walk that appends the text of every TextView to out in child order. EditText and
     * Button count as TextViews here, and other leaf views are skipped.
     */
    private static void texts(View v, ArrayList<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
