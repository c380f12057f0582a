/*
 * Handles the settings screen's version check and sign-out. Both requests show loading, decrypt
 * the response with ResponseDecryptor and hide loading on completion; network errors go to
 * onNetworkError. A version check with status 200 opens the update dialog with the returned data,
 * and sign-out calls signOut on the view only after the server answers 200.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.SettingAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class SettingPresenter extends BasePresenter<SettingAty> {


    /**
     * getUpdateInfo receives two fixed arguments, 1 and 0, plus the caller's version number.
     * Statuses other than 200 and 53 produce no message.
     */
    public void checkVersion(int versionNumber) {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .getUpdateInfo(1, 0, versionNumber)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<UpdateInfoBean>() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(UpdateInfoBean updateInfoBean) {
                        if (updateInfoBean.getStatus() == 200) {
                            view.showUpdateDialog(updateInfoBean.getData());
                        } else if (updateInfoBean.getStatus() == 53) {
                            // the status code is used as the index into the message array
                            ToastUtil.showShortToast(view.getApplicationContext(), view.getApplicationContext().getResources().getStringArray(R.array.status_msgs)[updateInfoBean.getStatus()]);
                        }
                    }
                }));
    }

    /**
     * Sends uid and token through cancelOrderAction. The view changes only through signOut, which
     * runs only on a 200 reply, so a failed request or another status leaves the screen as it was
     * apart from the loading indicator.
     */
    public void logout() {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().cancelOrderAction((int) SpUtils.get(view, "uid", 0), (String) SpUtils.get(view, "token", ""))
                .compose(new vellanix.ezcx.net.apublic.network.ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.signOut();
                        }
                    }
                }));
    }
}
