/*
 * Opens WeexContentActivity for the "guide" module as a signed-in user and checks that the
 * module's index.js ends up under the app's private files folder. setUp starts the backend and
 * signs in before each test, and tearDown stops it. The test grants storage permission, builds the
 * activity, then polls until the file exists.
 */
package com.mobile.community.weex.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.fragment.PropertyServiceSession;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Weex page fetches its module's bundle and keeps it for loading. */
@RunWith(RobolectricTestRunner.class)
public class WeexContentBundleTest {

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
    public void theDownloadedBundleIsKeptInTheAppsOwnFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, because setup() runs its
        // creation and start at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(WeexContentActivity.class,
                new Intent(app, WeexContentActivity.class).putExtra(WeexContentActivity.MODULE, "guide")).setup();

        File own = new File(app.getFilesDir(), "YGJ/weex/guide/index.js");
        // waitFor repeats the check and hands back its last result, so a file that never appears
        // fails here instead of hanging.
        assertTrue(PropertyServiceSession.waitFor(own::exists));
    }
}
