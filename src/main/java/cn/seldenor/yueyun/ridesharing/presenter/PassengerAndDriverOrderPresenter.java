/*
 * Loads a user's order list and resolves an order to its route id, sending the results to the
 * order screen. Both methods read the uid and token from SpUtils, show a loading indicator,
 * decrypt the response with ResponseDecryptor and add the subscription to the inherited
 * subscriptions collection. Status 200 passes the data to the view. -1 and 5 show toasts for
 * invalid parameters and a malformed phone number, and other statuses are ignored. A failed
 * request calls onNetworkError.
 */
package cn.seldenor.yueyun.ridesharing.presenter;


import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerAndDriverOrderAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.model.entity.StrokeIdBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 类名: PassengerAndDriverOrderPresenter<br>
 */
public class PassengerAndDriverOrderPresenter extends BasePresenter<PassengerAndDriverOrderAty> {

    /**
     * Looks up the route id for orderId; on success the view opens the driver route page with that
     * id.
     */
    public void loadStrokeId(int orderId) {
        view.showDefaultLoading();
        subscriptions.add(
                ApiManager.getInstance().getStrokeId(((int) SpUtils.get(view, "uid", 0)), ((String) SpUtils.get(view, "token", "")),
                        orderId)
                        .compose(new ResponseDecryptor(view))
                        .subscribe(new ApiCallback<StrokeIdBean>() {
                                       @Override
                                       public void onStart() {
                                           view.onRequestFinished();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           view.onNetworkError();
                                           e.printStackTrace();
                                       }

                                       @Override
                                       public void onSuccess(StrokeIdBean strokeIdBean) {
                                           switch (strokeIdBean.getStatus()) {
                                               case 200:
                                                   view.openDriverRoute(strokeIdBean.getData().getStroke_id());

                                                   break;
                                               case -1:
                                                   ToastUtil.showShortToast(view, "参数填写不合法");
                                                   break;
                                               case 5:
                                                   ToastUtil.showShortToast(view, "手机号码格式错误");
                                                   break;
                                           }
                                       }
                                   }
                        )
        );
    }

    /**
     * Requests one page of orders in the given orientation with a fixed page size of 11. The same
     * page number is handed back to showOrders together with the data.
     */
    public void loadOrder(int orientation, int page) {
        view.showDefaultLoading();
        subscriptions.add(
                ApiManager.getInstance().getOrders(((int) SpUtils.get(view, "uid", 0)), ((String) SpUtils.get(view, "token", "")),
                        orientation, page, 11)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                                .subscribe(new ApiCallback<OrderEntity>() {
                                               @Override
                                               public void onStart() {
                                                   view.onRequestFinished();
                                               }

                                               @Override
                                               public void onError(Throwable e) {
                                                   view.onNetworkError();
                                                   e.printStackTrace();
                                               }

                                               @Override
                                               public void onSuccess(final OrderEntity orderEntity) {
                                                   switch (orderEntity.getStatus()) {
                                                       case 200:
                                                           view.showOrders(orderEntity.getData(), page);

                                                           break;
                                                       case -1:
                                                           ToastUtil.showShortToast(view, "参数填写不合法");

                                                           break;
                                                       case 5:
                                                           ToastUtil.showShortToast(view, "手机号码格式错误");

                                                           break;
                                                   }
                                               }
                                           }
                                )
        );
    }

}
