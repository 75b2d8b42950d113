package com.mobile.community.fragment.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.CommunitySupportDetailActivity;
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

/** Community facilities: the list of a category shows its places, and a row opens the place. */
@RunWith(RobolectricTestRunner.class)
public class FacilitiesListTest {

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        // Only the app's sign-in state is needed, so the session is not kept.
        new PropertyServiceSession(backend).signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The list of category 1, once its places have come. */
    private static CommunitySupportListActivity loadedList() throws Exception {
        // The category id is passed as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunitySupportListActivity.class)
                .putExtra("catalogId", "1");
        CommunitySupportListActivity activity = Robolectric.buildActivity(CommunitySupportListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The adapter count includes header and footer views, so it must exceed them before a
        // place row has loaded.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return activity;
    }

    @Test
    public void theFacilitiesOfACategoryAreListed() throws Exception {
        CommunitySupportListActivity activity = loadedList();
        ListView list = (ListView) activity.findViewById(R.id.listview);

        // The first place row sits after the headers; getView with a null convertView builds a
        // fresh row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Riverside Clinic", ((TextView) row.findViewById(R.id.sellerName)).getText().toString());
        // A click on the row's parent layout must start the detail screen; only the target class
        // is checked.
        row.findViewById(R.id.parent).performClick();
        assertEquals(CommunitySupportDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** T21002: a tap on a loaded row (not only on its inner layout) opens that place. */
    @Test
    public void aTappedRowOpensItsPlace() throws Exception {
        CommunitySupportListActivity activity = loadedList();
        ListView list = (ListView) activity.findViewById(R.id.listview);

        // Adapter positions count the headers, so the first place sits at the header count.
        int position = list.getHeaderViewsCount();
        // performItemClick calls the list's item listener with this row, position and id, which is
        // the path a tap on the whole row takes.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The started Intent must carry the tapped place as a serializable CommunitySupport.
        assertEquals("Riverside Clinic", ((CommunitySupport) opened.getSerializableExtra("communitySupport")).getName());
    }
}
