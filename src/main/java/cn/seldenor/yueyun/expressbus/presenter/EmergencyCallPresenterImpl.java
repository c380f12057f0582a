/*
 * Loads the emergency contact value and passes it to a MessageCallback. onDone takes no arguments
 * and the request carries no parameters. Its reply is decrypted with a ResponseDecryptor built
 * from the presenter's context, and a failure only shows a toast.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import cn.seldenor.yueyun.expressbus.callback.MessageCallback;
import cn.seldenor.yueyun.expressbus.contract.ExpressBusAction;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class EmergencyCallPresenterImpl extends BasePresenter implements ExpressBusAction {
    Context context;
    MessageCallback view;
    public EmergencyCallPresenterImpl(Context context,MessageCallback view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDone() {
 subscriptions.add(
         ApiManager.getInstance().getEmergencyCallee().compose(new ResponseDecryptor(context))
         .subscribe(new ApiCallback<EmergencycalleBean>() {
             @Override
             public void onSuccess(EmergencycalleBean emergencycalleBean) {
                   // Only the emergency_calling field of the data object reaches the view; the
                   // reply status is not consulted.
                   view.onMessage(emergencycalleBean.getData().getEmergency_calling());
             }

             @Override
             public void onError(Throwable throwable) {
                   // The toast uses the presenter's own context, not the application context some
                   // other presenters use.
                   ToastUtil.showShortToast(context, "网络错误");
             }

             @Override
             public void onComplete() {

             }
         })
 );

    }
}
