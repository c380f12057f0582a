/*
 * Drives the order-commit screen. It asks the server to price a chosen coupon against the order
 * total, shows a confirmation dialog and submits the order. The dialog field is the state shared
 * across these steps. showConfirmDialog creates and stores the dialog. The cancel button, or a
 * confirmOrder reply with status 200, dismisses it and sets the field back to null. Each request
 * sends the stored uid and token. Only a status of 200 reaches the view's data methods, an error
 * calls onNetworkError, and completion calls onRequestFinished.
 */
package cn.seldenor.yunda.carrental.presenter;

import callback.ApiCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.ConfirmOrderBean;
import cn.seldenor.yunda.carrental.model.bean.SelectCoupnBean;
import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.activity.CommitOrderAty;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class CommitOrderPresenter extends BasePresenter<CommitOrderAty> {

    /**
     * The confirmation dialog currently on screen, or null once it has been dismissed. The null
     * checks before each dismiss rely on this field being reset after closing.
     */
    private AlertDialog dialog;

    public final AlertDialog getDialog() {
        return this.dialog;
    }

    public final void setDialog(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    /**
     * Sends coupon_id and total_price with the session so the server can return the
     * coupon-adjusted result, which goes to applyCoupon. No loading indicator is shown before this
     * request is made.
     */
    public final void selectCoupon(int coupon_id, double total_price) {
        HashMap<String, Object> map = new HashMap<>();
        // When nothing is saved under a key, SpUtils.get returns the given default: 0 for uid, an
        // empty string for token.
        Object uid = SpUtils.get(this.view, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.view, "token", (Object) "");
        map.put("token", token);
        map.put("coupon_id", coupon_id);
        map.put("total_price", total_price);
        request(CarRentalApi.getInstance().selectCoupon(map), this.view, new ApiCallback<SelectCoupnBean>() {
            @Override
            public void onSuccess(SelectCoupnBean t) {
                // A reply with any status other than 200 is dropped here, so the view keeps its
                // previous price.
                if (t.getStatus() == 200) {
                    CommitOrderPresenter.this.view.applyCoupon(t.data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                CommitOrderPresenter.this.view.onNetworkError();
            }

            @Override
            public void onComplete() {
                CommitOrderPresenter.this.view.onRequestFinished();
            }
        });
    }

    /**
     * Submits the order for one device and date range with the chosen coupon and the saved city
     * code. The commit button of the confirmation dialog calls it.
     */
    public final void confirmOrder(String device_id, String start_date, String end_date, int coupon_id) {
        HashMap<String, Object> map = new HashMap<>();
        Object uid = SpUtils.get(this.view, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.view, "token", (Object) "");
        map.put("token", token);
        map.put("device_id", device_id);
        map.put("start_date", start_date);
        map.put("end_date", end_date);
        map.put("coupon_id", coupon_id);
        Object cityCode = SpUtils.get((Context) this.view, "citycode", (Object) "");
        map.put("city_code", cityCode);
        this.view.showDefaultLoading();
        request(CarRentalApi.getInstance().confirmOrder(map), this.view, new ApiCallback<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean t) {
                if (t.getStatus() == 200) {
                    // The dialog is closed only when the order succeeds. On a non-200 status or an
                    // error it stays open, so the user can press commit again.
                    if (CommitOrderPresenter.this.getDialog() != null) {
                        AlertDialog dialog2 = CommitOrderPresenter.this.getDialog();
                        dialog2.dismiss();
                        CommitOrderPresenter.this.setDialog(null);
                    }
                    // The order data from the reply is handed to the view to continue with
                    // payment.
                    CommitOrderPresenter.this.view.showPayment(t.data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                CommitOrderPresenter.this.view.onNetworkError();
            }

            @Override
            public void onComplete() {
                CommitOrderPresenter.this.view.onRequestFinished();
            }
        });
    }


    /**
     * Builds and shows the confirmation dialog and stores it in the dialog field. The order
     * arguments are captured by the commit button's listener and used when it is pressed.
     */
    public final void showConfirmDialog(String device_id, String start_date, String end_date, int coupon_id) {
        View inflate = View.inflate(this.view, R.layout.carrent_dialog_confirmorder, null);
        // A non-cancelable dialog ignores the back key and outside touches. It closes only through
        // the cancel button or a successful confirmOrder.
        this.dialog = new AlertDialog.Builder(this.view).setView(inflate).setCancelable(false).create();
        AlertDialog alertDialog = this.dialog;
        alertDialog.show();
        View cancelButton = inflate.findViewById(R.id.btn_cancel);
        ((Button) cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (CommitOrderPresenter.this.getDialog() != null) {
                    AlertDialog dialog2 = CommitOrderPresenter.this.getDialog();
                    dialog2.dismiss();
                    CommitOrderPresenter.this.setDialog(null);
                }
            }
        });
        View commitButton = inflate.findViewById(R.id.btn_commit);
        ((Button) commitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The same device, dates and coupon given to showConfirmDialog are sent, whatever
                // has changed on screen since.
                CommitOrderPresenter.this.confirmOrder(device_id, start_date, end_date, coupon_id);
            }
        });
        // The width is applied after show(). The attributes are read from the dialog's window, and
        // 300 dp is converted to pixels for the current screen density.
        AlertDialog alertDialog2 = this.dialog;
        Window window = alertDialog2.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DensityUtil.dpToPx(this.view, 300.0f);
        window.setAttributes(attributes);
    }
}
