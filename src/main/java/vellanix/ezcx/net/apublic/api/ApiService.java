package vellanix.ezcx.net.apublic.api;

import e.a0;

import i.q.a_2;
import i.q.f_2;
import i.q.n;

import j.b_2;

import vellanix.ezcx.net.apublic.model.entity.AdvertBean;
import vellanix.ezcx.net.apublic.model.entity.AliAuthBean;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.AuthBean;
import vellanix.ezcx.net.apublic.model.entity.BankBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.model.entity.CancelOrderBean;
import vellanix.ezcx.net.apublic.model.entity.CarType_2Bean;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressEntity;
import vellanix.ezcx.net.apublic.model.entity.CommonHistoryAdress;
import vellanix.ezcx.net.apublic.model.entity.ConfigBean;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.EncryptBean;
import vellanix.ezcx.net.apublic.model.entity.EvaluatefinishBean;
import vellanix.ezcx.net.apublic.model.entity.GeoFenceBean;
import vellanix.ezcx.net.apublic.model.entity.GuildeImageBean;
import vellanix.ezcx.net.apublic.model.entity.HisToryBean;
import vellanix.ezcx.net.apublic.model.entity.InvoiceHistoryBean;
import vellanix.ezcx.net.apublic.model.entity.InvoiceListBean;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;
import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.model.entity.Order_DetailsBean;
import vellanix.ezcx.net.apublic.model.entity.PayMentAmountBean;
import vellanix.ezcx.net.apublic.model.entity.PirceBean;
import vellanix.ezcx.net.apublic.model.entity.RechargeBean;
import vellanix.ezcx.net.apublic.model.entity.RechargeCountBean;
import vellanix.ezcx.net.apublic.model.entity.RecommendBean;
import vellanix.ezcx.net.apublic.model.entity.RelanameAuthBean;
import vellanix.ezcx.net.apublic.model.entity.StrokeIdBean;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.model.entity.UnRegisterUserBean;
import vellanix.ezcx.net.apublic.model.entity.UnreadMsgCountBean;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;

/**
 * Api服务类
 */

public interface ApiService {

    //获取公钥方法
    @n("config/systemSettings")
    b_2<EncryptBean> getSystemSettings(@a_2 a0 requestBody);//获取公钥

    //升级软件
    @n("version/checkUpdate")
    b_2<UpdateInfoBean> checkUpdate(@a_2 a0 requestBody);

    //获取扫码地对象
    @n("scan/get_place")
    b_2<GeoFenceBean> getPlace(@a_2 a0 requestBody);

    //广告
    @n("content/get_extension")
    b_2<AdvertBean> getExtension(@a_2 a0 requestBody);


    //转账到绑定账户
    @n("bind/putmoney")
    b_2<BaseBean> putMoneyToBind(@a_2 a0 requestBody);

    //注册用户
    @n("user/signup")
    b_2<UserEntry> signUp(@a_2 a0 requestBody);

    //发送验证码
    @n("user/sendverifycode")
    b_2<BaseBean> sendVerifyCode(@a_2 a0 requestBody);

    //登录
    @n("user/signin")
    b_2<UserEntry> signIn(@a_2 a0 requestBody);

    //验证码登录
    @n("user/verifycodelogin")
    b_2<UserEntry> loginByVerifyCode(@a_2 a0 requestBody);

    //注销
    @n("user/signout")
    b_2<BaseBean> signOut(@a_2 a0 requestBody);

    //忘记密码
    @n("user/forgetpassword")
    b_2<UserEntry> forgetPassword(@a_2 a0 requestBody);

    //设置密码
    @n("user/set_password")
    b_2<UserEntry> setPassword(@a_2 a0 requestBody);

    //获取个人信息
    @n("user/personalinformation")
    b_2<UserEntry> getPersonalInformation(@a_2 a0 requestBody);

    //注销用户
    @n("user/cancelAccount")
    b_2<UnRegisterUserBean> cancelAccount(@a_2 a0 requestBody);


    //判断是否注册
    @n("user/is_reg")
    b_2<BaseBean> isRegistered(@a_2 a0 requestBody);

    // 身份证实名认证
    @n("user/autonym")
    b_2<RelanameAuthBean> submitAutonym(@a_2 a0 requestBody);

    //驾驶证实名认证
    @n("user/drivinglicencecertify")
    b_2<AuthBean> certifyDrivingLicence(@a_2 a0 requestBody);

    //行驶证审核

    @n("user/drivingpermitcertify")
    b_2<AuthBean> certifyDrivingPermit(@a_2 a0 requestBody);

    //编辑个人资料
    @n("user/editprofile")
    b_2<UserEntry> editProfile(@a_2 a0 requestBody);

    //更改密码
    @n("user/changepassword")
    b_2<BaseBean> changePassword(@a_2 a0 requestBody);

    //更变手机
    @n("user/changemobile")
    b_2<BaseBean> changeMobile(@a_2 a0 requestBody);

    //根据用户id发送验证码
    @n("user/sendverifycodebyuid")
    b_2<BaseBean> sendVerifyCodeByUid(@a_2 a0 requestBody);

