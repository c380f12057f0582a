/*
 * Loads a page of followers for FollowerAty and lets the user change the follow relation with one
 * of them. Both calls send the stored uid and token, decode the reply through ResponseDecryptor
 * and add the subscription to the inherited subscriptions list. A successful follow change removes
 * that user from the displayed list by id. As a result, the screen only drops a row when the
 * server answered with status 200.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.ConcernBean;
import cn.seldenor.yueyun.ridesharing.bean.FollowerBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.FollowerAty;

import callback.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class FollowerPresenter extends BasePresenter<FollowerAty> {


    /**
     * pageIndex and size are passed through unchanged, and no paging arithmetic happens here.
     */
    public void loadFollowers(int pageIndex, int size) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getFollowers((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""), pageIndex, size)
                .compose(new ResponseDecryptor<FollowerBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<FollowerBean>() {
                    @Override
                    public void onSuccess(FollowerBean model) {
                        if (model.getStatus() == 200) {
                            // The follower data goes to showConcerns, the same view method used to
                            // display the list.
                            view.showConcerns(model.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

    /**
     * userId is final because the success callback reads it to pick the row to remove.
     */
    public void followUser(final int userId, final int type) {
        // This hides any loading indicator instead of showing one, so the follow change runs
        // without a spinner.
        view.hideLoading();
        subscriptions.add(RidesharingApi.getInstance().concernUser((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""), userId, type)
                .compose(new ResponseDecryptor<ConcernBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<ConcernBean>() {
                    @Override
                    public void onSuccess(ConcernBean model) {
                        if (model.getStatus() == 200) {
                            // The row is removed whatever value type had, and the response body is
                            // not read.
                            view.removeConcern(userId);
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
