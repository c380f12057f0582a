/*
 * Tests the shared-car order from taking the car through returning it and paying, against the fake
 * backend. setUp logs in, adds car D200 and reserves it with useCar, keeping the orderId. Each
 * test either drives the screens or calls SharedRepository directly. The screens used are
 * TakingCarActivity, StrokeDetailActivity with its payment dialog, and UsefulCouponActivity. The
 * tests then check the requests the backend recorded, the order's state and the user's balance.
 */
package cn.seldenor.share.newenergy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.StrokeDetailActivity;
import cn.seldenor.share.newenergy.ui.activity.TakingCarActivity;
import cn.seldenor.share.newenergy.ui.activity.ToUseCarActivity;
import cn.seldenor.share.newenergy.ui.activity.UsefulCouponActivity;
import server.SharedCarEndpoints;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sharing: take the reserved car, return it, pay the trip (with a coupon). */
public class TripTest extends AppTest {
    /**
     * The logged-in user's record. Tests write balance into it and, after paying, read the changed
     * balance back from the same map.
     */
    private Map<String, Object> user;
    private int orderId;

    @Before
    public void setUp() {
        user = logIn("13800000002");
        backend.sharedCars.addCar("D200", "陕A·54321", "E6S", 34.26, 108.94, "00:11:22:33:44:66");
        // Blocks on the reservation so every test starts with an order in the reserved state.
        orderId = SharedRepository.getInstance().useCar(uid(), token(), "D200", "029", 2).toBlocking().first().getData().getOrder_id();
    }

    private int uid() {
        return (Integer) user.get("id");
    }

    private String token() {
        return (String) user.get("token");
    }

    @Test
    public void takesTheCarSkippingThePhotos() {
        // Passes the car's position. The submit test below opens the screen without one.
        Intent intent = new Intent(app(), TakingCarActivity.class).putExtra("orderId", orderId)
                .putExtra("lat", 34.26).putExtra("lng", 108.94);
        TakingCarActivity activity = Robolectric.buildActivity(TakingCarActivity.class, intent).setup().get();
        TextView skip = (TextView) activity.findViewById(R.id.tv_skip);
        Spanned text = (Spanned) skip.getText();
        // The skip link is a ClickableSpan inside the text, and a plain performClick on the
        // TextView does not reach a span, so the first span's onClick is called directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(skip);
        idle();

        // The backend recorded order_id as the string form of the id.
        assertEquals(String.valueOf(orderId), backend.received("shared/validCar").get(0).get("order_id"));
        assertEquals(SharedCarEndpoints.IN_USE, backend.sharedCars.orders.get(orderId).get("state"));
        assertEquals(ToUseCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submittingTheCheckAsksForThePhotosFirst() {
        Intent intent = new Intent(app(), TakingCarActivity.class).putExtra("orderId", orderId);
        TakingCarActivity activity = Robolectric.buildActivity(TakingCarActivity.class, intent).setup().get();
        // With no photos taken, submitting only shows the front-photo prompt, and no validCar
        // request is sent.
        tap(activity, "提交验车");
        assertEquals(activity.getString(R.string.upload_front_img), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("shared/validCar").isEmpty());
    }

    @Test
    public void returnsTheCarAndPaysTheTripFromTheBalance() throws IOException {
        user.put("balance", "50.00");
        // The expiry is in seconds, 30 × 86400 = 2,592,000 s from now.
        long nextMonth = System.currentTimeMillis() / 1000 + 30 * 86400;
        backend.sharedAccount.addCoupon(user, "共享汽车券", "5", "10", nextMonth);
        backend.sharedAccount.addCoupon(user, "满50元券", "15", "50", nextMonth);
        SharedRepository.getInstance().validCar(uid(), token(), orderId, null, null, null, null, null, null, 34.26, 108.94, 2)
                .toBlocking().first();
        // 40 minutes of use and a move from 34.26, 108.94 to 34.27, 108.95 (about 1.11 km north
        // and 0.92 km east, so about 1.44 km). These give the 40, 1.4 and 20.0 asserted below.
        backend.sharedCars.inUseFor(orderId, 40);
        backend.sharedCars.carMoved("D200", 34.27, 108.95);

        // the bill of the car in use: the trip so far
        Intent intent = new Intent(app(), StrokeDetailActivity.class).putExtra("orderId", orderId);
        StrokeDetailActivity activity = Robolectric.buildActivity(StrokeDetailActivity.class, intent).setup().get();
        idle();
        // startsWith is used because units follow the numbers in these texts.
        assertTrue(((TextView) activity.findViewById(R.id.tv_user_duration)).getText().toString().startsWith("40"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_use_distance)).getText().toString().startsWith("1.4"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_use_amount)).getText().toString().startsWith("20.0"));
        tap(activity, activity.getString(R.string.i_want_to_return_car));
        // Returning opens a screen for result with request code 12. The test returns the car
        // through the repository instead and then feeds back RESULT_OK, which brings up the
        // payment dialog.
        ShadowActivity.IntentForResult forReturn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, forReturn.requestCode);
        SharedRepository.getInstance().returnCar(uid(), token(), orderId, photo("near"), photo("far"), 2, "B2", "")
                .toBlocking().first();
        assertEquals(SharedCarEndpoints.RETURNED, backend.sharedCars.orders.get(orderId).get("state"));
        shadowOf(activity).receiveResult(forReturn.intent, Activity.RESULT_OK, null);
        Dialog payment = ShadowDialog.getLatestDialog();
        assertEquals("合计20.0元", ((TextView) payment.findViewById(R.id.tv_stroke_price)).getText().toString());