    /**
     * 汽车品牌和型号的查询
     **/
    @n("car/vehiclebrandtwo")
    b_2<CartypeBean> getVehicleBrandTwo(@a_2 a0 requestBody);

    @n("car/vehiclemodeltwo")
    b_2<CartypeBean> getVehicleModelTwo(@a_2 a0 requestBody);

    //获取常用地址和自定义地址
    @n("express/location")
    b_2<CommonHistoryAdress> getExpressLocation(@a_2 a0 requestBody);

    //设置常用地址

    @n("user/setcommonaddress")
    b_2<BaseBean> setCommonAddress(@a_2 a0 requestBody);

    //联系我们
    @n("contactUs/commit")
    b_2<BaseBean> commitContactUs(@a_2 a0 requestBody);

    //获取支付金额
    @n("order/getpaymentamount")
    b_2<PayMentAmountBean> getPaymentAmount(@a_2 a0 requestBody);
    //获取银行卡列表
    @n("bankcard/bankcardlists")
    b_2<BankBean> getBankCardLists(@a_2 a0 requestBody);

    //获取账户明细
    @n("user/accountdetails")
    b_2<TransactionRecordBean> getAccountDetails(@a_2 a0 requestBody);

    //绑定银行卡
    @n("bankcard/bindbankcard")
    b_2<BaseBean> bindBankCard(@a_2 a0 requestBody);

    //删除银行卡
    @n("bankcard/deletecard")
    b_2<BaseBean> deleteBankCard(@a_2 a0 requestBody);

    //绑定支付宝账户
    @n("bind/bind_account")
    b_2<AliAuthBean> bindAccount(@a_2 a0 requestBody);

    //获取支付宝账户信息，鉴权
    @n("bind/authinfo")
    b_2<AliAuthBean> getAliAuthInfo(@a_2 a0 requestBody);

    //删除支付宝绑定
    @n("bind/del_bind")
    b_2<AliAuthBean> deleteBind(@a_2 a0 requestBody);

    //获取发票历史记录
    @n("invoice/invoiceHistoryList")
    b_2<InvoiceHistoryBean> getInvoiceHistoryList(@a_2 a0 requestBody);

    /**
     * 获取可开发票的订单列表
     **/
    @n("invoice/invoiceOrderList")
    b_2<InvoiceListBean> getInvoiceOrderList(@a_2 a0 requestBody);

    //乘客添加紧急联系人
    @n("user/addemergencycontact")
    b_2<BaseBean> addEmergencyContact(@a_2 a0 requestBody);

    //乘客获取紧急联系人
    @n("user/emergencycontactlists")
    b_2<EmergencyContactListBean> getEmergencyContactLists(@a_2 a0 requestBody);
    //乘客删除紧急联系人

    @n("user/deleteemergencycontact")
    b_2<BaseBean> deleteEmergencyContact(@a_2 a0 requestBody);
    //乘客选中紧急联系人
    @n("user/checkedemergencycontact")
    b_2<BaseBean> checkEmergencyContact(@a_2 a0 requestBody);

    //获取紧急呼叫信息
    @f_2("user/emergencycalling")
    b_2<EmergencycalleBean> getEmergencyCalling();

    //提交发票
    @n("invoice/invoice")
    b_2<BaseBean> submitInvoice(@a_2 a0 requestBody);



    /**
     * 发布行程订单
     */
    @n("express/publishexpress")
    b_2<CallCarBean> publishExpress(@a_2 a0 requestBody);

    /**
     * 获取乘客订单列表
     **/
    @n("order/orderlist")
    b_2<OrderEntity> getOrderList(@a_2 a0 requestBody);

    /**
     * 获取司机信息
     **/
    @n("order/orderDriverInfo")
    b_2<DriverInfoBeans> getOrderDriverInfo(@a_2 a0 requestBody);

    /**
     * 获取我的订单列表
     */
    @n("order/orderlist")
    b_2<OrderDetaileBean> getOrderDetailList(@a_2 a0 requestBody);

    /**
     * 获取当前进行中的订单
     **/
    @n("order/passengerUnderwayOrder")
    b_2<MyOrderBean> getPassengerUnderwayOrder(@a_2 a0 requestBody);

    /**
     * 获取计费规则
     */
    @n("config/valuationStatic")
    b_2<BaseBean> getValuationStatic(@a_2 a0 requestBody);

    /**
     * 余额充值
     */
    @n("balance_recharge/recharge")
    b_2<RechargeBean> recharge(@a_2 a0 requestBody);

    /**
     * 提交反馈
     **/
    @n("feedback/feedback")
    b_2<BaseBean> submitFeedback(@a_2 a0 requestBody);

    //乘客取消某个订单
    @n("express/cancelorder")
    b_2<CancelOrderBean> cancelOrder(@a_2 a0 requestBody);

    //乘客取消某个订单
    @n("express/cancelorderone")
    b_2<BaseBean> cancelOrderOne(@a_2 a0 requestBody);

