/*
 * Loads one page of the user's orders for the route list screen using the uid and token from
 * preferences. The loading indicator is shown first and cleared through onRequestFinished on
 * completion. Both onNetworkError and onError are called on failure, and only status-200 responses
 * reach showOrders.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.MyRouteAty;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class RoutePresenter extends BasePresenter<MyRouteAty> {

    public void loadRoutes(int page, int size) {

        view.showDefaultLoading();

        int uid = (Integer) SpUtils.get(view, "uid", 0);
        String token = (String) SpUtils.get(view, "token", "");

        // A fixed 0 is passed as the final argument, so every call sends the same value there.
        subscriptions.add(ApiManager.getInstance()
                .getOrders(uid, token, page, size, 0)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<OrderEntity>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both view callbacks run on failure, giving the network error display and
                        // the screen's own error handling a turn.
                        view.onNetworkError();
                        view.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(OrderEntity orderEntity) {

                        if (orderEntity.getStatus() == 200) {
                            view.showOrders(orderEntity.getData());
                        }
                    }
                }));
    }
}
