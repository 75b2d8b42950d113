package com.mobile.community.fragment.yingshi;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;

import com.aliyun.alink.business.alink.ALinkBusinessEx;
import com.aliyun.alink.business.downstream.DeviceBusiness;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.yingshi.EZCameraContainerActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.alinkiot.IOTGateWay;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A YT gateway unbound (here from another phone) leaves the smart-home device list: the app's start
 * opened the Alink push channel, whose unbind message the list acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class YtGatewayUnbindTest {

    /**
     * One mobile serves both the backend sign-in and the application's user info, so both describe
     * the same user.
     */
    private static final String MOBILE = "13800000043";
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn(MOBILE);
        UserInfo me = new UserInfo();
        me.setMobile(MOBILE);
        me.setCommunityId(101);
        CommunityApplication.setUserInfo(me);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * True if any adapter item is an IOTGateWay; the null check in the loop condition gives false
     * before the list has an adapter.
     */
    private static boolean listsGateway(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof IOTGateWay) return true;
        }
        return false;
    }

    @Test
    public void anUnboundGatewayLeavesTheDeviceList() throws Exception {
        // Called before the activity is built, so the screen's first device query finds the seeded
        // state.
        ALinkBusinessEx.reset();
        ALinkBusinessEx.loadSeed();
        Activity devices = Robolectric.buildActivity(EZCameraContainerActivity.class).setup().get();
        ListView list = devices.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> listsGateway(list));

        // The message names the relation UNBIND and the gateway's uuid; idle() then runs whatever
        // the push posted to the main thread before the check.
        DeviceBusiness.push("{\"method\":\"open.deviceBindRelChange\",\"params\":{\"relation\":\"UNBIND\",\"uuid\":\"YTGW20180001\"}}");
        PropertyServiceSession.idle();
        assertFalse(listsGateway(list));
    }
}
