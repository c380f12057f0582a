/*
 * Fetches recommendation content for RecommendActivity and, on status 200, passes its data to the
 * view's shareRecommend. The request shows the default loader, goes through ApiManager and
 * ResponseDecryptor, and is tracked in the inherited subscriptions. Completion hides the loader;
 * errors print a stack trace and report a network error.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.ui.activity.RecommendActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;

public class RecommendPresenter extends BasePresenter<RecommendActivity> {

    public void loadRecommend() {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getRecommend()
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<RecommendBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(RecommendBean recommendBean) {
                        // Other statuses end with only the loader hidden.
                        if (recommendBean.getStatus() == 200) {
                            view.shareRecommend(recommendBean.getData());
                        }
                    }
                }));
    }
}