    //获取行程id
    @n("order/getstrokrid")
    b_2<StrokeIdBean> getStrokeId(@a_2 a0 requestBody);

    //设置目的地
    @n("friendshake/setDestination")
    b_2<BaseBean> setFriendShakeDestination(@a_2 a0 requestBody);

    //修改目的地
    @n("express/change_destination")
    b_2<BaseBean> changeDestination(@a_2 a0 requestBody);

    /**
     * 提交评论信息
     **/
    @n("comments/ordercomments")
    b_2<BaseBean> submitOrderComments(@a_2 a0 requestBody);

    /**
     * 获取评论详情
     **/
    @n("comments/commentdetails")
    b_2<EvaluatefinishBean> getCommentDetails(@a_2 a0 requestBody);

    /**
     * 乘客提现
     */
    @n("withdraw/applywithdraw")
    b_2<BaseBean> applyWithdraw(@a_2 a0 requestBody);

    /**
     * 获取系统配置表的值的请求
     **/
    @n("config/redisConfiguration")
    b_2<ConfigBean> getRedisConfiguration(@a_2 a0 requestBody);

    // 获取乘客常用地址和历史记录
    @n("user/getcommonaddress")
    b_2<CommonAddressEntity> getCommonAddress(@a_2 a0 requestBody);

    // 获取修改记录
    @n("express/changeHistory")
    b_2<HisToryBean> getChangeHistory(@a_2 a0 requestBody);

    //转账到微信账户
    @n("bind/wx_putmoney")
    b_2<BaseBean> putMoneyToWx(@a_2 a0 requestBody);





    /*消息接口*/
    @n("message/messagelists")
    b_2<MessagessBean> getMessageLists(@a_2 a0 requestBody);


    /*获取充值配置数据*/
    @n("balance_recharge/get_recharge_config")
    b_2<RechargeCountBean> getRechargeConfig(@a_2 a0 requestBody);
    //订单费用明细

    @n("express/priceDetail")
    b_2<Order_DetailsBean> getPriceDetail(@a_2 a0 requestBody);

    //支付订单（支付宝）
    @n("express/payexpressorder")
    b_2<AliPayBean> payExpressOrderByAli(@a_2 a0 requestBody);

    //支付订单（微信）
    @n("express/payexpressorder")
    b_2<WXPayBean> payExpressOrderByWx(@a_2 a0 requestBody);

    // 支付违约金

    @n("express/payLiquidatedDamages")
    b_2<AliPayBean> payLiquidatedDamagesByAli(@a_2 a0 requestBody);

    @n("express/payLiquidatedDamages")
    b_2<WXPayBean> payLiquidatedDamagesByWx(@a_2 a0 requestBody);

    /**
     * 获取我的消息未读总数
     **/
    @n("message/unreadcount")
    b_2<UnreadMsgCountBean> getUnreadCount(@a_2 a0 requestBody);

    /**
     * 标记消息为已读
     **/
    @n("message/signread")
    b_2<BaseBean> markMessageRead(@a_2 a0 requestBody);

    @n("mycoupon/mycouponlists")
    b_2<CouponBean> getMyCouponLists(@a_2 a0 requestBody);

    /**
     * 获取服务类型id
     **/
    @n("service/serviceTypeId")
    b_2<CarType_2Bean> getServiceTypeId(@a_2 a0 requestBody);

    /**
     * 获取预估价格
     */
    @n("price/calculateExpressPrice")
    b_2<PirceBean> calculateExpressPrice(@a_2 a0 requestBody);

    /**
     * 乘客投诉
     **/
    @n("report/report")
    b_2<BaseBean> reportIssue(@a_2 a0 requestBody);

    /**
     * 乘客投诉
     **/
    @n("report/report")
    b_2<BaseBean> reportIssueV2(@a_2 a0 requestBody);

    /**
     * 获取分享配置
     **/
    @f_2("config/share")
    b_2<RecommendBean> getShareConfig();

    /**
     * 获取推荐分享配置
     **/
    @f_2("config/recommend/share")
    b_2<RecommendBean> getRecommendShareConfig();

    /**
     * 一键报警
     **/
    @n("express/call_police")
    b_2<BaseBean> callPolice(@a_2 a0 requestBody);


    /**
     * 获取引导图片
     **/
    @n("version/guideImage")
    b_2<GuildeImageBean> getGuideImage(@a_2 a0 requestBody);

    /*添加感谢费*/
    @n("express/addthankfee")
    b_2<BaseBean> addThankFee(@a_2 a0 requestBody);

    /*校验验证码*/
    @n("user/judge_code")
    b_2<BaseBean> judgeCode(@a_2 a0 requestBody);

    @n("mycoupon/usablecouponlist")
    b_2<CouponBean> getUsableCouponList(@a_2 a0 requestBody);

    @n("mycoupon/exchange_coupon")
    b_2<BaseBean> exchangeCoupon(@a_2 a0 requestBody);

    @n("mycoupon/receive_coupon")
    b_2<BaseBean> receiveCoupon(@a_2 a0 requestBody);

}
