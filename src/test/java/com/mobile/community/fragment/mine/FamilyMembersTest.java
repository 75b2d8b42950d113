package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.mine.HouseholdAuthenticationAddedActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationDetailActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationReNewActivity;
import com.mobile.community.activity.mine.MyFamilyActivity;
import com.mobile.community.activity.mine.MyFamilyAddActivity;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * My family: a member added with a phone is listed with it, and deleting the row removes the member (the list
 * can be laid out while it reloads); a resident whose validity ends within a month can be renewed from the
 * household's residents.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aMemberIsAddedWithAPhoneAndDeleted() throws Exception {
        MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        // Lets the family list's first load finish before the add button is pressed.
        PropertyServiceSession.idle();
        family.findViewById(R.id.btn_right).performClick();
        // The add screen is not launched by the click itself; its intent is read from the shadow
        // and used to build MyFamilyAddActivity.
        Intent next = shadowOf(family).getNextStartedActivity();
        MyFamilyAddActivity add = Robolectric.buildActivity(MyFamilyAddActivity.class, next).setup().get();
        ((TextView) add.findViewById(R.id.name)).setText("Wang Lei");
        ((EditText) add.findViewById(R.id.phone_number)).setText("13900000077");
        add.findViewById(R.id.save_btn).performClick();
        // The add screen finishing is the sign that the save reply arrived.
        PropertyServiceSession.waitFor(add::isFinishing);

        ListView list = (ListView) family.findViewById(R.id.listview);
        // The adapter count includes header and footer views, so a member row exists only when the
        // count exceeds their sum; with one header and no footer, a count of 2 means one member.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The first member row sits at the position just after the headers; it is inflated here
        // with no recycled view.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("13900000077", ((TextView) row.findViewById(R.id.phone)).getText().toString());

        row.findViewById(R.id.iv_delete).performClick();
        // Deleting goes through a confirmation dialog, and the member is removed only after its OK
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Success means the list is back to only its headers and footers.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    @Test
    public void theListLaysOutWhileItReloadsAfterADelete() throws Exception {
        // flag 1 is passed as given; the member is created on the backend before the screen opens,
        // so the first load already shows it.
        session.call("property.editfamily.editFamilyMember", "{\"flag\":1,\"name\":\"Wang Lei\",\"familyPhoneNo\":\"13900000077\"}");
        MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        ListView list = (ListView) family.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // one message at a time, so the list is laid out before the reload's reply comes in
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // A 60-second deadline keeps the loop from spinning forever if the reload never empties
        // the list.
        long end = System.currentTimeMillis() + 60000;
        while (list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() && System.currentTimeMillis() < end) {
            // Runs exactly one main-looper message per pass, so the layout below can happen
            // between the delete and the reload's reply.
            main.runOneTask();
        }

        // moved by its parent without being measured again (measuring would recount the adapter)
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
    }

    @Test
    public void aResidentEndingSoonIsRenewed() throws Exception {
        // validMonth 1 makes the resident's validity end within a month, which is what makes the
        // renew button visible on the residents list.
        session.call("property.residentService.addResidentCertification",
                "{\"roomId\":1011110,\"mobile\":\"13900000088\",\"userName\":\"Zhao Min\",\"relationType\":4,\"validMonth\":1}");
        HouseholdAuthenticationDetailActivity detail = Robolectric.buildActivity(HouseholdAuthenticationDetailActivity.class).setup().get();
        // the residents counted, and the relation types (their longest validity) kept for the renewal
        PropertyServiceSession.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_look_add)).getText().toString().contains("(1)")
                && PreferencesUtils.getRelationTypes(detail) != null);
        // The counter view doubles as the link to the list of added residents.
        detail.findViewById(R.id.tv_look_add).performClick();
        HouseholdAuthenticationAddedActivity added = Robolectric.buildActivity(HouseholdAuthenticationAddedActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = (ListView) added.findViewById(R.id.listview);
        // The supplier yields null until the list has a second child, and waitFor's result is then
        // used as that row; the row view is read straight from the list's children.
        View row = PropertyServiceSession.waitFor(() -> list.getChildCount() > 1 ? list.getChildAt(1) : null);
        // The date is kept so the final wait can tell that the renewal changed it.
        String before = ((TextView) row.findViewById(R.id.tv_date)).getText().toString();
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_readd).getVisibility());
        row.findViewById(R.id.btn_readd).performClick();

        HouseholdAuthenticationReNewActivity renew = Robolectric.buildActivity(HouseholdAuthenticationReNewActivity.class,
                shadowOf(added).getNextStartedActivity()).setup().get();
        // Opens the validity picker; the fragment callback below then chooses item 5 as if tapped.
        renew.findViewById(R.id.rlt_date).performClick();
        ((HouseholdAuthenticationReNewFragment) renew.getSupportFragmentManager().getFragments().get(0)).onPopCommunityItemClickListener(5);
        // Submits the renewal; the screen finishing marks the reply.
        renew.findViewById(R.id.btn_yes).performClick();
        PropertyServiceSession.waitFor(renew::isFinishing);
        // The renewal shows up only when the row's date text differs from before and its renew
        // button has been hidden.
        PropertyServiceSession.waitFor(() -> !before.equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_date)).getText().toString())
                && list.getChildAt(1).findViewById(R.id.btn_readd).getVisibility() == View.GONE);
    }
}
