/*
 * Declares the Retrofit endpoints for the special-car module, each returning an RxJava Observable
 * that SpecializeCarApi passes back to callers unchanged. Paths are relative and resolve against
 * the base URL of the Retrofit instance that creates this interface. Each POST takes a prebuilt
 * RequestBody through @Body, which Retrofit sends as it is without a converter, so the body's
 * content is fixed earlier by RequestUtils.buildRequest.
 */
package vellanix.ezcx.net.specializecar.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.specializecar.bean.DetailBean;
import vellanix.ezcx.net.specializecar.bean.DriverInfosBean;
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean;
import vellanix.ezcx.net.specializecar.bean.GetPriceBean;
import vellanix.ezcx.net.specializecar.bean.HistoryBean;
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean;
import vellanix.ezcx.net.specializecar.bean.OrderDetailBean;
import vellanix.ezcx.net.specializecar.bean.PayMentBean;
import vellanix.ezcx.net.specializecar.bean.ShareBean;

/**
 * The only GET, user/emergencycalling, sends no body. payWx and payAli share tailoredTaxi/payOrder
 * and differ only in the declared response type, so Retrofit decodes the same endpoint's reply
 * into whichever model the called method names. Method names need not match paths: getPriceDetail
 * posts to priceDetailTwo, and emptyFlightSchedule posts to emptyFlightScheduleRecord.
 */
public interface SpecializeCarService {

    // 紧急电话回拨通知
    @GET("user/emergencycalling")
    Observable<EmergencycalleBean> getEmergencyCalling();

    // 选择套餐获取价格详情
    @POST("tailoredTaxi/priceDetailTwo")
    Observable<OrderDetailBean> getPriceDetail(@Body RequestBody body);

    // 使用微信支付
    @POST("tailoredTaxi/payOrder")
    Observable<WXPayBean> payWx(@Body RequestBody body);

    // 取消订单
    @POST("tailoredTaxi/cancelOrderOne")
    Observable<BaseBean> cancelOrderOne(@Body RequestBody body);

    // 获取支付金额
    @POST("tailoredTaxi/getPaymentAmount")
    Observable<PayMentBean> getPaymentAmount(@Body RequestBody body);

    // 查看修改纪录
    @POST("tailoredTaxi/changeHistory")
    Observable<HistoryBean> getChangeHistory(@Body RequestBody body);

    // 评论详情
    @POST("comments/commentDetailsTwo")
    Observable<DetailBean> getCommentDetails(@Body RequestBody body);

    // 添加评价
    @POST("comments/ordercomments")
    Observable<BaseBean> addComment(@Body RequestBody body);

    // 发布叫车信息
    @POST("tailoredTaxi/publishTailoredTaxi")
    Observable<CallCarBean> publishCallCar(@Body RequestBody body);

    // 获取行程分享链接
    @POST("order/strokesharelink")
    Observable<ShareBean> getStrokeShareLink(@Body RequestBody body);

    // 已支付订单取消
    @POST("tailoredTaxi/cancelOrderTwo")
    Observable<BaseBean> cancelOrderTwo(@Body RequestBody body);

    // 航班接机记录
    @POST("tailoredTaxi/flightScheduleRecord")
    Observable<HistoryFlightBean> getFlightScheduleRecord(@Body RequestBody body);

    // 查看司机信息
    @POST("tailoredTaxi/driverInfo")
    Observable<DriverInfosBean> getDriverInfo(@Body  RequestBody body);

    // 给司机打赏
    @POST("tailoredTaxi/addThankFee")
    Observable<BaseBean> addThankFee(@Body RequestBody body);

    // 清空接机纪录
    @POST("tailoredTaxi/emptyFlightScheduleRecord")
    Observable<BaseBean> emptyFlightSchedule(@Body RequestBody body);

    // 专车叫车得到预估价格
    @POST("price/calculateTailoredTaxiPrice")
    Observable<GetPriceBean> calculatePrice(@Body RequestBody body);

    // 获取航班信息
    @POST("tailoredTaxi/flightSchedule")
    Observable<FlightInfoBean> getFlightSchedule(@Body RequestBody body);

    // 使用支付宝支付
    @POST("tailoredTaxi/payOrder")
    Observable<AliPayBean> payAli(@Body RequestBody body);

}
