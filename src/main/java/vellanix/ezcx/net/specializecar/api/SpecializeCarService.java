package vellanix.ezcx.net.specializecar.api;

import e.a0;

import i.q.a_2;
import i.q.f_2;
import i.q.n;

import j.b_2;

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

public interface SpecializeCarService {

    // 紧急电话回拨通知
    @f_2("user/emergencycalling")
    b_2<EmergencycalleBean> getEmergencyCalling();

    // 选择套餐获取价格详情
    @n("tailoredTaxi/priceDetailTwo")
    b_2<OrderDetailBean> getPriceDetail(@a_2 a0 body);

    // 使用微信支付
    @n("tailoredTaxi/payOrder")
    b_2<WXPayBean> payWx(@a_2 a0 body);

    // 取消订单
    @n("tailoredTaxi/cancelOrderOne")
    b_2<BaseBean> cancelOrderOne(@a_2 a0 body);

    // 获取支付金额
    @n("tailoredTaxi/getPaymentAmount")
    b_2<PayMentBean> getPaymentAmount(@a_2 a0 body);

    // 查看修改纪录
    @n("tailoredTaxi/changeHistory")
    b_2<HistoryBean> getChangeHistory(@a_2() a0 body);

    // 评论详情
    @n("comments/commentDetailsTwo")
    b_2<DetailBean> getCommentDetails(@a_2 a0 body);

    // 添加评价
    @n("comments/ordercomments")
    b_2<BaseBean> addComment(@a_2 a0 body);

    // 发布叫车信息
    @n("tailoredTaxi/publishTailoredTaxi")
    b_2<CallCarBean> publishCallCar(@a_2 a0 body);

    // 获取行程分享链接
    @n("order/strokesharelink")
    b_2<ShareBean> getStrokeShareLink(@a_2 a0 body);

    // 已支付订单取消
    @n("tailoredTaxi/cancelOrderTwo")
    b_2<BaseBean> cancelOrderTwo(@a_2 a0 body);

    // 航班接机记录
    @n("tailoredTaxi/flightScheduleRecord")
    b_2<HistoryFlightBean> getFlightScheduleRecord(@a_2 a0 body);

    // 查看司机信息
    @n("tailoredTaxi/driverInfo")
    b_2<DriverInfosBean> getDriverInfo(@a_2  a0 body);

    // 给司机打赏
    @n("tailoredTaxi/addThankFee")
    b_2<BaseBean> addThankFee(@a_2 a0 body);

    // 清空接机纪录
    @n("tailoredTaxi/emptyFlightScheduleRecord")
    b_2<BaseBean> emptyFlightSchedule(@a_2 a0 body);

    // 专车叫车得到预估价格
    @n("price/calculateTailoredTaxiPrice")
    b_2<GetPriceBean> calculatePrice(@a_2 a0 body);

    // 获取航班信息
    @n("tailoredTaxi/flightSchedule")
    b_2<FlightInfoBean> getFlightSchedule(@a_2 a0 body);

    // 使用支付宝支付
    @n("tailoredTaxi/payOrder")
    b_2<AliPayBean> payAli(@a_2 a0 body);

}
