/*
 * Exercises car-card jobs for the seeded holder 13800000023 and card CC0001 against a
 * BackendStandIn, through PropertyServiceSession. Each test signs in, drives one screen by clicks
 * (the card pager, share, sublet, search, settings or renewal) and then polls the backend with
 * session.call until the change shows there. firstCard builds the car-card screen and hands back
 * its first page, and card reads the first card from getCarCardList.
 * PropertyServiceSession.waitFor serves both as a condition wait and, where the lambda yields a
 * value, as the source of that value.
 */
package com.mobile.community.fragment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.DefrayOrderActivity;
import com.mobile.community.activity.card.CardSettingActivity;
import com.mobile.community.activity.card.NewCarCardActivity;
import com.mobile.community.activity.card.ParkingCarCardRecodeActivity;
import com.mobile.community.activity.card.RechargeCarCardActivity;
import com.mobile.community.activity.card.ShareCarCardActivity;
import com.mobile.community.activity.card.SubLetCarCardActivity;
import com.mobile.community.activity.card.SubletCarCardStep2Activity;
import com.mobile.community.common.CommunityApplication;
import com.mobile.community.fragment.PropertyServiceSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The seed's card holder (13800000023) locks a car, shares, sublets and sets up the card CC0001, and renews it. */
@RunWith(RobolectricTestRunner.class)
public class CarCardJobsTest {

    private BackendStandIn backend;
    /**
     * This helper works over the same backend; it signs residents in and sends direct service
     * calls, and setUp builds a new one for each test.
     */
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
     * Waits for the pager's adapter to have a page, then instantiates page 0 into a detached
     * FrameLayout. Its views can then be found and clicked without laying out the pager.
     */
    private View firstCard() throws Exception {
        Activity activity = Robolectric.buildActivity(NewCarCardActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.new_car_card_viewpager);
        PropertyServiceSession.waitFor(() -> pager.getAdapter().getCount() > 0);
        return (View) pager.getAdapter().instantiateItem(new FrameLayout(activity), 0);
    }

    /**
     * Reads the first entry of carCards as the session's current user; the waits below poll it to
     * see the effect of a tap.
     */
    private JsonObject card() throws Exception {
        return session.call("property.carcard.getCarCardList", "{}").getAsJsonArray("carCards").get(0).getAsJsonObject();
    }

    @Test
    public void theHolderLocksTheCarOnTheCard() throws Exception {
        session.signIn("13800000023");
        // The switch inside the first occupant row is tapped, and the wait expects isLocked on
        // occupantCars[0] to become 1.
        firstCard().findViewById(R.id.occupy_card_one).findViewById(R.id.new_car_card_car_switch1).performClick();
        PropertyServiceSession.waitFor(() -> card().getAsJsonArray("occupantCars").get(0).getAsJsonObject().get("isLocked").getAsInt() == 1);
    }

    @Test
    public void theHolderSharesTheCardWithAFamilyMember() throws Exception {
        session.signIn("13800000023");
        // Adds 13800000024 as a family member of the holder, so the card has someone to be shared
        // with.
        session.call("property.editfamily.editFamilyMember", "{\"flag\":1,\"name\":\"Li Na\",\"relationship\":\"家人\",\"familyPhoneNo\":\"13800000024\"}");
        Activity activity = Robolectric.buildActivity(ShareCarCardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShareCarCardActivity.class).putExtra(RechargeCarCardActivity.CARCARDNUMBER_EXTRA, "CC0001")).setup().get();
        // Finds the view labelled "分享" (share) anywhere in the window and taps it; the OK in the
        // confirmation dialog then sends the share.
        PropertyServiceSession.waitFor(() -> VisitorPassJobsTest.withText(activity.getWindow().getDecorView(), "分享")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        // The label turning into "取消分享" (cancel sharing) shows that the screen has reloaded; after
        // that the backend's isShared must be 1.
        PropertyServiceSession.waitFor(() -> VisitorPassJobsTest.withText(activity.getWindow().getDecorView(), "取消分享"));
        assertEquals(1, card().getAsJsonObject("carCard").get("isShared").getAsInt());
    }

    @Test
    public void theHolderSubletsTheCardAndTheOtherResidentTakesIt() throws Exception {
        // Both residents are signed in, the receiver first and the holder last; the step-2 screen
        // then submits the sublet of CC0001 to 13800000024.
        session.signIn("13800000024");
        session.signIn("13800000023");
        Activity step2 = Robolectric.buildActivity(SubletCarCardStep2Activity.class,
                SubletCarCardStep2Activity.getStartIntent(RuntimeEnvironment.getApplication(), "CC0001", "13800000024")).setup().get();
        step2.findViewById(R.id.sublet_receiver_submit).performClick();
        // The screen finishing is taken as the sign that the submit went through.
        PropertyServiceSession.waitFor(step2::isFinishing);

        // A direct login switches the app to the receiver, and its token and uid are set on
        // CommunityApplication. The next car-card screen then shows the card from the receiver's
        // side, where the get button takes it.
        JsonObject login = session.call("account.login.doLogin", "{\"loginType\":1,\"account\":\"13800000024\",\"password\":\"secret1\"}");
        CommunityApplication.setAccessToken(login.get("accessToken").getAsString());
        CommunityApplication.setUid(login.get("uid").getAsString());
        firstCard().findViewById(R.id.new_car_card_item_get).performClick();
        // Taking the card shows up as status 0 on the backend, and cardPropertyCode must then read
        // "1".
        PropertyServiceSession.waitFor(() -> card().getAsJsonObject("carCard").get("status").getAsInt() == 0);
        assertEquals("1", card().getAsJsonObject("carCard").get("cardPropertyCode").getAsString());
    }

