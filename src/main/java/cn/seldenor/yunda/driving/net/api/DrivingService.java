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

import e.a0;

import i.q.a_2;
import i.q.f_2;
import i.q.n;

import j.b_2;

import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;

public interface DrivingService {

    /**
     * 获取紧急呼叫电话号码
     */
    @f_2("user/emergencycalling")
    b_2<EmergencycalleBean> fetchEmergencyCall();


    /**
     * 分享
     */
    @n("order/strokesharelink")
    b_2<ShareBean> getShareLink(@a_2 a0 body);


    /**
     * 评论详情
     */
    @n("designatedDriver/commentDetails")
    b_2<DetailBean> getCommentDetails(@a_2 a0 body);

    /**
     * 获取司机信息
     */
    @n("designatedDriver/driverInfo")
    b_2<DrivingInfoBean> getDriverInfo(@a_2 a0 body);

    /**
     * 获取支付金额
     */
    @n("designatedDriver/getPaymentAmount")
    b_2<PayMentBean> getPaymentAmount(@a_2 a0 body);

    /**
     * 支付宝支付
     */
    @n("designatedDriver/payOrder")
    b_2<AliPayBean> payOrderByAliPay(@a_2 a0 body);


    /**
     * 微信支付
     */
    @n("designatedDriver/payOrder")
    b_2<WXPayBean> payOrderByWeChat(@a_2 a0 body);

    /**
     * 获取价格明细
     */
    @n("designatedDriver/priceDetail")
    b_2<OrderBean> fetchPriceDetail(@a_2 a0 body);

    /**
     * 发起代驾
     */
    @n("designatedDriver/publish")
    b_2<CallCarBean> publishOrder(@a_2 a0 body);

    /**
     * 订单评论
     */
    @n("comments/ordercomments")
    b_2<BaseBean> submitOrderComment(@a_2 a0 body);

    /**
     * 取消代驾
     */
    @n("designatedDriver/cancelOrder")
    b_2<BaseBean> cancelOrder(@a_2 a0 body);

    /**
     * 计算费用
     */
    @n("price/calculateEstimatedPrice")
    b_2<PriceBean> calculateEstimatedPrice(@a_2 a0 body);

    /**
     * 取消代驾
     */
    @n("designatedDriver/cancelOrderOne")
    b_2<BaseBean> cancelOrderOne(@a_2 a0 body);

    @n("designatedDriver/changeHistory")
    b_2<HistoryBean> getChangeHistory(@a_2 a0 body);

    /**
     * 获取支付订单详情
     */
    @n("designatedDriver/priceDetailTwo")
    b_2<PayOrderDeatilBean> getPriceDetailTwo(@a_2 a0 body);

}
