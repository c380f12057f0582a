/*
 * Drives a follower list screen: it fetches one page of followers and sends a follow or unfollow
 * action for one user. Both requests go through RidesharingApi with the stored uid and token, and
 * ResponseDecryptor decrypts the reply. Results reach the activity only on status 200. A network
 * failure calls onNetworkError and a finished stream calls onRequestFinished, so the view gets
 * exactly one of these two per request.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.bean.ConcernBean;
import cn.seldenor.yueyun.ridesharing.bean.FollowerBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.ConvernedAty;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class ConcernPresenter extends BasePresenter<ConvernedAty> {

	/**
	 * page and pageSize go to the server unchanged; the loading indicator shown first is cleared
	 * later by onRequestFinished or onNetworkError.
	 */
	public void loadFollowers(final int page, int pageSize) {
		view.showDefaultLoading();
		subscriptions.add(RidesharingApi.getInstance().getFollowers(
				(int) SpUtils.get(view.getApplicationContext(), "uid", 0),
				(String) SpUtils.get(view.getApplicationContext(), "token", ""),
				page, pageSize)
				.compose(new ResponseDecryptor(view.getApplicationContext()))
				.subscribe(new rx.Subscriber<FollowerBean>() {
					@Override
					public void onNext(FollowerBean followerBean) {
						// Any status other than 200 is dropped without feedback, though
						// onCompleted still runs afterwards.
						if (followerBean.getStatus() == 200) {
							view.showFollowers(followerBean.getData());
						}
					}

					@Override
					public void onError(Throwable throwable) {
						view.onNetworkError();
						throwable.printStackTrace();

					}

					@Override
					public void onCompleted() {
						view.onRequestFinished();
					}
				}));
	}

	public void concern(final int userId, int action) {
		view.hideLoading();
		subscriptions.add(RidesharingApi.getInstance().concernUser(
				(int) SpUtils.get(view.getApplicationContext(), "uid", 0),
				(String) SpUtils.get(view.getApplicationContext(), "token", ""),
				userId, action)
				.compose(new ResponseDecryptor(view.getApplicationContext()))
				.subscribe(new rx.Subscriber<ConcernBean>() {
					@Override
					public void onNext(ConcernBean concernBean) {
						if (concernBean.getStatus() == 200) {
							// The user is removed from the shown list on success whatever action
							// value was sent.
							view.removeFollower(userId);
						}
					}

					@Override
					public void onError(Throwable throwable) {
						throwable.printStackTrace();
						view.onNetworkError();
					}

					@Override
					public void onCompleted() {
						view.onRequestFinished();
					}
				}));

	}

}
