/*
 * Checks how scanned QR links become pages. Given a decoded link, a signed-in CaptureActivity
 * starts a page whose h5url extra is exactly that link. QRCodeCommand.change2ConfigFunction adds
 * its JSON params to the URL as a query. It appends an access token only for URLs under
 * CommunityApplication.H5_URL when the add-token flag is "1".
 */
package com.mobile.community.zxing.scanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.bean.config.QRCodeCommand;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scanned link opens its page with each of its parameters once. */
@RunWith(RobolectricTestRunner.class)
public class ScannedLinkParamsTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aScannedLinkOpensWithItsParametersOnce() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        String link = "http://h5.example.org/pages/event.html?act=9";
        // handleDecode also takes the scanned image; a 1x1 bitmap is enough here.
        activity.handleDecode(new Result(link, null, null, BarcodeFormat.QR_CODE), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        Intent page = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        // Exact equality with the scanned link shows act=9 was not appended a second time.
        assertEquals(link, page.getStringExtra("h5url"));
    }

    @Test
    public void aNumberParameterStaysInTheLink() {
        QRCodeCommand command = new QRCodeCommand();
        command.setH5Url("http://h5.example.org/pages/event.html");
        // The JSON number 9 must come out as act=9, not in a decimal form.
        command.setParams("{\"act\":9}");
        assertEquals("http://h5.example.org/pages/event.html?act=9", command.change2ConfigFunction().getH5Url());
    }

    @Test
    public void theTokenIsAddedOnlyForTheAppsOwnHost() {
        QRCodeCommand own = new QRCodeCommand();
        own.setH5Url(CommunityApplication.H5_URL + "pages/event.html");
        own.setH5UrlAddToken("1");
        assertTrue(own.change2ConfigFunction().getH5Url().contains("accessToken="));

        QRCodeCommand other = new QRCodeCommand();
        other.setH5Url("http://h5.example.org/pages/event.html");
        other.setH5UrlAddToken("1");
        // The same flag on a foreign host leaves the URL untouched, with no token.
        assertEquals("http://h5.example.org/pages/event.html", other.change2ConfigFunction().getH5Url());
    }
}
