package cn.seldenor.yunda.carrental.presenter;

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
        mView.showLoading();
        mSubscriptions.add(CarRentalApi.getInstance()
                .submitIdentityCertify((int) SpUtils.get(mView.getActivity().getApplicationContext(), "uid", 0), (String) SpUtils.get(mView.getActivity().getApplicationContext(), "token", ""), name, identity, birthday, address, idendity_id, idcard_start, idcard_until, hometown, ethnic, emergency_tel)
                .compose(new ResponseDecryptor(mView.getActivity().getApplicationContext()))
                .a(new Callbacks.ApiCallback<BaseBean>() {

                    @Override
                    public void a(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            mView.onIdentitySubmitted();
                        }
                    }

                    @Override
                    public void a(Throwable throwable) {
                        mView.onRequestError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void a() {
                        mView.hideLoading();
                    }
                }));
    }
}
