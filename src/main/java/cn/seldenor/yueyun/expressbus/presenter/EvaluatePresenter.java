/*
 * Submits a rating for an order through submitNotify and reports the outcome. evaluate builds a
 * sorted map from the caller's credentials, the order id, the driver flag and the rank, then adds
 * the optional text fields. After ResponseDecryptor, a 200 reply calls ResetCallback.onClear; any
 * other reply shows a failure toast.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.yueyun.expressbus.contract.EvaluateContract;
import cn.seldenor.yueyun.expressbus.callback.ResetCallback;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class EvaluatePresenter extends BasePresenter implements EvaluateContract {
    ResetCallback callback;
    Context context;
    /**
     * Created in the constructor and reused by every evaluate call on this presenter.
     */
    private LoadingDialog loadingDialog;

    public EvaluatePresenter(Context context, ResetCallback callback) {
        this.context = context;
        this.callback = callback;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public void evaluate(int uid, String token, int orderId, int isDriver, int rank, String label, String content) {
        loadingDialog.showLoading();
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("order_id", orderId);
        params.put("is_driver", isDriver);
        params.put("rank", rank);
        // content and label are each sent only when non-empty, so a null or empty value leaves
        // that key out. For example, an empty label with content set sends only content.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(label)) {
            params.put("label", label);
        }
        subscriptions.add(ApiManager.getInstance().submitNotify(params)
                .compose(new ResponseDecryptor(context))
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable e1) {
                        // Network errors show a generic toast and do not call onClear.
                        loadingDialog.dismissLoading();
                        ToastUtil.showShortToast(context, "网络错误");
                    }

                    @Override
                    public void onNext(BaseBean st) {
                        // The dialog is closed before the status check, so both outcomes leave it
                        // dismissed, and onCompleted dismisses it again.
                        loadingDialog.dismissLoading();
                        if (st.getStatus() == 200) {
                            callback.onClear();
                        } else {
                            ToastUtil.showShortToast(context, "提交评价失败");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismissLoading();
                    }
                })
        );
    }
}
