package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyLoginPwdOneFragment;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ModifyLoginPwdOnePresenter extends BasePresenter<ModifyLoginPwdOneFragment> {
    public void checkOldPassword(String oldPassword) {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().verify((int)SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token",""),oldPassword,2)
                .compose(new ResponseDecryptor(view.getContext())).a(new ApiSubscribers.ApiCallback<BaseBean>() {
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
                            view.onOldPasswordVerified();
                            ToastUtil.showShortToast(view.getActivity().getApplicationContext(),view.getString(R.string.enter_new_password));
                        }
                    }
                }));
    }
}
