/*
 * Checks the code sent to the current phone number before the number may be changed, using the
 * verifyMobile call with the stored uid and token, and tells the ModifyPhoneTwoFragment on status
 * 200.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.ui.fragment.ModifyPhoneTwoFragment;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class ModifyPhoneTwoPresenter extends BasePresenter<ModifyPhoneTwoFragment> {

    public void verifyOldPhone(String verifyCode) {
        view.showLoading();
        // ModifyLoginPwdOnePresenter passes 2 as the last argument to this same call; here it is
        // 6.
        subscriptions.add(ApiManager.getInstance().verifyMobile((int)SpUtils.get(view.getContext(), "uid", 0),
                (String) SpUtils.get(view.getContext(), "token",""),verifyCode,6)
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
                        // A non-200 reply ends with only hideLoading from onCompleted, leaving the
                        // user on this step.
                        if (bean.getStatus() == 200) {
                            view.onSuccess();
                        }
                    }
                }));
    }
}
