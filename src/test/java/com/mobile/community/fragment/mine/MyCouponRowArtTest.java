package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.mine.MyCouponActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A usable coupon's row draws its side images, in the usable colour. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponRowArtTest {

    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aUsableCouponsRowDrawsItsImages() throws Exception {
        backend = BackendStandIn.start(0);
        new PropertyServiceSession(backend).signIn("13800000023");
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView list = PropertyServiceSession.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                    if (c instanceof MyCouponFragment && c.isResumed()) return (ListView) c.getView().findViewById(R.id.listview);
                }
            }
            return null;
        });
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("5 off any shop order", ((TextView) row.findViewById(R.id.title)).getText().toString());

        ImageView left = (ImageView) row.findViewById(R.id.left_icon);
        ImageView right = (ImageView) row.findViewById(R.id.right_icon);
        assertTrue(left.getDrawable().getCurrent() instanceof GradientDrawable);
        assertTrue(right.getDrawable().getCurrent() instanceof GradientDrawable);
        int usable = ((GradientDrawable) left.getDrawable().getCurrent()).getColor().getDefaultColor();
        left.setSelected(false);
        assertNotEquals(usable, ((GradientDrawable) left.getDrawable().getCurrent()).getColor().getDefaultColor());
    }
}
