/*
 * Singleton facade over the DrivingService Retrofit interface for the designated-driving feature.
 * Each public method except getEmergencyCall turns a parameter map into a request body with
 * RequestUtils.buildRequest and hands it to a single service call, returning the Rx Observable
 * untouched. Presenters call these methods and subscribe themselves, usually through
 * ResponseDecryptor. The only state held here is the lazily created shared instance; the service
 * object comes from BaseManager through getService().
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

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseManager;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.RequestUtils;

public class DrivingApiManager extends BaseManager<DrivingService, DrivingApiManager> {
    /**
     * Shared instance, created on the first getInstance call and reused for the rest of the
     * process.
     */
    private static DrivingApiManager instance;

    /**
     * Checks for null both before and inside the class lock, so callers that race on the first
     * access still end up sharing one instance.
     */
    public static DrivingApiManager getInstance() {
        if (null == instance) {
            synchronized (DrivingApiManager.class) {
                if (null == instance) {
                    instance = new DrivingApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tells BaseManager which interface getService() must return; every request method below
     * depends on it.
     */
    @Override
    protected Class getServiceClass() {
        return DrivingService.class;
    }

    /**
     * 获取紧急呼叫电话号码
     */
    public Observable<EmergencycalleBean> getEmergencyCall() {
        // The only call that sends no parameters, so it has no request body.
        return getService().fetchEmergencyCall();
    }

    /**
     * 分享
     */
    public Observable<ShareBean> getShareLink(HashMap<String, Object> map) {
        return getService().getShareLink(RequestUtils.buildRequest(map));
    }

    /**
     * 获取评论详情
     */
    public Observable<DetailBean> getCommentDetails(Map<String, Object> map) {
        return getService().getCommentDetails(RequestUtils.buildRequest(map));
    }

    /**
     * 司机信息
     */
    public Observable<DrivingInfoBean> getDriverInfo(Map<String, Object> map) {
        return getService().getDriverInfo(RequestUtils.buildRequest(map));
    }

 /**
  * Fetches the list of earlier "call for someone else" contacts that ChangeHistoryPresenter feeds
  * into HistoryAdapter.
  */
 public Observable<HistoryBean> getChangeHistory(Map<String, Object> map) {
        return getService().getChangeHistory(RequestUtils.buildRequest(map));
    }
    /**
     * 获取支付金额
     */
    public Observable<PayMentBean> getPaymentAmount(Map<String, Object> map) {
        return getService().getPaymentAmount(RequestUtils.buildRequest(map));
    }

    /**
     * 支付宝支付
     */
    public Observable<AliPayBean> payByAliPay(Map<String, Object> map) {
        // Posts to the same path as payByWeChat, and only the parsed response type differs, so
        // anything that selects the payment channel has to be inside the map.
        return getService().payOrderByAliPay(RequestUtils.buildRequest(map));
    }

    /**
     * 微信支付
     */
    public Observable<WXPayBean> payByWeChat(Map<String, Object> map) {
        return getService().payOrderByWeChat(RequestUtils.buildRequest(map));
    }

    /**
     * Despite the method name, this calls the priceDetail endpoint and parses the result as an
     * OrderBean.
     */
    public Observable<OrderBean> getPriceDetail(Map<String, Object> map) {
        return getService().fetchPriceDetail(RequestUtils.buildRequest(map));
    }

    /**
     * 发起代驾
     */
    public Observable<CallCarBean> publishOrder(Map<String, Object> map) {
        return getService().publishOrder(RequestUtils.buildRequest(map));
    }

    /**
     * 取消订单，cancelType 为 0 时走 cancelOrderOne 接口，否则走 cancelOrder 接口
     */
    public Observable<BaseBean> cancelOrder(Map<String, Object> map, int cancelType) {
        // The value is compared only with 0: cancelType 0 goes to cancelOrderOne, and every other
        // value, for example 1 or -1, goes to cancelOrder.
        if (cancelType == 0) {
            return getService().cancelOrderOne(RequestUtils.buildRequest(map));
        } else {
            return getService().cancelOrder(RequestUtils.buildRequest(map));
        }
    }

    /**
     * 评论订单
     */
    public Observable<BaseBean> submitOrderComment(Map<String, Object> map) {
        return getService().submitOrderComment(RequestUtils.buildRequest(map));
    }

    /**
     * 计算费用
     */
    public Observable<PriceBean> getEstimatedPrice(Map<String, Object> map) {
        return getService().calculateEstimatedPrice(RequestUtils.buildRequest(map));
    }

    /**
     * 获取支付订单详情
     */
    public Observable<PayOrderDeatilBean> getPayOrderDetail(Map<String, Object> map) {
        // Calls the priceDetailTwo endpoint, which is a different endpoint from the one used by
        // getPriceDetail.
        return getService().getPriceDetailTwo(RequestUtils.buildRequest(map));
    }
}
