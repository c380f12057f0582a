/*
 * Exercises the express-trip invoice flow against the fake backend, for the passenger set up by
 * PassengerAreaTest. InvoiceAty leads to ExpressBusInvoiceListActivity, where eligible trips are
 * selected and the next button reveals the application form. Submit then validates the form, asks
 * for confirmation and posts invoice/invoice. The helpers openTrips and fillForm build that path
 * step by step, so each test only seeds trips, edits the field it probes and checks toasts, list
 * counts and what the backend received. The last test submits directly through ApiManager and
 * follows the history list into the invoice details.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Invoices (wallet → 发票): trips that can be invoiced, the application form, the history and one invoice. */
public class InvoiceTest extends PassengerAreaTest {

    /**
     * Taps the 快车发票 entry, builds the list activity from the intent InvoiceAty started, and idles
     * so the trip request has answered before the caller reads the list.
     */
    private ExpressBusInvoiceListActivity openTrips() {
        InvoiceAty invoice = Robolectric.buildActivity(InvoiceAty.class).setup().get();
        tap(invoice, "快车发票");
        Intent intent = shadowOf(invoice).getNextStartedActivity();
        ExpressBusInvoiceListActivity trips = Robolectric.buildActivity(ExpressBusInvoiceListActivity.class, intent).setup().get();
        idle();
        return trips;
    }

    private static int count(Activity a, int listId) {
        // Counts adapter items rather than laid-out children, so rows off screen are counted too.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** all trips chosen, the form filled but for the e-mail */
    private ExpressBusInvoiceListActivity fillForm() {
        // After select-all and next, the form is shown. Every required field is filled, so a test
        // can blank one field and see the matching toast.
        ExpressBusInvoiceListActivity trips = openTrips();
        click(trips, R.id.cb_select_all);
        click(trips, R.id.btn_invoice_next);
        type(trips, R.id.et_invoice_company_name, "西安长安科技有限公司");
        type(trips, R.id.et_invoice_content, "客运服务费");
        type(trips, R.id.et_invoice_tax_number, "91610100MA6U000000");
        type(trips, R.id.et_invoice_address_phone, "高新路1号 029-88880000");
        type(trips, R.id.et_invoice_bank_account, "长安银行 6200000000");
        type(trips, R.id.et_invoice_remark, "差旅");
        type(trips, R.id.et_invoice_recipient, "王五");
        type(trips, R.id.et_invoice_phone, "13900000000");
        type(trips, R.id.et_invoice_detailed_address, "高新路1号");
        ((RadioButton) trips.findViewById(R.id.rb_invoice_electronic)).setChecked(true);
        // Electronic delivery is checked but the e-mail is left empty, so a caller must type one
        // before a submit can go through.
        return trips;
    }

    @Test
    public void paidExpressTripsAreChosenAndInvoicedTogether() {
        Map<String, Object> a = backend.profile.addTrip(user, 2, 7, "小寨", "大雁塔", "12.50");
        Map<String, Object> b = backend.profile.addTrip(user, 2, 7, "钟楼", "西安北站", "30.00");
        backend.profile.addTrip(user, 2, 1, "曲江", "钟楼", "9.00"); // still under way
        backend.profile.addTrip(user, 12, 7, "钟楼", "小寨", "20.00"); // a taxi: invoiced on its own list
        ExpressBusInvoiceListActivity trips = fillForm();
        // Only the two service-2, status-7 trips are listed. The status-1 trip and the type-12
        // trip are left out.
        assertEquals(2, count(trips, R.id.rv_invoice_orders));
        // 12.50 plus 30.00 gives the 42.50 shown for the selection.
        assertEquals("已选2个行程，共42.50元", text(trips, R.id.tv_invoice_selection));
        assertEquals(View.VISIBLE, trips.findViewById(R.id.sv_invoice_form).getVisibility());
        type(trips, R.id.et_invoice_email, "wang@example.com");
        click(trips, R.id.btn_invoice_submit);

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the total as a plain number, so the trailing zero of 42.50
        // is dropped.
        assertEquals("42.5元", ((TextView) confirm.findViewById(R.id.total)).getText().toString());
        tap(confirm.getWindow().getDecorView(), "确定");
        Map<String, Object> sent = backend.received("invoice/invoice").get(0);
        // Order ids are joined with a comma, newest trip first. b was added after a, so b's id
        // leads.
        assertEquals(b.get("order_id") + "," + a.get("order_id"), sent.get("order_id"));
        assertEquals("42.50", sent.get("invoice_amount"));
        assertEquals(2, sent.get("pay_type"));
        assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());
        // After a successful application, the submitted trips leave the list and the empty label
        // shows.
        assertEquals(0, count(trips, R.id.rv_invoice_orders));
        assertEquals(View.VISIBLE, trips.findViewById(R.id.tv_invoice_empty).getVisibility());
    }

