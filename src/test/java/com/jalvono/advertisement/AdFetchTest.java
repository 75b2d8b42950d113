/*
 * setUp serves /app.do from a JDK HttpServer on a free loopback port; each request body is kept in
 * lastBody and answered with whatever JSON the test put in reply. It then initialises cache and
 * database, sets community 42, points Retrofit at that server and clears the ads AdManager holds.
 * await subscribes a TestObserver and pumps the main looper until a value or error arrives. The
 * launch-screen test instead fills the Fresco disk cache from a BackendStandIn and drives
 * LaunchActivity's timer with the looper clock.
 */
package com.jalvono.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.jalvono.advertisement.model.AdResp;
import com.jalvono.advertisement.service.AdApiService;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheManager;
import com.jalvono.community.MainActivity;
import com.jalvono.community.R;
import com.jalvono.community.view.LaunchActivity;
import com.jalvono.database.greendao.DaoManager;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.imageload.fresco.AgileCacheKeyFactory;
import com.jalvono.library.TestBaseApplication;
import com.jalvono.stub.backend.BackendStandIn;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * Ads fetched from base.AdvertisementService.advertisements are kept on disk under "adInfo", and
 * the splash screen shows the first ad of the splash position only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdFetchTest {
    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String lastBody;
    /**
     * Must be set before a request is made; the handler sends it as the whole body.
     */
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the URL built below reads the chosen one
        // back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.do", exchange -> {
            // Reads the request body to its end before replying.
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            lastBody = buf.toString("UTF-8");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The body length is sent up front, so the reply goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        CacheManager.getInstance().init(app);
        DaoManager.init(app);
        HttpRequestCache.getInstance().setCommunityId(42);
        RetrofitServiceManager.getInstance().init(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.do");
        // AdManager is a singleton, so ads set by an earlier test are cleared here.
        AdManager.getInstance().setAdResp(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The reply is handed over on the main thread, which the test runs while it waits. */
    private static <T> T await(Observable<T> observable) {
        // test() subscribes straight away, which starts the request.
        TestObserver<T> observer = observable.test();
        long end = System.currentTimeMillis() + 60000;
        // Stops on the first value, the first error or after 60 s; with no value at all,
        // values().get(0) throws and fails the test.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void fetchedAdsAreKeptOnDisk() {
        // One ad position holding one ad, so exactly one info is expected back.
        reply = "{\"code\":0,\"msg_cn\":\"ok\",\"data\":{\"infos\":["
                + "{\"code\":\"YGJ_5_SYDBGG\",\"adHeight\":150,\"advertisementInfo\":[{\"adId\":1,\"title\":\"Notice\"}]}]}}";

        AdResp resp = await(new AdApiService().getAd());

        assertEquals(1, resp.getInfos().size());
        // The request goes out as a form body carrying the method name, which the handler
        // captured.
        assertTrue(lastBody.contains("method=base.AdvertisementService.advertisements"));
        // Read back from the disk cache under the same key and type, showing the fetch stored it.
        AdResp cached = CacheManager.getInstance().get(Cacheable.CACHETYPE.DISK, "adInfo", AdResp.class);
        assertEquals("YGJ_5_SYDBGG", cached.getInfos().get(0).getCode());
        assertEquals(150, cached.getInfos().get(0).getAdHeight());
    }

    @Test
    public void anAdKeepsItsTextsThroughAParcel() {
        AdResp.AdvertisementInfo ad = new Gson().fromJson("{\"adId\":3,\"title\":\"Notice\",\"subTitle\":\"Water\","
                + "\"advertisingContent\":\"Off on Monday\",\"introduction\":\"Block 2\",\"remark\":\"Thanks\"}",
                AdResp.AdvertisementInfo.class);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        ad.writeToParcel(parcel, 0);
        // Rewinds to the start; reading from the write position would find no data.
        parcel.setDataPosition(0);

        AdResp.AdvertisementInfo copy = AdResp.AdvertisementInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(3, copy.getAdId());
        assertEquals("Notice", copy.getTitle());
        assertEquals("Water", copy.getSubTitle());
        assertEquals("Off on Monday", copy.getAdvertisingContent());
        assertEquals("Block 2", copy.getIntroduction());
        assertEquals("Thanks", copy.getRemark());
    }

    @Test
    public void splashShowsTheFirstAdOfTheSplashPositionOnly() {
        // Two positions: an ad at another code, and the splash code YGJ_2_YSH_START_001 with ads 7
        // and 8. Ad 7, the first one, is expected.
        String infos = "{\"infos\":[{\"code\":\"YGJ_5_SYDBGG\",\"advertisementInfo\":[{\"adId\":1}]},"
                + "{\"code\":\"YGJ_2_YSH_START_001\",\"advertisementInfo\":[{\"adId\":7},{\"adId\":8}]}]}";
        AdManager.getInstance().setAdResp(new Gson().fromJson(infos, AdResp.class));

        assertEquals(7, AdManager.getInstance().getLanuchAd().getAdId());

        // Same data with the splash position's ad list emptied; with no ad there, no splash ad is
        // returned.
        AdManager.getInstance().setAdResp(new Gson().fromJson(infos.replace("[{\"adId\":7},{\"adId\":8}]", "[]"), AdResp.class));

        assertNull(AdManager.getInstance().getLanuchAd());
    }

    /** The launch screen shows the downloaded launch ad for showSplashTime, then opens the main screen. */
    @Test
    @Config(application = TestBaseApplication.class)
    public void theLaunchScreenShowsTheAdForItsTimeThenGoesOn() throws Exception {
        BackendStandIn backend = BackendStandIn.start(0);
        // The picture path replaces app.do at the end of the backend URL.
        String url = backend.url().replace("app.do", "picture/launch-ad.png");
        AdManager.getInstance().setAdResp(new Gson().fromJson("{\"infos\":[{\"code\":\"YGJ_2_YSH_START_001\","
                + "\"advertisementInfo\":[{\"adId\":2,\"imageUrl\":\"" + url + "\"}]}]}", AdResp.class));
        // The picture where downloadLanuchAd leaves it (Fresco's fetch needs native memory the JVM lacks).
        try (InputStream in = new URL(url).openStream()) {
            // Stored under the encoded cache key AgileCacheKeyFactory gives for an ImageRequest of
            // this URL.
            ImagePipelineFactory.getInstance().getMainFileCache().insert(AgileCacheKeyFactory.getInstance()
                    .getEncodedCacheKey(ImageRequest.fromUri(url), null), WriterCallbacks.from(in));
        }
        // Stopped before the activity exists, so the picture can only come from the cache.
        backend.stop();
        CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS, "guide", true);
        // showSplashTime is 2000 ms, which the timing checks below split into 1999 ms and 1 ms.
        CacheManager.getInstance().putLong(Cacheable.CACHETYPE.SHARE_PREFS, "showSplashTime", 2000);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ImageView img = launch.findViewById(R.id.launch_img);
        // A bitmap with the cached picture's height shows the ad was loaded into launch_img.
        assertEquals(1920, ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight());
        // At 1999 ms of looper time nothing has started; one more millisecond reaches 2000, and
        // MainActivity is started while the launch screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(launch).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }
}
