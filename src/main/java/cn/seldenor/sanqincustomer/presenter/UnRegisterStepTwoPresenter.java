/*
 * Second step of account unregistration: it asks the server to send a verification code to the
 * given phone for the saved user. When the reply status is 200, it calls onCodeSent on the
 * fragment.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.fragment.UnRegisterUserStepTwoFragment;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class UnRegisterStepTwoPresenter extends BasePresenter<UnRegisterUserStepTwoFragment> {
    public void sendVerifyCode(String mobilePhone) {
        view.showLoading();
        // Uses the fragment's own context both for preferences and for the decryptor, whereas step
        // three gives the decryptor its activity's application context.
        subscriptions.add(ApiManager.getInstance().verifyMobile((Integer) SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token", ""), mobilePhone, 9)
                .compose(new ResponseDecryptor(view.getContext()))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestFailed();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean model) {
                        // Any status other than 200 is dropped silently; only a failed request
                        // reaches onRequestFailed.
                        if (model.getStatus() == 200) {
                            view.onCodeSent();
                        }
                    }
                }));
    }
}
