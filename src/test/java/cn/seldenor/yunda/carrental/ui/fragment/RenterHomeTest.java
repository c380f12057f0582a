/*
 * Attaches the renter's home fragment to a bare FragmentActivity and checks what it shows and the
 * intents its buttons start. Before the commit, each test puts an owner's car on the backend, and
 * in one test also a BOOKED order for the renter who logs in. These must exist before the fragment
 * starts, because it reads them while starting.
 */
package cn.seldenor.yunda.carrental.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.ui.activity.CarDetailActivity;
import cn.seldenor.yunda.carrental.ui.activity.MyOrderActivity;
import cn.seldenor.yunda.carrental.ui.activity.PayMentActivity;
import server.CarRentalEndpoints;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** the renter's home shows the good cars and my current order, and leads on to pay it or to my orders. */
public class RenterHomeTest extends AppTest {

    @Test
    public void theHomeShowsGoodCarsAndMyUnpaidOrder() {
        Map<String, Object> owner = backend.addUser("13900000003", "secret", "车主");
        Map<String, Object> car = backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        // The order is BOOKED for the renter who logs in here, so the home treats it as the
        // renter's current order, unpaid.
        Map<String, Object> order = backend.carRental.addOrder(logIn("13800000051"), car, CarRentalEndpoints.BOOKED, 0);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarrentalUserFragment home = new CarrentalUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        idle();
        View root = home.getView();
        assertEquals("大众朗逸   1.6L", ((TextView) root.findViewById(R.id.car_type_1)).getText().toString());
        // The price "150" given to addCar shows as "￥150/天".
        assertEquals("￥150/天", ((TextView) root.findViewById(R.id.tv_price_1)).getText().toString());
        assertEquals("当前订单未支付", ((TextView) root.findViewById(R.id.tv_order_status)).getText().toString());

        root.findViewById(R.id.btn_order_status).performClick();
        android.content.Intent toPay = shadowOf(host).getNextStartedActivity();
        assertEquals(PayMentActivity.class.getName(), toPay.getComponent().getClassName());
        // PayMentActivity gets the order as the int extra order_id; if the extra were missing, the
        // read would return the default 0.
        assertEquals(order.get("id"), toPay.getIntExtra("order_id", 0));
        tap(root, "我的订单");
        assertEquals(MyOrderActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** before any location fix (no "lat"/"lon" kept yet) a good car still opens its detail */
    @Test
    public void aGoodCarOpensBeforeAnyLocationFix() {
        // The owner is created but never logged in; the renter logs in afterwards, so the session
        // belongs to the renter.
        Map<String, Object> car = backend.carRental.addCar(backend.addUser("13900000005", "secret", "车主"), "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        logIn("13800000052");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarrentalUserFragment home = new CarrentalUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        idle();
        home.getView().findViewById(R.id.iv_good_car1).performClick();
        android.content.Intent toDetail = shadowOf(host).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The detail screen learns which car to show from the device_id the backend gave that car.
        assertEquals(car.get("device_id"), toDetail.getStringExtra("device_id"));
    }
}
