/*
 * Sends the user's identity-card details for verification on behalf of a fragment. It follows the
 * same request, decrypt and subscribe pattern as the deposit calls. Here it uses the fragment's
 * showLoading, hideLoading and onRequestError. Because the view is a fragment, the context comes
 * from getActivity().
 */
package cn.seldenor.yunda.carrental.presenter;

import callback.ApiCallback;

import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.fragment.IdentityAuthenticationTwoFragment;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class IdentityAuthPresenter extends BasePresenter<IdentityAuthenticationTwoFragment> {

    /**
     * 提交用户身份信息
     */
    public void submitIdentity(String name, String identity, String birthday, String address, String idendity_id, String idcard_start, String idcard_until, String hometown, String ethnic, String emergency_tel) {
        view.showLoading();
        // getActivity() returns null while the fragment is not attached to an activity. Calling
        // this method at that point throws NullPointerException before any request is sent. The
        // ten identity fields are passed through in order after uid and token.
        subscriptions.add(CarRentalApi.getInstance()
                .submitIdentityCertify((int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""), name, identity, birthday, address, idendity_id, idcard_start, idcard_until, hometown, ethnic, emergency_tel)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // Only status 200 calls onIdentitySubmitted. A rejected submission
                            // leaves the form as it is.
                            view.onIdentitySubmitted();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onRequestError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                }));
    }
}
