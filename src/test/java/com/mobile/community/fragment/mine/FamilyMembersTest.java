package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.mine.MyFamilyActivity;
import com.mobile.community.activity.mine.MyFamilyAddActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My family: a member added with a phone is listed with it, and deleting the row removes the member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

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
    public void aMemberIsAddedWithAPhoneAndDeleted() throws Exception {
        MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        PropertyServiceSession.idle();
        family.findViewById(R.id.btn_right).performClick();
        Intent next = shadowOf(family).getNextStartedActivity();
        MyFamilyAddActivity add = Robolectric.buildActivity(MyFamilyAddActivity.class, next).setup().get();
        ((TextView) add.findViewById(R.id.name)).setText("Wang Lei");
        ((EditText) add.findViewById(R.id.phone_number)).setText("13900000077");
        add.findViewById(R.id.save_btn).performClick();
        PropertyServiceSession.waitFor(add::isFinishing);

        ListView list = (ListView) family.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("13900000077", ((TextView) row.findViewById(R.id.phone)).getText().toString());

        row.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
    }
}
