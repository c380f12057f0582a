/*
 * Fetches the invoice history for the saved user and the given by_no, showing the presenter's own
 * LoadingDialog during the request. A status-200 reply goes to the listener's onHistoryLoaded. A
 * failed request shows a server-error toast, and any other status is dropped.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceHistoryListener;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.InvoiceHistoryBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

/**
 * 发票历史
 */
public class InvoiceHistoryPresenter extends BasePresenter {
    /**
     * Shared by every call: each request shows it, and each callback dismisses it.
     */
    private final LoadingDialog loadingDialog;
    Context context;
    InvoiceHistoryListener callback;

    public InvoiceHistoryPresenter(Context context, InvoiceHistoryListener callback) {
        this.context = context;
        this.callback = callback;
        this.loadingDialog = new LoadingDialog(context);
    }

    public void loadInvoiceHistory(int by_no) {
        Map<String, Object> params = new HashMap<>();
        // uid and token come from preferences with the defaults 0 and an empty string, and those
        // defaults are sent as they are when nothing is stored.
        params.put("uid", SpUtils.get(context, "uid", 0));
        params.put("token", SpUtils.get(context, "token", ""));
        params.put("by_no", by_no);
        loadingDialog.showLoading();
        subscriptions.add(ApiManager.getInstance()
                .getInvoiceHistory(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new Subscriber<InvoiceHistoryBean>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismissLoading();
                        ToastUtil.showShortToast(context, context.getString(R.string.server_response_error));
                    }

                    @Override
                    public void onNext(InvoiceHistoryBean model) {
                        // Dismissed here and again in onCompleted, so a successful reply dismisses
                        // the dialog twice.
                        loadingDialog.dismissLoading();
                        if (model.getStatus() == 200) {
                            callback.onHistoryLoaded(model);
                        }
                    }
                }));
    }

}
