/*
 * Submits an order evaluation (order id, star level and text) for the signed-in user and reports
 * success through an EvaluateCallback. It is built from a plain Context rather than a typed view,
 * so it owns its own LoadingDialog. The dialog is shown before the request and dismissed on
 * completion or error. A failure shows a short toast, and a status of 200 calls the callback's
 * onSuccess.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;

import android.content.Context;
import android.util.Log;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class EvaluatePresenter extends BasePresenter {
    Context context;
    /**
     * Created once in the constructor and reused for every submission.
     */
    private final LoadingDialog loadingDialog;
    EvaluateCallback callback;

    public EvaluatePresenter(Context context, EvaluateCallback callback) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        this.callback = callback;
    }

    public void submitEvaluation(String orderId, String starLevel, String content) {
        // Logs the three inputs at info level under the tag evaluate.
        Log.i("evaluate", "onClick: " + orderId + "****" + starLevel + "&&&&" + content);

        loadingDialog.showLoading();
        subscriptions.add(ApiManager.getInstance()
                .submitReport((int) SpUtils.get(context, "uid", 0),
                        (String) SpUtils.get(context, "token", ""),
                        orderId, starLevel, content)
                .compose(new ResponseDecryptor(context))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed here as well as in onCompleted, so an error does
                        // not leave it open.
                        loadingDialog.dismissLoading();
                        ToastUtil.showShortToast(context, context.getString(R.string.qa_submit_failure));
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Other statuses neither call the callback nor show a toast.
                        if (baseBean.getStatus() == 200) {
                            callback.onSuccess();
                        }
                    }
                }));
    }
}
