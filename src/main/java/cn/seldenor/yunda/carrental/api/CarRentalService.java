/*
 * Declares the Retrofit endpoints behind CarRentalApi, each a POST whose relative path is resolved
 * against the base URL of the Retrofit instance that implements it, with the response parsed into
 * the declared bean and emitted through an rx.Observable. Paths under rent/ serve the car-owner
 * calls, sharedRent/ the renter calls, and shared/ the deposit, refund and certification calls.
 * Most methods take a prebuilt RequestBody as @Body; getRentIndex instead sends a form-url-encoded
 * field map and identityCertify a list of multipart parts, so the annotation on each method
 * decides how Retrofit encodes its argument.
 */
package cn.seldenor.yunda.carrental.api;

import android.support.v4.util.ArrayMap;

import cn.seldenor.yunda.carrental.model.bean.AddCarBean;
import cn.seldenor.yunda.carrental.model.bean.CarDetailBean;
import cn.seldenor.yunda.carrental.model.bean.CarInfoBean;
import cn.seldenor.yunda.carrental.model.bean.CarListBean;
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderDetailBean;
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderListBean;
import cn.seldenor.yunda.carrental.model.bean.ConfirmOrderBean;
import cn.seldenor.yunda.carrental.model.bean.CouponBean;
import cn.seldenor.yunda.carrental.model.bean.DepositStateBean;
import cn.seldenor.yunda.carrental.model.bean.FreeCertifyBean;
import cn.seldenor.yunda.carrental.model.bean.IndexBean;
import cn.seldenor.yunda.carrental.model.bean.OrderDetailBean;
import cn.seldenor.yunda.carrental.model.bean.OrderListBean;
import cn.seldenor.yunda.carrental.model.bean.OwnerCarListBean;
import cn.seldenor.yunda.carrental.model.bean.PayBean;
import cn.seldenor.yunda.carrental.model.bean.RentBean;
import cn.seldenor.yunda.carrental.model.bean.SelectCoupnBean;
import cn.seldenor.yunda.carrental.model.bean.UserHomeBean;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;

/**
 * 租车网络请求接口（车主与用户共用）
 */
public interface CarRentalService {
    /**
     * 租车首页
     */
    @FormUrlEncoded
    @POST("rent/index")
    rx.Observable<IndexBean> getRentIndex(@FieldMap ArrayMap<String, Object> map);

    /**
     * 用户   托管订单详情
     */
    @POST("sharedRent/orderDetail")
    rx.Observable<OrderDetailBean> getOrderDetail(@Body RequestBody body);

    /**
     * 获取退款状态
     */
    @POST("shared/getRefundState")
    rx.Observable<DepositStateBean> getRefundState(@Body RequestBody map);

    /**
     * 申请退款
     */
    @POST("shared/refund")
    rx.Observable<BaseBean> refund(@Body RequestBody map);

    /**
     * 用户   托管  取消预约接口
     */
    @POST("sharedRent/cancelOrder")
    rx.Observable<BaseBean> cancelOrder(@Body RequestBody body);
    /**
     * 用户   托管  开始预约接口
     */
    @POST("sharedRent/startRent")
    rx.Observable<RentBean> startRent(@Body RequestBody body);

    /**
     * 用户   搜索车辆接口
     */
    @POST("sharedRent/carList")
    rx.Observable<CarListBean> getCarList(@Body RequestBody body);
    /**
     * 车主车辆列表
     */
    @POST("rent/indexList")
    rx.Observable<OwnerCarListBean> getOwnerCarList(@retrofit2.http.Body RequestBody body);
    /**
     * 查询免押金认证
     */
    @POST("shared/isFreeCertify")
    rx.Observable<FreeCertifyBean> isFreeCertify(@retrofit2.http.Body RequestBody body);
    /**
     * 用户托管订单
     */
    @POST("sharedRent/orderList")
    rx.Observable<OrderListBean> getOrderList(@Body RequestBody body);

    /**
     * 获取费用优惠券列表
     */
    @POST("mycoupon/shared/usablecouponlist")
    rx.Observable<CouponBean> getUsableCoupons(@Body RequestBody body);
    /**
     * 用户   托管  支付租车订单
     */
    @POST("sharedRent/payOrder")
    rx.Observable<PayBean> payOrder(@Body RequestBody body);
    /**
     * 认证充值
     */
    @POST("shared/payCertify")
    rx.Observable<PayDataBean> payCertify(@Body RequestBody body);
    /**
     * 用户   租车  首页
     */
    @POST("sharedRent/index")
    rx.Observable<UserHomeBean> getUserHome(@Body RequestBody body);

    /**
     * 提交身份认证资料
     */
    @Multipart
    @POST("shared/identityCertify")
    rx.Observable<BaseBean> identityCertify(@Part List<MultipartBody.Part> map);

    @POST("rent/addCar")
    rx.Observable<AddCarBean> addCar(@Body RequestBody body);

    /**
     * 车主车辆订单列表
     */
    @POST("rent/orderList")
    rx.Observable<CarOwnerOrderListBean> getCarOwnerOrderList(@Body RequestBody body);

    /**
     * 车主车辆状态修改
     */
    @POST("rent/updateState")
    rx.Observable<BaseBean> updateCarState(@Body RequestBody body);
    /**
     * 用户   租车 车主回复
     */
    @POST("sharedRent/reply")
    rx.Observable<BaseBean> reply(@Body RequestBody body);

    /**
     * 用户   租车 确认订单
     */
    @POST("sharedRent/confirmOrder")
    rx.Observable<ConfirmOrderBean> confirmOrder(@Body RequestBody body);
    /**
     * 车主车辆订单详情
     */
    @POST("rent/orderDetail")
    rx.Observable<CarOwnerOrderDetailBean> getCarOwnerOrderDetail(@Body RequestBody body);

    /**
     *  车主根据车辆ID搜索车辆信息
     */
    @POST("rent/getCarInfoByID")
    rx.Observable<CarInfoBean> getCarInfo(@Body RequestBody body);

    /**
     * Renter-side car detail, reached through CarRentalApi.getCarDetail with a body built from the
     * caller's map; the owner-side lookup by car ID is getCarInfo on rent/getCarInfoByID.
     */
    @POST("sharedRent/detail")
    rx.Observable<CarDetailBean> getCarDetail(@Body RequestBody body);

    /**
     * 用户   租车 预定选择优惠券
     */
    @POST("sharedRent/selectCoupon")
    rx.Observable<SelectCoupnBean> selectCoupon(@Body RequestBody body);
}
