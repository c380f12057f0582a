/*
 * Loads one invoice list for a service type and by_no and reports the outcome through the
 * listener. Status 200 goes to onInvoiceListLoaded, while any other status or a failed request
 * goes to onListError. The page number only decides whether the loading dialog is shown; it is not
 * put into the request parameters.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.seldenor.sanqincustomer.presenter.callback.InvoiceListListener;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.InvoiceListBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class InvoiceListPresenter extends BasePresenter {
    private final LoadingDialog loadingDialog;
    Context context;
    InvoiceListListener callback;

    public InvoiceListPresenter(Context context, InvoiceListListener callback) {
        this.context = context;
        this.callback = callback;
        this.loadingDialog = new LoadingDialog(context);
    }

    public void loadInvoiceList(String service_type, int by_no, int page) {
        // Locks on the class object, which all instances share, but only while the request is
        // built and subscribed. The callbacks run later, outside the lock.
        synchronized (InvoiceListPresenter.class) {
            // Only page 0 shows the dialog, so loading further pages leaves the screen alone. Each
            // callback checks page the same way, so a later page never dismisses a dialog.
            if (page == 0) {
                loadingDialog.showLoading();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("uid", SpUtils.get(context, "uid", 0));
            params.put("token", SpUtils.get(context, "token", ""));
            params.put("service_type", service_type);
            params.put("by_no", by_no);
            subscriptions.add(ApiManager.getInstance()
                    .getInvoiceList(params)
                    .compose(new ResponseDecryptor(context))
                    .subscribe(new Subscriber<InvoiceListBean>() {
                        @Override
                        public void onCompleted() {
                            if (page == 0) {
                                loadingDialog.dismissLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (page == 0) {
                                loadingDialog.dismissLoading();
                            }
                            callback.onListError();
                        }

                        @Override
                        public void onNext(InvoiceListBean model) {
                            if (page == 0) {
                                loadingDialog.dismissLoading();
                            }
                            // Unlike the history presenter, a reply that arrives with a status
                            // other than 200 still reaches the view, as onListError.
                            if (model.getStatus() == 200) {
                                callback.onInvoiceListLoaded(model);
                            } else {
                                callback.onListError();
                            }
                        }
                    }));
        }


    }


}
