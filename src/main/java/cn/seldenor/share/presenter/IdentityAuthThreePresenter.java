/*
 * Pays the deposit from the third identity-authentication fragment and forwards the returned
 * charge to that fragment. It mirrors DepositPresenter.payDeposit but gets every Context through
 * view.getActivity(), because the view here is a Fragment.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.fragment.IdentityAuthenticationThreeFragment;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class IdentityAuthThreePresenter extends BasePresenter<IdentityAuthenticationThreeFragment> {

    /**
     * 缴纳保证金
     */
    public void payDeposit(final int type) {
        // Fragment.getActivity() returns null while the fragment is detached, so this method must
        // only be called while the fragment is attached to its activity.
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .payCertify((int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", (Object) ""), type)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new Subscriber<PayDataBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PayDataBean bean) {
                        if (bean.getStatus() == 200) {
                            // type comes from the final parameter, so the fragment pays through
                            // the same channel it requested.
                            view.pay(bean.getData().getCharge(), type);
                        }
                    }
                })
        );

    }
}
