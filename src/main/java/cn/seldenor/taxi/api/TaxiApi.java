/*
 * Declares the taxi backend's HTTP endpoints for Retrofit. Each method maps to one path relative
 * to the base URL and returns an RxJava Observable that sends the request when subscribed and
 * emits the parsed response bean. Every call except the emergency-contact GET is a POST whose JSON
 * body the caller builds. Both payment methods post to the same taxi/payOrder path; Retrofit
 * parses the reply as AliPayBean or WXPayBean depending on which method is called, so callers must
 * use the variant that matches the reply they expect.
 */
package cn.seldenor.taxi.api;

import cn.seldenor.taxi.model.bean.CallTaxiBean;
import cn.seldenor.taxi.model.bean.DetailBean;
import cn.seldenor.taxi.model.bean.DriverInfosBean;
import cn.seldenor.taxi.model.bean.HistoryBean;
import cn.seldenor.taxi.model.bean.OrderDetailBean;
import cn.seldenor.taxi.model.bean.PayMentBean;
import cn.seldenor.taxi.model.bean.ShareBean;

import okhttp3.RequestBody;

import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface TaxiApi {

    /**
     * This is the only call that sends no request body.
     */
    @GET("user/emergencycalling")
    Observable<EmergencycalleBean> getEmergencyCalling();

    @POST("taxi/publishTaxi")
    Observable<CallTaxiBean> publishTaxi(@Body RequestBody requestBody);

    @POST("taxi/priceDetailTwo")
    Observable<OrderDetailBean> getPriceDetail(@Body RequestBody body);

    /**
     * 协代叫历史记录
     */
    @POST("taxi/changeHistory")
    Observable<HistoryBean> queryChangeHistory(@Body RequestBody body);

    @POST("taxi/getPaymentAmount")
    Observable<PayMentBean> getPaymentAmount(@Body RequestBody body);

    /**
     * Has the same signature as cancelOrderTwo but a different path; the cancel presenter calls
     * cancelOrderTwo.
     */
    @POST("taxi/cancelOrderOne")
    Observable<BaseBean> cancelOrderOne(@Body RequestBody body);

    @POST("taxi/cancelOrderTwo")
    Observable<BaseBean> cancelOrderTwo(@Body RequestBody body);

    @POST("comments/commentDetailsTwo")
    Observable<DetailBean> getCommentDetails(@Body RequestBody body);

    @POST("comments/ordercomments")
    Observable<BaseBean> submitComment(@Body RequestBody body);

    /**支付宝支付*/
    @POST("taxi/payOrder")
    Observable<AliPayBean> payOrderAli(@Body RequestBody body);

    /**微信支付*/
    @POST("taxi/payOrder")
    Observable<WXPayBean> payOrderWx(@Body RequestBody body);

    @POST("taxi/addThankFee")
    Observable<BaseBean> addThankFee(@Body RequestBody body);

    @POST("order/strokesharelink")
    Observable<ShareBean> getShareLink(@Body RequestBody body);


    /**
     * Like the other POSTs, the body goes out exactly as the caller built it, and the reply is
     * parsed into DriverInfosBean.
     */
    @POST("taxi/driverInfo")
    Observable<DriverInfosBean> getDriverInfo(@Body RequestBody body);
}
