/*
 * Covers the single-circle neighbourhood list fragment. One test posts through the backend and
 * opens NeighborhoodAllSingleActivity on that circle. It finds the post among the ListView's data
 * rows, sends a comment through the fragment's own comment and send handlers, and polls the
 * backend's review list for it. The other test reads the request parameters the fragment builds
 * for a page of its list. Both build the activity from an intent whose extras choose type, circle,
 * community and the community flag, and open answers the fragment placed in the activity's
 * container.
 */
package com.mobile.community.fragment.neighborhood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.neighborhood.NeighborhoodAllSingleActivity;
import com.mobile.community.bean.neighborhood.NeighborhoodItem;
import com.mobile.community.fragment.PropertyServiceSession;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Neighbourhood feed: a post made in a circle shows in that circle's list, and a comment on it
 * reaches the backend; the list asks only for its own type, circle and community.
 */
@RunWith(RobolectricTestRunner.class)
public class NeighborhoodFeedTest {

    private BackendStandIn backend;
    /**
     * Kept so tests can call the backend directly with the signed-in user, not only through the
     * screens.
     */
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000062");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private NeighborhoodAllSingleFragment open(Intent intent) {
        NeighborhoodAllSingleActivity activity = Robolectric.buildActivity(NeighborhoodAllSingleActivity.class, intent)
                .setup().get();
        // The list fragment is looked up by its container id, and the cast fails if another
        // fragment sits there.
        return (NeighborhoodAllSingleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.user_cencer_login_fragment);
    }

    @Test
    public void aPostShowsInItsCircleAndACommentOnItIsSent() throws Exception {
        // The post is created straight through the backend, so this test depends only on listing
        // and commenting.
        session.call("Linli.TopicService.sendTopic2", "{\"circleId\":3,\"content\":\"Lost a blue umbrella\",\"images\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeighborhoodAllSingleActivity.class)
                .putExtra(NeighborhoodAllSingleActivity.TYPE, 1)
                .putExtra(NeighborhoodAllSingleActivity.CIRCLE_ID, 3)
                .putExtra(NeighborhoodAllSingleActivity.TITLE, "Lost and found")
                .putExtra(NeighborhoodAllSingleActivity.COMMUNITY_FLAG, "-1");
        NeighborhoodAllSingleFragment feed = open(intent);
        ListView list = feed.getView(R.id.listview);
        NeighborhoodItem post = PropertyServiceSession.waitFor(() -> {
            // Header and footer rows are skipped by index so that getItemAtPosition sees only data
            // rows. For example, with one header and one footer in a five-row list, positions 1 to
            // 3 are checked. Returning null keeps the wait going until the post has loaded.
            for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
                NeighborhoodItem item = (NeighborhoodItem) list.getItemAtPosition(i);
                if ("Lost a blue umbrella".equals(item.getContent())) {
                    return item;
                }
            }
            return null;
        });

        // Calling the handler directly stands in for tapping the row's comment icon, with null
        // passed for the tapped view.
        feed.onNeighborhoodCommentClick(list, post, null);
        feed.onSendClick("Found it by the gate");

        // The comment reaches the backend asynchronously, so findReviews for the post's id is
        // polled until its infos array is present and non-empty.
        JsonArray reviews = PropertyServiceSession.waitFor(() -> {
            JsonArray infos = session.call("Linli.DoReviewService.findReviews", "{\"businessId\":" + post.getId() + "}")
                    .getAsJsonArray("infos");
            return infos != null && infos.size() > 0 ? infos : null;
        });
        assertEquals("Found it by the gate", reviews.get(0).getAsJsonObject().get("reviewContent").getAsString());
        // The review must carry the post's own type, tying the comment to the kind of item it
        // answers.
        assertEquals(post.getType(), reviews.get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void theListAsksForItsTypeCircleAndOnlyAFlaggedCommunity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeighborhoodAllSingleActivity.class)
                .putExtra(NeighborhoodAllSingleActivity.TYPE, 7)
                .putExtra(NeighborhoodAllSingleActivity.COMMUNITY_ID, 101)
                .putExtra(NeighborhoodAllSingleActivity.CIRCLE_ID, 3)
                .putExtra(NeighborhoodAllSingleActivity.TITLE, "Riverside")
                .putExtra(NeighborhoodAllSingleActivity.COMMUNITY_FLAG, "1");
        // Asks for page 2 with 10 rows; pageIndex must come back as the page given, "2".
        HashMap<String, String> params = open(intent).getCircleListRequestParam(2, 10);
        assertEquals("7", params.get("searchType"));
        assertEquals("3", params.get("circleId"));
        assertEquals("101", params.get("communityId"));
        assertEquals("2", params.get("pageIndex"));

        // The same intent is reused with flag "-1" and circle 0, and both keys must then be
        // absent. So communityId goes in only under flag "1", and circle 0 sends no circleId.
        intent.putExtra(NeighborhoodAllSingleActivity.COMMUNITY_FLAG, "-1").putExtra(NeighborhoodAllSingleActivity.CIRCLE_ID, 0);
        params = open(intent).getCircleListRequestParam(1, 10);
        assertTrue(!params.containsKey("communityId") && !params.containsKey("circleId"));
    }
}
