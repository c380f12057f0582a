package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.fragment.ModifyPhoneThreeFragment;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class ModifyPhoneThreePresenter extends BasePresenter<ModifyPhoneThreeFragment> {

    public void submitNewPhone(String newNumber, String verifyCode) {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().modifyPhone((int)SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token",""),newNumber, verifyCode)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext())).a(new ApiSubscribers.ApiCallback<BaseBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onRequestError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onPhoneModified();
                        }
                    }
                }));
    }
}
