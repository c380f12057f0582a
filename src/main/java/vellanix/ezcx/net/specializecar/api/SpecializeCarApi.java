/*
 * Wraps the special-car Retrofit service in a lazily created singleton, reached through
 * Companion.getInstance() or the static getInstance(). Every method except getEmergencyCalling
 * takes a parameter map, turns it into a request body with RequestUtils.buildRequest, and forwards
 * it to the same-named SpecializeCarService method. The resulting Observable is returned
 * unchanged. BaseManager supplies getService(), and getServiceClass tells it which interface to
 * provide. Apart from the singleton this class adds no state, and no schedulers are applied here,
 * so callers choose threads and handle errors when they subscribe.
 */
package vellanix.ezcx.net.specializecar.api;

import android.support.v4.util.ArrayMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import rx.Observable;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.utils.RequestUtils;
import vellanix.ezcx.net.specializecar.bean.DetailBean;
import vellanix.ezcx.net.specializecar.bean.DriverInfosBean;
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean;
import vellanix.ezcx.net.specializecar.bean.GetPriceBean;
import vellanix.ezcx.net.specializecar.bean.HistoryBean;
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean;
import vellanix.ezcx.net.specializecar.bean.OrderDetailBean;
import vellanix.ezcx.net.specializecar.bean.PayMentBean;
import vellanix.ezcx.net.specializecar.bean.ShareBean;

public final class SpecializeCarApi extends BaseManager<SpecializeCarService, SpecializeCarApi> {
    /**
     * Volatile so that the double-checked locking in Companion.getInstance sees a fully built
     * object once another thread has published it; it stays null until the first getInstance call.
     */
    private static volatile SpecializeCarApi instance;

    /**
     * Holds the singleton accessor; this field and the nested class share the name Companion.
     */
    public static final Companion Companion = new Companion();

    /**
     * Private, so the only instance is the one Companion.getInstance creates.
     */
    private SpecializeCarApi() {
    }

    /** For the Kotlin callers (FlightInfoPresenter), which can't reach the Companion field past the nested class of the same name */
    public static SpecializeCarApi getInstance() {
        // Returns the same object as Companion.getInstance(), creating it on first use.
        return Companion.getInstance();
    }

    @Override
    protected Class<SpecializeCarService> getServiceClass() {
        // Gives BaseManager the service interface type; getService() in each method below returns
        // an object of that type.
        return SpecializeCarService.class;
    }

    /**
     * 紧急电话回拨通知
     */
    public final Observable<EmergencycalleBean> getEmergencyCalling() {
        // This is a GET with no parameters, so unlike every other method there is no map to check
        // or convert.
        return getService().getEmergencyCalling();
    }

    /**
     * 选择套餐获取价格详情
     */
    public final Observable<OrderDetailBean> getPriceDetail(HashMap<String, Object> map) {
        // Each map-taking method repeats these steps in this order: fail fast on a null map,
        // serialize it once with buildRequest, reject a null body, then hand the body to the
        // service. An empty map is not rejected and is sent as whatever body buildRequest builds
        // from it.
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        // Throws instead of posting a null body if buildRequest returns null; the message string
        // is only diagnostic text.
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        // The call is deferred: with Retrofit's RxJava adapter the request is made when the
        // returned Observable is subscribed, once per subscription.
        return service.getPriceDetail(addJsonBody);
    }

    /**
     * 调用微信支付
     */
    public final Observable<WXPayBean> payWx(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        // Posts to the same tailoredTaxi/payOrder path as payAli; only the declared response type,
        // WXPayBean here, differs.
        return service.payWx(addJsonBody);
    }

    /**
     * 取消订单
     */
    public final Observable<BaseBean> cancelOrderOne(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        // Posts to cancelOrderOne; cancelOrderTwo below is the variant documented for orders that
        // are already paid.
        return service.cancelOrderOne(addJsonBody);
    }

    /**
     * 获取支付金额
     */
    public final Observable<PayMentBean> getPaymentAmount(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.getPaymentAmount(addJsonBody);
    }

