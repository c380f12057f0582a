/*
 * Loads a user's homepage in two forms for MyHomepageAty and changes the follow relation with that
 * user. Each call first hides any loading indicator. It then sends the stored uid and token with
 * the target user id, decodes the reply through ResponseDecryptor, and keeps the subscription in
 * the inherited subscriptions list. Status 200 is the only case that updates the view. Errors
 * print the stack trace and report onNetworkError, and completion reports onRequestFinished.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.ConcernBean;
import cn.seldenor.yueyun.ridesharing.bean.HomePage2Bean;
import cn.seldenor.yueyun.ridesharing.bean.HomePageBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.MyHomepageAty;

import callback.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class MyHomepagePresenter extends BasePresenter<MyHomepageAty> {
    /**
     * userId is final but is only used as a request argument.
     */
    public void loadHomePage(final int userId) {
        view.hideLoading();
        subscriptions.add(RidesharingApi.getInstance().getHomePage((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""), userId)
                .compose(new ResponseDecryptor<HomePageBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<HomePageBean>() {
                    @Override
                    public void onSuccess(HomePageBean model) {
                        if (model.getStatus() == 200) {
                            // The summary payload goes to bindHomePageData, which is separate from
                            // the detail payload that loadHomePageDetail binds.
                            view.bindHomePageData(model.getData());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onNetworkError();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

    /**
     * type is final because the success callback hands it back to updateRelation. That gives the
     * view both the requested relation change and the server's is_mutually flag.
     */
    public void followUser(int userId, final int type) {
        view.hideLoading();
        subscriptions.add(RidesharingApi.getInstance().concernUser((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""), userId, type)
                .compose(new ResponseDecryptor<ConcernBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<ConcernBean>() {
                    @Override
                    public void onSuccess(ConcernBean model) {
                        if (model.getStatus() == 200) {
                            // A 200 reply is expected to carry data, because getData() is
                            // dereferenced directly here.
                            view.updateRelation(type, model.getData().getIs_mutually());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onNetworkError();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

    /**
     * getUserHomePage takes type before userId, which is the reverse of this method's parameter
     * order. Keep the two aligned if either signature changes.
     */
    public void loadHomePageDetail(int userId, int type) {
        view.hideLoading();
        subscriptions.add(RidesharingApi.getInstance().getUserHomePage((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),type,userId)
                .compose(new ResponseDecryptor<HomePage2Bean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<HomePage2Bean>() {
                    @Override
                    public void onSuccess(HomePage2Bean model) {
                       if (model.getStatus() == 200){
                           // The detail payload is bound through bindHomePage2Data, not
                           // bindHomePageData.
                           view.bindHomePage2Data(model.getData());
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onNetworkError();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }
}
