package cn.seldenor.share.newenergy.shared.api;

import cn.seldenor.share.newenergy.data.bean.AllSiteBean;
import cn.seldenor.share.newenergy.data.bean.AppointmentCarBean;
import cn.seldenor.share.newenergy.data.bean.CarStateBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.data.bean.ParkingCarBean;
import cn.seldenor.share.newenergy.data.bean.PeccancyBean;
import cn.seldenor.share.newenergy.data.bean.PreviousOrderInfoBean;
import cn.seldenor.share.newenergy.data.bean.UsefulCouponListBean;

import e.a0;

import i.q.n;

import j.b_2;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;

public interface SharedApi {

    /**
     * 获取所有站点
     */
    @n("shared/allSite")
    b_2<AllSiteBean> getAllSite(
            @i.q.a_2 a0 body);


    /**
     * 根据订单id获取车辆状态
     */
    @n("shared/getDeviceStateByOrderId")
    b_2<CarStateBean> getCarState(
            @i.q.a_2 a0 body);

    /**
     * 根据经纬度获取停放的车辆
     */
    @n("shared/index")
    b_2<ParkingCarBean> getParkingCar(
            @i.q.a_2 a0 body);

    /**
     * 取消订单
     */
    @n("shared/cancelOrder")
    b_2<PayDataBean> cancelOrder(
            @i.q.a_2 a0 body);

    /**
     * 支付订单
     */
    @n("shared/payOrder")
    b_2<PayDataBean> payOrder(
            @i.q.a_2 a0 body);

    /**
     * 订单详情
     */
    @n("shared/orderDetail")
    b_2<OrderDetailBean> getOrderDetail(
            @i.q.a_2 a0 body);

    /**
     * 获取可用优惠券列表
     */
    @n("mycoupon/shared/usablecouponlist")
    b_2<UsefulCouponListBean> getUsableCoupons(
            @i.q.a_2 a0 body);

    /**
     * 登车验车
     */
    @n("shared/validCar")
    b_2<BaseBean> validCar(
            @i.q.a_2 a0 body);

    /**
     * 查找车辆
     */
    @n("shared/seekCar")
    b_2<BaseBean> seekCar(
            @i.q.a_2 a0 body);

    /**
     * 获取前一个订单信息
     */
    @n("shared/prevOrderValidInfo")
    b_2<PreviousOrderInfoBean> getPrevOrderInfo(
            @i.q.a_2 a0 body);

    /**
     * 用车(预约)
     */
    @n("shared/useCar")
    b_2<AppointmentCarBean> useCar(
            @i.q.a_2 a0 body);

    /**
     * 获取车辆的违章信息
     */
    @n("shared/getWeiZhangByOrderId")
    b_2<PeccancyBean> getPeccancy(
            @i.q.a_2 a0 body);

    /**
     * 设置车门状态(根据订单id)
     */
    @n("shared/setDoorStateByOrderId")
    b_2<BaseBean> setDoorState(
            @i.q.a_2 a0 body);

    /**
     * 支付订单(返回 BaseBean)
     */
    @n("shared/payOrder")
    b_2<BaseBean> payOrderWithCoupon(
            @i.q.a_2 a0 body);

    /**
     * 关锁
     */
    @n("shared/lock")
    b_2<BaseBean> lock(
            @i.q.a_2 a0 body);

    /**
     * 打开锁
     */
    @n("shared/unlock")
    b_2<BaseBean> unlock(
            @i.q.a_2 a0 body);
    /**
     * 还车
     */
    @n("shared/returnCar")
    b_2<BaseBean> returnCar(
            @i.q.a_2 a0 body);

}
