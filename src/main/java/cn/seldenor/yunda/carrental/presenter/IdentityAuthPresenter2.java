/*
 * Sends a rental user's ID card and driving licence details to the server for the second-step
 * fragment. A loading indicator is shown first. A status of 200 tells the view certification
 * succeeded. On error the loading is hidden and the view is told the request failed. On completion
 * the loading is hidden.
 */
package cn.seldenor.yunda.carrental.presenter;

import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.fragment.UserIdentityAuthenticationTwoFragment;
import callback.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 租车用户认证：提交身份证与驾驶证信息
 */
public class IdentityAuthPresenter2 extends BasePresenter<UserIdentityAuthenticationTwoFragment> {

    /**
     * The uid and token come from shared preferences, with defaults 0 and an empty string, and go
     * ahead of the form fields, which pass through in the order received.
     */
    public void submitAuth(String identityName, String identityNumber, String drivingNumber,
                           String identityFrontPath, String identityBackPath,
                           String drivingMainPath, String drivingMinorPath,
                           String licenceStartTime, String licenceEndTime, String allowModel) {
        view.showLoading();
        request(CarRentalApi.getInstance().submitIdentityCertify(
                (int) SpUtils.get(view.getActivity().getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getActivity().getApplicationContext(), "token", ""),
                identityName, identityNumber, drivingNumber, identityFrontPath, identityBackPath,
                drivingMainPath, drivingMinorPath, licenceStartTime, licenceEndTime, allowModel),
                view.getActivity(), new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Any other status makes neither a success nor a failure call on the view;
                        // only onComplete then hides the loading.
                        if (bean.getStatus() == 200) {
                            view.onAuthSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path hides the loading itself before reporting the failure.
                        view.hideLoading();
                        view.onRequestFailed();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
