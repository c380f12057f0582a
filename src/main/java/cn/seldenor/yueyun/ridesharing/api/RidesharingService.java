/*
 * Retrofit declaration of the ride-sharing endpoints. Each method maps to a relative path, mostly
 * under hitchhiking/, and returns an RxJava 1 Observable of a response bean; nothing is sent until
 * the caller subscribes. All methods but one take a prebuilt okhttp RequestBody as the POST body,
 * so the caller must encode the parameters itself, while getEmergencyContacts is a GET with no
 * body. Payment calls return the shared AliPayBean and WXPayBean types, and many simple actions
 * return only BaseBean.
 */
package cn.seldenor.yueyun.ridesharing.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

import cn.seldenor.yueyun.ridesharing.bean.AreaBean;
import cn.seldenor.yueyun.ridesharing.bean.BreachOfContractBean;
import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutedriverBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutepstrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.ConcernBean;
import cn.seldenor.yueyun.ridesharing.bean.CouponPriceBean;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;
import cn.seldenor.yueyun.ridesharing.bean.EvaluatefinishBean;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.bean.FollowerBean;
import cn.seldenor.yueyun.ridesharing.bean.GetStrokePriceBean;
import cn.seldenor.yueyun.ridesharing.bean.HomePage2Bean;
import cn.seldenor.yueyun.ridesharing.bean.HomePageBean;
import cn.seldenor.yueyun.ridesharing.bean.InviteBean;
import cn.seldenor.yueyun.ridesharing.bean.MeethimBean;
import cn.seldenor.yueyun.ridesharing.bean.PassengerOrderDetailBean;
import cn.seldenor.yueyun.ridesharing.bean.PassingDriverBean;
import cn.seldenor.yueyun.ridesharing.bean.PeiceDetailedBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeBean;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeListBean;
import cn.seldenor.yueyun.ridesharing.bean.SlideshowBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokesharelinkBean;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.SystemconfigurationBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;

/**
 * 顺风车接口（hitchhiking模块）
 */
public interface RidesharingService {

    /**
     * Returns FellowtravelerBean, as getFellowtravelersByDestination and getStrokeFellowtravelers
     * also do; its data holds a stroke list and a more flag.
     */
    @POST("hitchhiking/nearbyFellowTravelers")
    Observable<FellowtravelerBean> getNearbyFellowtravelers(@Body RequestBody body);

    @POST("hitchhiking/slideshow")
    Observable<SlideshowBean> getSlideshow(@Body RequestBody body);

    @POST("hitchhiking/certificationStatus")
    Observable<CertificationstatusBean> getCertificationStatus(@Body RequestBody body);

    /**
     * Posts to hitchhiking/addCommonRoute, so when tracing calls, search by the path rather than
     * by this method's name; the reply has only the BaseBean fields.
     */
    @POST("hitchhiking/addCommonRoute")
    Observable<BaseBean> createOrder(@Body RequestBody body);

    @POST("hitchhiking/finishOrder")
    Observable<BaseBean> finishOrder(@Body RequestBody body);

    @POST("hitchhiking/exitStroke")
    Observable<BaseBean> exitStroke(@Body RequestBody body);

    /**
     * The aliPay and wxPay pair return the same AliPayBean and WXPayBean entities from the public
     * module that the shared payment code uses.
     */
    @POST("hitchhiking/aliPay")
    Observable<AliPayBean> getAliPayParams(@Body RequestBody body);

    @POST("hitchhiking/wxPay")
    Observable<WXPayBean> getWxPayParams(@Body RequestBody body);

    @POST("hitchhiking/passingDrivers")
    Observable<PassingDriverBean> getPassingDrivers(@Body RequestBody body);

    @POST("hitchhiking/bookRoute")
    Observable<BaseBean> submitRouteBooking(@Body RequestBody body);

    @POST("hitchhiking/evaluate")
    Observable<BaseBean> evaluateOrder(@Body RequestBody body);

    /**
     * Two cancel-related posts exist: cancelOrder here, and cancelReason through
     * submitOrderReasons. Both return only BaseBean.
     */
    @POST("hitchhiking/cancelOrder")
    Observable<BaseBean> cancelOrderWithReason(@Body RequestBody body);

    /**
     * Same reply types as getAliPayParams and getWxPayParams, but for the liquidated-damages
     * paths.
     */
    @POST("hitchhiking/aliPayLiquidatedDamages")
    Observable<AliPayBean> getAliPayForPrice(@Body RequestBody body);

    @POST("hitchhiking/wxPayLiquidatedDamages")
    Observable<WXPayBean> getWxPayForPrice(@Body RequestBody body);

    @POST("hitchhiking/cancelReason")
    Observable<BaseBean> submitOrderReasons(@Body RequestBody body);

    @POST("hitchhiking/strokePrice")
    Observable<GetStrokePriceBean> getStrokePrice(@Body RequestBody body);

    /**
     * Posts to hitchhiking/addThankFee even though the method is named payStroke.
     */
    @POST("hitchhiking/addThankFee")
    Observable<BaseBean> payStroke(@Body RequestBody body);

    @POST("hitchhiking/commonRouteDrivers")
    Observable<CommonroutedriverBean> getCommonRouteDrivers(@Body RequestBody body);

