package vellanix.ezcx.net.specializecar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.SpecializeCarEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.widget.HeadLayout;
import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 等待专车: waiting, the driver's card, cancel before / after acceptance, tip, fare, pay. */
public class WaitSpecializeCarActivityTest extends AppTest {
    private SpecializeCarEndpoints cars;
    private Map<String, Object> user;
    private int orderId;
    private final List<ActivityController<WaitSpecializeCarActivity>> opened = new ArrayList<>();

    @Before
    public void callASpecialCar() {
        cars = SpecializeCarEndpoints.of(backend);
        user = logIn("13800138000");
        HashMap<String, Object> call = new HashMap<>();
        call.put("uid", user.get("id"));
        call.put("token", user.get("token"));
        call.put("origin_address", "钟楼");
        call.put("destination_address", "大雁塔");
        call.put("car_type", 0);
        call.put("is_change", 0);
        orderId = SpecializeCarApi.getInstance().publishCallCar(call).toBlocking().first().data.order_id;
    }

    private WaitSpecializeCarActivity open(int state) {
        Intent intent = new Intent(app(), WaitSpecializeCarActivity.class)
                .putExtra("startLat", 34.2610).putExtra("startLon", 108.9423)
                .putExtra("endLat", 34.2185).putExtra("endLon", 108.9640)
                .putExtra("order_id", orderId).putExtra("state", state);
        ActivityController<WaitSpecializeCarActivity> controller = Robolectric.buildActivity(WaitSpecializeCarActivity.class, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** leaving the screen stops its polls */
    @After
    public void closeScreens() {
        for (ActivityController<WaitSpecializeCarActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        idle();
    }

    /** what the socket channel delivers about the order */
    private void socketTellsState() {
        EventBus.getDefault().post(new EventData(cars.statusMessage(orderId)));
        idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private int state() {
        return ((Number) cars.order(orderId).get("order_status")).intValue();
    }

    @Test
    public void cancellingBeforeADriverAccepts() {
        WaitSpecializeCarActivity wait = open(0);
        assertEquals(View.VISIBLE, wait.findViewById(R.id.card_xiaofei).getVisibility());
        wait.findViewById(R.id.cancel).performClick();
        click(R.id.btn_cancel);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wait.isFinishing());
        assertEquals(SpecializeCarEndpoints.CANCELLED, state());
    }

    @Test
    public void addingATipWhileWaiting() {
        WaitSpecializeCarActivity wait = open(0);
        wait.findViewById(R.id.card_xiaofei).performClick();
        click(R.id.tv_tip_10);
        click(R.id.tv_confirm);
        assertEquals("添加小费成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, wait.findViewById(R.id.card_xiaofei).getVisibility());
        assertEquals(10, cars.order(orderId).get("thank_fee"));
    }

    @Test
    public void theAcceptingDriverIsShownAndACancelThenNeedsAReason() {
        WaitSpecializeCarActivity wait = open(0);
        cars.accept(orderId, "李师傅", "13700000088");
        socketTellsState();
        assertEquals("等待接驾", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        assertEquals("李师傅", text(wait, R.id.tx_name));
        assertEquals("陕A·Z6688", text(wait, R.id.car_num));
        assertEquals("黑色·奥迪A6L", text(wait, R.id.tx_cartype));

        wait.findViewById(R.id.cancel_order).performClick();
        click(R.id.btn_cancel);
        Intent reasons = shadowOf(wait).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), reasons.getComponent().getClassName());
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, reasons).setup().get();
        cancel.findViewById(R.id.rb_3).performClick();
        cancel.findViewById(R.id.btncancel).performClick();
        idle();
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SpecializeCarEndpoints.CANCELLED, state());
        assertEquals("司机迟迟不来接我", cars.order(orderId).get("cancel_note"));
    }

    @Test
    public void atTheDestinationTheFareIsShownAndPaidFromTheBalance() {
        user.put("balance", "100.00");
        cars.accept(orderId, "李师傅", "13700000088");
        cars.startTrip(orderId);
        WaitSpecializeCarActivity wait = open(1);
        socketTellsState();
        assertEquals("行程中", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        cars.arrive(orderId, 48.0);
        socketTellsState();
        assertEquals("行程结束", ((HeadLayout) wait.findViewById(R.id.headview)).getTitle());
        assertEquals(View.VISIBLE, wait.findViewById(R.id.ll_pay).getVisibility());
        assertEquals("48.00", text(wait, R.id.tx_pay_pirce));

        // the fare breakdown
        wait.findViewById(R.id.tx_lookdetails).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(wait).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("48.00", text(detail, R.id.tx_price));

        wait.findViewById(R.id.btn_topay).performClick();
        click(R.id.tv_payment_balance);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SpecializeCarEndpoints.PAID, state());
        assertEquals("52.00", user.get("balance"));
    }

    @Test
    public void withTooLittleBalanceTheFareStaysUnpaid() {
        cars.accept(orderId, "李师傅", "13700000088");
        cars.arrive(orderId, 48.0);
        WaitSpecializeCarActivity wait = open(1);
        socketTellsState();
        wait.findViewById(R.id.btn_topay).performClick();
        click(R.id.tv_payment_balance);
        assertEquals(SpecializeCarEndpoints.ARRIVED, state());
        assertFalse("支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
