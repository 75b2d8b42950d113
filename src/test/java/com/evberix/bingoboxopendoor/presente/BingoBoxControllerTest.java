/*
 * Drives BingoBoxController against a local BoxServerStub over HTTP. setUp registers one API key
 * and one box with the server, points the static RequestManager.baseUrl at it, and puts the same
 * key in the app's manifest metadata; only then does it call init. Most tests make a controller
 * call through await, which idles the main looper until either callback fires and then parses the
 * text it received as JSON. The tests check the status in that JSON and the doors the server
 * records as opened. One test calls ResponseParser directly, without the server.
 */
package com.evberix.bingoboxopendoor.presente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.evberix.bingoboxopendoor.listener.IResultInfo;
import com.evberix.bingoboxopendoor.network.RequestManager;
import com.evberix.bingoboxopendoor.service.ResponseParser;
import com.evberix.bingoboxopendoor.stub.BoxServerStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** B1: the store door opens over the kiosk service for a user standing by the box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BingoBoxControllerTest {
    private static final String API_KEY = "bg12345678901234";
    private BoxServerStub server;
    /**
     * Slot 0 takes a success reply and slot 1 an error reply; await clears both before each call.
     */
    private final String[] reply = new String[2];

    @Before
    public void setUp() throws Exception {
        server = new BoxServerStub();
        server.addApiKey(API_KEY);
        server.addBox("box-1", 23.1291, 113.2644);
        RequestManager.baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow package manager hands out the app's mutable PackageInfo, so the
        // metadata can be written before init runs.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.bingo.sdk", API_KEY);
        BingoBoxController.getInstance().init(app);
    }

    @After
    public void tearDown() {
        // baseUrl is static, so it is cleared to keep the stopped server's address out of later
        // tests.
        RequestManager.baseUrl = null;
        server.stop();
    }

    private JSONObject openAt(String latitude, String longitude) throws Exception {
        return await(info -> BingoBoxController.getInstance().openDoor("13800138000", latitude, longitude, "u1", true, info));
    }

    private JSONObject await(java.util.function.Consumer<IResultInfo> call) throws Exception {
        reply[0] = reply[1] = null;
        call.accept(new IResultInfo() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(String errorMsg) {
                reply[1] = errorMsg;
            }
        });
        // At most 500 rounds of a 10 ms sleep plus a looper idle, about 5 s. Idling lets callbacks
        // posted to the main looper run, and the loop ends as soon as either slot is filled.
        for (int i = 0; i < 500 && reply[0] == null && reply[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A success reply wins over an error reply; both arrive as JSON text.
        return new JSONObject(reply[0] != null ? reply[0] : reply[1]);
    }

    @Test
    public void opensTheBoxBesideTheUser() throws Exception {
        // This is 0.0001 degrees of latitude north of box-1, about 11 m.
        JSONObject result = openAt("23.1292", "113.2644");

        assertEquals(200, result.getInt("status"));
        // The server records each opening as box id and phone.
        assertEquals("[box-1/13800138000]", server.opened().toString());
    }

    @Test
    public void scanningABoxDoorCodeOpensThatBox() throws Exception {
        server.addDoorCode("box-1", "https://weixin.qq.com/q/box-1");
        JSONObject result = await(info -> BingoBoxController.getInstance()
                .scanOpenDoor("13800138000", "u1", "https://weixin.qq.com/q/box-1", true, info));

        assertEquals(200, result.getInt("status"));
        assertEquals("[box-1/13800138000]", server.opened().toString());
    }

    @Test
    public void openDoorReplyWithPlainDataKeepsItsStatus() throws Exception {
        // Here data is a plain string rather than an object, and status and msg still come through
        // the parser unchanged.
        JSONObject result = new JSONObject(ResponseParser.parseOpenDoorResult("{\"status\":200,\"msg\":\"opened\",\"data\":\"ok\"}"));

        assertEquals(200, result.getInt("status"));
        assertEquals("opened", result.getString("msg"));
    }

    @Test
    public void userTooFarGetsTheDistanceAndNoDoorOpens() throws Exception {
        // This is 0.01 degrees of latitude north of box-1, about 1.1 km, which the test expects to
        // be farther than REACH.
        JSONObject result = openAt("23.1391", "113.2644");

        assertEquals(400, result.getInt("status"));
        assertTrue(result.getJSONObject("data").getInt("distance") > BoxServerStub.REACH);
        assertTrue(server.opened().isEmpty());
    }

    @Test
    public void invalidPhoneIsRefusedBeforeAnyRequest() throws Exception {
        String[] error = new String[1];
        // The phone has ten digits where the other tests use eleven. The reply is read right after
        // openDoor returns, with no waiting, so the 502 error must be delivered during the call.
        BingoBoxController.getInstance().openDoor("2380013800", "23.1292", "113.2644", "u1", true, new IResultInfo() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String errorMsg) {
                error[0] = errorMsg;
            }
        });

        assertEquals(502, new JSONObject(error[0]).getInt("status"));
        assertTrue(server.opened().isEmpty());
    }

    @Test
    public void payCodeLinkWithoutValueIsReportedAsError() throws Exception {
        // The link ends at its "?" with nothing after it.
        JSONObject result = await(info -> BingoBoxController.getInstance()
                .scanThirdPrePayment("13800138000", "u1", "https://w.1.com/?", "cb", true, info));

        assertEquals(502, result.getInt("status"));
        assertTrue(server.opened().isEmpty());
    }

    @Test
    public void orderWithForeignLinkIsReportedAsNotAPaymentCode() throws Exception {
        // An ordinary item link rather than a payment code must come back as 502; await parses it
        // whichever callback delivers it.
        JSONObject result = await(info -> BingoBoxController.getInstance()
                .getOrderDetail("13800138000", "u1", "https://example.com/item", "order-1", true, info));

        assertEquals(502, result.getInt("status"));
    }
}
