package com.mobile.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.community.MainActivity;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.library.widget.smartrefresh.SmartRefreshLayout;
import com.jalvono.library.widget.smartrefresh.constant.RefreshState;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.CircleDetailActivity;
import com.mobile.community.activity.DynamicDetailsActivity;
import com.mobile.community.activity.MainNewActivity;
import com.mobile.community.activity.TalentDetailActivity;
import com.mobile.community.activity.activityevent.InitiatingActivity;
import com.mobile.community.activity.bd.AddressSearchActivity;
import com.mobile.community.activity.home.MyHouseAllNewActivity;
import com.mobile.community.activity.housekeep.CommunityWindowActivity;
import com.mobile.community.activity.identicalfloor.FloorGroupChatActivity;
import com.mobile.community.activity.identicalfloor.IdenticalFloorActivity;
import com.mobile.community.activity.identicalfloor.InvitationNeighborActivity;
import com.mobile.community.activity.identicalfloor.RoomHouseholdActivity;
import com.mobile.community.activity.neighborhood.NeighborhoodCollectionActivity;
import com.mobile.community.bean.SearchAddress;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.bean.config.ConfigAppRes;
import com.mobile.community.bean.identicalfloor.Rooms;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.bean.config.ConfigFunction;
import com.mobile.community.utils.ConfigActionUtil;
import com.mobile.community.widgets.imageview.component.ImagePagerActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The home's all-functions page and the neighbourhood jobs on the seed of the backend stand-in: a post's
 * detail and keeping it as a favourite, a talent's detail and liking it, joining a circle, the
 * same-building chat, and picking a place for an event.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndNeighbourhoodJobsTest {

    /**
     * Started before each test and stopped after it, so data one test writes never reaches the
     * next.
     */
    private BackendStandIn backend;
    private PropertyServiceSession session;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
        session = new PropertyServiceSession(backend);
        session.signIn("13800000071");
        // Binds the signed-in resident to community 101, building 10111, unit 101111 and room
        // 1011110. The building and room tests below rely on these ids.
        session.call("base.communityDetail.saveCustomer", "{\"communityId\":101,\"buildId\":10111,\"buildUnitId\":101111,\"roomId\":1011110}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Robolectric's setup drives the activity through create, start and resume, so its first load
     * begins. A null intent becomes a plain intent for the class.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Waits until a visible text of the activity is this one, and answers its view. */
    private static View shows(Activity activity, String text) throws Exception {
        // findViewsWithText matches a case-insensitive substring and appends to the list, so the
        // list is cleared on each poll or views from earlier polls would be checked again. The
        // first match that is shown wins, so hidden copies of the text are skipped; null means not
        // found yet.
        ArrayList<View> found = new ArrayList<>();
        return PropertyServiceSession.waitFor(() -> {
            found.clear();
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                if (v.isShown()) return v;
            }
            return null;
        });
    }

    /** The id of the seed's feed item (1 post, 3 talent) with this title or text. */
    private String feedId(String type, String text) throws Exception {
        // Searches the seed's feed of the given type and compares titles. Items with no title
        // compare against null and never match. For "Weekend market" of type 1, the post's id
        // comes back as text. If nothing matches, an AssertionError is thrown.
        for (JsonElement e : session.call("Linli.SearchService.searchAll", "{\"searchType\":\"" + type + "\"}").getAsJsonArray("infos")) {
            JsonObject o = e.getAsJsonObject();
            if (text.equals(o.has("title") ? o.get("title").getAsString() : null)) return o.get("id").getAsString();
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void theHomesAllCellOpensThePageOfAllTheModulesFunctions() throws Exception {
        // what the login screen keeps: the user and the community's configuration
        Gson gson = new Gson();
        // Stores the user and the community configuration as the login screen would, since the
        // home builds its cells from that configuration.
        CommunityApplication.setUserInfo(gson.fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        CommunityApplication.setConfigApp(gson.fromJson(session.call("base.confAppService.findCommunityAppConf",
                "{\"appCode\":\"YGJ5.0.0\"}"), ConfigAppRes.class).getConfApp());
        MainNewActivity home = open(MainNewActivity.class, null);
        View all = shows(home, "全部");
        while (!(all.getTag() instanceof ConfigFunction)) all = (View) all.getParent();
        // The text found is a child of the cell. Walking up the parents reaches the view whose tag
        // holds the cell's ConfigFunction, which the click action needs.
        ConfigActionUtil.processConfigClickAction((ConfigFunction) all.getTag(), home);
        // The shadow records the started intent instead of starting it, so the page is opened from
        // that intent next.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyHouseAllNewActivity.class.getName(), next.getComponent().getClassName());
        MyHouseAllNewActivity page = open(MyHouseAllNewActivity.class, next);
        // the module's six functions, the three the home leaves out among them
        shows(page, "Reports");
        // Both titles must be shown by the page, not merely present in it.
        shows(page, "Community notices");
    }

    @Test
    public void aPhoneCellWithoutParamsSaysNoPhoneIsSetAndAStartAnEventCellOpensItsPage() throws Exception {
        // A bare Activity is enough as host, since only the click action's toast and started
        // intent are checked.
        Activity home = open(Activity.class, null);
        ConfigFunction phone = new ConfigFunction();
        phone.setLinkPageCode("T90004");
        // Link code T90004 with no params returns true, starts nothing and shows a toast instead.
        // The test reads the toast's text from its toast_content view.
        assertTrue(ConfigActionUtil.processConfigClickAction(phone, home));
        assertEquals("后台没有配置电话", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString());

        ConfigFunction event = new ConfigFunction();
        // Link code T30102 with empty JSON params is expected to start InitiatingActivity.
        event.setLinkPageCode("T30102");
        event.setParams("{}");
        ConfigActionUtil.processConfigClickAction(event, home);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InitiatingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomeReloadsAfterABannerTap() throws Exception {
        // the newer home, signed in as its login keeps the user for Retrofit
        HttpRequestCache.getInstance().setAccessToken(CommunityApplication.getAccessToken());
        HttpRequestCache.getInstance().setUid(CommunityApplication.getUid());
        HttpRequestCache.getInstance().setCommunityId(101);
        RetrofitServiceManager.getInstance().init(RuntimeEnvironment.getApplication(), backend.url());
        MainActivity main = open(MainActivity.class, null);
        View banner = shows(main, "Water supply maintenance");
        while (!banner.hasOnClickListeners()) banner = (View) banner.getParent();
        // The walk above stops at the first ancestor with a click listener, since the banner's
        // text view has none of its own.
        banner.performClick();
        // Runs the main-thread work the tap queued, then pauses briefly before the refresh starts.
        PropertyServiceSession.idle();
        Thread.sleep(500);

        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // A delay of 0 starts the reload at once.
        refresh.autoRefresh(0);
        // the refresh header closes (an animation) once the reload has answered
        PropertyServiceSession.waitFor(() -> {
            // Idling the main looper for 100 ms on each poll lets the header's closing animation
            // run. The state only returns to None once the header has closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
        // The banner must still be shown after the reload, and the backend must still list exactly
        // two advertisements.
        shows(main, "Water supply maintenance");
        // the notice and the launch ad only
        assertEquals(2, session.call("base.AdvertisementService.advertisements", "{\"appId\":\"10\",\"communityId\":\"101\"}")
                .getAsJsonArray("infos").size());
    }

    @Test
    public void aPostsDetailOpensAndItsFavouriteShowsInMyFavourites() throws Exception {
        String id = feedId("1", "Weekend market");
        // The post's id reaches the detail screen as the topicId extra.
        DynamicDetailsActivity detail = open(DynamicDetailsActivity.class, intent(DynamicDetailsActivity.class).putExtra("topicId", id));
        shows(detail, "Fruit and vegetable market by the east gate this Saturday morning");
        detail.findViewById(R.id.circle_details_collection).performClick();
        // The favourite is first confirmed at the backend, by waiting until myCollects lists one
        // item, and only then is the favourites screen opened.
        PropertyServiceSession.waitFor(() -> session.call("Linli.CollectService.myCollects", "{}").getAsJsonArray("infos").size() == 1);

        NeighborhoodCollectionActivity mine = open(NeighborhoodCollectionActivity.class, null);
        shows(mine, "Fruit and vegetable market by the east gate this Saturday morning");
    }

    @Test
    public void aTalentWithoutPicturesShowsInMyFavourites() throws Exception {
        // Creates a talent through the session with no pictures, using type 3 as talents have in
        // the feed.
        String id = session.call("Linli.TalentService.sendTalent", "{\"type\":\"3\",\"title\":\"Guitar lessons\","
                + "\"content\":\"Guitar lessons on Sunday afternoons.\"}").get("id").getAsString();
        // addOrCancleCollect is called once on a fresh talent, so the talent ends up as a
        // favourite.
        session.call("Linli.CollectService.addOrCancleCollect", "{\"type\":\"3\",\"businessId\":\"" + id + "\"}");

        NeighborhoodCollectionActivity mine = open(NeighborhoodCollectionActivity.class, null);
        shows(mine, "Guitar lessons on Sunday afternoons.");
    }

    @Test
    public void aTalentsDetailShowsItsLikesAndRewardsAlsoAfterALike() throws Exception {
        String id = feedId("3", "Piano lessons for beginners");
        TalentDetailActivity detail = open(TalentDetailActivity.class, intent(TalentDetailActivity.class).putExtra("talentId", id));
        TextView likes = detail.findViewById(R.id.likeCount);
        // The seed gives this talent one like. Waiting for "1" makes sure the detail has loaded
        // before the tap raises the count to 2.
        PropertyServiceSession.waitFor(() -> "1".equals(likes.getText().toString()));
        detail.findViewById(R.id.like_btn).performClick();
        PropertyServiceSession.waitFor(() -> "2".equals(likes.getText().toString()));
        // the likers' and rewarders' portraits, in slots the screen finds by name
        assertTrue(detail.findViewById(detail.getResources().getIdentifier("like_man_1", "id", detail.getPackageName())).isShown());
        assertTrue(detail.findViewById(detail.getResources().getIdentifier("pay_man_0", "id", detail.getPackageName())).isShown());
    }

    @Test
    public void joiningACircleCountsTheResidentIn() throws Exception {
        Intent intent = intent(CircleDetailActivity.class).putExtra("circleId", "1");
        CircleDetailActivity circle = open(CircleDetailActivity.class, intent);
        TextView people = circle.findViewById(R.id.circle_member_num_tv);
        // Circle 1 starts with 12 members in the seed, and joining makes 13.
        PropertyServiceSession.waitFor(() -> "12".equals(people.getText().toString()));
        circle.findViewById(R.id.circle_join_btn).performClick();
        PropertyServiceSession.waitFor(() -> "13".equals(people.getText().toString()));

        // A second screen on the same circle loads again from the backend. Seeing 13 there shows
        // the join was stored, and the button then offers the exit string.
        CircleDetailActivity again = open(CircleDetailActivity.class, intent);
        TextView count = again.findViewById(R.id.circle_member_num_tv);
        PropertyServiceSession.waitFor(() -> "13".equals(count.getText().toString()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exit),
                ((TextView) again.findViewById(R.id.circle_join_btn)).getText().toString());
    }

    @Test
    public void theBuildingChatShowsTheBuildingAndAMessageSentToIt() throws Exception {
        Intent intent = intent(FloorGroupChatActivity.class).putExtra(FloorGroupChatActivity.PARAM_ISGROUPCHAR, 0);
        FloorGroupChatActivity chat = open(FloorGroupChatActivity.class, intent);
        // The building's name shows once the chat has loaded.
        shows(chat, "Building 1");
        ((EditText) chat.findViewById(R.id.floor_group_edit_text)).setText("Lift is fixed");
        // Sending the typed text must leave exactly one row in the list, and that row shows the
        // message.
        chat.findViewById(R.id.send_out_circle_details).performClick();
        ListView list = chat.findViewById(R.id.floor_group_chat_listview);
        // The list's adapter can still be null before the first load, so it is checked before its
        // count.
        PropertyServiceSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shows(chat, "Lift is fixed");
    }

    @Test
    public void myRoomListsItsHouseholdAndAnEmptyRoomsInviteShowsTheBuildingsResidents() throws Exception {
        // Stores the user as the login screen would, before the building screen loads.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        IdenticalFloorActivity building = open(IdenticalFloorActivity.class,
                intent(IdenticalFloorActivity.class).putExtra(IdenticalFloorActivity.PARAM_BUILDID, "10111"));
        // The room image is a sibling of the room's label, found through the label's parent. The
        // room bound in setUp must carry status 0.
        View mine = ((View) shows(building, "101").getParent()).findViewById(R.id.room_img);
        assertEquals(0, ((Rooms) mine.getTag()).getRoomStatus());
        mine.performClick();
        Intent household = shadowOf(building).getNextStartedActivity();
        assertEquals("1011110", household.getStringExtra("roomsId")); // read as text by the household list and its chats
        // The household list must name the resident signed in at setUp.
        shows(open(RoomHouseholdActivity.class, household), "用户0071");
        ((View) shows(building, "201").getParent()).findViewById(R.id.room_img).performClick();
        // Tapping the empty room 201 starts the invite screen. That screen must show the full
        // address of the room and the building's resident.
        InvitationNeighborActivity invite = open(InvitationNeighborActivity.class, shadowOf(building).getNextStartedActivity());
        shows(invite, "Riverside Gardens Building 1 Unit 2 201");
        shows(invite, "用户0071");
    }

    @Test
    public void aHouseholdRowsChatIconShowsAndOpensTheChat() throws Exception {
        ArrayList<String> uids = new ArrayList<>();
        // The first resident's uid is kept as the room's certificate uid before signing in as a
        // second resident, so the row belongs to someone other than the viewer.
        uids.add(CommunityApplication.getUid());
        session.signIn("13800000072");
        RoomHouseholdActivity room = open(RoomHouseholdActivity.class, intent(RoomHouseholdActivity.class)
                .putStringArrayListExtra("certificateUids", uids).putExtra("roomsId", "1011110").putExtra("roomsName", "101"));
        ImageView chat = ((View) shows(room, "用户0071").getParent()).findViewById(R.id.room_house_chat);
        // Idling lets layout run, so the icon has a height to check.
        PropertyServiceSession.idle();
        assertTrue(chat.getDrawable() != null && chat.getHeight() > 0);
        chat.performClick();
        assertEquals(FloorGroupChatActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCommunityShowcaseShowsItsAlbumsPictures() throws Exception {
        // Native graphics mode gives bitmaps real pixel data, which the colour check below reads.
        CommunityWindowActivity showcase = open(CommunityWindowActivity.class, null);
        shows(showcase, "Spring gardens");
        ImageView first = showcase.findViewById(R.id.item_image_1);
        // the seed's first picture: a green shape in the middle
        PropertyServiceSession.waitFor(() -> {
            // Until the picture loads, the drawable is not a bitmap and px stays 0, so 0 > 0 + 40
            // fails and the wait goes on. A loaded picture with a green centre passes.
            Bitmap shown = first.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) first.getDrawable()).getBitmap() : null;
            int px = shown == null ? 0 : shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return android.graphics.Color.green(px) > android.graphics.Color.red(px) + 40;
        });
    }

    @Test
    public void tappingAShowcasePictureOpensTheViewerOnTheAlbumsPictures() throws Exception {
        CommunityWindowActivity showcase = open(CommunityWindowActivity.class, null);
        shows(showcase, "Spring gardens");
        showcase.findViewById(R.id.item_image_2).performClick();
        Intent viewer = shadowOf(showcase).getNextStartedActivity();
        // The viewer gets all three of the album's urls plus the index of the tapped picture;
        // item_image_2 must map to showcase-2.png. A missing index gives -1, and get then throws.
        ArrayList<String> urls = viewer.getStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS);
        assertEquals(3, urls.size());
        assertTrue(urls.get(viewer.getIntExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, -1)).endsWith("showcase-2.png"));
    }

    @Test
    public void aPlaceFoundByKeywordIsPickedWithItsPosition() throws Exception {
        AddressSearchActivity search = open(AddressSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search_content)).setText("park");
        ListView list = search.findViewById(R.id.address_search_listview);
        // Typing "park" starts the search, and the wait ends when the list holds one place.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so one built by the adapter for row 0 is passed along
        // with position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // Picking a place finishes the screen with the place as the searchAddress result, carrying
        // its name and its locationX as text.
        assertTrue(search.isFinishing());
        SearchAddress picked = shadowOf(search).getResultIntent().getParcelableExtra("searchAddress");
        assertNotNull(picked);
        assertEquals("Zhujiang Park", picked.getAddressName());
        assertEquals("23.1306", picked.getLocationX());
    }

    @Test
    public void theInviteNeighboursButtonShowsItsWord() throws Exception {
        Intent intent = intent(InvitationNeighborActivity.class).putExtra("roomName", "102")
                .putExtra("buildingName", "Building 1").putExtra("buildingId", 10111);
        View button = open(InvitationNeighborActivity.class, intent).findViewById(R.id.invite_neighbors_btn);
        ArrayList<View> word = new ArrayList<>();
        // findViewsWithText on the button searches the button and its children, so exactly one
        // match means the word appears once.
        button.findViewsWithText(word, "Invite neighbours", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, word.size());
    }
}
