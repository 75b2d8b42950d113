package com.mobile.community.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvono.account.view.MineActivity;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigAppResp;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.ConfigPage;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.database.model.User;
import com.jalvono.eventbus.EventBusManager;
import com.jalvono.eventbus.EventMessage;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.membercard.MemberCardPaymentActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationApplyInfoActivity;
import com.mobile.community.activity.mine.HouseholdAuthenticationReviewRecordActivity;
import com.mobile.community.activity.mine.InviteNeighborsActivity;
import com.mobile.community.activity.mine.InviteNeighborsHistoryActivity;
import com.mobile.community.activity.mine.PersonalInfoActivity;
import com.mobile.community.bean.UserInfo;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;
import com.mobile.community.widgets.membercard.MemberCardCouponLinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Personal-centre jobs on the backend stand-in: a tenant's application waits for the owner, who
 * approves it from the review list; a resident proves the reserved phone by its SMS code; a member-card payment with a coupon reaches the cashier with what
 * is left to pay; the invite history lists a neighbour who registered with the user's code; the invite page
 * shows the user's own code; a saved avatar shows again when the profile is reopened; returning
 * from the phone-change page reloads the profile without leaving it; the newer personal centre's
 * menu follows a changed configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCentreJobsTest {

    /**
     * Only the backend is shared; sessions are created inside each test because some tests sign in
     * two accounts.
     */
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aTenantsApplicationWaitsUntilTheOwnerApprovesIt() throws Exception {
        PropertyServiceSession tenant = new PropertyServiceSession(backend);
        tenant.signIn("13800000031");
        // Signing in the owner later changes the application-wide token and uid, so the tenant's
        // pair is kept to be restored before the tenant's last call.
        String tenantToken = CommunityApplication.getAccessToken(), tenantUid = CommunityApplication.getUid();
        HouseholdAuthenticationActivity apply = Robolectric.buildActivity(HouseholdAuthenticationActivity.class).setup().get();
        apply.findViewById(R.id.tv_tenant).performClick();
        apply.findViewById(R.id.tv_to_owner).performClick();
        ((TextView) apply.findViewById(R.id.household_editText_name)).setText("Li Lei");
        ((TextView) apply.findViewById(R.id.household_editText_phone)).setText("13800000031");
        ((TextView) apply.findViewById(R.id.household_editText_ownerphone)).setText("13800000023");
        ((TextView) apply.findViewById(R.id.household_editText_address)).setText("Building 1 Unit 1 101");
        apply.findViewById(R.id.household_btn_commit).performClick();
        PropertyServiceSession.waitFor(apply::isFinishing);
        // Status 1 is what the backend reports once the application has been submitted and before
        // anyone approves it.
        assertEquals(1, tenant.call("base.customerservice.getCustomerInfo", "{}").get("residentCertiStatus").getAsInt());

        PropertyServiceSession owner = new PropertyServiceSession(backend);
        owner.signIn("13800000023");
        // The owner's community is set to 101 before the review list is opened.
        owner.call("base.communityDetail.saveCustomer", "{\"communityId\":101}");
        HouseholdAuthenticationReviewRecordActivity review = Robolectric.buildActivity(HouseholdAuthenticationReviewRecordActivity.class).setup().get();
        ListView list = (ListView) review.findViewById(R.id.listview);
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The address row adds a fixed prefix to the typed address, so the whole text is compared.
        assertEquals("住址：Building 1 Unit 1 101", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        // Clicking the row starts the info screen, whose intent is read from the review activity's
        // shadow.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);

        HouseholdAuthenticationApplyInfoActivity info = Robolectric.buildActivity(HouseholdAuthenticationApplyInfoActivity.class,
                shadowOf(review).getNextStartedActivity()).setup().get();
        assertEquals("Li Lei", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        // The type label filling in shows that the relation types have loaded.
        PropertyServiceSession.waitFor(() -> "Family member".equals(((TextView) info.findViewById(R.id.tv_type)).getText().toString()));
        HouseholdAuthenticationApplyInfoFragment form = (HouseholdAuthenticationApplyInfoFragment) info.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HouseholdAuthenticationApplyInfoFragment).findFirst().get();
        // the owner's room list loads beside the types; then the address picker offers the owner's room
        PropertyServiceSession.waitFor(() -> {
            // The room list may not be loaded on the first try, so each poll opens the address
            // picker again and picks item 0 until the label holds room 101.
            info.findViewById(R.id.rlt_house_info).performClick();
            form.onPopCommunityItemClickListener(0);
            return ((TextView) info.findViewById(R.id.tv_house_info)).getText().toString().contains("101");
        });
        // Approves the application; the info screen finishing marks the reply.
        info.findViewById(R.id.btn_yes).performClick();
        PropertyServiceSession.waitFor(info::isFinishing);

        CommunityApplication.setAccessToken(tenantToken);
        CommunityApplication.setUid(tenantUid);
        // The tenant's status moves from 1 to 2 once the owner has approved.
        assertEquals(2, tenant.call("base.customerservice.getCustomerInfo", "{}").get("residentCertiStatus").getAsInt());
    }

    @Test
    public void aResidentProvesTheReservedPhoneBySmsAndIsCertified() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000061");
        HouseholdAuthenticationActivity apply = Robolectric.buildActivity(HouseholdAuthenticationActivity.class).setup().get();
        // The owner path asks for the reserved phone and an SMS code instead of an owner's number.
        apply.findViewById(R.id.tv_owner).performClick();
        ((TextView) apply.findViewById(R.id.household_phone_number)).setText("13800000023");
        apply.findViewById(R.id.household_btn_getvcode).performClick();
        String code = PropertyServiceSession.waitFor(() -> backend.lastSmsCode("13800000023"));
        ((TextView) apply.findViewById(R.id.household_editText_vcode)).setText(code);
        apply.findViewById(R.id.household_btn_commit).performClick();
        PropertyServiceSession.waitFor(apply::isFinishing);

        assertEquals(2, session.call("base.customerservice.getCustomerInfo", "{}").get("residentCertiStatus").getAsInt());
        // The certification created by the SMS check carries the resident's full address,
        // community name included.
        assertEquals("Riverside Gardens Building 1 Unit 1 101", session.call("property.residentService.findResidentCertificationByUid", "{}")
                .getAsJsonArray("userCetificationInfos").get(0).getAsJsonObject().get("lateAddress").getAsString());
    }

    @Test
    public void aMemberCardPaymentWithACouponOpensTheCashierForTheRest() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000036");
        // The account receives seller S1's card first, so the payment screen has a card and its
        // coupon to show.
        session.call("Business.MscTradeServer.receiveCard", "{\"sellerUid\":\"S1\"}");
        Intent open = new Intent(CommunityApplication.getInstance(), MemberCardPaymentActivity.class).putExtra(MemberCardPaymentActivity.PARAM_SELLER_UID, "S1");
        MemberCardPaymentActivity pay = Robolectric.buildActivity(MemberCardPaymentActivity.class, open).setup().get();
        MemberCardCouponLinearLayout coupons = (MemberCardCouponLinearLayout) pay.findViewById(R.id.mc_card_coupon_layout);
        // The screen is ready when exactly one coupon is shown and the balance hint has been
        // filled in from the card.
        PropertyServiceSession.waitFor(() -> coupons.getChildCount() == 1
                && String.valueOf(((EditText) pay.findViewById(R.id.mc_card_remaining_amount)).getHint()).startsWith("卡内余额"));

        ((EditText) pay.findViewById(R.id.mc_card_total_payment)).setText("60");
        // Selecting the coupon before confirming lets the order carry the reduced amount.
        coupons.getChildAt(0).performClick();
        pay.findViewById(R.id.btn_ok).performClick();

        Intent cashier = PropertyServiceSession.waitFor(() -> shadowOf(pay).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), cashier.getComponent().getClassName());
        // The total is compared as a Long, so the extra must be stored as a long and not an int or
        // string.
        assertEquals(5000L, cashier.getSerializableExtra(DefrayOrderActivity.TOTALMONEY_EXTRA_STRING));
        String orderNo = cashier.getStringExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING);
        // The backend's order for the same number holds the same 5000, so the cashier and the
        // server agree on what is left to pay.
        assertEquals(5000, session.call("base.payUserService.initPay", "{\"orderNo\":\"" + orderNo + "\"}")
                .getAsJsonObject("order").get("amount").getAsInt());
    }

    @Test
    public void theInviteHistoryListsANeighbourWhoRegisteredWithMyCode() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000041");
        // The neighbour registers with this user's phone as inviteCode, which is how the history
        // links the two accounts.
        session.call("account.register.sendRegCheckCode", "{\"mobile\":\"13800000042\"}");
        session.call("account.register.reg", "{\"mobile\":\"13800000042\",\"checkCode\":\"" + backend.lastSmsCode("13800000042")
                + "\",\"password\":\"secret1\",\"regType\":1,\"inviteCode\":\"13800000041\"}");

        InviteNeighborsHistoryActivity history = Robolectric.buildActivity(InviteNeighborsHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.listview);
        // Exactly one row: the neighbour who just registered.
        PropertyServiceSession.waitFor(() -> list.getAdapter().getCount() == 1);
        // The counter text shows the number of invited neighbours followed by a unit character.
        assertEquals("1位", ((TextView) history.findViewById(R.id.regist_number)).getText().toString());
    }

    @Test
    public void theInvitePageShowsMyOwnCode() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000043");
        // The invite page reads the cached user info, so it is filled from the backend before the
        // page is built.
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));

        InviteNeighborsActivity invite = Robolectric.buildActivity(InviteNeighborsActivity.class).setup().get();
        // The code shown is the user's own phone number.
        assertEquals("13800000043", ((TextView) invite.findViewById(R.id.code)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSavedAvatarShowsWhenTheProfileIsReopened() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        CommunityApplication.setUserInfo(new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class));
        // A solid red image makes the check independent of where the picture is sampled or how it
        // is scaled.
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new Canvas(red).drawColor(Color.RED);
        File photo = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG at quality 90 is lossy, so the check below uses colour ranges rather than exact
            // red.
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PersonalInfoActivity edit = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ((PersonalInfoFragment) edit.getSupportFragmentManager().getFragments().get(0)).onCropImageCallback(photo.getPath());
        // Saving uploads the cropped photo; the editor finishing marks the reply.
        edit.findViewById(R.id.btn_right).performClick();
        PropertyServiceSession.waitFor(edit::isFinishing);

        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ImageView avatar = (ImageView) again.findViewById(R.id.image_icon);
        PropertyServiceSession.waitFor(() -> {
            // Until a bitmap is shown the pixel is taken as 0, whose red part is 0, so the
            // condition stays false.
            Bitmap shown = avatar.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) avatar.getDrawable()).getBitmap() : null;
            int px = shown == null ? 0 : shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // A decoded red image passes with red above 200 and green below 60; a placeholder or
            // the old avatar fails.
            return Color.red(px) > 200 && Color.green(px) < 60;
        });
    }

    /** The newer personal centre's page, one function per group (funcTypeOrder 1, 2, ...). */
    private static ConfigAppResp mineConfig(int functions) {
        ConfigModule module = new ConfigModule();
        // The content style and page code are the values the newer personal centre looks for; they
        // are used here as given.
        module.setContentStyle("viewItem_026");
        module.setConfFuncs(new ArrayList<>());
        // Function i gets id "i" and funcTypeOrder i, so with 2 functions they fall into groups 1
        // and 2.
        for (int i = 1; i <= functions; i++) {
            ConfigFunction function = new ConfigFunction();
            function.setId(String.valueOf(i));
            function.setHeadline("Function " + i);
            function.setFuncTypeOrder(i);
            module.getConfFuncs().add(function);
        }
        ConfigPage page = new ConfigPage();
        page.setPageCode("YGJ_5_YSH_ME");
        page.setConfModules(new ArrayList<>(Arrays.asList(module)));
        ConfigAppResp.ConfigApp app = new ConfigAppResp.ConfigApp();
        app.setConfPages(new ArrayList<>(Arrays.asList(page)));
        ConfigAppResp resp = new ConfigAppResp();
        resp.setConfApp(app);
        return resp;
    }

    @Test
    public void theNewerPersonalCentresMenuFollowsAChangedConfiguration() throws Exception {
        // An empty user is set before MineActivity is built.
        UserManager.getInstance().setUser(new User());
        // Held as setConfigAppResp holds it, without its disk copy (Gson cannot write ConfigFunction's Bundle here).
        Field held = ConfigurableManager.class.getDeclaredField("mConfigAppResp");
        // The field is private, so it has to be made accessible before it can be set.
        held.setAccessible(true);
        try {
            held.set(ConfigurableManager.getInstance(), mineConfig(1));
            MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
            RecyclerView menu = mine.findViewById(com.jalvono.account.R.id.recycler_view);
            // The row count for one function is kept as the baseline, so the test does not depend
            // on rows that do not come from configuration.
            int rows = menu.getAdapter().getItemCount();

            held.set(ConfigurableManager.getInstance(), mineConfig(2));
            // The change event makes the page rebuild its menu from the config now held.
            EventBusManager.getInstance().post(new EventMessage<>("from_configurable_change_to_all"));
            // the second function's group row and its row
            assertEquals(rows + 2, menu.getAdapter().getItemCount());
        } finally {
            // Cleared even on failure, so later tests do not see this hand-built config.
            held.set(ConfigurableManager.getInstance(), null);
        }
    }

    @Test
    public void returningFromThePhoneChangePageReloadsTheProfileAndStaysOnIt() throws Exception {
        PropertyServiceSession session = new PropertyServiceSession(backend);
        session.signIn("13800000023");
        // The object kept here is compared by identity below, so only a fresh reload counts as a
        // change.
        UserInfo cached = new Gson().fromJson(session.call("base.customerservice.getCustomerInfo", "{}"), UserInfo.class);
        CommunityApplication.setUserInfo(cached);
        PersonalInfoActivity edit = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The phone setting page is opened for a result, which the shadow then delivers.
        edit.findViewById(R.id.phone_setting_btn).performClick();
        // Returns RESULT_OK with no data, as if the phone had been changed.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The profile is reloaded when the cached user info becomes a different object from the
        // one set above.
        PropertyServiceSession.waitFor(() -> CommunityApplication.getUserInfo() != cached);

        // The editor stays open and shows no toast after the reload.
        assertFalse(edit.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