    @Test
    public void theKeyboardsSearchKeyFindsTheResidentToSubletTo() throws Exception {
        session.signIn("13800000024");
        session.signIn("13800000023");
        Activity activity = Robolectric.buildActivity(SubLetCarCardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SubLetCarCardActivity.class).putExtra(SubLetCarCardFragment.CARNUMBER_EXTRA, "CC0001")).setup().get();
        EditText search = activity.findViewById(R.id.sublet_search_edittext);
        search.setText("13800000024");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key; no search
        // button is tapped.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        TextView mobile = activity.findViewById(R.id.sublet_search_user_mobile);
        // A successful search shows the found resident's mobile and makes the card layout visible.
        PropertyServiceSession.waitFor(() -> "13800000024".equals(mobile.getText().toString()));
        assertTrue(activity.findViewById(R.id.sublet_card_layout).isShown());
    }

    @Test
    public void theHolderBindsTheCarToTheCard() throws Exception {
        session.signIn("13800000023");
        Activity activity = Robolectric.buildActivity(CardSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CardSettingActivity.class).putExtra(ParkingCarCardRecodeActivity.CARDNUM_EXTRA, "CC0001")).setup().get();
        // binding starts off: the head row hides once the setting is read
        PropertyServiceSession.waitFor(() -> activity.findViewById(R.id.ll_head).getVisibility() == View.GONE);
        activity.findViewById(R.id.setting_binding_head_binding).performClick();
        // The explicit View type lets waitFor hand back the item once it exists; the item appears
        // only after the head switch is tapped.
        PropertyServiceSession.<View>waitFor(() -> activity.findViewById(R.id.setting_binding_item_binding)).performClick();

        // isBinding on the first bindingCars entry turning true proves that the binding reached
        // the backend.
        PropertyServiceSession.waitFor(() -> session.call("property.carcard.getCarCardSetting", "{\"cardNumber\":\"CC0001\"}")
                .getAsJsonArray("bindingCars").get(0).getAsJsonObject().get("isBinding").getAsBoolean());
    }

    @Test
    public void renewingSixMonthsSetsUpAnUnpaidBillOfTheirAmount() throws Exception {
        session.signIn("13800000023");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeCarCardActivity.class)
                .putExtra(RechargeCarCardActivity.CARCARDNUMBER_EXTRA, "CC0001")
                .putExtra(RechargeCarCardActivity.CARCARD_TYPE_EXTRA, 2).putExtra(RechargeCarCardActivity.CARCARD_CODE_EXTRA, "1");
        Activity activity = Robolectric.buildActivity(RechargeCarCardActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.renew_carcard_total);
        // ¥450 is the total before any choice. Six months give ¥900 and four give ¥600, so each
        // month costs ¥150 and the starting choice is three months.
        PropertyServiceSession.waitFor(() -> "¥450".equals(total.getText().toString()));
        // Tapping the six-month option updates the total at once, with no backend wait.
        activity.findViewById(R.id.rb_six).performClick();
        assertEquals("¥900", total.getText().toString());
        activity.findViewById(R.id.renew_carcard_submit).performClick();

        // The cashier intent's ORDERNO extra must equal the order number of the first bill listed,
        // infos[0].
        Intent cashier = PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(DefrayOrderActivity.class.getName(), cashier.getComponent().getClassName());
        JsonObject bill = session.call("property.carcard.getCarCardPayBillList", "{\"cardNumber\":\"CC0001\"}").getAsJsonArray("infos")
                .get(0).getAsJsonObject();
        // totalMoney is kept in hundredths of the price shown, so ¥900 becomes 90000; the bill is
        // still "待支付" (to be paid).
        assertEquals(90000, bill.get("totalMoney").getAsLong());
        assertEquals("待支付", bill.get("payStatusText").getAsString());
        assertTrue(bill.get("orderNo").getAsString().equals(cashier.getStringExtra(DefrayOrderActivity.ORDERNO_EXTRA_STRING)));
    }

    @Test
    public void renewingFourMonthsOnTheCounterBillsTheAmountShown() throws Exception {
        session.signIn("13800000023");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeCarCardActivity.class)
                .putExtra(RechargeCarCardActivity.CARCARDNUMBER_EXTRA, "CC0001")
                .putExtra(RechargeCarCardActivity.CARCARD_TYPE_EXTRA, 2).putExtra(RechargeCarCardActivity.CARCARD_CODE_EXTRA, "1");
        Activity activity = Robolectric.buildActivity(RechargeCarCardActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.renew_carcard_total);
        PropertyServiceSession.waitFor(() -> "¥450".equals(total.getText().toString()));
        // The counter's add button raises the three starting months by one: 4 × ¥150 = ¥600.
        activity.findViewById(R.id.renew_carcard_subview).findViewById(R.id.cart_single_product_num_add).performClick();
        assertEquals("¥600", total.getText().toString());
        activity.findViewById(R.id.renew_carcard_submit).performClick();

        // The started cashier is only waited for here; the bill's total of 60000 is the ¥600 shown
        // times 100.
        PropertyServiceSession.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        JsonObject bill = session.call("property.carcard.getCarCardPayBillList", "{\"cardNumber\":\"CC0001\"}").getAsJsonArray("infos")
                .get(0).getAsJsonObject();
        assertEquals(60000, bill.get("totalMoney").getAsLong());
    }
}
