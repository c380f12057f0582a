/*
 * Drives the passenger's coupon screens against the fake backend under Robolectric. Coupons seeded
 * into backend.wallet for the logged-in user must appear in MyCouponAty's list. An exchange code
 * redeemed there or on ExchangeCouponAty must add a coupon. VailableCouponActivity must offer only
 * the coupons that fit the order's service type and price, and return the chosen one as its
 * result. Each test seeds the backend first, then builds the activity and calls idle() so the list
 * request has answered before any view is read.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.config.TaxiErrorMessages;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

import static cn.seldenor.sanqincustomer.ui.activity.WalletTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons: mine, redeeming an exchange code, choosing a usable one for an order. */
public class CouponTest extends AppTest {
    /**
     * The logged-in account that owns every seeded coupon; it is set afresh before each test.
     */
    private Map<String, Object> user;

    @Before
    public void setUp() {
        user = logIn("13800000304");
    }

    private static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /**
     * Reads a text view inside the row at position among the list's laid-out children. A row that
     * is not laid out gives null from getChildAt, and this then throws a NullPointerException.
     */
    private static String item(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void myCouponsAreListed() {
        backend.wallet.addCoupon(user, "快车立减券", 2, "5", "20");
        MyCouponAty coupons = Robolectric.buildActivity(MyCouponAty.class).setup().get();
        idle();
        RecyclerView list = list(coupons, R.id.rv_coupon);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("快车立减券", item(list, 0, R.id.order_name));
        assertEquals("5元", item(list, 0, R.id.order_count));
        // The condition line is built from the coupon's service type 2 and the minimum spend of 20
        // passed as the last addCoupon argument.
        assertEquals("快车，满20元可用，领取后30天内有效", item(list, 0, R.id.order_type));
        // With one coupon present, the empty-state label must be hidden.
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_coupon_empty).getVisibility());
    }

    @Test
    public void anExchangeCodeAddsACoupon() {
        backend.wallet.addExchangeCode("SQ2024", "顺风车新人券", 11, "10", "0");
        backend.wallet.addExchangeCode("SQ2025", "快车券", 2, "3", "0");
        MyCouponAty coupons = Robolectric.buildActivity(MyCouponAty.class).setup().get();
        idle();
        ((EditText) coupons.findViewById(R.id.et_exchange_code)).setText("SQ2024");
        // Redeeming on the list screen reloads the list, so after idle the redeemed coupon is its
        // first row.
        coupons.findViewById(R.id.tv_exchange).performClick();
        idle();
        assertEquals("顺风车新人券", item(list(coupons, R.id.rv_coupon), 0, R.id.order_name));

        // the exchange page: a code already used, then a new one
        ((HeadLayout) coupons.findViewById(R.id.hl_coupon_head)).getRightTextView().performClick();
        idle();
        // The head's right text starts ExchangeCouponAty. The started intent is kept so the result
        // can later be delivered against it.
        Intent intent = shadowOf(coupons).getNextStartedActivity();
        ExchangeCouponAty exchange = Robolectric.buildActivity(ExchangeCouponAty.class, intent).setup().get();
        EditText code = (EditText) exchange.findViewById(R.id.et_coupon_code);
        code.setText("SQ2024");
        exchange.findViewById(R.id.tv_exchange_submit).performClick();
        idle();
        // SQ2024 was already redeemed above, so the backend refuses it and the screen toasts the
        // shared error text for code -1.
        assertEquals(TaxiErrorMessages.getMessage(-1), ShadowToast.getTextOfLatestToast());
        code.setText("SQ2025");
        exchange.findViewById(R.id.tv_exchange_submit).performClick();
        idle();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        // Coming back from the exchange page, even cancelled, makes the list reload, and it now
        // holds both redeemed coupons.
        shadowOf(coupons).receiveResult(intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(2, list(coupons, R.id.rv_coupon).getAdapter().getItemCount());
    }

    @Test
    public void aUsableCouponIsChosenForTheOrder() {
        // Only this coupon fits. The one with a minimum of 100 exceeds the price of 50, and the
        // third is for service type 2, not 11.
        Map<String, Object> usable = backend.wallet.addCoupon(user, "顺风车券", 11, "8", "30");
        backend.wallet.addCoupon(user, "顺风车大额券", 11, "20", "100");
        backend.wallet.addCoupon(user, "快车券", 2, "5", "0");
        // as the ridesharing payment page opens it
        Intent intent = new Intent(app(), VailableCouponActivity.class).putExtra("service_type", 11).putExtra("price", "50");
        VailableCouponActivity choose = Robolectric.buildActivity(VailableCouponActivity.class, intent).setup().get();
        idle();
        RecyclerView list = list(choose, R.id.rv_vailable_coupon);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The chosen coupon's id and face value travel back as the couponsId and couponsPrice
        // extras.
        assertEquals(usable.get("id"), shadowOf(choose).getResultIntent().getIntExtra("couponsId", 0));
        assertEquals("8", shadowOf(choose).getResultIntent().getStringExtra("couponsPrice"));
    }
}
