/*
 * Requests a verification code for a mobile number and, once the server replies, moves the
 * ValidationActivity on to its next step.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.ui.activity.login.ValidationActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;

public class ValidationPresenter extends BasePresenter<ValidationActivity> {
    public void sendVerifyCode(String mobile, int type) {
        view.showDefaultLoading();
        // type is passed to sendVerifyCode unchanged; this class gives it no meaning of its own.
        subscriptions.add(ApiManager.getInstance().sendVerifyCode(mobile, type).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view only drops the loading view and stays on this step.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // The status is not checked, so any decoded reply, 200 or not, advances
                        // the view.
                        view.goToNextStep();
                    }
                }));
    }
}
