/*
 * Covers the car owner's screens: the list of the owner's cars with their state button, the orders
 * renters placed on them, and an order's detail. Each test logs in as the owner, adds cars and
 * orders to the fake backend, builds the screen, and idles so the list replies bind. It then reads
 * views of the first list row. State changes are checked on the backend's car and order maps,
 * which the backend updates when it answers.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.seldenor.yunda.carrental.R;
import server.CarRentalEndpoints;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;

/** the owner's cars, one taken off the market; a car still being audited can't be; the orders on them. */
public class MyCarsTest extends AppTest {

    @Test
    public void anApprovedCarIsTakenOffTheMarket() {
        Map<String, Object> owner = logIn("13800000041");
        Map<String, Object> car = backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);

        // The car is added to the backend before the screen is built, so the first load lists it.
        CarListActivity screen = Robolectric.buildActivity(CarListActivity.class).setup().get();
        idle();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rvCar);
        android.view.View item = list.getChildAt(0);
        assertEquals("陕A12345", ((TextView) item.findViewById(R.id.tvCarPlateNumber)).getText().toString());
        TextView state = item.findViewById(R.id.tvState);
        assertEquals("下架", state.getText().toString());

        // The state label doubles as the button, and a confirm dialog sits between the tap and the
        // request. Confirming sets the car's state to 0 in the backend.
        state.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(0, car.get("state"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // Row 0 is looked up again rather than reusing `item`, and its label now offers to put the
        // car back up.
        assertEquals("上架", ((TextView) list.getChildAt(0).findViewById(R.id.tvState)).getText().toString());

        tap(screen, "添加车辆");
        assertEquals(AddCarActivity.class.getName(), org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCarUnderAuditShowsItsStateAndOpensTheAudit() {
        Map<String, Object> owner = logIn("13800000042");
        Map<String, Object> car = backend.carRental.addCar(owner, "丰田卡罗拉", "陕A54321", "180", 34.26, 108.94);
        // Marking the car as auditing in the backend makes the same row show the audit state.
        // Tapping it then opens the audit page instead of asking to take the car down.
        car.put("certify_state", CarRentalEndpoints.AUDITING);

        CarListActivity screen = Robolectric.buildActivity(CarListActivity.class).setup().get();
        idle();
        TextView state = ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rvCar)).getChildAt(0).findViewById(R.id.tvState);
        assertEquals("审核中", state.getText().toString());
        state.performClick();
        assertEquals(CarAuditingActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** the renters' orders on the owner's cars (not those on other owners' cars), and one of them */
    @Test
    public void ordersOnMyCarsAreListedAndOneIsOpened() {
        Map<String, Object> owner = logIn("13800000043");
        Map<String, Object> car = backend.carRental.addCar(owner, "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        Map<String, Object> renter = backend.addUser("13800000044", "secret", "租客");
        // Both orders are booked and paid, but only the first is on this owner's car. The list
        // must count 1 of the 2.
        backend.carRental.addOrder(renter, car, CarRentalEndpoints.BOOKED, 1);
        Map<String, Object> otherOwner = backend.addUser("13800000045", "secret", "别的车主");
        backend.carRental.addOrder(renter, backend.carRental.addCar(otherOwner, "丰田卡罗拉", "陕A54321", "180", 34.26, 108.94),
                CarRentalEndpoints.BOOKED, 1);

        CarOwnerOrderActivity screen = Robolectric.buildActivity(CarOwnerOrderActivity.class).setup().get();
        idle();
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.rvOrder);
        assertEquals(1, list.getAdapter().getItemCount());
        android.view.View item = list.getChildAt(0);
        assertEquals("大众朗逸 | 陕A12345", ((TextView) item.findViewById(R.id.tvPlateNumber)).getText().toString());
        // The backend's order carries two days, shown with the renter's name. The detail below
        // repeats it as "(2天0小时)" and prices it at 300, which is two days at the car's 150.
        assertEquals("2天 | 租客", ((TextView) item.findViewById(R.id.tvRentalTimeAndUser)).getText().toString());
        assertEquals("预约", ((TextView) item.findViewById(R.id.tvState)).getText().toString());

        item.performClick();
        // The detail screen is built from the intent the row tap started, so the order id reaches
        // it the same way as in the app.
        CarOwnerOrderDetailActivity detail = Robolectric.buildActivity(CarOwnerOrderDetailActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("订单号：：CR100001", ((TextView) detail.findViewById(R.id.tvOrderSn)).getText().toString());
        assertEquals("租客", ((TextView) detail.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("(2天0小时)", ((TextView) detail.findViewById(R.id.tvDuringTime)).getText().toString());
        assertEquals("300元", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
    }

    /** before any location fix (no "lat"/"lon" kept yet): the way to a car leads nowhere */
    @Test
    public void theWayToACarWaitsForALocationFix() {
        // No "lat" or "lon" is put in SpUtils before the screen opens. The tap on the row's
        // navigation label therefore starts nothing.
        backend.carRental.addCar(logIn("13800000046"), "大众朗逸", "陕A12345", "150", 34.26, 108.94);
        CarListActivity screen = Robolectric.buildActivity(CarListActivity.class).setup().get();
        idle();
        tap(((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rvCar)).getChildAt(0), "导航");
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }
}
