package com.mobile.community.fragment.neighborhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.community.MainActivity;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.CircleDetailActivity;
import com.mobile.community.activity.ComplaintFragmentActivity;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.PopAdActivity;
import com.mobile.community.activity.TalentDetailActivity;
import com.mobile.community.activity.TalentPayActivity;
import com.mobile.community.activity.TalentPostingActivity;
import com.mobile.community.activity.TalentShowTabActivity;
import com.mobile.community.activity.activityevent.ISignedUpActivity;
import com.mobile.community.activity.activityevent.SignUpedActivity;
import com.mobile.community.activity.collectionactivities.CollectionActivitiesActivity;
import com.mobile.community.activity.housekeep.CommunityRecruitmentActivity;
import com.mobile.community.activity.housekeep.CommunityRecruitmentDetailActivity;
import com.mobile.community.activity.housekeep.StaffWorldStyleDetailNewActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodAllSingleActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.ad.PopupAd;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PopAdFragment;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.fragment.talent.TalentMineFragment;
import com.mobile.community.fragment.talent.TalentStrongestFragment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Neighbourhood jobs a new resident of the seed's community does, each of which stopped on a reply the
 * backend stand-in had no case or shape for: the home's Neighbourhood grid, the main tabs, the talent
 * lists and a tip, a pop-up ad tap, a recruitment, a staff member's page, an event sign-up, a circle's
 * tiles, an activity idea and its like, and a post's like count.
 */
@RunWith(RobolectricTestRunner.class)
public class NeighbourhoodStandInJobsTest {

