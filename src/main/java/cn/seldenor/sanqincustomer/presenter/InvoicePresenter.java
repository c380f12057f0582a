/*
 * Validates an invoice request, shows a confirmation dialog that summarizes it, and submits it
 * when the user confirms. It is built from a plain Context and an InvoiceRefreshListener rather
 * than a typed view, and it owns its own LoadingDialog. Control runs from checkInvoiceForm to
 * showConfirmDialog, which stores the AlertDialog in a field, then to submitInvoice from the
 * confirm button. On a 200 reply the stored dialog is dismissed and the listener's onRefresh is
 * called. A validation failure ends in a single toast for the first problem found.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceRefreshListener;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

/**
 * Extends the raw BasePresenter type; only the inherited subscriptions collection is used, and the
 * inherited view field is not read.
 */
public class InvoicePresenter extends BasePresenter {

    Context context;
    /**
     * Created once in the constructor and reused for every submit. It is shown when a submit
     * starts and dismissed in each callback.
     */
    private final LoadingDialog progressDialog;
    InvoiceRefreshListener callback;
    /**
     * Set by showConfirmDialog and read by submitInvoice and the cancel button. submitInvoice is
     * reached only from that dialog's confirm button, so the field is set whenever it runs.
     */
    private AlertDialog dialog;

    public InvoicePresenter(Context context, InvoiceRefreshListener callback) {
        this.context = context;
        this.callback = callback;
        progressDialog = new LoadingDialog(context);
    }

    /**
     * Maps each form value to its server field name. Text values go in as given, and invoiceType
     * is sent under pay_type.
     */
    private void submitInvoice(String orderType, String orderNumber, String invoiceName, String invoiceContent, String invoiceTotal, String taxNumber, String invoiceAddrPhone, String accountNum, String remark, String invoicePerson, String invoiceMobile, String invoiceArea, String invoiceAddr, String invoiceMail, int invoiceType) {
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(context, "uid", 0));
        params.put("token", SpUtils.get(context, "token", ""));
        params.put("service_type", orderType);
        params.put("order_id", orderNumber);
        params.put("company_name", invoiceName);
        params.put("invoice_content", invoiceContent);
        params.put("invoice_amount", invoiceTotal);
        params.put("taxpayer_number", taxNumber);
        params.put("address_phone", invoiceAddrPhone);
        params.put("bank_account", accountNum);
        params.put("remark", remark);
        params.put("recipient_name", invoicePerson);
        params.put("phone", invoiceMobile);
        params.put("location", invoiceArea);
        params.put("detailed_address", invoiceAddr);
        params.put("email", invoiceMail);
        params.put("pay_type", invoiceType);

        subscriptions.add(ApiManager.getInstance().submitReset(params).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<BaseBean>() {
            @Override
            public void onComplete() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                ToastUtil.showShortToast(context, context.getString(R.string.check_internet));
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                progressDialog.dismiss();
                // On any other status the confirm dialog stays open and the listener is not
                // notified.
                if (baseBean.getStatus() == 200) {
                    dialog.dismiss();
                    callback.onRefresh();
                }
            }
        }));
    }

    /**
     * Builds the non-cancelable confirmation dialog, which closes only through its cancel button
     * or a successful submit. amount is used only for the displayed total and is not forwarded;
     * the submitted amount is invoiceTotal.
     */
    private void showConfirmDialog(String orderType, String orderNumber, String invoiceName, String invoiceContent, String invoiceTotal, String taxNumber, String invoiceAddrPhone, String accountNum, String remark, String invoicePerson, String invoiceMobile, String invoiceArea, String invoiceAddr, String invoiceMail, int invoiceType, double amount) {
        View view = View.inflate(context, R.layout.activity_invoice_show_confirm, null);
        dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        TextView nameText = (TextView) view.findViewById(R.id.name);
        TextView contactText = (TextView) view.findViewById(R.id.contact);
        TextView areaText = (TextView) view.findViewById(R.id.area);
        TextView addrText = (TextView) view.findViewById(R.id.address);
        TextView totalText = (TextView) view.findViewById(R.id.total);
        nameText.setText(invoiceName);
        contactText.setText(invoicePerson + " " + invoiceMobile);
        areaText.setText(invoiceArea);
        addrText.setText(invoiceAddr);
        // The double is concatenated with default formatting: 12.5 shows as 12.5 followed by the
        // yuan string, and 10 shows as 10.0.
        totalText.setText(amount + context.getString(R.string.yuan));
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each confirm click builds and sends a new request with the values captured when
                // the dialog was created.
                submitInvoice(orderType, orderNumber, invoiceName, invoiceContent, invoiceTotal, taxNumber, invoiceAddrPhone, accountNum, remark, invoicePerson, invoiceMobile, invoiceArea, invoiceAddr, invoiceMail, invoiceType);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Width is set after show(), once the dialog window exists, and is fixed at 300 dp
        // converted to pixels by DensityUtil.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dpToPx(context, 300);
        window.setAttributes(params);
    }

    /**
     * Checks fields in order and reports only the first problem. orderType, orderNumber,
     * invoiceContent, invoiceTotal and invoiceArea are not checked at all. Tax number,
     * address-phone, bank account and remark share one incomplete-info message, and an invoiceType
     * of 0 counts as not chosen.
     */
    public void checkInvoiceForm(String orderType, String orderNumber, String invoiceName, String invoiceContent, String invoiceTotal, String taxNumber, String invoiceAddrPhone, String accountNum, String remark, String invoicePerson, String invoiceMobile, String invoiceArea, String invoiceAddr, String invoiceMail, int invoiceType, double amount) {
        String message;
        if (TextUtils.isEmpty(invoiceName)) {
            message = context.getString(R.string.invoice_company_name_hint);
        } else if (TextUtils.isEmpty(taxNumber) || TextUtils.isEmpty(invoiceAddrPhone) || TextUtils.isEmpty(accountNum) || TextUtils.isEmpty(remark)) {
            message = context.getString(R.string.incomplete_invoice_info);
        } else if (TextUtils.isEmpty(invoicePerson)) {
            message = context.getString(R.string.invoice_recipient_name_hint);
        } else if (TextUtils.isEmpty(invoiceMobile)) {
            message = context.getString(R.string.invoice_contact_number_hint);
        } else if (TextUtils.isEmpty(invoiceAddr)) {
            message = context.getString(R.string.invoice_detailed_address_hint);
        } else if (TextUtils.isEmpty(invoiceMail)) {
            message = context.getString(R.string.invoice_email_hint);
        } else if (invoiceType == 0) {
            message = context.getString(R.string.invoice_type_hint);
        } else {
            // The 11-character mobile check runs last, after every presence check passes. A
            // 10-character number with all other fields filled yields the invalid-phone toast,
            // while an 11-character one opens the dialog and returns before any toast.
            if (invoiceMobile.length() == 11) {
                showConfirmDialog(orderType, orderNumber, invoiceName, invoiceContent, invoiceTotal, taxNumber, invoiceAddrPhone, accountNum, remark, invoicePerson, invoiceMobile, invoiceArea, invoiceAddr, invoiceMail, invoiceType, amount);
                return;
            }
            message = context.getString(R.string.invalid_phone);

        }
        ToastUtil.showShortToast(context, message);
    }

}
