/*
 * Fetches the emergency calling number for NotEvaluateAty and turns each known response status
 * into a UI reaction. The request carries no uid or token. The reply passes through
 * ResponseDecryptor, and the subscription is kept in the inherited list. A loading indicator is
 * shown first; completion reports onRequestFinished, and failure reports onNetworkError.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.content.Intent;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.activity.NotEvaluateAty;

import callback.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class NotEvaluatePresenter extends BasePresenter<NotEvaluateAty> {
    public void loadEmergencyCalling(){
        view.showDefaultLoading();
             subscriptions.add(RidesharingApi.getInstance().getEmergencyContacts().compose(new ResponseDecryptor<>(view.getApplicationContext()))
                .subscribe(new ApiCallback<EmergencycalleBean>() {
                    @Override
                    public void onSuccess(EmergencycalleBean model) {
                        // Status 200 passes the number to showMessage. Statuses 1, 10, 11, 20 and
                        // 24 each show a fixed short toast, and 16 sends a broadcast. Any other
                        // status does nothing.
                        if (model.getStatus()==200){
                            view.showMessage(model.getData().getEmergency_calling());
                        }else if(model.getStatus()==1){
                            ToastUtil.showShortToast(view,"该订单不存在");
                        }else if(model.getStatus()==10){
                            ToastUtil.showShortToast(view,"没有权限");
                        }else if(model.getStatus()==11){
                            ToastUtil.showShortToast(view,"用户不存在");
                        }else if(model.getStatus()==16){
                            // The broadcast uses the activity as its context and carries no
                            // extras. Whatever listens for that action handles it.
                            view.sendBroadcast(new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"));
                        }else if(model.getStatus()==20){
                            ToastUtil.showShortToast(view,"该行程不存在");
                        }else if(model.getStatus()==24){
                            ToastUtil.showShortToast(view,"订单状态不符合");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }
}
