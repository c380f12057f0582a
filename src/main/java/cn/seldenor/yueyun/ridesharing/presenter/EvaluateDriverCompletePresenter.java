/*
 * Backs the screen shown after an evaluation is finished: it fetches that evaluation for display
 * and looks up the emergency phone number. Both requests follow one pattern. Each shows the
 * loader, reads the stored uid and token where the call needs them, passes the reply through
 * ResponseDecryptor and adds the subscription to the inherited subscriptions collection. Results
 * reach the activity through bindData, showToast, onNetworkError and onRequestFinished, so view
 * must be attached before either method is called.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.content.Intent;

import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.EvaluatefinishBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.EvaluateDriverCompleteActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class EvaluateDriverCompletePresenter extends BasePresenter<EvaluateDriverCompleteActivity> {
    /**
     * Fetches the evaluation with evaluation_id. uid falls back to 0 and token to its default when
     * nothing is stored, and the trailing 0 is a fixed argument of getEvaluateFinish.
     */
    public void loadEvaluateFinish(int evaluation_id) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getEvaluateFinish(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                evaluation_id, 0)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<EvaluatefinishBean>() {
                    @Override
                    public void onNext(EvaluatefinishBean evaluateDriverCompleteBean) {
                        // Only status 200 binds data. Any other status is dropped silently, and
                        // onCompleted still clears the loader.
                        if (evaluateDriverCompleteBean.getStatus() == 200) {
                            view.bindData(evaluateDriverCompleteBean.getData());
                        }
                    }

                    // Rx ends a stream with either onError or onCompleted, so on failure
                    // onNetworkError is the only cleanup the view gets.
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

    /**
     * Unlike the evaluation request, getEmergencyContacts is sent without uid or token.
     */
    public void loadEmergencyCalling() {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getEmergencyContacts()
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<EmergencycalleBean>() {
                    @Override
                    public void onNext(EmergencycalleBean emergencycalleBean) {
                        // Success shows the emergency number as a toast. Each listed failure code
                        // maps to a fixed toast message, and codes not listed here are ignored.
                        if (emergencycalleBean.getStatus() == 200) {
                            view.showToast(emergencycalleBean.getData().getEmergency_calling());
                        } else if (emergencycalleBean.getStatus() == 1) {
                            ToastUtil.showShortToast(view, "该订单不存在");
                        } else if (emergencycalleBean.getStatus() == 10) {
                            ToastUtil.showShortToast(view, "没有权限");
                        } else if (emergencycalleBean.getStatus() == 11) {
                            ToastUtil.showShortToast(view, "用户不存在");
                        } else if (emergencycalleBean.getStatus() == 16) {
                            // 强制下线
                            Intent intent = new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE");
                            // Status 16 is sent with sendBroadcast instead of a toast, so any
                            // receiver registered for this action decides what happens next.
                            view.sendBroadcast(intent);
                        } else if (emergencycalleBean.getStatus() == 20) {
                            ToastUtil.showShortToast(view, "该行程不存在");
                        } else if (emergencycalleBean.getStatus() == 24) {
                            ToastUtil.showShortToast(view, "订单状态不符合");
                        }
                    }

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
