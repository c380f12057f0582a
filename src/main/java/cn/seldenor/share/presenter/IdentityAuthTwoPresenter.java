/*
 * Submits the user's real-name and vehicle details from the second identity-authentication
 * fragment and tells the fragment when the server accepts them. The ten form values are forwarded
 * unchanged after the stored uid and token. The reply passes through ResponseDecryptor, and only a
 * 200 status reaches onAuthSubmitted.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.fragment.IdentityAuthenticationTwoFragment;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class IdentityAuthTwoPresenter extends BasePresenter<IdentityAuthenticationTwoFragment>
{
    /**
     * 实名认证
     */
    public void submitIdentity(String id_card_no, String realname, String id_card_image_before,
                               String id_card_image_back, String auth_car_license_image,
                               String auth_car_seating_number, String auth_car_model, String vin, String auth_car_category, String auth_car_license_no)
    {
        // All of these arguments are Strings passed to identityCertify by position, so their order
        // here must match that method's parameter order exactly. Swapping two of them, for example
        // vin and auth_car_model, would still compile but send the values in the wrong fields.
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .identityCertify((int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0), (String)
                                SpUtils.get(view.getActivity().getApplicationContext(), "token", (Object) ""), id_card_no,
                        realname, id_card_image_before, id_card_image_back, auth_car_license_image,
                        auth_car_seating_number, auth_car_model, vin, auth_car_category, auth_car_license_no)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>()
                {
                    @Override
                    public void onCompleted()
                    {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // A failed request or decryption lands here, and the fragment is not told
                        // that the submission happened.
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean bean)
                    {
                        if (bean.getStatus() == 200)
                        {
                            view.onAuthSubmitted();
                        }
                    }
                })
        );
    }
}
