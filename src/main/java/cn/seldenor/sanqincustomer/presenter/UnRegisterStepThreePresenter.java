/*
 * Final step of account unregistration: it sends the verification code and phone number with the
 * saved uid and token. When the status is 200, it calls onUnregisterSuccess on the fragment.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.fragment.UnRegisterUserStepThreeFragment;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UnRegisterUserBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class UnRegisterStepThreePresenter extends BasePresenter<UnRegisterUserStepThreeFragment> {
    public void submitUnregister(String veriCode, final String mobilePhone) {
        view.showLoading();

        // Preferences are read through the fragment's context, while the decryptor gets its
        // activity's application context. Both getContext and getActivity must therefore return
        // non-null when this runs.
        subscriptions.add(ApiManager.getInstance().unregisterUser((Integer) SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token", ""), veriCode, mobilePhone)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new Subscriber<UnRegisterUserBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden only in onCompleted, which RxJava does not call after
                        // onError, so this path reports only through onRequestFailed.
                        view.onRequestFailed();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UnRegisterUserBean model) {
                        if (model.getStatus() == 200) {
                            view.onUnregisterSuccess();
                        }
                    }
                }));
    }
}
