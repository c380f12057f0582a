/*
 * Handles the first login step: after a local phone check it sends the number to the server and
 * routes by the returned status. Statuses 7 and 137 send the user to validation with that status,
 * and 200 goes to password login. Any other status stays on this screen after loading ends.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginActivity>  {
    public void sendLoginCode(String mobile_phone) {
        if (!isValidPhone(mobile_phone)) {
            return;
        }
        view.showDefaultLoading();

        // Sized for a small map; only the mobile key is put.
        Map<String, Object> param = new HashMap<>(2);
        param.put("mobile", mobile_phone);
        subscriptions.add(ApiManager.getInstance().submitMap(param)
                .compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 7){
                            // The status is passed on so the validation screen can tell the two
                            // cases apart.
                            view.goToValidation(baseBean.getStatus());
                            return;
                        }
                        if (baseBean.getStatus() == 137){
                            view.goToValidation(baseBean.getStatus());
                            return;
                        }
                        if (baseBean.getStatus() == 200 ){
                            view.goToPwdLogin();
                        }
                    }
                }));
    }

    /**
     * Shows the matching toast itself, so callers only need to stop on false. Example: a
     * 10-character number shows phone_txt_error and returns false.
     */
    public boolean isValidPhone(String phone) {
        if (CommonUtils.isBlank(phone)) {
            ToastUtil.showToast(view, R.string.input_phone_txt);
            return false;
        } else if (phone.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_txt_error);
            return false;
        } else {
            return true;
        }
    }

}