    /**
     * 查看修改纪录
     */
    public final Observable<HistoryBean> getChangeHistory(ArrayMap<String, Object> map) {
        // Takes an ArrayMap instead of a HashMap, unlike its siblings; buildRequest accepts both,
        // so the body is built the same way.
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.getChangeHistory(addJsonBody);
    }

    /**
     * 评论详情
     */
    public final Observable<DetailBean> getCommentDetails(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.getCommentDetails(addJsonBody);
    }

    /**
     * 添加评价
     */
    public final Observable<BaseBean> addComment(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        // Only a BaseBean status comes back from comments/ordercomments, with no comment data.
        return service.addComment(addJsonBody);
    }

    /**
     * 发布叫车信息
     */
    public final Observable<CallCarBean> publishCallCar(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        // The result type CallCarBean comes from the shared apublic model package, not from this
        // module's beans.
        return service.publishCallCar(addJsonBody);
    }

    /**
     * 获取行程分享链接
     */
    public final Observable<ShareBean> getStrokeShareLink(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.getStrokeShareLink(addJsonBody);
    }

    /**
     * 已支付订单取消
     */
    public final Observable<BaseBean> cancelOrderTwo(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.cancelOrderTwo(addJsonBody);
    }

    /**
     * 查看司机信息
     */
    public final Observable<DriverInfosBean> getDriverInfo(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.getDriverInfo(addJsonBody);
    }

    /**
     * 给司机打赏
     */
    public final Observable<BaseBean> addThankFee(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.addThankFee(addJsonBody);
    }

    /**
     * 清空接机纪录
     */
    public final Observable<BaseBean> emptyFlightSchedule(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.emptyFlightSchedule(addJsonBody);
    }

    /**
     * 专车叫车得到预估价格
     */
    public final Observable<GetPriceBean> calculatePrice(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.calculatePrice(addJsonBody);
    }

    /**
     * 获取航班信息
     */
    public final Observable<FlightInfoBean> getFlightSchedule(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        // Returns FlightInfoBean for a flight lookup, while the record list fetched by
        // getFlightScheduleRecord comes back as HistoryFlightBean, whose RecordInfoBean items
        // FlightHistoryAdapter renders.
        return service.getFlightSchedule(addJsonBody);
    }

    /**
     * 获取航班接机记录
     */
    public final Observable<HistoryFlightBean> getFlightScheduleRecord(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        return service.getFlightScheduleRecord(addJsonBody);
    }

    // 使用支付宝支付
    public final Observable<AliPayBean> payAli(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        SpecializeCarService service = getService();
        RequestBody addJsonBody = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull((Object) addJsonBody, "RequestJsonUtil.getRequestBody(map)");
        // Same payOrder endpoint as payWx, but the reply is decoded as AliPayBean.
        return service.payAli(addJsonBody);
    }

    /**
     * {@link ApiManager}
     */
    public static final class Companion {
        private Companion() {
        }

        public final SpecializeCarApi getInstance() {
            // The first check skips the lock once the singleton exists, so later calls cost only a
            // volatile read.
            if (SpecializeCarApi.instance == null) {
                // Locks on the ApiManager class object, so this creation contends with any other
                // code that synchronizes on that class.
                synchronized (ApiManager.class) {
                    // The second check, inside the lock, stops two threads that both saw null from
                    // each building an instance.
                    if (SpecializeCarApi.instance == null) {
                        SpecializeCarApi.instance = new SpecializeCarApi();
                    }
                    // Unit.INSTANCE is assigned and never read; the line has no effect.
                    Unit unit = Unit.INSTANCE;
                }
            }
            // Reads the volatile field once into a local, so the null check and the return see the
            // same value.
            SpecializeCarApi instance = SpecializeCarApi.instance;
            if (instance != null) {
                return instance;
            }
            // Not reached in practice, since the field was set above and the shown code never
            // resets it; throw null only ends the branch for the compiler.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
