/*
 * Backs the trip detail screen with four independent requests: order details, the car's state,
 * payment setup and order completion. Each one shows the default loading, reads uid and token from
 * preferences, decrypts the response and calls a view method only when the status is 200.
 * Completion hides loading and an error calls onNetworkError. No state is kept between calls, so
 * they can run in any order.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.data.bean.CarStateBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.StrokeDetailActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class StrokeDetailPresenter extends BasePresenter<StrokeDetailActivity> {

    /**
     * Same request as in the trip complete presenter; the view receives the order data through
     * showOrderDetail.
     */
    public void loadOrderDetail(int orderId) {
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance()
                .getOrderDetail((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, 2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<OrderDetailBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        if (orderDetailBean.getStatus() == 200) {
                            view.showOrderDetail(orderDetailBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                }));
    }

    // 获取订单车辆状态
    public void loadCarState(int orderId) {
        // Each request shows its own loading indicator, and onCompleted of each hides it, so
        // overlapping calls may hide it before the others finish.
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance()
                .getCarState((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<CarStateBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(CarStateBean carStateBean) {
                        if (carStateBean.getStatus() == 200) {
                            // The car state data goes to handleCarState unchanged; non-200
                            // responses are dropped.
                            view.handleCarState(carStateBean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Sends the order, pay type and coupon id; on success the view gets the server's charge and
     * type plus the payType given here.
     */
    public void payOrder(int orderId, int payType, int couponId) {
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance()
                .payOrder((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, payType, couponId, 2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<PayDataBean>() {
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
                    public void onNext(PayDataBean payDataBean) {
                        if (payDataBean.getStatus() == 200) {
                            // payType is captured from the method parameter, not read from the
                            // response, so the view can compare what was asked for with the type
                            // the server returned.
                            view.onPaymentSelected(payDataBean.getData().getCharge(), payDataBean.getData().getType(), payType);
                        }
                    }
                }));
    }

    /**
     * Completes the order through payOrderWithCoupon using the park and area ids; on status 200
     * the view runs handlePaySuccess, and otherwise only loading is hidden.
     */
    public void finishOrder(int orderId, int parkId, int areaId) {
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance()
                .payOrderWithCoupon((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, parkId, areaId, 2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {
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
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.handlePaySuccess();
                        }
                    }
                }));
    }
}
