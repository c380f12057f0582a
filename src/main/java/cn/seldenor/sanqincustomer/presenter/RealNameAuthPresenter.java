/*
 * Sends the user's name and ID number for real-name authentication on behalf of RelanameAuthAty.
 * uid and token are read from SpUtils with the activity as context. The request goes through
 * ApiManager and ResponseDecryptor. A status of 200 passes the response data to onAuthSaved, and
 * errors report a network error and print the trace.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;

import cn.seldenor.sanqincustomer.ui.activity.RelanameAuthAty;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.RelanameAuthBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class RealNameAuthPresenter extends BasePresenter<RelanameAuthAty> {

    public void realNameAuth(String name, String idNumber) {

        // The loader shown here is hidden in onCompleted.
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance()
                .submitRealName(
                        (int) SpUtils.get(view, "uid", 0),
                        (String) SpUtils.get(view, "token", ""),
                        name, idNumber)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<RelanameAuthBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RelanameAuthBean relanameAuthBean) {
                        // Non-200 statuses end with no call to the view beyond hiding the loader.
                        if (relanameAuthBean.getStatus() == 200) {
                            view.onAuthSaved(relanameAuthBean.getData());
                        }
                    }
                }));
    }
}
