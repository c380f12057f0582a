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

import e.a0;
import e.v;

import i.q.a_2;
import i.q.d_2;
import i.q.e_2;
import i.q.k;
import i.q.n;
import i.q.p;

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
    @e_2
    @n("rent/index")
    j.b_2<IndexBean> getRentIndex(@d_2 ArrayMap<String, Object> map);

    /**
     * 用户   托管订单详情
     */
    @n("sharedRent/orderDetail")
    j.b_2<OrderDetailBean> getOrderDetail(@a_2 a0 body);

    /**
     * 获取退款状态
     */
    @n("shared/getRefundState")
    j.b_2<DepositStateBean> getRefundState(@a_2 a0 map);

    /**
     * 申请退款
     */
    @n("shared/refund")
    j.b_2<BaseBean> refund(@a_2 a0 map);

    /**
     * 用户   托管  取消预约接口
     */
    @n("sharedRent/cancelOrder")
    j.b_2<BaseBean> cancelOrder(@a_2 a0 body);
    /**
     * 用户   托管  开始预约接口
     */
    @n("sharedRent/startRent")
    j.b_2<RentBean> startRent(@a_2 a0 body);

    /**
     * 用户   搜索车辆接口
     */
    @n("sharedRent/carList")
    j.b_2<CarListBean> getCarList(@a_2 a0 body);
    /**
     * 车主车辆列表
     */
    @n("rent/indexList")
    j.b_2<OwnerCarListBean> getOwnerCarList(@i.q.a_2 a0 body);
    /**
     * 查询免押金认证
     */
    @n("shared/isFreeCertify")
    j.b_2<FreeCertifyBean> isFreeCertify(@i.q.a_2 a0 body);
    /**
     * 用户托管订单
     */
    @n("sharedRent/orderList")
    j.b_2<OrderListBean> getOrderList(@a_2 a0 body);

    /**
     * 获取费用优惠券列表
     */
    @n("mycoupon/shared/usablecouponlist")
    j.b_2<CouponBean> getUsableCoupons(@a_2 a0 body);
    /**
     * 用户   托管  支付租车订单
     */
    @n("sharedRent/payOrder")
    j.b_2<PayBean> payOrder(@a_2 a0 body);
    /**
     * 认证充值
     */
    @n("shared/payCertify")
    j.b_2<PayDataBean> payCertify(@a_2 a0 body);
    /**
     * 用户   租车  首页
     */
    @n("sharedRent/index")
    j.b_2<UserHomeBean> getUserHome(@a_2 a0 body);

    /**
     * 提交身份认证资料
     */
    @k
    @n("shared/identityCertify")
    j.b_2<BaseBean> identityCertify(@p List<v.b_2> map);

    @n("rent/addCar")
    j.b_2<AddCarBean> addCar(@a_2 a0 body);

    /**
     * 车主车辆订单列表
     */
    @n("rent/orderList")
    j.b_2<CarOwnerOrderListBean> getCarOwnerOrderList(@a_2 a0 body);

    /**
     * 车主车辆状态修改
     */
    @n("rent/updateState")
    j.b_2<BaseBean> updateCarState(@a_2 a0 body);
    /**
     * 用户   租车 车主回复
     */
    @n("sharedRent/reply")
    j.b_2<BaseBean> reply(@a_2 a0 body);

    /**
     * 用户   租车 确认订单
     */
    @n("sharedRent/confirmOrder")
    j.b_2<ConfirmOrderBean> confirmOrder(@a_2 a0 body);
    /**
     * 车主车辆订单详情
     */
    @n("rent/orderDetail")
    j.b_2<CarOwnerOrderDetailBean> getCarOwnerOrderDetail(@a_2 a0 body);

    /**
     *  车主根据车辆ID搜索车辆信息
     */
    @n("rent/getCarInfoByID")
    j.b_2<CarInfoBean> getCarInfo(@a_2 a0 body);

    @n("sharedRent/detail")
    j.b_2<CarDetailBean> getCarDetail(@a_2 a0 body);

    /**
     * 用户   租车 预定选择优惠券
     */
    @n("sharedRent/selectCoupon")
    j.b_2<SelectCoupnBean> selectCoupon(@a_2 a0 body);
}
