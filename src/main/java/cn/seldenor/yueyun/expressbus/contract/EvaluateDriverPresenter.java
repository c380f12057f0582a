/*
 * Presenter with two server requests for the evaluation flow. Each request runs as an Rx
 * subscription added to the inherited subscriptions collection, and each raw response passes
 * through ResponseDecryptor before its subscriber sees it. loadEvaluateDriver fetches an order's
 * evaluation using the uid and token stored in SpUtils, and it pushes a successful result into the
 * WaitAnswerActivity passed in, not into the bound view. callEmergency fetches the emergency
 * number and reports every outcome to the bound view.
 */
package cn.seldenor.yueyun.expressbus.contract;

import android.content.Intent;

import cn.seldenor.yueyun.expressbus.activity.EvaluateDriverCompleteActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.EvaluatefinishBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

public class EvaluateDriverPresenter extends BasePresenter<EvaluateDriverCompleteActivity> {
    /**
     * Dialog for loadEvaluateDriver. It is set to null after it is dismissed, so the completion
     * and error paths close a given dialog at most once.
     */
    private LoadingDialog loadingDialog;

    public void loadEvaluateDriver(int order_id, final WaitAnswerActivity activity) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showLoading();
        // uid falls back to 0 and token to its empty default when nothing is stored. The last
        // argument to getEvaluation is fixed at 0.
        this.subscriptions.add(ApiManager.getInstance().getEvaluation((int) SpUtils.get(activity, "uid", 0), (String) SpUtils.get(activity.getApplicationContext(), "token", (Object) ""), order_id, 0).compose(new ResponseDecryptor(activity.getApplicationContext())).subscribe(new rx.Subscriber<EvaluatefinishBean>() {
            @Override
            public void onCompleted() {
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                    loadingDialog = null;
                }

            }

            @Override
            public void onError(Throwable e) {
                // An error dismisses the dialog, shows a network-error toast and prints the stack
                // trace. An Rx stream that ends in onError never calls onCompleted.
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                    loadingDialog = null;
                }
                ToastUtil.showShortToast(activity, "网络错误");
                e.printStackTrace();
            }

            @Override
            public void onNext(EvaluatefinishBean evaluatefinishBean) {
                // A reply whose status is not 200 is dropped without feedback. Only the data of a
                // 200 reply reaches the activity.
                if (evaluatefinishBean.getStatus() == 200) {
                    activity.showEvaluateResult(evaluatefinishBean.getData());
                }

            }
        }));
    }

    public void callEmergency() {
        // After the loading state is shown, exactly one of onRequestFinished or onNetworkError
        // follows, because an Rx stream ends with either onCompleted or onError.
        this.view.showDefaultLoading();
        this.subscriptions.add(ApiManager.getInstance().getEmergencyCallee().compose(new ResponseDecryptor(this.view.getApplicationContext())).subscribe(new rx.Subscriber<EmergencycalleBean>() {
            @Override
            public void onCompleted() {
                EvaluateDriverPresenter.this.view.onRequestFinished();
            }

            @Override
            public void onError(Throwable e) {
                EvaluateDriverPresenter.this.view.onNetworkError();
                e.printStackTrace();
            }

            @Override
            public void onNext(EmergencycalleBean emergencycalleBean) {
                // Status 200 passes the emergency number to the view. Statuses 1, 10, 11, 20 and
                // 24 each show a fixed toast. Status 16 broadcasts the force-offline intent action
                // to any receiver registered for it. Any other status is ignored.
                if (emergencycalleBean.getStatus() == 200) {
                    EvaluateDriverPresenter.this.view.showEmergencyCalling(emergencycalleBean.getData().getEmergency_calling());
                } else if (emergencycalleBean.getStatus() == 1) {
                    ToastUtil.showShortToast(EvaluateDriverPresenter.this.view, "该订单不存在");
                } else if (emergencycalleBean.getStatus() == 10) {
                    ToastUtil.showShortToast(EvaluateDriverPresenter.this.view, "没有权限");
                } else if (emergencycalleBean.getStatus() == 11) {
                    ToastUtil.showShortToast(EvaluateDriverPresenter.this.view, "用户不存在");
                } else if (emergencycalleBean.getStatus() == 16) {
                    EvaluateDriverPresenter.this.view.sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
                } else if (emergencycalleBean.getStatus() == 20) {
                    ToastUtil.showShortToast(EvaluateDriverPresenter.this.view, "该行程不存在");
                } else if (emergencycalleBean.getStatus() == 24) {
                    ToastUtil.showShortToast(EvaluateDriverPresenter.this.view, "订单状态不符合");
                }
            }
        }));
    }
}
