/*
 * Drives four server requests for PassingPassengerAty, each using the uid and token read through
 * SpUtils and a reply decrypted by ResponseDecryptor. confirmBoarding calls exitStroke with a
 * fixed flag of 1, loadInviteInfo calls inviteStroke, loadFellowtravelers fetches one page of
 * fellow travellers for a route, and loadSystemConfig fetches system settings. In each case only a
 * status of 200 reaches the view; other statuses are dropped without notice. Only confirmBoarding
 * shows the loading state, though the next two also hide it when their stream completes. All four
 * subscriptions go into the presenter's subscriptions.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.bean.InviteBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassingPassengerAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.SystemconfigurationBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PassingPassengerPresenter extends BasePresenter<PassingPassengerAty> {
    /**
     * Passes order_id through with a fixed final argument of 1; on 200 the view dismisses and
     * finishes, and on error it only reports a network error.
     */
    public void confirmBoarding(int order_id) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance()
                .exitStroke(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", (Object) ""), order_id, 1
                ).compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new rx.Subscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.dismissAndFinish();
                        }

                    }
                }));
    }

    /**
     * All three ids go to inviteStroke unchanged; no loading is shown here, yet onCompleted still
     * calls hideLoading.
     */
    public void loadInviteInfo(int strokeId, int latchType, int userId) {
        subscriptions.add(RidesharingApi.getInstance()
                .inviteStroke(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", (Object) ""), strokeId, latchType, userId
                ).compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new rx.Subscriber<InviteBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(InviteBean inviteBean) {
                        if (inviteBean.getStatus() == 200) {
                            // The whole InviteBean is handed on, not just its data, so the view
                            // reads both status and payload.
                            view.openDriverRoute(inviteBean);
                        }
                    }
                }));
    }

    /**
     * page and page_size are passed as given, with no arithmetic, so the caller decides whether
     * pages start at 0 or 1.
     */
    public void loadFellowtravelers(int route_id, int page, int page_size) {
        subscriptions.add(RidesharingApi.getInstance()
                .getStrokeFellowtravelers(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", (Object) ""), route_id, page, page_size
                ).compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new rx.Subscriber<FellowtravelerBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.onNetworkError();
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(FellowtravelerBean fellowtravelerBean) {
                        if (fellowtravelerBean.getStatus() == 200) {
                            // Only the data part goes to the view; it is passed as returned and
                            // may be null.
                            view.onRouteLoaded(fellowtravelerBean.getData());
                        }
                    }
                }));
    }

    public void loadSystemConfig() {
        // Here the view itself is used as the Context rather than its application context, so the
        // view must be a Context for SpUtils and ResponseDecryptor.
        subscriptions.add(RidesharingApi.getInstance()
                .getSystemConfiguration(
                        (int) SpUtils.get(view, "uid", 0),
                        (String) SpUtils.get(view, "token", (Object) ""))
                .compose(new ResponseDecryptor(view))
                .subscribe(new rx.Subscriber<SystemconfigurationBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are only printed; the view is neither told of the error nor
                        // asked to hide loading.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(SystemconfigurationBean systemconfigurationBean) {
                        if (systemconfigurationBean.getStatus() == 200) {
                            view.onSystemConfigLoaded(systemconfigurationBean.getData());
                        }
                    }

                }));
    }
}