    @Test
    public void anExpressTripPaidInTheAppIsListedWithItsFare() {
        // Enough balance to cover the 23.40 fare.
        user.put("balance", "50.00");
        int order = callExpress(user, "小寨", "23.40");
        backend.express.accept(order, "张师傅", "陕A12345");
        backend.express.finish(order);
        // A finished trip that is not yet paid is not offered for invoicing.
        assertEquals(0, count(openTrips(), R.id.rv_invoice_orders)); // not paid yet
        Map<String, Object> pay = new HashMap<>();
        pay.put("uid", user.get("id"));
        pay.put("token", user.get("token"));
        pay.put("order_id", order);
        // Pays with pay_code 4 and no coupon. Blocking on first() makes the payment complete
        // before the list is opened again.
        pay.put("pay_code", 4);
        pay.put("coupon_id", 0);
        ApiManager.getInstance().getAliPayOrder(pay).toBlocking().first(); // paid from the balance on the trip's screen

        // A fresh list activity is opened, because the earlier one loaded before the payment.
        ExpressBusInvoiceListActivity trips = openTrips();
        RecyclerView list = trips.findViewById(R.id.rv_invoice_orders);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小寨", ((TextView) list.getChildAt(0).findViewById(R.id.tv_origin)).getText().toString());
        assertEquals("23.40", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        // Tapping the row's 选择行程 text selects it, giving one trip at its 23.40 fare.
        tap(list.getChildAt(0), "选择行程");
        assertEquals("已选1个行程，共23.40元", text(trips, R.id.tv_invoice_selection));
    }

    @Test
    public void theFormAsksForWhatIsMissing() {
        backend.profile.addTrip(user, 2, 7, "小寨", "大雁塔", "12.50");
        ExpressBusInvoiceListActivity trips = openTrips();
        click(trips, R.id.btn_invoice_next);
        // Next with no trip selected is refused with a toast.
        assertEquals("请选择要开票的行程", ShadowToast.getTextOfLatestToast());

        trips = fillForm();
        // With one required field blanked, submit reports incomplete invoice information before
        // any other check.
        type(trips, R.id.et_invoice_address_phone, "");
        click(trips, R.id.btn_invoice_submit);
        assertEquals("请填写完整的发票信息", ShadowToast.getTextOfLatestToast());
        type(trips, R.id.et_invoice_address_phone, "高新路1号 029-88880000");
        click(trips, R.id.btn_invoice_submit);
        // The e-mail is checked only once the required fields are complete.
        assertEquals("请输入电子邮箱", ShadowToast.getTextOfLatestToast());
        type(trips, R.id.et_invoice_email, "wang@example.com");
        // A ten-digit phone number fails the phone check.
        type(trips, R.id.et_invoice_phone, "1390000000");
        click(trips, R.id.btn_invoice_submit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the backend.
        assertEquals(0, backend.received("invoice/invoice").size());
    }

    @Test
    public void aTripInvoicedMeanwhileIsRefused() {
        Map<String, Object> trip = backend.profile.addTrip(user, 2, 7, "小寨", "大雁塔", "12.50");
        ExpressBusInvoiceListActivity trips = fillForm();
        type(trips, R.id.et_invoice_email, "wang@example.com");
        trip.put("invoiced", true); // applied for from another phone
        // The flag is set on the backend's record after the list loaded, so the client still
        // offers the trip and only the server refuses it.
        click(trips, R.id.btn_invoice_submit);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("订单状态不符合", ShadowToast.getTextOfLatestToast());
        // After the refusal, the form stays open for another try.
        assertEquals(View.VISIBLE, trips.findViewById(R.id.sv_invoice_form).getVisibility());
    }

    @Test
    public void historyListsTheApplicationAndOpensItsDetails() {
        Map<String, Object> trip = backend.profile.addTrip(user, 2, 7, "小寨", "大雁塔", "12.50");
        Map<String, Object> form = new HashMap<>();
        // Credentials are read from the same stored preferences the app uses, so the request is
        // made as the logged-in passenger.
        form.put("uid", SpUtils.get(app(), "uid", 0));
        form.put("token", SpUtils.get(app(), "token", ""));
        form.put("service_type", "2");
        form.put("order_id", String.valueOf(trip.get("order_id")));
        form.put("company_name", "西安长安科技有限公司");
        form.put("invoice_amount", "12.50");
        form.put("recipient_name", "王五");
        form.put("phone", "13900000000");
        // Blocking on first() makes the submission land before the history screen loads.
        ApiManager.getInstance().submitReset(form).toBlocking().first(); // applied for as above

        InvoiceAty invoice = Robolectric.buildActivity(InvoiceAty.class).setup().get();
        tap(invoice, "开票历史");
        InvoiceHistoryAty history = Robolectric.buildActivity(InvoiceHistoryAty.class, shadowOf(invoice).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView list = history.findViewById(R.id.rv_invoice_history);
        assertEquals(1, list.getAdapter().getItemCount());
        View item = list.getChildAt(0);
        // A new application is listed as 审核中, together with its trip count.
        assertEquals("审核中", ((TextView) item.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("共1个行程", ((TextView) item.findViewById(R.id.tv_order_count)).getText().toString());

        tap(item, "发票详情");
        // The details screen is built from the intent the row's 发票详情 started. It shows the amount
        // with 元 appended, and the recipient's name and phone joined by a space.
        InvoiceDetailsActivity details = Robolectric.buildActivity(InvoiceDetailsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        assertEquals("西安长安科技有限公司", text(details, R.id.tv_company_name));
        assertEquals("12.50元", text(details, R.id.tv_invoice_amount));
        assertEquals("王五 13900000000", text(details, R.id.tv_recipient));
    }
}
