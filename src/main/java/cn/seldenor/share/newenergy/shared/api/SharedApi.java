/*
 * Declares the shared-car HTTP calls as a Retrofit interface: each method POSTs one prebuilt
 * RequestBody to a path relative to the Retrofit base URL and delivers the parsed reply as an
 * RxJava 1 Observable. SharedRepository builds every body, either from buildRequest or, for
 * validCar and returnCar, as a multipart form, so this interface fixes only the path and the reply
 * type of each call.
 */
package cn.seldenor.share.newenergy.shared.api;

import cn.seldenor.share.newenergy.data.bean.AllSiteBean;
import cn.seldenor.share.newenergy.data.bean.AppointmentCarBean;
import cn.seldenor.share.newenergy.data.bean.CarStateBean;
import cn.seldenor.share.newenergy.data.bean.OrderDetailBean;
import cn.seldenor.share.newenergy.data.bean.ParkingCarBean;
import cn.seldenor.share.newenergy.data.bean.PeccancyBean;
import cn.seldenor.share.newenergy.data.bean.PreviousOrderInfoBean;
import cn.seldenor.share.newenergy.data.bean.UsefulCouponListBean;

import okhttp3.RequestBody;

import retrofit2.http.POST;

import rx.Observable;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;

/**
 * Most paths sit under shared/, but getUsableCoupons posts to mycoupon/shared/usablecouponlist.
 * payOrder and payOrderWithCoupon both POST to shared/payOrder; Retrofit maps each method
 * separately, so the same reply is read as a PayDataBean by one and a BaseBean by the other.
 * Adding a call here needs a matching builder method in SharedRepository, since no caller builds
 * bodies directly.
 */
public interface SharedApi {

    /**
     * 获取所有站点
     */
    @POST("shared/allSite")
    Observable<AllSiteBean> getAllSite(
            @retrofit2.http.Body RequestBody body);


    /**
     * 根据订单id获取车辆状态
     */
    @POST("shared/getDeviceStateByOrderId")
    Observable<CarStateBean> getCarState(
            @retrofit2.http.Body RequestBody body);

    /**
     * 根据经纬度获取停放的车辆
     */
    @POST("shared/index")
    Observable<ParkingCarBean> getParkingCar(
            @retrofit2.http.Body RequestBody body);

    /**
     * 取消订单
     */
    @POST("shared/cancelOrder")
    Observable<PayDataBean> cancelOrder(
            @retrofit2.http.Body RequestBody body);

    /**
     * 支付订单
     */
    @POST("shared/payOrder")
    Observable<PayDataBean> payOrder(
            @retrofit2.http.Body RequestBody body);

    /**
     * 订单详情
     */
    @POST("shared/orderDetail")
    Observable<OrderDetailBean> getOrderDetail(
            @retrofit2.http.Body RequestBody body);

    /**
     * 获取可用优惠券列表
     */
    @POST("mycoupon/shared/usablecouponlist")
    Observable<UsefulCouponListBean> getUsableCoupons(
            @retrofit2.http.Body RequestBody body);

    /**
     * 登车验车
     */
    @POST("shared/validCar")
    Observable<BaseBean> validCar(
            @retrofit2.http.Body RequestBody body);

    /**
     * 查找车辆
     */
    @POST("shared/seekCar")
    Observable<BaseBean> seekCar(
            @retrofit2.http.Body RequestBody body);

    /**
     * 获取前一个订单信息
     */
    @POST("shared/prevOrderValidInfo")
    Observable<PreviousOrderInfoBean> getPrevOrderInfo(
            @retrofit2.http.Body RequestBody body);

    /**
     * 用车(预约)
     */
    @POST("shared/useCar")
    Observable<AppointmentCarBean> useCar(
            @retrofit2.http.Body RequestBody body);

    /**
     * 获取车辆的违章信息
     */
    @POST("shared/getWeiZhangByOrderId")
    Observable<PeccancyBean> getPeccancy(
            @retrofit2.http.Body RequestBody body);

    /**
     * 设置车门状态(根据订单id)
     */
    @POST("shared/setDoorStateByOrderId")
    Observable<BaseBean> setDoorState(
            @retrofit2.http.Body RequestBody body);

    /**
     * 支付订单(返回 BaseBean)
     */
    @POST("shared/payOrder")
    Observable<BaseBean> payOrderWithCoupon(
            @retrofit2.http.Body RequestBody body);

    /**
     * 关锁
     */
    @POST("shared/lock")
    Observable<BaseBean> lock(
            @retrofit2.http.Body RequestBody body);

    /**
     * 打开锁
     */
    @POST("shared/unlock")
    Observable<BaseBean> unlock(
            @retrofit2.http.Body RequestBody body);
    /**
     * 还车
     */
    @POST("shared/returnCar")
    Observable<BaseBean> returnCar(
            @retrofit2.http.Body RequestBody body);

}
