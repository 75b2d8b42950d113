/*
 * Checks text that three housekeeper screens build from backend data. Each test starts a backend,
 * signs in through a helper and opens one screen, then polls until the expected text appears among
 * the visible TextViews of its window. The helper saves the room and then loads the customer's
 * info into CommunityApplication, where the screens read the user from.
 */
package com.mobile.community.fragment.housekeep;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.housekeep.HousekeeperReportActivity;
import com.mobile.community.activity.housekeep.PropertyFeePrestoreRecordActivity;
import com.mobile.community.activity.housekeep.SupportSurveyActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Housekeeper screens whose rows and rate come from what the backend keeps: support poll, prepay records, reports. */
@RunWith(RobolectricTestRunner.class)
public class HousekeepRowsAndRateTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Signs in, then saves the Riverside Gardens room. Customer info is fetched only after that,
     * so the UserInfo put on the application already carries the room.
     */
    private void signIn(String mobile) throws Exception {
        session.signIn(mobile);
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101,\"groupId\":1011,\"buildId\":10111,"
                + "\"buildUnitId\":101111,\"roomId\":1011110}");
        // Screens read the current user from CommunityApplication, so this must run before an
        // activity is built.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
    }

    /**
     * A depth-first search for a TextView that is shown and contains the text as a substring; for
     * example "支持率50%" also matches inside a longer label. Views that are not ViewGroups end the
     * loop at once, and hidden TextViews never match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls from the decor view, so text anywhere in the activity's window counts.
     */
    private static void waitShown(Activity activity, String text) throws Exception {
        PropertyServiceSession.waitFor(() -> shows(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void afterVotingTheSupportRateCountsEveryVote() throws Exception {
        // a neighbour voted against (option 3)
        signIn("13800000071");
        // The poll's id comes from the support object in the query reply, and the vote below needs
        // it.
        String pollId = session.call("property.stewardSupportService.query", "{}").getAsJsonObject("support").get("id").getAsString();
        // The neighbour's vote, option 3, counts as one of the two votes.
        session.call("property.stewardSupportService.doSupport", "{\"supportId\":\"" + pollId + "\",\"voteResult\":\"3\"}");
        // Switches the session to the resident. The helper saves the same room again and refreshes
        // the user info.
        signIn("13800000023");
        SupportSurveyActivity activity = Robolectric.buildActivity(SupportSurveyActivity.class).setup().get();
        // The option's check view exists only once the poll has loaded. waitFor returns it when it
        // is non-null.
        View support = PropertyServiceSession.waitFor(() -> activity.getWindow().getDecorView().findViewById(R.id.vote_option_check));
        support.performClick();
        activity.findViewById(R.id.vote_btn).performClick();

        // Two votes with one in favour: 1 / 2 = 50%, so the rate counts the neighbour's vote as
        // well as the resident's.
        waitShown(activity, "支持率50%");
        waitShown(activity, "不支持");
    }

    @Test
    public void aPrepayRecordShowsItsAmountRemarkAndTime() throws Exception {
        signIn("13800000023");
        // The houseId extra matches the buildUnitId saved by signIn.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyFeePrestoreRecordActivity.class).putExtra("houseId", 101111);
        Activity activity = Robolectric.buildActivity(PropertyFeePrestoreRecordActivity.class, intent).setup().get();

        // The amount is shown with two decimals after its label, so 500 reads as 500.00.
        waitShown(activity, "预存 500.00元");
        waitShown(activity, "Prepaid property fee");
        // Only the year prefix of the record's time is checked.
        waitShown(activity, "2023-");
    }

    @Test
    public void aReportRowShowsItsTitleSummaryAndViews() throws Exception {
        signIn("13800000023");
        Activity activity = Robolectric.buildActivity(HousekeeperReportActivity.class).setup().get();

        waitShown(activity, "November housekeeping report");
        waitShown(activity, "Gardens trimmed, lift 1 serviced.");
        // The report's view count is shown after its label.
        waitShown(activity, "浏览 12");
    }
}
