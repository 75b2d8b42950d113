package com.mobile.community.fragment.suggestion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.suggestion.MyRecordActivity;
import com.mobile.community.activity.suggestion.SuggestAndComplainActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new resident's "My records" of complaints lists none: the complaint types are no records. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

    private final BackendStandIn backend = BackendStandIn.start(0);

    /**
     * The field initializer calls BackendStandIn.start, which throws a checked exception, so the
     * constructor has to declare it.
     */
    public MyRecordsTest() throws Exception {
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewResidentHasNoComplaintRecords() throws Exception {
        new PropertyServiceSession(backend).signIn("13800000071");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRecordActivity.class)
                .putExtra(SuggestAndComplainActivity.SUGGESTION_TYPE, 1);
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class, intent).setup().get();
        ListView list = (ListView) activity.getWindow().getDecorView().findViewById(R.id.listview);

        // the list's reply comes on a network thread: give it time to arrive
        long end = System.currentTimeMillis() + 1500;
        // Polls for a fixed 1.5 seconds rather than waiting on a condition, because the expected
        // empty list is already true before the reply arrives; idling the main looper lets any
        // posted adapter update run.
        while (System.currentTimeMillis() < end) {
            PropertyServiceSession.idle();
            Thread.sleep(20);
        }
        // getCount includes header and footer views, so equality means zero data rows.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getCount());
    }
}
