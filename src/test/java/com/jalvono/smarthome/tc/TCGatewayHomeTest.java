package com.jalvono.smarthome.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brirolor.areasdk.context.AreaService;
import com.brirolor.areasdk.sdk.AreaNetClient;
import com.brirolor.areasdk.stub.GatewayStandIn;
import com.jalvono.base.R;
import com.jalvono.smarthome.model.tc.TCSubDevice;
import com.jalvono.smarthome.tc.activity.TCGatewayAddActivity;
import com.jalvono.smarthome.tc.activity.TCGatewayLanListActivity;
import com.jalvono.smarthome.tc.activity.TCSubDeviceListActivity;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A TC gateway added by its serial and hardware code opens on its home with its devices and mode;
 * one found on the LAN is bound with the hardware code the cloud knows for its serial.
 */
@RunWith(RobolectricTestRunner.class)
public class TCGatewayHomeTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000024");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anAddedGatewayShowsItsDevicesAndActiveMode() throws Exception {
        TCGatewayAddActivity add = Robolectric.buildActivity(TCGatewayAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TCGatewayAddActivity.class).putExtra(TCGatewayAddActivity.DEVICE_MODEL, "TC")).setup().get();
        ((EditText) add.findViewById(R.id.tc_serial_num_et)).setText("C5171108000001");
        ((EditText) add.findViewById(R.id.tc_ipc_name_et)).setText("E949FAFED6E90001");
        add.findViewById(R.id.tc_send_btn).performClick();
        PropertyServiceSession.waitFor(add::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCSubDeviceListActivity.class)
                .putExtra(TCSubDeviceListActivity.DEVICE_NUM, "C5171108000001").putExtra(TCSubDeviceListActivity.DEVICE_NAME, "Gateway");
        TCSubDeviceListActivity home = Robolectric.buildActivity(TCSubDeviceListActivity.class, intent).setup().get();
        ListView rows = (ListView) home.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 4);

        TCSubDevice first = (TCSubDevice) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        assertEquals("Living room light", first.getName());
        RadioButton modeHome = (RadioButton) home.findViewById(R.id.tc_rb_mode_home);
        PropertyServiceSession.waitFor(modeHome::isChecked);
        assertTrue(modeHome.isShown());
    }

    @Test
    public void aGatewayFoundOnTheLanIsBound() throws Exception {
        GatewayStandIn lan = new GatewayStandIn("C5171108000001", "1234", "Home gateway");
        lan.start();
        AreaService.getInstance().setGateway("127.0.0.1", lan.getPort());
        try {
            TCGatewayLanListActivity list = Robolectric.buildActivity(TCGatewayLanListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TCGatewayLanListActivity.class).putExtra(TCGatewayAddActivity.DEVICE_MODEL, "TC.DEVICE.GATEWAY")).setup().get();
            ListView rows = (ListView) list.findViewById(R.id.listview);
            PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
            rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
            PropertyServiceSession.waitFor(list::isFinishing);
        } finally {
            AreaNetClient.stop();
            AreaService.getInstance().setGateway("255.255.255.255", 7800);
            lan.stop();
        }
    }
}
