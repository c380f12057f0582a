package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.data.bean.CarStateBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.StrokeDetailActivity;

import j.c_2;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class StrokeDetailPresenter extends BasePresenter<StrokeDetailActivity> {

    public void loadOrderDetail(int orderId) {
        view.showLoading();
        subscriptions.a(SharedRepository.getInstance()
                .getOrderDetail((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, 2)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<OrderDetailBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(OrderDetailBean orderDetailBean) {
                        if (orderDetailBean.getStatus() == 200) {
                            view.showOrderDetail(orderDetailBean.getData());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onLoadFailed();
                        e.printStackTrace();
                    }
                }));
    }

    // 获取订单车辆状态
    public void loadCarState(int orderId) {
        view.showLoading();
        subscriptions.a(SharedRepository.getInstance()
                .getCarState((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<CarStateBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(CarStateBean carStateBean) {
                        if (carStateBean.getStatus() == 200) {
                            view.showCarState(carStateBean.getData());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onLoadFailed();
                        e.printStackTrace();
                    }
                }));
    }

    public void payOrder(int orderId, int payType, int couponId) {
        view.showLoading();
        subscriptions.a(SharedRepository.getInstance()
                .payOrder((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, payType, couponId, 2)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<PayDataBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onLoadFailed();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(PayDataBean payDataBean) {
                        if (payDataBean.getStatus() == 200) {
                            view.startPay(payDataBean.getData().getCharge(), payDataBean.getData().getType(), payType);
                        }
                    }
                }));
    }

    public void finishOrder(int orderId, int parkId, int areaId) {
        view.showLoading();
        subscriptions.a(SharedRepository.getInstance()
                .payOrderWithCoupon((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, parkId, areaId, 2)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<BaseBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onLoadFailed();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.onOrderFinished();
                        }
                    }
                }));
    }
}
