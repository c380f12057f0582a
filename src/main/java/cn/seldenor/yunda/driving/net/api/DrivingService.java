/*
 * Declares the Retrofit endpoints for the designated-driving feature. There is one GET that takes
 * no body and returns the emergency number. The other calls are POSTs that each take a request
 * body the manager has already built. Every call returns an RxJava 1 Observable of a typed bean,
 * and the paths are relative to the base URL of whichever Retrofit instance builds the interface.
 */
package cn.seldenor.yunda.driving.net.api;

import cn.seldenor.yunda.driving.mode.bean.CallCarBean;
import cn.seldenor.yunda.driving.mode.bean.DetailBean;
import cn.seldenor.yunda.driving.mode.bean.DrivingInfoBean;
import cn.seldenor.yunda.driving.mode.bean.HistoryBean;
import cn.seldenor.yunda.driving.mode.bean.OrderBean;
import cn.seldenor.yunda.driving.mode.bean.PayMentBean;
import cn.seldenor.yunda.driving.mode.bean.PayOrderDeatilBean;
import cn.seldenor.yunda.driving.mode.bean.PriceBean;
import cn.seldenor.yunda.driving.mode.bean.ShareBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;

/**
 * payOrderByAliPay and payOrderByWeChat share the designatedDriver/payOrder path, and cancelOrder
 * and cancelOrderOne are separate paths that DrivingApiManager chooses between by cancel type.
 */
public interface DrivingService {

    /**
     * 获取紧急呼叫电话号码
     */
    @GET("user/emergencycalling")
    Observable<EmergencycalleBean> fetchEmergencyCall();


    /**
     * 分享
     */
    @POST("order/strokesharelink")
    Observable<ShareBean> getShareLink(@Body RequestBody body);


    /**
     * 评论详情
     */
    @POST("designatedDriver/commentDetails")
    Observable<DetailBean> getCommentDetails(@Body RequestBody body);

    /**
     * 获取司机信息
     */
    @POST("designatedDriver/driverInfo")
    Observable<DrivingInfoBean> getDriverInfo(@Body RequestBody body);

    /**
     * 获取支付金额
     */
    @POST("designatedDriver/getPaymentAmount")
    Observable<PayMentBean> getPaymentAmount(@Body RequestBody body);

    /**
     * 支付宝支付
     */
    @POST("designatedDriver/payOrder")
    Observable<AliPayBean> payOrderByAliPay(@Body RequestBody body);


    /**
     * 微信支付
     */
    @POST("designatedDriver/payOrder")
    Observable<WXPayBean> payOrderByWeChat(@Body RequestBody body);

    /**
     * 获取价格明细
     */
    @POST("designatedDriver/priceDetail")
    Observable<OrderBean> fetchPriceDetail(@Body RequestBody body);

    /**
     * 发起代驾
     */
    @POST("designatedDriver/publish")
    Observable<CallCarBean> publishOrder(@Body RequestBody body);

    /**
     * 订单评论
     */
    @POST("comments/ordercomments")
    Observable<BaseBean> submitOrderComment(@Body RequestBody body);

    /**
     * 取消代驾
     */
    @POST("designatedDriver/cancelOrder")
    Observable<BaseBean> cancelOrder(@Body RequestBody body);

    /**
     * 计算费用
     */
    @POST("price/calculateEstimatedPrice")
    Observable<PriceBean> calculateEstimatedPrice(@Body RequestBody body);

    /**
     * 取消代驾
     */
    @POST("designatedDriver/cancelOrderOne")
    Observable<BaseBean> cancelOrderOne(@Body RequestBody body);

    /**
     * Its HistoryBean response carries data.change_info, the list shown by the contact-history
     * screen.
     */
    @POST("designatedDriver/changeHistory")
    Observable<HistoryBean> getChangeHistory(@Body RequestBody body);

    /**
     * 获取支付订单详情
     */
    @POST("designatedDriver/priceDetailTwo")
    Observable<PayOrderDeatilBean> getPriceDetailTwo(@Body RequestBody body);

}
