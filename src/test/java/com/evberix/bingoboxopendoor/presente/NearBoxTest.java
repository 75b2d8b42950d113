/*
 * Checks nearBox against a local BoxServerStub holding three boxes. The test wires the server, the
 * static RequestManager.baseUrl and the manifest key before init, asks for the boxes near one
 * position, then idles the main looper until the callback fills its slot. The reply must list only
 * the two boxes within reach, nearest first, with their names and addresses.
 */
package com.evberix.bingoboxopendoor.presente;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.network.RequestManager;
import com.evberix.bingoboxopendoor.stub.BoxServerStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stores near the user: the kiosk service lists the boxes within reach of the position, nearest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearBoxTest {
    private static final String API_KEY = "bg12345678901234";
    private BoxServerStub server;

    @After
    public void tearDown() {
        // Cleared because the field is static and the server is stopped next.
        RequestManager.baseUrl = null;
        server.stop();
    }

    @Test
    public void theNearbyStoresAreListedNearestFirst() throws Exception {
        server = new BoxServerStub();
        server.addApiKey(API_KEY);
        // From the user's position these three lie about 100 m, 11 m and 29 km away. Airport is
        // therefore the one expected to fall outside reach, and Clubhouse is expected to come
        // first.
        server.addBox("East gate store", 23.1300, 113.2644, "East gate, 1 River Road");
        server.addBox("Clubhouse store", 23.1292, 113.2644, "Clubhouse, 1 River Road");
        server.addBox("Airport store", 23.3924, 113.2988, "Baiyun Airport");
        RequestManager.baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.bingo.sdk", API_KEY);
        BingoBoxController.getInstance().init(app);

        // One slot serves either callback; an error also parses as JSON, so the status check is
        // what tells the outcomes apart.
        String[] reply = new String[1];
        BingoBoxController.getInstance().nearBox("23.1291", "113.2644", true, new IResultInfo() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(String errorMsg) {
                reply[0] = errorMsg;
            }
        });
        // Up to 500 rounds of 10 ms, about 5 s, stopping once a reply has arrived.
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        JSONObject result = new JSONObject(reply[0]);
        assertEquals(200, result.getInt("status"));
        JSONArray stores = result.getJSONArray("list");
        assertEquals(2, stores.length());
        assertEquals("Clubhouse store", stores.getJSONObject(0).getString("display_name"));
        assertEquals("Clubhouse, 1 River Road", stores.getJSONObject(0).getString("addr"));
        assertEquals("East gate store", stores.getJSONObject(1).getString("display_name"));
    }
}
