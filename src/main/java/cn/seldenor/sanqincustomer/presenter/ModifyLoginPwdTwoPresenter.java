package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyLoginPwdTwoFragment;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ModifyLoginPwdTwoPresenter extends BasePresenter<ModifyLoginPwdTwoFragment> {
    public void submitNewLoginPwd(String mOldPassword, String mNewPassword) {
        if (mNewPassword.length() < 8 || mNewPassword.length() > 16) {
            ToastUtil.showShortToast(view.getContext(), view.getContext().getString(R.string.login_pwd_format_error));
            return;
        }
        if (!PhoneUtils.isValidPassword(mNewPassword)) {
            ToastUtil.showShortToast(view.getContext(), view.getContext().getString(R.string.verify_password));
            return;
        }
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().modifyLoginPassword((int)SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token",""),mOldPassword, mNewPassword)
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
                            view.onPasswordModified();
                        }
                    }
                }));
    }
}
