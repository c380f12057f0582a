/*
 * Submits a label for an order and asks the view to refresh once the server accepts it.
 * onPayStatus shows a loading dialog and builds the request from the stored uid and token plus the
 * given user, order and label. It marks the request with is_driver 0. The dialog is closed on both
 * outcomes, and only a 200 status triggers RefreshCallback.onRefresh.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.seldenor.yueyun.expressbus.callback.PayStatusCallback;
import cn.seldenor.yueyun.expressbus.callback.RefreshCallback;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class LabelPresenterImpl extends BasePresenter implements PayStatusCallback {
    Context context;
    RefreshCallback view;
    /**
     * One dialog per presenter, made from the constructor's context and reused by each call.
     */
    private final LoadingDialog progressDialog;

    public LabelPresenterImpl(Context context, RefreshCallback view){
        this.context =context;
        this.view = view;
        progressDialog = new LoadingDialog(context);
    }

    @Override
    public void onPayStatus(int user_id, int order_id, String label) {
        progressDialog.show();
        Map<String, Object> map = new HashMap<>();
        // uid and token come from SpUtils with defaults 0 and empty string; the user_id argument
        // is sent as a separate field.
        map.put("uid", SpUtils.get(context, "uid", 0));
        map.put("token", SpUtils.get(context, "token", (Object) ""));
        map.put("user_id", user_id);
        map.put("order_id", order_id);
        // Always 0 for every request from this presenter.
        map.put("is_driver", 0);
        map.put("label", label);
        subscriptions.add(
                ApiManager.getInstance().submitNotify(map).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        progressDialog.dismiss();
                        // Other statuses close the dialog with neither a refresh nor a message.
                        if (baseBean.getStatus() == 200) {
                            view.onRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        // Errors close the dialog and show a submission-failed toast; the view is
                        // not called.
                        ToastUtil.showShortToast(context, "提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }
}