    private BackendStandIn backend;
    /**
     * Signed in once per test and used for direct backend calls that seed data or read back what a
     * screen sent.
     */
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000081");
        // Places the signed-in user in community 101, in a room there, before any screen opens, so
        // each test acts as a housed resident.
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101,\"buildId\":10111,\"buildUnitId\":101111,\"roomId\":1011110}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent becomes a bare intent for the activity's own class, with no extras.
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The shown views under root with exactly this text. */
    private static List<View> shown(View root, String text) {
        // found collects the text search's candidates, and out keeps only the exact, visible
        // matches.
        ArrayList<View> found = new ArrayList<>(), out = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case.
        // Searching "0" would also find "10", so the loop below narrows the results to exact
        // matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // A text search only yields text views, so the cast holds. isShown drops views that
            // are hidden or sit under a hidden parent.
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) out.add(v);
        }
        return out;
    }

    /** Waits until a shown text of the activity is this one, and answers its view. */
    private static View shows(Activity activity, String text) throws Exception {
        return PropertyServiceSession.waitFor(() -> {
            List<View> found = shown(activity.getWindow().getDecorView(), text);
            // Only the first match is answered. Returning null while nothing matches keeps waitFor
            // polling.
            return found.isEmpty() ? null : found.get(0);
        });
    }

    /**
     * Searches only the children of the activity's top-level fragments, not those fragments
     * themselves or any deeper level.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        return PropertyServiceSession.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
            }
            return null;
        });
    }

    private String feedId(String type, String title) throws Exception {
        // Takes the first searchAll result of the given type whose title matches and answers its
        // id as a string. This file uses type "3" for talents and "1" for posts.
        for (JsonElement e : session.call("Linli.SearchService.searchAll", "{\"searchType\":\"" + type + "\"}").getAsJsonArray("infos")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("title") && title.equals(o.get("title").getAsString())) return o.get("id").getAsString();
        }
        // Fails with the missing title named, rather than handing null on to a later parse or
        // intent.
        throw new AssertionError("no " + title);
    }

    private void keepConfiguration(String appCode) throws Exception {
        Gson gson = new Gson();
        // Fetches the signed-in user's info and the given app code's configuration from the
        // backend and stores both in CommunityApplication, so the screen opened next finds them
        // already set.
        CommunityApplication.setUserInfo(gson.fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        CommunityApplication.setConfigApp(gson.fromJson(session.call("base.confAppService.findCommunityAppConf",
                "{\"appCode\":\"" + appCode + "\"}"), ConfigAppRes.class).getConfApp());
    }

    @Test
    public void theNeighbourhoodGridKeepsItsTilesAfterTheFunctionGridIsSaved() throws Exception {
        // the user kept two functions in the home's function grid (what the edit page saves)
        session.call("base.confAppService.saveFuncConfByUser", "{\"type\":1,\"topFuncIds\":\"25,26\"}");
        HttpRequestCache.getInstance().setAccessToken(CommunityApplication.getAccessToken());
        HttpRequestCache.getInstance().setUid(CommunityApplication.getUid());
        HttpRequestCache.getInstance().setCommunityId(101);
        RetrofitServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), backend.url());
        MainActivity main = open(MainActivity.class, null);
        // Each label must appear, which shows that the grid still has its tiles after the saved
        // function grid above.
        shows(main, "Notices");
        shows(main, "Talent show");
        shows(main, "Organise an event");
        // the Neighbourhood module heads in the colour it is given
        TextView headline = PropertyServiceSession.waitFor(() -> (TextView) main.findViewById(R.id.keephourse_headtitle));
        assertEquals("Neighbourhood", headline.getText().toString());
        // parseColor turns the hex string into the packed ARGB int that getCurrentTextColor
        // answers, so the two compare directly.
        assertEquals(Color.parseColor("#333333"), headline.getCurrentTextColor());
    }

    @Test
    public void theMainTabsAreNamedApart() throws Exception {
        // The configuration is stored before MainNewActivity is built, so the tabs come from this
        // app code's settings.
        keepConfiguration("YGJ5.0.0");
        MainNewActivity home = open(MainNewActivity.class, null);
        View tabs = home.findViewById(R.id.main_tab_group);
        // Waits for one tab label to appear. Exactly one "Discover" among the shown views under
        // the tab group then means no two tabs carry that name.
        PropertyServiceSession.waitFor(() -> !shown(tabs, "Benefits").isEmpty());
        assertEquals(1, shown(tabs, "Discover").size());
    }

    @Test
    public void theTalentListsAnswerTheCommunitysTalentsAndMineNoneOfOthers() throws Exception {
        TalentShowTabActivity show = open(TalentShowTabActivity.class, null);
        // Each tab fragment is polled for, since the tabs' children may not exist right after
        // setup.
        TalentStrongestFragment strongest = fragment(show, TalentStrongestFragment.class);
        TalentMineFragment mine = fragment(show, TalentMineFragment.class);
        PropertyServiceSession.waitFor(() -> !shown(strongest.getView(), "Piano lessons for beginners").isEmpty());
        ListView mineList = mine.getView().findViewById(R.id.listview);
        PropertyServiceSession.idle();
        // With headers and footers added, the ListView's adapter counts them too. For example, an
        // adapter count of 2 with one header and one footer leaves 2 - 1 - 1 = 0 data rows,
        // meaning none of another user's talents appear.
        assertEquals(0, mineList.getAdapter().getCount() - mineList.getHeaderViewsCount() - mineList.getFooterViewsCount());
    }

    @Test
    public void aTipOpensTheCashierOnItsOrder() throws Exception {
        // The talent id comes from the seeded feed as a string and is parsed so that it goes in as
        // an int extra.
        Intent intent = intent(TalentPayActivity.class).putExtra("talentId", Integer.parseInt(feedId("3", "Piano lessons for beginners")))
                .putExtra("userName", "Li Na");
        TalentPayActivity pay = open(TalentPayActivity.class, intent);
        ((EditText) pay.findViewById(R.id.money)).setText("1.1");
        pay.findViewById(R.id.pay_btn).performClick();
        // The tip tap starts the cashier only after its order exists, so the started intent is
        // polled for and then used to build the cashier screen.
        Intent cashierIntent = PropertyServiceSession.waitFor(() -> shadowOf(pay).getNextStartedActivity());
        DefrayOrderActivity cashier = open(DefrayOrderActivity.class, cashierIntent);
        TextView total = cashier.findViewById(R.id.order_total_money);
        PropertyServiceSession.waitFor(() -> total.getText().length() > 0);
        // The amount "1.1" typed on the pay screen must show with two decimals and the currency
        // sign, as "¥1.10".
        assertEquals("¥1.10", total.getText().toString());
    }

    @Test
    public void tappingTipOnATalentThatDidNotLoadOpensNothing() throws Exception {
        // An id with no talent behind it leaves the detail unloaded.
        TalentDetailActivity detail = open(TalentDetailActivity.class, intent(TalentDetailActivity.class).putExtra("talentId", 999999));
        detail.findViewById(R.id.pay_btn).performClick();
        // Checked at once after the tap: nothing may have started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theBackOfTheTalentPostingScreenClosesIt() throws Exception {
        TalentPostingActivity posting = open(TalentPostingActivity.class, null);
        // The left title-bar button must finish the screen.
        posting.findViewById(R.id.btn_left).performClick();
        assertTrue(posting.isFinishing());
    }

    @Test
    public void tappingAPopUpAdReportsTheClick() throws Exception {
        // The seeded pop-up ads are read from the backend and turned into a PopupAd list. A
        // TypeToken supplies the generic list type, which a class literal cannot express.
        JsonElement ads = session.call("base.msgPush.findPopMsgList", "{}").get("infos");
        ArrayList<PopupAd> list = new Gson().fromJson(ads, new com.google.gson.reflect.TypeToken<ArrayList<PopupAd>>() { }.getType());
        PopAdActivity pop = open(PopAdActivity.class, intent(PopAdActivity.class).putExtra(PopAdFragment.DATA_LIST_EXTRA, list));
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // The ad fragment is polled for as the activity's first fragment.
            PopAdFragment ad = PropertyServiceSession.waitFor(() -> (PopAdFragment) pop.getSupportFragmentManager().getFragments().get(0));
            // what a tap on the ad's picture does
            ad.onPageItemClickListener(list.get(0));
            // the stand-in's log line of the click report: answered 0
            PropertyServiceSession.waitFor(() -> log.toString().contains("base.msgPush.clickPopMsg"));
        } finally {
            System.setOut(out);
        }
        // the finished screen may be laid out again before it goes
        pop.findViewById(R.id.admodule_viewpager).requestLayout();
        // Runs the queued layout and any other main-thread work before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // (?s) lets the patterns on either side span lines. The click line itself must hold the
        // method name, a one-line body in braces, and "-> 0". The log is the failure message.
        assertTrue(log.toString(), log.toString().matches("(?s).*base\\.msgPush\\.clickPopMsg \\{[^\\n]*\\} -> 0 .*"));
    }

    @Test
    public void aResidentWhoNeverSignedUpMaySignUpToARecruitment() throws Exception {
        CommunityRecruitmentActivity list = open(CommunityRecruitmentActivity.class, null);
        View row = shows(list, "Property office  Weekend garden volunteers");
        ListView rows = list.findViewById(R.id.listview);
        // performItemClick goes through the list's item click listener as a tap would, with the
        // row's own position and id 0. The detail screen is then built from the intent that the
        // tap started.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Activity detail = open(CommunityRecruitmentDetailActivity.class, shadowOf(list).getNextStartedActivity());
        TextView button = detail.findViewById(R.id.sign_up_btn);
        // The sign-up button must show this label and be enabled for a resident with no earlier
        // sign-up.
        assertEquals("我要报名", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void aStaffMembersPageLoadsAllItsParts() throws Exception {
        StaffWorldStyleDetailNewActivity staff = open(StaffWorldStyleDetailNewActivity.class,
                intent(StaffWorldStyleDetailNewActivity.class).putExtra("id", "301"));
        shows(staff, "Zhang Wei");
        // the comments are the last of the four requests; the page shows their count, not an error
        TextView comments = staff.findViewById(R.id.reviewCount);
        // contentEquals compares without copying the text and stays false while the count is still
        // empty.
        PropertyServiceSession.waitFor(() -> "0".contentEquals(comments.getText()));
        // No error text may be shown once all four requests have answered.
        assertTrue(shown(staff.getWindow().getDecorView(), "Network error, please try again").isEmpty());
    }

    @Test
    public void aPersonSignedUpOnTheOlderFormIsAnApplicant() throws Exception {
        // The activity id and title go in as extras, and the applicants list below is opened with
        // the same id.
        ISignedUpActivity form = open(ISignedUpActivity.class, intent(ISignedUpActivity.class)
                .putExtra("activityId", 88).putExtra("activityTitle", "Spring picnic"));
        ((EditText) form.findViewById(R.id.signed_up_name)).setText("Han Meimei");
        ((EditText) form.findViewById(R.id.signed_up_mobile_phone)).setText("13800000081");
        form.findViewById(R.id.singned_submit).performClick();
        // The form finishing marks the sign-up as accepted, so only then is the applicants list
        // opened.
        PropertyServiceSession.waitFor(form::isFinishing);

        SignUpedActivity applicants = open(SignUpedActivity.class, intent(SignUpedActivity.class)
                .putExtra(SignUpedActivity.ACTIVITYID_EXTRA, 88).putExtra(SignUpedActivity.ACTIVITY_NAME_EXTRA, "Spring picnic"));
        // The name typed on the form must appear among the event's applicants.
        shows(applicants, "Han Meimei");
    }

    @Test
    public void anEventSignedUpToOffersItsSignUpInItsRowsPopup() throws Exception {
        // Seeds a sign-up for event 1015 through the backend before the events list (type 2)
        // opens.
        session.call("Linli.ActiveApplyService.submitApply", "{\"activityId\":\"1015\",\"username\":\"Han Meimei\",\"phone\":\"13800000081\"}");
        NeighborhoodAllSingleActivity events = open(NeighborhoodAllSingleActivity.class,
                intent(NeighborhoodAllSingleActivity.class).putExtra(NeighborhoodAllSingleActivity.TYPE, 2));
        shows(events, "Autumn lantern walk");
        // findViewById answers the first comment icon in view order, so the tap goes to the first
        // row. The popup it opens must be a CommentPopupAssembly.
        events.findViewById(R.id.neighborhood_item_comment).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CommentPopupAssembly);
    }

    @Test
    public void aPostFromTheFeedShowsOnItsCirclesTile() throws Exception {
        // what the feed's posting screen sends: the text alone
        session.call("Linli.TopicService.sendTopic2", "{\"circleId\":1,\"communityId\":101,\"topicContent\":\"Who has a ladder to lend?\"}");
        // The circle id goes in as a string extra.
        CircleDetailActivity circle = open(CircleDetailActivity.class, intent(CircleDetailActivity.class).putExtra("circleId", "1"));
        shows(circle, "Who has a ladder to lend?");
        // The seeded post must show on the same circle as well as the new one.
        shows(circle, "Weekend market");
    }

    @Test
    public void anIdeaShowsItsDayAndKeepsItsLike() throws Exception {
        // Creates an idea through the backend before the list opens, so the list must load it.
        session.call("Linli.YaActivityService.sendActivityIdear", "{\"activityTypeId\":1,\"name\":\"Bike ride\",\"remark\":\"Round the lake\",\"locationName\":\"Lake\"}");
        CollectionActivitiesActivity ideas = open(CollectionActivitiesActivity.class, null);
        shows(ideas, "Bike ride");
        // Formats today with the pattern "dd日": the 5th gives "05" followed by that literal
        // character. The idea must show the day it was sent.
        shows(ideas, new SimpleDateFormat("dd日").format(new Date()));
        ideas.findViewById(R.id.iv_item_like).performClick();
        TextView count = ideas.findViewById(R.id.tv_item_like_count);
        PropertyServiceSession.waitFor(() -> "1".contentEquals(count.getText()));

        // A second screen, built from scratch, proves the like was stored by the backend and not
        // only shown on the first screen.
        CollectionActivitiesActivity again = open(CollectionActivitiesActivity.class, null);
        shows(again, "Bike ride");
        assertEquals("1", ((TextView) again.findViewById(R.id.tv_item_like_count)).getText().toString());
    }

    @Test
    public void aPostsLikeCountsAfterTheLike() throws Exception {
        Intent intent = intent(DynamicDetailsActivity.class).putExtra("topicId", feedId("1", "Weekend market"));
        DynamicDetailsActivity detail = open(DynamicDetailsActivity.class, intent);
        TextView likes = detail.findViewById(R.id.circle_detail_likeCount);
        shows(detail, "Weekend market");
        detail.findViewById(R.id.circle_detail_like_icon).performClick();
        // The count is polled until the backend's answer turns it to "1".
        PropertyServiceSession.waitFor(() -> "1".contentEquals(likes.getText()));

        DynamicDetailsActivity again = open(DynamicDetailsActivity.class, intent);
        TextView count = again.findViewById(R.id.circle_detail_likeCount);
        shows(again, "Weekend market");
        PropertyServiceSession.waitFor(() -> "1".contentEquals(count.getText()));
        // shown lists only views whose text is exactly "0", and the like count must not be one of
        // them.
        assertFalse(shown(again.getWindow().getDecorView(), "0").contains(count));
    }

    @Test
    public void aPostIsReportedWithTheReasonTyped() throws Exception {
        DynamicDetailsActivity detail = open(DynamicDetailsActivity.class,
                intent(DynamicDetailsActivity.class).putExtra("topicId", feedId("1", "Weekend market")));
        shows(detail, "Weekend market");
        detail.findViewById(R.id.circle_detail_report).performClick();
        // The report screen is built from the intent that the report tap started.
        ComplaintFragmentActivity report = open(ComplaintFragmentActivity.class, shadowOf(detail).getNextStartedActivity());
        ((EditText) report.findViewById(R.id.content)).setText("Advertising");
        report.findViewById(R.id.btn_right).performClick();
        // The screen finishes once the report is sent, and its result is set by then.
        PropertyServiceSession.waitFor(report::isFinishing);
        // the detail toasts "举报成功" for type 1, "已举报该帖子" for a post reported before
        assertEquals(1, shadowOf(report).getResultIntent().getIntExtra("type", 0));
    }
}
