/*
 * Runs property screens against a fresh backend, with the resident signed in, the Riverside
 * Gardens room saved and the UserInfo set on CommunityApplication in setUp. Tests seed data
 * through session.call, drive the screen or call a fragment's handler directly, and poll until
 * text appears in the window. Several tests then check what the backend stored, again through
 * session.call, instead of trusting the screen. Dialogs and popups are reached through
 * Robolectric's shadows.
 */
package com.mobile.community.fragment.housekeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.RewardActivity;
import com.mobile.community.activity.housekeep.PropertyFeeAddRoomActivity;
import com.mobile.community.activity.housekeep.PublicInquiryDetailActivity;
import com.mobile.community.activity.housekeep.PublicInquiryTabActivity;
import com.mobile.community.activity.housekeep.StaffWorldNewActivity;
import com.mobile.community.activity.housekeep.StaffWorldStyleDetailNewActivity;
import com.mobile.community.activity.housekeep.SupportSurveyActivity;
import com.mobile.community.activity.housekeep.VisitorAuthCertificateActivity;
import com.mobile.community.activity.housekeep.VisitorNewAuthActivity;
import com.mobile.community.activity.suggestion.MyRecordDetailActivity;
import com.mobile.community.activity.survey.SurveyDetailActivity;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.bean.ElectionVoteInfo;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.survey.SurveyOption;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.fragment.survey.SurveyDetailFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Property jobs answered by the backend stand-in from what it keeps: binding a room by SMS code,
 * reading a suggestion, a survey's results after a vote, a support poll vote, an office visitor's
 * certificate, a list the screen asks with a fixed community id (staff world), a tip to a staff
 * member, a reply to a public inquiry, and one's own replied inquiry in the list, its picture and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyStandInJobsTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        // The resident's room in Riverside Gardens, as picking a community keeps it.
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101,\"groupId\":1011,\"buildId\":10111,"
                + "\"buildUnitId\":101111,\"roomId\":1011110}");
        // Fetched after saveCustomer, so the UserInfo carries the room the screens read.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * A depth-first substring search. It does not check isShown, so text in hidden views also
     * matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls from the decor view, covering the activity's whole window.
     */
    private static void waitShown(Activity activity, String text) throws Exception {
        PropertyServiceSession.waitFor(() -> shows(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void aRoomOfAnotherMobileIsBoundWithTheCodeSentToIt() throws Exception {
        // The other mobile's room is bound by the code sent to that mobile.
        PropertyFeeAddRoomActivity activity = Robolectric.buildActivity(PropertyFeeAddRoomActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.add_room_phone)).setText("13800000026");
        View getCode = activity.findViewById(R.id.add_room_getcode);
        getCode.performClick();
        // Read once the app has handled the send-code reply (its countdown disables the button): a
        // request Volley sent again under load has sent a newer code by then.
        String code = PropertyServiceSession.waitFor(() -> getCode.isEnabled() ? null : backend.lastSmsCode("13800000026"));
        ((EditText) activity.findViewById(R.id.add_room_code)).setText(code);
        // Confirming sends the code; the activity finishes once the room is bound.
        activity.findViewById(R.id.btn_add_confirm).performClick();
        PropertyServiceSession.waitFor(activity::isFinishing);

        // The bound room must now be among the signed-in user's fee rooms.
        String rooms = session.call("property.lateFeeService.getLateFeeList", "{}").toString();
        assertTrue(rooms, rooms.contains("Riverside Gardens Building 1 Unit 1 103"));
    }

    @Test
    public void aSavedSuggestionOpensWithItsTypeAndText() throws Exception {
        // The save reply carries the new suggestion's id, which the detail screen loads by.
        JsonObject saved = session.call("property.suggestionService.save",
                "{\"type\":2,\"content\":\"The east gate light is out\",\"address\":\"Building 1\",\"suggestionType\":1,\"images\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRecordDetailActivity.class)
                .putExtra("id", saved.get("id").getAsInt());
        MyRecordDetailActivity activity = Robolectric.buildActivity(MyRecordDetailActivity.class, intent).setup().get();

        waitShown(activity, "The east gate light is out");
        // The screen shows the label for the saved type, not the raw number.
        assertTrue(shows(activity.getWindow().getDecorView(), "Security"));
    }

    @Test
    public void aVoteShowsEachOptionsShareOfTheVotes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyDetailActivity.class)
                .putExtra(SurveyDetailActivity.QUETION_ID, 1);
        SurveyDetailActivity activity = Robolectric.buildActivity(SurveyDetailActivity.class, intent).setup().get();
        SurveyDetailFragment fragment = (SurveyDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_register_fragment);
        // Voting waits until the question has loaded, so the fragment has its options.
        waitShown(activity, "Repaint the main gate?");

        // Calls the vote handler directly with option 2, as the vote button would.
        fragment.onVoteClick(Collections.singletonList(new Gson().fromJson("{\"optionId\":2}", SurveyOption.class)));

        // One vote, all of it for option 2: 1 / 1 = 100%.
        waitShown(activity, "100%");
        JsonObject question = session.call("property.question.findDetail", "{\"questionId\":1}");
        assertEquals(1, question.get("voteCount").getAsInt());
        // The second option in the reply holds the single vote.
        assertEquals(1, question.getAsJsonArray("options").get(1).getAsJsonObject().get("voteCount").getAsInt());
    }

    @Test
    public void anOfficeVisitorPassOpensItsCertificate() throws Exception {
        VisitorNewAuthActivity activity = Robolectric.buildActivity(VisitorNewAuthActivity.class).setup().get();
        // The visited company must load before the form is filled.
        waitShown(activity, "Riverside Tech Ltd");
        ((EditText) activity.findViewById(R.id.et_phone_number)).setText("13900000001");
        ((EditText) activity.findViewById(R.id.et_visitor_name)).setText("Chen Jie");
        ((EditText) activity.findViewById(R.id.et_visitor_count)).setText("2");
        ((EditText) activity.findViewById(R.id.et_my_name)).setText("Wang Fang");
        ((EditText) activity.findViewById(R.id.et_my_phone)).setText("13800000023");
        TagFlowLayout floors = (TagFlowLayout) activity.findViewById(R.id.fl_visiting_floor);
        // A floor is clicked only when none is selected already, so an existing selection is kept.
        if (floors.getSelectedList().isEmpty()) {
            floors.getChildAt(0).performClick();
        }
        activity.findViewById(R.id.bt_generate_pass).performClick();

        // The certificate opens only after the pass is created, so its intent is polled.
        Intent certificate = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(VisitorAuthCertificateActivity.class.getName(), certificate.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(VisitorAuthCertificateActivity.class, certificate).setup().get();
        waitShown(shown, "Chen Jie");
        // The certificate shows both the visitor and the company.
        assertTrue(shows(shown.getWindow().getDecorView(), "Riverside Tech Ltd"));
    }

    @Test
    public void aSupportVoteIsCountedAndTheButtonShowsItVoted() throws Exception {
        SupportSurveyActivity activity = Robolectric.buildActivity(SupportSurveyActivity.class).setup().get();
        // The candidate's name shows once the poll has loaded.
        waitShown(activity, "Zhang Wei");
        // The option's check view is added with the poll, so it is polled until it exists.
        View supported = PropertyServiceSession.waitFor(() -> activity.getWindow().getDecorView().findViewById(R.id.vote_option_check));
        supported.performClick();
        activity.findViewById(R.id.vote_btn).performClick();

        // After voting, the button shows the voted label.
        waitShown(activity, "已投票");
        // The backend keeps exactly one support vote.
        assertEquals(1, session.call("property.stewardSupportService.supports", "{}").getAsJsonArray("infos").size());
    }

    @Test
    public void staffWorldListsTheStaffOfTheUsersCommunity() throws Exception {
        StaffWorldNewActivity activity = Robolectric.buildActivity(StaffWorldNewActivity.class).setup().get();

        // Listed only when the screen's community id finds this staff group.
        waitShown(activity, "Service centre");
        // The group's headcount label reads one person.
        assertTrue(shows(activity.getWindow().getDecorView(), "1人"));
    }

    @Test
    public void aReplyToAPublicInquiryIsListedUnderIt() throws Exception {
        JsonObject post = session.call("property.complaintAdvice.saveData", "{\"content\":\"The lift squeaks\"}");
        // Builds the extra the list would pass, with the saved post's id so replies attach to it.
        ElectionVoteInfo inquiry = new ElectionVoteInfo();
        inquiry.setId(post.get("id").getAsString());
        inquiry.setContent("The lift squeaks");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicInquiryDetailActivity.class).putExtra("electionVoteInfo", inquiry);
        PublicInquiryDetailActivity activity = Robolectric.buildActivity(PublicInquiryDetailActivity.class, intent).setup().get();
        PublicInquiryDetailFragment detail = (PublicInquiryDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.user_cencer_login_fragment);

        // what the comment box sends
        detail.onSendClick("Someone comes tomorrow");

        waitShown(activity, "Someone comes tomorrow");
        // The reply shows the signed-in resident's name.
        assertTrue(shows(activity.getWindow().getDecorView(), "Wang Fang"));
    }

    @Test
    public void myRepliedInquiryListsAsRepliedWithItsPictureAndDeletes() throws Exception {
        // The post carries one image, lift.jpg, so its row and detail have a picture.
        JsonObject post = session.call("property.complaintAdvice.saveData", "{\"content\":\"The lift squeaks\",\"images\":[{\"imageUrl\":\"lift.jpg\"}]}");
        // The reply's pasteId is the post's id, which marks the post as replied.
        session.call("property.complaintAdviceReply.saveData", "{\"pasteId\":\"" + post.get("id").getAsString() + "\",\"content\":\"Oiled\"}");
        PublicInquiryTabActivity tabs = Robolectric.buildActivity(PublicInquiryTabActivity.class).setup().get();
        // Polls the tab container's child fragments until the mine tab exists with its view built.
        PublicInquiryMineFragment mine = (PublicInquiryMineFragment) PropertyServiceSession.waitFor(() -> tabs.getSupportFragmentManager()
                .findFragmentById(R.id.user_cencer_login_fragment).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PublicInquiryMineFragment && f.getView() != null).findFirst().orElse(null));
        ListView rows = (ListView) mine.getView().findViewById(R.id.listview);
        // A data row exists once the count exceeds headers and footers.
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertTrue(shows(row, "已回复"));
        // The row shows the poster name returned by saveData.
        assertTrue(shows(row, post.get("utterer").getAsString()));
        // the detail's photo grid loads each picture's thumbnail
        rows.performItemClick(row, rows.getHeaderViewsCount(), 0);
        // The detail's intent carries the post's images.
        ArrayList<ElectionVoteImageUrl> photos = (ArrayList<ElectionVoteImageUrl>) shadowOf(tabs).getNextStartedActivity().getSerializableExtra("electionVoteImageUrls");
        // The picture's temp URL is the imageUrl that was posted.
        assertEquals("lift.jpg", photos.get(0).getTempUrl());

        // a long press offers Delete, then the confirm dialog's OK
        mine.onItemLongClick(rows, row, rows.getHeaderViewsCount(), 0);
        // The popup comes from the long press above; its delete item opens the confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The list is empty again when only headers and footers remain.
        PropertyServiceSession.waitFor(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // The backend confirms the post is gone.
        assertEquals(0, session.call("property.complaintAdvice.getDataByCommunityId", "{}").getAsJsonArray("infos").size());
    }

    @Test
    public void aTipToAStaffMemberGoesToTheCashierForThem() throws Exception {
        // Opens staff member 301's detail directly by id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffWorldStyleDetailNewActivity.class).putExtra("id", "301");
        StaffWorldStyleDetailNewActivity detail = Robolectric.buildActivity(StaffWorldStyleDetailNewActivity.class, intent).setup().get();
        waitShown(detail, "Zhang Wei");
        detail.findViewById(R.id.reward_icon).performClick();
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The reward screen shows a default amount of 5.00.
        waitShown(reward, "5.00");
        reward.findViewById(R.id.reward_commit).performClick();

        // The cashier starts only after the reward order returns, so its intent is polled.
        Intent cashier = PropertyServiceSession.waitFor(() -> shadowOf(reward).getNextStartedActivity());
        // The cashier intent names this staff member as beneficiary.
        assertEquals("S301", cashier.getStringExtra("beneficiaryUid"));
    }
}
