/*
 * First step of changing the login password: sends the old password with the stored uid and token
 * through the verifyMobile call and, when the server answers 200, moves the
 * ModifyLoginPwdOneFragment on and prompts for the new password.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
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
        // ModifyPhoneTwoPresenter uses the same call with a code and 6 as the last argument; here
        // the old password takes the code's place and the last argument is 2.
        subscriptions.add(ApiManager.getInstance().verifyMobile((int)SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token",""),oldPassword,2)
                .compose(new ResponseDecryptor(view.getContext())).subscribe(new ApiCallback<BaseBean>() {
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
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onSuccess();
                            // The string is read through the fragment and the toast is shown with
                            // the activity's application context, so the fragment must still be
                            // attached to its activity when the reply arrives.
                            ToastUtil.showShortToast(view.getActivity().getApplicationContext(),view.getString(R.string.enter_new_password));
                        }
                    }
                }));
    }
}
