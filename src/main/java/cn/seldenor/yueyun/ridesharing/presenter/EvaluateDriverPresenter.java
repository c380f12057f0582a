/*
 * Submits an evaluation for a deal and, on success, calls openCompleteAndClose on the activity.
 * The request carries the stored uid and token, the deal id, a fixed 0, the grade, the label
 * string and the free-text content. Its reply goes through ResponseDecryptor like the other
 * presenters in this package.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.activity.EvaluateDriverActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class EvaluateDriverPresenter extends BasePresenter<EvaluateDriverActivity> {
    public void submitEvaluation(int deal_id,
                                 int evaluate_grade,
                                 String evaluated_label,
                                 String evaluate_content) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance()
                .evaluateOrder((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        deal_id, 0,
                        evaluate_grade,
                        evaluated_label,
                        evaluate_content)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onNext(BaseBean bean) {
                        // Only status 200 triggers openCompleteAndClose. Other statuses leave this
                        // screen open, and onCompleted only clears the loader.
                        if (bean.getStatus() == 200) {
                            view.openCompleteAndClose();
                        }
                    }

                    // Rx delivers onError instead of onCompleted, so a failed submission clears
                    // the loading state through onNetworkError alone.
                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }
                }));
    }
}
