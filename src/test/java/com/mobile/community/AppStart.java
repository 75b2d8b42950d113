/*
 * Runs the app under Robolectric against a BackendStandIn, walks a chain of screens, prints each
 * screen's texts and saves a PNG of it. start first points every place the app reads its server
 * URL at the backend, then builds the first intent from system properties. For each screen it
 * builds the activity, advances the main looper, dumps the screen through printTexts and writePng,
 * and follows the next activity that screen started. The walk stops after hops + 1 screens, or
 * sooner when a screen starts nothing.
 */
package com.mobile.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvono.cache.CacheManager;
import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.common.CommunityApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README, "Start"): boots the app under Robolectric with the backend stand-in
 * running, opens the launcher (or -Dactivity=class, with -Dextras=key=value,...), follows the
 * screens each one opens (-Dhops, default 3), prints the texts on screen and writes a PNG of each.
 * Not a test: surefire runs it only when named, `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start(0);
        Application app = RuntimeEnvironment.getApplication();
        String url = backend.url();
        // Points the app at the stand-in the way SwtichUrlActvity switches servers.
        app.getSharedPreferences(CommunityApplication.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .edit().putString("app_url", url).putString("qiniu_upload_host", backend.uploadHost()).commit();
        // The same URL also goes into the cache, the static fields and Retrofit, so code reading
        // any of these reaches the backend.
        CacheManager.getInstance().putString(Cacheable.CACHETYPE.SHARE_PREFS, "app_url", url);
        CommunityApplication.APP_URL = url;
        CommunityApplication.QINIU_UPLOAD_HOST = backend.uploadHost();
        RetrofitServiceManager.getInstance().init(app, url);
        System.out.println("backend: " + url);

        Intent intent = new Intent();
        // The -Dactivity property names the first screen by class name, and SplashActivity is used
        // when it is absent.
        intent.setClassName(app, System.getProperty("activity", "com.mobile.community.activity.SplashActivity"));
        String extras = System.getProperty("extras", "");
        // Reads -Dextras as comma-separated key=value string pairs, splitting each on its first
        // '=' only, so "a=1,b=x=y" gives a="1" and b="x=y". Pairs with no '=' or a leading '=' (eq
        // <= 0) are skipped, and the empty default adds nothing.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // Counts hops after the first screen, so the default 3 runs the loop for i = 0 to 3, at
        // most four screens.
        int hops = Integer.getInteger("hops", 3);
        File out = new File(System.getProperty("out", "target/screens"));
        out.mkdirs();
        // The loop also ends when getNextStartedActivity has returned null.
        for (int i = 0; i <= hops && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Advances the main looper by -Dseconds (default 5) so that delayed posts and replies
            // have run before the screen is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.getInteger("seconds", 5)));
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen " + i + ": " + type.getName());
            printTexts(root);
            File png = new File(out, i + "-" + type.getSimpleName() + ".png");
            writePng(root, png);
            System.out.println("picture: " + png.getAbsolutePath());
            // Follows only the first activity this screen started.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        backend.stop();
    }

    /**
     * Prints the non-empty texts of TextViews depth-first in child order; a view that is not
     * VISIBLE is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // Lays the root out at a fixed 1080x1920 with EXACTLY specs, whatever the emulated screen
        // size is.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws the laid-out tree into an ARGB_8888 bitmap; PNG is lossless, so the quality value
        // 100 has no effect.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
