/*
 * Runs the order screens of one resident, signed in on a new BackendStandIn before each test: the
 * all-orders list's first row and its return button, the My orders tabs before and after a review,
 * and the return form. Screens are built with Robolectric, and the activities they start are read
 * off their shadows and built by hand from the recorded intents. The find and tab helpers poll
 * fragment managers through waitFor until a fragment with a view turns up, and rows counts list
 * entries between headers and footers. The return test confirms the filing by querying the
 * backend's returns through the same session.
 */
package com.mobile.community.fragment.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvono.base.R;
import com.jalvono.stub.backend.BackendStandIn;
import com.mobile.community.activity.AllOrderActivity;
import com.mobile.community.activity.FreshEvaluateActivity;
import com.mobile.community.activity.FreshRefundActivity;
import com.mobile.community.activity.MyOrderTabActivity;
import com.mobile.community.fragment.PropertyServiceSession;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A delivered order offers 申请退款 in all orders, and the return is filed from its form; reviewed, the
 * order leaves To review for After-sales.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveredOrderReturnTest {

    private BackendStandIn backend;
    /**
     * Signed in during setUp. It is used directly only to query filed returns after the form is
     * submitted.
     */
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

    /**
     * Checks only the activity's top-level fragments and skips any whose view is not yet created.
     * The lambda returns null until a match exists, and waitFor's result is used as the fragment.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) throws Exception {
        return PropertyServiceSession.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
            return null;
        });
    }

    @Test
    public void aDeliveredOrdersRowOpensItsReturn() throws Exception {
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
        ListView list = (ListView) find(orders, AllOrderFragment.class).getView(R.id.listview);
        ListAdapter rows = list.getAdapter();
        // Waits until at least one data row exists beyond the headers and footers.
        PropertyServiceSession.waitFor(() -> rows.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = rows.getView(list.getHeaderViewsCount(), null, list);
        TextView refund = (TextView) row.findViewById(R.id.my_order_item_btn);
        assertEquals(View.VISIBLE, refund.getVisibility());
        // Both the button and its enclosing root must be visible, since a hidden root would hide a
        // visible button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.my_order_item_btn_root).getVisibility());
        assertEquals("申请退款", refund.getText().toString());

        // The click records a started activity on the orders shadow; 7001 and 5011 are the order
        // and sku ids the intent must carry, the same ids aReturnIsFiledFromItsForm uses.
        refund.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(FreshRefundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7001, next.getIntExtra("orderId", 0));
        assertEquals(5011, next.getIntExtra("skuId", 0));
    }

    /** The list of My orders' tab of this mode. */
    private static ListView tab(FragmentActivity activity, String mode) throws Exception {
        // Searches one level of child fragments under each top-level fragment and picks the tab
        // whose "mode" argument matches and whose view exists, then returns that tab's list.
        return PropertyServiceSession.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (mode.equals(c.getArguments().getString("mode")) && c.getView() != null) return (ListView) c.getView().findViewById(R.id.listview);
                }
            }
            return null;
        });
    }

    private static int rows(ListView list) {
        // A list with no adapter counts as zero rows, so waits can poll before the tab has data.
        // For example, 1 header, 3 items and 0 footers give a count of 4 and 3 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aReviewedOrderMovesFromToReviewToAfterSales() throws Exception {
        MyOrderTabActivity orders = Robolectric.buildActivity(MyOrderTabActivity.class).setup().get();
        // Both tabs are found before the review so that the After-sales list can be watched for
        // the moved order afterwards.
        ListView toReview = tab(orders, "treat_evaluate"), afterSales = tab(orders, "customer_service");
        PropertyServiceSession.waitFor(() -> rows(toReview) == 1);
        // The second currency button opens the review for a result, so its intent is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        toReview.getAdapter().getView(toReview.getHeaderViewsCount(), null, toReview).findViewById(R.id.my_order_currency_btn_two).performClick();
        FreshEvaluateActivity review = Robolectric.buildActivity(FreshEvaluateActivity.class, shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        ListView items = (ListView) review.findViewById(R.id.listview);
        // The first item of the review list receives a five-star rating and text before
        // submitting.
        View item = items.getAdapter().getView(0, null, items);
        ((RatingBar) item.findViewById(R.id.ratingBar)).setRating(5);
        ((EditText) item.findViewById(R.id.fr_refund_explain_et)).setText("Good rice");
        assertEquals("Rice 5kg", ((TextView) item.findViewById(R.id.tv_description)).getText().toString());
        View submit = review.findViewById(R.id.order_submit);
        ArrayList<View> words = new ArrayList<>();
        submit.findViewsWithText(words, "Submit", View.FIND_VIEWS_WITH_TEXT);
        // The submit button must be shown and must hold exactly one view whose text contains
        // "Submit" (case-insensitive).
        assertTrue(submit.isShown() && words.size() == 1);
        submit.performClick();

        // The move is complete only when the order has left To review and appears in After-sales.
        // Checking both guards against seeing it in both tabs or in neither.
        PropertyServiceSession.waitFor(() -> rows(toReview) == 0 && rows(afterSales) == 1);
        View row = afterSales.getAdapter().getView(afterSales.getHeaderViewsCount(), null, afterSales);
        // The moved order's status label must read 已完成.
        assertEquals("已完成", ((TextView) row.findViewById(R.id.my_order_payment_order_status)).getText().toString());
    }

    @Test
    public void aReturnIsFiledFromItsForm() throws Exception {
        Intent intent = FreshRefundActivity.getStartActivityIntent(RuntimeEnvironment.getApplication(), 7001, 5011);
        FreshRefundActivity activity = Robolectric.buildActivity(FreshRefundActivity.class, intent).setup().get();
        FreshRefundFragment form = find(activity, FreshRefundFragment.class);
        // A non-empty amount shows that the form has loaded the order's details.
        PropertyServiceSession.waitFor(() -> ((TextView) form.getView(R.id.et_money)).getText().length() > 0);
        TextView reason = (TextView) form.getView(R.id.fr_refund_reason_et);
        assertTrue(reason.getHint().length() > 0);
        View submit = form.getView(R.id.refund_submit);
        // A positive height shows that the button was laid out, not merely marked visible.
        assertTrue(submit.isShown() && submit.getHeight() > 0);
        ArrayList<View> words = new ArrayList<>();
        submit.findViewsWithText(words, "Submit", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());

        // Clicking the reason field opens a choice dialog. clickOnItem(1) picks the second entry,
        // which the last assertion expects to be filed as "Damaged on arrival".
        reason.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        submit.performClick();
        // The form closing its activity is taken as the sign that the return was sent.
        PropertyServiceSession.waitFor(activity::isFinishing);
        // Reads the first return the backend lists and checks that it belongs to order 7001 and
        // carries the chosen reason.
        JsonObject filed = session.call("eshop.ReturnService.findReturneds", "{}").getAsJsonArray("infos").get(0).getAsJsonObject();
        assertEquals(7001, filed.get("orderId").getAsInt());
        assertEquals("Damaged on arrival", filed.get("reason").getAsString());
    }
}
