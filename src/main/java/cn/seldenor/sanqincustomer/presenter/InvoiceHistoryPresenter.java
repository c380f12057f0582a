package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceHistoryListener;

import j.c_2;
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
        params.put("uid", SpUtils.get(context, "uid", 0));
        params.put("token", SpUtils.get(context, "token", ""));
        params.put("by_no", by_no);
        loadingDialog.showDialog();
        subscriptions.a(ApiManager.getInstance()
                .getInvoiceHistory(params)
                .a(new ResponseDecryptor(context))
                .a(new c_2<InvoiceHistoryBean>() {
                    @Override
                    public void a() {
                        loadingDialog.dismissDialog();
                    }

                    @Override
                    public void a(Throwable e) {
                        loadingDialog.dismissDialog();
                        ToastUtil.showShortToast(context, context.getString(R.string.server_response_error));
                    }

                    @Override
                    public void a(InvoiceHistoryBean model) {
                        loadingDialog.dismissDialog();
                        if (model.getStatus() == 200) {
                            callback.onHistoryLoaded(model);
                        }
                    }
                }));
    }

}
