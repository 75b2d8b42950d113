/*
 * Runs a GatewayStandIn on the loopback address with one scene, points the area SDK client at it,
 * stores a timed task through AreaNetClient and reads it back. The task starts as a TCTimeTask, is
 * converted to the SDK's TimedTask for the add, and the searched TimedTask is wrapped in a
 * TCTimeTask again. Both conversions must therefore keep the name, time, weekdays and scene. Reply
 * adapts each callback interface, and its ok() hands back the callback's result.
 */
package com.jalvono.smarthome.model.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.sdk.Reply;
import com.brirolor.areasdk.sdk.bean.TimedTask;
import com.brirolor.areasdk.sdk.callback.AddTimedTaskCallBack;
import com.brirolor.areasdk.sdk.callback.SearchTimedTaskCallBack;
import com.brirolor.areasdk.stub.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Gateway automation: a timed task built as TCTimeTaskAddDialog builds it is stored in the TC
 * gateway (stand-in on 127.0.0.1) and read back as TCTimeTaskFragment lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCTimeTaskTest {
    private static final String IP = "127.0.0.1";
    private static final String SN = "E2A0B1C2D3E4F5";
    private static final String PW = "1234";

    private GatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new GatewayStandIn(SN, PW, "Home gateway");
        // Scene 2 exists on the gateway, so the task's scene id 2 refers to a stored scene.
        gateway.scenes.put(2, "Away");
        gateway.start();
        AreaNetClient.init(RuntimeEnvironment.getApplication(), Reply.freePort(), 2000);
        AreaService.getInstance().setGateway(IP, gateway.getPort());
        AreaNetClient.start();
    }

    @After
    public void tearDown() {
        AreaNetClient.stop();
        gateway.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void timedTaskStoredInGatewayKeepsTimeAndWeekdays() throws Exception {
        TCTimeTask task = new TCTimeTask();
        task.setTaskName("Leave");
        task.setTime("07:45");
        // Weekday indexes 1 and 0 are set, in that order. The reads below expect 0 and 1 to be on
        // and 2 to be off.
        task.setWeekCheck(true, 1);
        task.setWeekCheck(true, 0);
        task.setSceneID(2);
        task.setStatus(1);
        Reply add = new Reply();
        AreaNetClient.addTimedTask(IP, SN, PW, task.convertTimedTask(), add.as(AddTimedTaskCallBack.class));
        add.ok();

        Reply search = new Reply();
        AreaNetClient.searchTimedTask(IP, SN, PW, search.as(SearchTimedTaskCallBack.class));
        List<TimedTask> stored = (List<TimedTask>) search.ok();
        assertEquals(1, stored.size());
        TCTimeTask listed = new TCTimeTask(stored.get(0));
        assertEquals("Leave", listed.getTaskName());
        assertEquals("07:45", listed.getTime());
        assertTrue(listed.getWeekCheck(0));
        assertTrue(listed.getWeekCheck(1));
        assertFalse(listed.getWeekCheck(2));
        assertEquals(2, listed.getSceneID());
    }
}
