/*
 * Opens the IR key-learning screen for an unlearned Mute key of a TV remote, on a hub registered
 * directly on a BackendStandIn, and checks that the learning text is shown while the failure text
 * and the retry button are not. The backend is started inside the test and stopped by tearDown.
 */
package com.jalvono.smarthome.tc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.smarthome.model.tc.TCKeyLearnRes;
import com.jalvono.smarthome.tc.activity.TCInfraredKeyLearnActivity;
import com.jalvono.stub.backend.BackendStandIn;
import com.brirolor.areasdk.sdk.bean.Remote;
import com.mobile.community.bean.tc.TCDevices;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Learning an IR key shows the learning state, not the failure one, while the key is learned. */
@RunWith(RobolectricTestRunner.class)
public class TCKeyLearnScreenTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void learningShowsNoFailure() throws Exception {
        backend = BackendStandIn.start(0);
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000024");
        // Registers the hub's serial, hardware code and IR model, so the hub exists for this
        // account before the screen opens.
        session.call("smarthome.deviceOperation.addTcDevice", "{\"deviceList\":[{\"deviceSerial\":\"C5171108000002\",\"hwCode\":\"E949FAFED6E90002\",\"model\":\"TC.DEVICE.INFRARED01\"}]}");
        TCDevices hub = new TCDevices();
        hub.setDeviceSerial("C5171108000002");
        Remote tv = new Gson().fromJson("{\"remoteID\":2,\"devType\":2,\"name\":\"TV\"}", Remote.class);
        // The key to learn is key 37, named Mute, with isLearned false.
        TCKeyLearnRes.TCKeyLearn mute = new Gson().fromJson("{\"key\":37,\"name\":\"Mute\",\"isLearned\":false}", TCKeyLearnRes.TCKeyLearn.class);
        // All three extras use the activity's own key constants: one for the hub, one for the
        // remote and one for the key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCInfraredKeyLearnActivity.class)
                .putExtra(TCInfraredKeyLearnActivity.DEVICE_INFRARED, hub).putExtra(TCInfraredKeyLearnActivity.DEVICE_REMOTE, tv)
                .putExtra(TCInfraredKeyLearnActivity.TCKEYLEARN, mute);
        TCInfraredKeyLearnActivity learn = Robolectric.buildActivity(TCInfraredKeyLearnActivity.class, intent).setup().get();

        // Checked right after setup, while the key is still being learned.
        assertTrue(learn.findViewById(R.id.learning_txt).isShown());
        assertFalse(learn.findViewById(R.id.learn_failed_txt).isShown());
        assertFalse(learn.findViewById(R.id.learn_again_btn).isShown());
        // Waiting for the screen to finish lets the learning complete before tearDown stops the
        // backend.
        PropertyServiceSession.waitFor(learn::isFinishing);
    }
}