    /**
     * Returns AreaBean, a list of district name and code pairs.
     */
    @POST("hitchhiking/areas")
    Observable<AreaBean> getAreas(@Body RequestBody body);

    /**
     * updateStroke, publishStroke and publishStrokeSimple (path publishDriverStroke) all return
     * PublishStrokeBean.
     */
    @POST("hitchhiking/updateStroke")
    Observable<PublishStrokeBean> updateStroke(@Body RequestBody body);

    @POST("hitchhiking/publishStroke")
    Observable<PublishStrokeBean> publishStroke(@Body RequestBody body);

    @POST("hitchhiking/fellowTravelersByDestination")
    Observable<FellowtravelerBean> getFellowtravelersByDestination(@Body RequestBody body);

    /**
     * Returns BreachOfContractBean, which holds an order id, an order number and an amount string.
     */
    @POST("hitchhiking/liquidatedDamages")
    Observable<BreachOfContractBean> getBreachOfContract(@Body RequestBody body);

    /**
     * Sits outside hitchhiking/: it posts to message/signread and returns only BaseBean.
     */
    @POST("message/signread")
    Observable<BaseBean> readMessage(@Body RequestBody body);

    @POST("hitchhiking/meet")
    Observable<MeethimBean> getMeetInfo(@Body RequestBody body);

    @POST("hitchhiking/strokeList")
    Observable<PublishStrokeListBean> getPublishStrokeList(@Body RequestBody body);

    @POST("hitchhiking/publishDriverStroke")
    Observable<PublishStrokeBean> publishStrokeSimple(@Body RequestBody body);

    @POST("hitchhiking/updateRemark")
    Observable<BaseBean> updateStrokeRemark(@Body RequestBody body);

    @POST("hitchhiking/commonRoutePassengers")
    Observable<CommonroutepstrokeBean> getCommonRoutePassengerStrokes(@Body RequestBody body);

    /**
     * Returns SystemconfigurationBean from the public module rather than a bean from this module.
     */
    @POST("hitchhiking/systemConfiguration")
    Observable<SystemconfigurationBean> getSystemConfiguration(@Body RequestBody body);

    /**
     * Works alongside createOrder (addCommonRoute) and getCommonRoutes, which returns the
     * CommonrouteBean listed by the route adapters.
     */
    @POST("hitchhiking/deleteCommonRoute")
    Observable<BaseBean> removeCommonRoute(@Body RequestBody body);

    @POST("hitchhiking/commonRoutes")
    Observable<CommonrouteBean> getCommonRoutes(@Body RequestBody body);

    @POST("hitchhiking/inviteStroke")
    Observable<InviteBean> inviteStroke(@Body RequestBody body);

    @POST("hitchhiking/driverStrokeDetail")
    Observable<DriverRouteDetailedBean> getDriverRouteDetail(@Body RequestBody body);

    /**
     * Returns ConcernBean, whose data carries only is_mutually.
     */
    @POST("hitchhiking/concern")
    Observable<ConcernBean> concernUser(@Body RequestBody body);

    @POST("hitchhiking/inviteRoute")
    Observable<InviteBean> inviteRoute(@Body RequestBody body);

    @POST("hitchhiking/homePage")
    Observable<HomePageBean> getHomePage(@Body RequestBody body);

    /**
     * Returns CouponPriceBean, with the coupon id plus the coupon value and the discounted price
     * as strings.
     */
    @POST("hitchhiking/couponPrice")
    Observable<CouponPriceBean> getCouponPrice(@Body RequestBody body);

    @POST("hitchhiking/strokeFellowTravelers")
    Observable<FellowtravelerBean> getStrokeFellowtravelers(@Body RequestBody body);

    @POST("hitchhiking/passengerOrderDetail")
    Observable<PassengerOrderDetailBean> getPassengerOrderDetail(@Body RequestBody body);

    /**
     * Returns EvaluatefinishBean: the price, both sides' comments and the other user's profile.
     */
    @POST("hitchhiking/evaluation")
    Observable<EvaluatefinishBean> getEvaluateFinish(@Body RequestBody body);

    @POST("hitchhiking/priceDetail")
    Observable<PeiceDetailedBean> getPeiceDetail(@Body RequestBody body);

    @POST("hitchhiking/concernList")
    Observable<FollowerBean> getFollowers(@Body RequestBody body);

    /**
     * The only GET and the only call without a body; it sits under user/ rather than hitchhiking/.
     */
    @GET("user/emergencycalling")
    Observable<EmergencycalleBean> getEmergencyContacts();

    /**
     * Both order/strokesharelink and hitchhiking/strokeShare (getStrokeShare) yield
     * StrokesharelinkBean.
     */
    @POST("order/strokesharelink")
    Observable<StrokesharelinkBean> getStrokeShareLink(@Body RequestBody body);

    @POST("hitchhiking/userHomePage")
    Observable<HomePage2Bean> getUserHomePage(@Body RequestBody body);

    /**
     * Returns only the BaseBean fields, so the reply itself carries no match data.
     */
    @POST("hitchhiking/matchStroke")
    Observable<BaseBean> matchStroke(@Body RequestBody body);

    @POST("hitchhiking/strokeShare")
    Observable<StrokesharelinkBean> getStrokeShare(@Body RequestBody body);
}