        // the coupons that fit the 20 yuan bill: the 5 yuan one, not the one from 50
        payment.findViewById(R.id.tv_coupon_price).performClick();
        ShadowActivity.IntentForResult forCoupon = shadowOf(activity).getNextStartedActivityForResult();
        UsefulCouponActivity coupons = Robolectric.buildActivity(UsefulCouponActivity.class, forCoupon.intent).setup().get();
        idle();
        RecyclerView list = coupons.findViewById(R.id.rv_order);
        // Only one coupon fits the 20 yuan bill: the one with threshold 10 does, the one with
        // threshold 50 does not.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        // Hands the coupon screen's result intent back to the trip screen, as the system would
        // after the chosen item finishes it.
        shadowOf(activity).receiveResult(forCoupon.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("优惠券抵扣：5元", ((TextView) payment.findViewById(R.id.tv_coupon_price)).getText().toString());
        payment.findViewById(R.id.tv_payment_balance).performClick();
        idle();

        // Pay code 4 is the balance payment; the amount paid is 20 − 5 = 15.
        assertEquals(4, backend.received("shared/payOrder").get(0).get("pay_code"));
        assertEquals(SharedCarEndpoints.PAID, backend.sharedCars.orders.get(orderId).get("state"));
        // 50.00 − 15 leaves 35.00.
        assertEquals("35.00", user.get("balance"));
        assertEquals(activity.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesToPayFromABalanceTooSmall() {
        // This test sets no balance. The order is forced to RETURNED with 30 minutes of use
        // straight in the backend's map, so payment is tried without returnCar.
        SharedRepository.getInstance().validCar(uid(), token(), orderId, null, null, null, null, null, null, 34.26, 108.94, 2)
                .toBlocking().first();
        backend.sharedCars.orders.get(orderId).put("state", SharedCarEndpoints.RETURNED);
        backend.sharedCars.orders.get(orderId).put("use_time", 30);
        // Payment is refused with a status other than 200, and the order stays RETURNED.
        assertTrue(SharedRepository.getInstance().payOrderWithCoupon(uid(), token(), orderId, 4, 0, 2).toBlocking().first().getStatus() != 200);
        assertEquals(SharedCarEndpoints.RETURNED, backend.sharedCars.orders.get(orderId).get("state"));
    }

    private static String photo(String name) throws IOException {
        // Each call makes a new temp file with the four PNG signature bytes and returns its path.
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file.getPath();
    }
}
