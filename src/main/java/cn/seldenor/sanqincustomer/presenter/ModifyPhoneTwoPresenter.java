package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.fragment.ModifyPhoneTwoFragment;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class ModifyPhoneTwoPresenter extends BasePresenter<ModifyPhoneTwoFragment> {

    public void verifyOldPhone(String verifyCode) {
        mView.showLoading();
        mSubscriptions.add(ApiManager.getInstance().verify((int)SpUtils.get(mView.getContext(), "uid", 0),
                (String) SpUtils.get(mView.getContext(), "token",""),verifyCode,6)
                .compose(new ResponseDecryptor(mView.getContext())).a(new ApiSubscribers.ApiCallback<BaseBean>() {
                    @Override
                    public void a() {
                        mView.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        mView.onRequestError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            mView.onOldPhoneVerified();
                        }
                    }
                }));
    }
}
