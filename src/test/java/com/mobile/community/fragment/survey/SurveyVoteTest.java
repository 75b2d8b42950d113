package com.mobile.community.fragment.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.survey.SurveyActivity;
import com.mobile.community.activity.survey.SurveyDetailActivity;
import com.mobile.community.bean.ad.AdvertisementInfo;
import com.mobile.community.bean.survey.SurveyOption;
import com.mobile.community.event.SurveyVoteEvent;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.widgets.CommonAdView;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Answering a survey: the chosen option goes to the backend and the survey is marked as voted for
 * the screens that list it.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyVoteTest {

    private BackendStandIn backend;
    private PropertyServiceSession session;
    /**
     * An AtomicReference because the event may be posted from a thread other than the test's;
     * waitFor polls get() until it is non-null.
     */
    private final AtomicReference<SurveyVoteEvent> voted = new AtomicReference<>();

    /**
     * EventBus finds this method by its name and parameter type; it keeps only the latest event.
     */
    public void onEvent(SurveyVoteEvent event) {
        voted.set(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        long now = System.currentTimeMillis();
        // 86400000 ms is one day, so the survey is already open and closes a day later;
        // optionalCount 1 allows a single choice.
        session.call("property.question.saveQuestion", "{\"questionId\":7,\"title\":\"Paint the gate?\",\"content\":\"Pick a colour\","
                + "\"images\":[],\"optionalCount\":1,\"startTime\":" + (now - 86400000L) + ",\"currentTime\":" + now
                + ",\"endTime\":" + (now + 86400000L) + ",\"options\":[{\"optionId\":1,\"optionLabel\":\"Green\"},"
                + "{\"optionId\":2,\"optionLabel\":\"Blue\"}]}");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide and holds its subscribers, so without this each
        // finished test instance would keep receiving events.
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    /**
     * The same depth-first text search as in the repair tests.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    @Test
    public void votingSendsTheChosenOptionAndMarksTheSurveyVoted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyDetailActivity.class)
                .putExtra(SurveyDetailActivity.QUETION_ID, 7);
        SurveyDetailActivity activity = Robolectric.buildActivity(SurveyDetailActivity.class, intent).setup().get();
        // The fragment is fetched so the test can call onVoteClick directly and skip the option
        // views.
        SurveyDetailFragment fragment = (SurveyDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_register_fragment);
        PropertyServiceSession.waitFor(() -> shows(activity.getWindow().getDecorView(), "Paint the gate?"));

        // Only optionId is set; the test relies on the vote request needing nothing else from the
        // option.
        SurveyOption blue = new Gson().fromJson("{\"optionId\":2}", SurveyOption.class);
        fragment.onVoteClick(Collections.singletonList(blue));
        // waitFor returns the first non-null value of voted.get(), which is the event itself.
        SurveyVoteEvent event = PropertyServiceSession.waitFor(voted::get);

        // An isAlreadyVote of 1 marks the survey as voted in the event that the listing screens
        // receive.
        assertEquals(1, event.getSurvey().getIsAlreadyVote());
        JsonArray votes = session.call("property.question.findVotes", "{}").getAsJsonArray("infos");
        assertEquals(1, votes.size());
        // optionIds comes back as the string "2", the single chosen option.
        assertEquals("2", votes.get(0).getAsJsonObject().get("optionIds").getAsString());
        assertEquals("7", votes.get(0).getAsJsonObject().get("questionId").getAsString());
    }

    @Test
    public void theSurveyListCountsTheStoredComments() throws Exception {
        // A comment is stored before the list opens, so the row's survey_comments must show 1.
        session.call("property.question.reply", "{\"questionId\":7,\"content\":\"Green, please\"}");
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Rows exist only once the list has been laid out with the reply, so the loop returns the
        // matching child, or null to keep waitFor polling.
        View row = PropertyServiceSession.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), "Paint the gate?")) return list.getChildAt(i);
            }
            return null;
        });

        assertEquals("1", ((TextView) row.findViewById(R.id.survey_comments)).getText().toString());
    }

    @Test
    public void aSurveyThatOpensWhileShownOffersItsOptionsAndTheVoteButton() throws Exception {
        long now = System.currentTimeMillis();
        // Starts 2000 ms after now, so the screen first shows it as not yet open.
        session.call("property.question.saveQuestion", "{\"questionId\":8,\"title\":\"Trim the hedge?\",\"content\":\"Pick a day\","
                + "\"images\":[],\"optionalCount\":1,\"startTime\":" + (now + 2000) + ",\"currentTime\":" + now
                + ",\"endTime\":" + (now + 86400000L) + ",\"options\":[{\"optionId\":1,\"optionLabel\":\"Saturday\"},"
                + "{\"optionId\":2,\"optionLabel\":\"Sunday\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyDetailActivity.class)
                .putExtra(SurveyDetailActivity.QUETION_ID, 8);
        SurveyDetailActivity activity = Robolectric.buildActivity(SurveyDetailActivity.class, intent).setup().get();
        PropertyServiceSession.waitFor(() -> shows(activity.getWindow().getDecorView(), "Trim the hedge?"));
        Button vote = (Button) activity.findViewById(R.id.survey_btn_vote);
        assertEquals(View.GONE, activity.findViewById(R.id.survey_vote_layout).getVisibility());

        // Advances the main looper's clock by 3 s, past the start time set 2 s ahead, so any timer
        // the screen posted for the opening runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The button must then carry the vote label, be enabled and sit in a visible layout.
        assertEquals("投票", vote.getText().toString());
        assertTrue(vote.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.survey_vote_layout).getVisibility());
    }

    @Test
    public void theFirstTapOnTheAdBannerOpensTheImageViewer() throws Exception {
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        CommonAdView banner = (CommonAdView) activity.findViewById(R.id.survey_ad_view);
        // Sets the banner's data directly, as a single ad with a relative image URL, instead of
        // waiting for an ad request.
        banner.setObjectList(Collections.singletonList(new Gson().fromJson("{\"imageUrl\":\"picture/banner.png\"}", AdvertisementInfo.class)));
        // Idling lets the banner build its image views before the click.
        shadowOf(Looper.getMainLooper()).idle();

        banner.findViewById(R.id.imageview).performClick();

        // getNextStartedActivity returns the intent the click started without launching it.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
    }
}
