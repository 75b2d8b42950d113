package com.mobile.community.fragment.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.CommunitySupportListActivity;
import com.mobile.community.bean.business.CommunitySupport;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Community facilities (T21002): a tap on a loaded row opens that place. */
@RunWith(RobolectricTestRunner.class)
public class FacilityRowTapTest {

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
    public void aTappedRowOpensItsPlace() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySupportListActivity.class)
                .putExtra("catalogId", "1");
        CommunitySupportListActivity activity = Robolectric.buildActivity(CommunitySupportListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("Riverside Clinic", ((CommunitySupport) opened.getSerializableExtra("communitySupport")).getName());
    }
}
