/*
 * Wraps TaxiApi in a process-wide singleton. Each request method gets the Retrofit service from
 * the BaseManager base class, turns the caller's parameter map into a request body with
 * RequestUtils.buildRequest, and returns the endpoint's Observable without subscribing, so nothing
 * is sent until the caller subscribes. Callers get the instance through Companion.getInstance,
 * which creates it lazily. The static instance field is the only shared state, and setInstance can
 * replace it at any time.
 */
package cn.seldenor.taxi.api;

import android.support.v4.util.ArrayMap;

import cn.seldenor.taxi.model.bean.CallTaxiBean;
import cn.seldenor.taxi.model.bean.DetailBean;
import cn.seldenor.taxi.model.bean.DriverInfosBean;
import cn.seldenor.taxi.model.bean.HistoryBean;
import cn.seldenor.taxi.model.bean.OrderDetailBean;
import cn.seldenor.taxi.model.bean.PayMentBean;
import cn.seldenor.taxi.model.bean.ShareBean;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.RequestUtils;

import rx.Observable;

public final class TaxiApiClient extends BaseManager<TaxiApi, TaxiApiClient> {
    /**
     * This field is volatile so that a thread that sees a non-null reference on the unlocked first
     * check also sees a fully built client; the double-checked locking in getInstance relies on
     * this.
     */
    private static volatile TaxiApiClient instance = null;

    public static final Companion Companion = new Companion();

    /**
     * The constructor is private, so instances can only be created inside this class, in practice
     * by Companion.getInstance.
     */
    private TaxiApiClient() {

    }

    /**
     * Hands the service interface's Class object to the base class; this is the type getService
     * returns here.
     */
    @Override
    protected Class<TaxiApi> getServiceClass() {
        return TaxiApi.class;
    }

    public static final class Companion {
        /**
         * Uses double-checked locking. The first null check skips the lock once the client exists.
         * The second check, inside the lock, stops two threads that both saw null from each
         * building a client. The lock is the ApiManager class object, so any other code that
         * synchronizes on that class shares it.
         */
        public final TaxiApiClient getInstance() {
            if (TaxiApiClient.getCurrentInstance() == null) {
                synchronized (ApiManager.class) {
                    if (TaxiApiClient.getCurrentInstance() == null) {
                        TaxiApiClient.setInstance(new TaxiApiClient());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            // The field is read again instead of reusing the value checked above, because
            // setInstance may have changed it in between. A null here can only come from a racing
            // setInstance(null), and it ends in a NullPointerException rather than a null return.
            TaxiApiClient taxiApiClient = TaxiApiClient.getCurrentInstance();
            if (taxiApiClient != null) {
                return taxiApiClient;
            }
            Intrinsics.throwNpe();
            throw null;
        }

        private Companion() {

        }
    }

    /**
     * Public and unsynchronized. It replaces the shared client for every later getInstance call,
     * and passing null makes the next getInstance build a new client.
     */
    public static final void setInstance(TaxiApiClient apiManager) {
        instance = apiManager;
    }


    public static final TaxiApiClient getCurrentInstance() {
        return instance;
    }

    /*获取紧急联系人*/
    public final Observable<EmergencycalleBean> getEmergencyCalling() {
        // Returns the Observable directly, since the GET needs no map or body.
        return getService().getEmergencyCalling();
    }

    /*--------------呼叫-------*/
    public final Observable<CallTaxiBean> publishTaxi(HashMap<String, Object> map) {
        // A null map throws here, before any service lookup or body building.
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        // The map is serialized now, while the Observable is being built, not when it is
        // subscribed.
        RequestBody body = RequestUtils.buildRequest(map);
        // A null body from buildRequest fails here with an exception and is never sent.
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.publishTaxi(body);
    }

    public final Observable<OrderDetailBean> getPriceDetail(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.getPriceDetail(body);
    }

    public final Observable<PayMentBean> getPaymentAmount(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi apiService = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return apiService.getPaymentAmount(body);
    }

    /**
     * This method takes an ArrayMap, unlike the others, to match the change-history presenter; the
     * body-building steps are the same.
     */
    public final Observable<HistoryBean> queryChangeHistory(ArrayMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi apiService = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return apiService.queryChangeHistory(body);
    }

    /*---------取消订单-----*/
    public final Observable<BaseBean> cancelOrderOne(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.cancelOrderOne(body);
    }

    /*---------取消订单-----*/
    public final Observable<BaseBean> cancelOrderTwo(HashMap<String, Object> map) {
        // Takes the same parameters and follows the same flow as cancelOrderOne, but posts to the
        // cancelOrderTwo endpoint, which is the one the cancel presenter calls.
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.cancelOrderTwo(body);
    }

    /*----------------评价详情------------*/
    public final Observable<DetailBean> getCommentDetails(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.getCommentDetails(body);
    }

    public final Observable<BaseBean> submitComment(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.submitComment(body);
    }

    /*支付宝支付*/
    public final Observable<AliPayBean> payOrderAli(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        // The reply is parsed as AliPayBean. payOrderWx posts to the same path but expects
        // WXPayBean, so callers must pick the variant that matches what the server will return.
        return comApi.payOrderAli(body);
    }

    /*微信支付*/
    public final Observable<WXPayBean> payOrderWx(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.payOrderWx(body);
    }


    /*打赏*/
    public final Observable<BaseBean> addThankFee(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi apiService = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return apiService.addThankFee(body);
    }

    /*获取分享链接*/
    public final Observable<ShareBean> getShareLink(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.getShareLink(body);
    }

    /*获取司机信息*/
    public final Observable<DriverInfosBean> getDriverInfo(HashMap<String, Object> map) {
        Intrinsics.checkParameterIsNotNull(map, "map");
        TaxiApi comApi = getService();
        RequestBody body = RequestUtils.buildRequest(map);
        Intrinsics.checkExpressionValueIsNotNull(body, "RequestJsonUtil.getRequestBody(map)");
        return comApi.getDriverInfo(body);
    }
}
