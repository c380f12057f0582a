/*
 * Sends the user's feedback text with the stored uid and token and shows loading until the request
 * completes. It tells the activity to show success only when the decrypted response has status
 * 200; failures go to onNetworkError.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.ui.activity.FeedBackActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class FeedBackPresenter extends BasePresenter<FeedBackActivity> {

    public void submitFeedback(String feedback) {
        view.showDefaultLoading();
        // The feedback string is sent as given; this presenter makes no blank or length check
        // first.
        subscriptions.add(ApiManager.getInstance().submitFeedbackContent((int)SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""), feedback)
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
                        // Any other status ends with loading hidden and nothing else shown.
                        if (baseBean.getStatus() == 200) {
                            view.showSubmitSuccess();
                        }
                    }
                }));
    }
}
