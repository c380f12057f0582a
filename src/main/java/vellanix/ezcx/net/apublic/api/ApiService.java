/*
 * Declares, as a Retrofit interface, the HTTP calls to a backend for account and login,
 * verification codes, identity and licence checks, addresses, bank cards and bound payout
 * accounts, invoices, emergency contacts, orders, payments, messages, coupons and configuration.
 * Retrofit builds the implementation at runtime, and each annotation gives a path relative to the
 * base URL set on the Retrofit instance. A POST method's single RequestBody argument is sent
 * unchanged as the request body, so the caller must encode every parameter itself. Every method
 * returns an RxJava 1 Observable, which needs an RxJava call adapter on the Retrofit instance, and
 * the response is parsed into the named bean by the registered converter. The three GET methods
 * take no arguments and send no body, and no method keeps state between calls.
 */
package vellanix.ezcx.net.apublic.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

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
    @POST("config/systemSettings")
    Observable<EncryptBean> getSystemSettings(@Body RequestBody requestBody);//获取公钥

    //升级软件
    @POST("version/checkUpdate")
    Observable<UpdateInfoBean> checkUpdate(@Body RequestBody requestBody);

    //获取扫码地对象
    @POST("scan/get_place")
    Observable<GeoFenceBean> getPlace(@Body RequestBody requestBody);

    //广告
    @POST("content/get_extension")
    Observable<AdvertBean> getExtension(@Body RequestBody requestBody);


    //转账到绑定账户
    @POST("bind/putmoney")
    Observable<BaseBean> putMoneyToBind(@Body RequestBody requestBody);

    //注册用户
    @POST("user/signup")
    Observable<UserEntry> signUp(@Body RequestBody requestBody);

    //发送验证码
    @POST("user/sendverifycode")
    Observable<BaseBean> sendVerifyCode(@Body RequestBody requestBody);

    //登录
    @POST("user/signin")
    Observable<UserEntry> signIn(@Body RequestBody requestBody);

    //验证码登录
    @POST("user/verifycodelogin")
    Observable<UserEntry> loginByVerifyCode(@Body RequestBody requestBody);

    //注销
    @POST("user/signout")
    Observable<BaseBean> signOut(@Body RequestBody requestBody);

    //忘记密码
    @POST("user/forgetpassword")
    Observable<UserEntry> forgetPassword(@Body RequestBody requestBody);

    //设置密码
    @POST("user/set_password")
    Observable<UserEntry> setPassword(@Body RequestBody requestBody);

    //获取个人信息
    @POST("user/personalinformation")
    Observable<UserEntry> getPersonalInformation(@Body RequestBody requestBody);

    //注销用户
    @POST("user/cancelAccount")
    Observable<UnRegisterUserBean> cancelAccount(@Body RequestBody requestBody);


    //判断是否注册
    @POST("user/is_reg")
    Observable<BaseBean> isRegistered(@Body RequestBody requestBody);

    // 身份证实名认证
    @POST("user/autonym")
    Observable<RelanameAuthBean> submitAutonym(@Body RequestBody requestBody);

    //驾驶证实名认证
    @POST("user/drivinglicencecertify")
    Observable<AuthBean> certifyDrivingLicence(@Body RequestBody requestBody);

    //行驶证审核

    @POST("user/drivingpermitcertify")
    Observable<AuthBean> certifyDrivingPermit(@Body RequestBody requestBody);

    //编辑个人资料
    @POST("user/editprofile")
    Observable<UserEntry> editProfile(@Body RequestBody requestBody);

    //更改密码
    @POST("user/changepassword")
    Observable<BaseBean> changePassword(@Body RequestBody requestBody);

    //更变手机
    @POST("user/changemobile")
    Observable<BaseBean> changeMobile(@Body RequestBody requestBody);

    //根据用户id发送验证码
    @POST("user/sendverifycodebyuid")
    Observable<BaseBean> sendVerifyCodeByUid(@Body RequestBody requestBody);

    /**
     * 汽车品牌和型号的查询
     **/
    @POST("car/vehiclebrandtwo")
    Observable<CartypeBean> getVehicleBrandTwo(@Body RequestBody requestBody);

    /**
     * Model counterpart of getVehicleBrandTwo above. It posts to the model path and parses the
     * reply into the same CartypeBean, so brand lists and model lists share one entity type and
     * one parsing path. The method takes no argument besides the RequestBody, so which brand the
     * models belong to has to travel inside the body the caller builds. Because the result type is
     * shared, a change to CartypeBean changes how both queries are parsed at once.
     */
    @POST("car/vehiclemodeltwo")
    Observable<CartypeBean> getVehicleModelTwo(@Body RequestBody requestBody);

    //获取常用地址和自定义地址
    @POST("express/location")
    Observable<CommonHistoryAdress> getExpressLocation(@Body RequestBody requestBody);

    //设置常用地址

    @POST("user/setcommonaddress")
    Observable<BaseBean> setCommonAddress(@Body RequestBody requestBody);

    //联系我们
    @POST("contactUs/commit")
    Observable<BaseBean> commitContactUs(@Body RequestBody requestBody);

    //获取支付金额
    @POST("order/getpaymentamount")
    Observable<PayMentAmountBean> getPaymentAmount(@Body RequestBody requestBody);
    //获取银行卡列表
    @POST("bankcard/bankcardlists")
    Observable<BankBean> getBankCardLists(@Body RequestBody requestBody);

    //获取账户明细
    @POST("user/accountdetails")
    Observable<TransactionRecordBean> getAccountDetails(@Body RequestBody requestBody);

    //绑定银行卡
    @POST("bankcard/bindbankcard")
    Observable<BaseBean> bindBankCard(@Body RequestBody requestBody);

    //删除银行卡
    @POST("bankcard/deletecard")
    Observable<BaseBean> deleteBankCard(@Body RequestBody requestBody);

    //绑定支付宝账户
    @POST("bind/bind_account")
    Observable<AliAuthBean> bindAccount(@Body RequestBody requestBody);

    //获取支付宝账户信息，鉴权
    @POST("bind/authinfo")
    Observable<AliAuthBean> getAliAuthInfo(@Body RequestBody requestBody);

    //删除支付宝绑定
    @POST("bind/del_bind")
    Observable<AliAuthBean> deleteBind(@Body RequestBody requestBody);

    //获取发票历史记录
    @POST("invoice/invoiceHistoryList")
    Observable<InvoiceHistoryBean> getInvoiceHistoryList(@Body RequestBody requestBody);

    /**
     * 获取可开发票的订单列表
     **/
    @POST("invoice/invoiceOrderList")
    Observable<InvoiceListBean> getInvoiceOrderList(@Body RequestBody requestBody);

    //乘客添加紧急联系人
    @POST("user/addemergencycontact")
    Observable<BaseBean> addEmergencyContact(@Body RequestBody requestBody);

    //乘客获取紧急联系人
    @POST("user/emergencycontactlists")
    Observable<EmergencyContactListBean> getEmergencyContactLists(@Body RequestBody requestBody);
    //乘客删除紧急联系人

    @POST("user/deleteemergencycontact")
    Observable<BaseBean> deleteEmergencyContact(@Body RequestBody requestBody);
    //乘客选中紧急联系人
    @POST("user/checkedemergencycontact")
    Observable<BaseBean> checkEmergencyContact(@Body RequestBody requestBody);

    //获取紧急呼叫信息
    @GET("user/emergencycalling")
    Observable<EmergencycalleBean> getEmergencyCalling();

    //提交发票
    @POST("invoice/invoice")
    Observable<BaseBean> submitInvoice(@Body RequestBody requestBody);



    /**
     * 发布行程订单
     */
    @POST("express/publishexpress")
    Observable<CallCarBean> publishExpress(@Body RequestBody requestBody);

    /**
     * 获取乘客订单列表
     **/
    @POST("order/orderlist")
    Observable<OrderEntity> getOrderList(@Body RequestBody requestBody);

    /**
     * 获取司机信息
     **/
    @POST("order/orderDriverInfo")
    Observable<DriverInfoBeans> getOrderDriverInfo(@Body RequestBody requestBody);

    /**
     * 获取我的订单列表
     */
    @POST("order/orderlist")
    Observable<OrderDetaileBean> getOrderDetailList(@Body RequestBody requestBody);

    /**
     * 获取当前进行中的订单
     **/
    @POST("order/passengerUnderwayOrder")
    Observable<MyOrderBean> getPassengerUnderwayOrder(@Body RequestBody requestBody);

    /**
     * 获取计费规则
     */
    @POST("config/valuationStatic")
    Observable<BaseBean> getValuationStatic(@Body RequestBody requestBody);

    /**
     * 余额充值
     */
    @POST("balance_recharge/recharge")
    Observable<RechargeBean> recharge(@Body RequestBody requestBody);

    /**
     * 提交反馈
     **/
    @POST("feedback/feedback")
    Observable<BaseBean> submitFeedback(@Body RequestBody requestBody);

    //乘客取消某个订单
    @POST("express/cancelorder")
    Observable<CancelOrderBean> cancelOrder(@Body RequestBody requestBody);

    //乘客取消某个订单
    @POST("express/cancelorderone")
    Observable<BaseBean> cancelOrderOne(@Body RequestBody requestBody);

    //获取行程id
    @POST("order/getstrokrid")
    Observable<StrokeIdBean> getStrokeId(@Body RequestBody requestBody);

    //设置目的地
    @POST("friendshake/setDestination")
    Observable<BaseBean> setFriendShakeDestination(@Body RequestBody requestBody);

    //修改目的地
    @POST("express/change_destination")
    Observable<BaseBean> changeDestination(@Body RequestBody requestBody);

    /**
     * 提交评论信息
     **/
    @POST("comments/ordercomments")
    Observable<BaseBean> submitOrderComments(@Body RequestBody requestBody);

    /**
     * 获取评论详情
     **/
    @POST("comments/commentdetails")
    Observable<EvaluatefinishBean> getCommentDetails(@Body RequestBody requestBody);

    /**
     * 乘客提现
     */
    @POST("withdraw/applywithdraw")
    Observable<BaseBean> applyWithdraw(@Body RequestBody requestBody);

    /**
     * 获取系统配置表的值的请求
     **/
    @POST("config/redisConfiguration")
    Observable<ConfigBean> getRedisConfiguration(@Body RequestBody requestBody);

    // 获取乘客常用地址和历史记录
    @POST("user/getcommonaddress")
    Observable<CommonAddressEntity> getCommonAddress(@Body RequestBody requestBody);

    // 获取修改记录
    @POST("express/changeHistory")
    Observable<HisToryBean> getChangeHistory(@Body RequestBody requestBody);

    //转账到微信账户
    @POST("bind/wx_putmoney")
    Observable<BaseBean> putMoneyToWx(@Body RequestBody requestBody);





    /*消息接口*/
    @POST("message/messagelists")
    Observable<MessagessBean> getMessageLists(@Body RequestBody requestBody);


    /*获取充值配置数据*/
    @POST("balance_recharge/get_recharge_config")
    Observable<RechargeCountBean> getRechargeConfig(@Body RequestBody requestBody);
    //订单费用明细

    @POST("express/priceDetail")
    Observable<Order_DetailsBean> getPriceDetail(@Body RequestBody requestBody);

    //支付订单（支付宝）
    @POST("express/payexpressorder")
    Observable<AliPayBean> payExpressOrderByAli(@Body RequestBody requestBody);

    //支付订单（微信）
    @POST("express/payexpressorder")
    Observable<WXPayBean> payExpressOrderByWx(@Body RequestBody requestBody);

    // 支付违约金

    @POST("express/payLiquidatedDamages")
    Observable<AliPayBean> payLiquidatedDamagesByAli(@Body RequestBody requestBody);

    /**
     * WeChat counterpart of payLiquidatedDamagesByAli. Both post to express/payLiquidatedDamages
     * and differ only in the bean the response is parsed into: WXPayBean here, AliPayBean there.
     * Retrofit does not choose between them, so the caller has to call the variant that matches
     * the payment channel requested in its body. Calling the other one would parse the response
     * into the other channel's bean. payExpressOrderByAli and payExpressOrderByWx follow the same
     * pattern on express/payexpressorder.
     */
    @POST("express/payLiquidatedDamages")
    Observable<WXPayBean> payLiquidatedDamagesByWx(@Body RequestBody requestBody);

    /**
     * 获取我的消息未读总数
     **/
    @POST("message/unreadcount")
    Observable<UnreadMsgCountBean> getUnreadCount(@Body RequestBody requestBody);

    /**
     * 标记消息为已读
     **/
    @POST("message/signread")
    Observable<BaseBean> markMessageRead(@Body RequestBody requestBody);

    /**
     * Posts to mycoupon/mycouponlists and parses the reply into CouponBean, the same type
     * getUsableCouponList returns further down. The two calls differ only in path, so any
     * difference between the two lists comes from the server and from what the caller puts in the
     * body. Code that renders a CouponBean can serve both calls. order/orderlist is another shared
     * path, declared twice above with different result types (OrderEntity and OrderDetaileBean).
     */
    @POST("mycoupon/mycouponlists")
    Observable<CouponBean> getMyCouponLists(@Body RequestBody requestBody);

    /**
     * 获取服务类型id
     **/
    @POST("service/serviceTypeId")
    Observable<CarType_2Bean> getServiceTypeId(@Body RequestBody requestBody);

    /**
     * 获取预估价格
     */
    @POST("price/calculateExpressPrice")
    Observable<PirceBean> calculateExpressPrice(@Body RequestBody requestBody);

    /**
     * 乘客投诉
     **/
    @POST("report/report")
    Observable<BaseBean> reportIssue(@Body RequestBody requestBody);

    /**
     * 乘客投诉
     **/
    @POST("report/report")
    Observable<BaseBean> reportIssueV2(@Body RequestBody requestBody);

    /**
     * 获取分享配置
     **/
    @GET("config/share")
    Observable<RecommendBean> getShareConfig();

    /**
     * 获取推荐分享配置
     **/
    @GET("config/recommend/share")
    Observable<RecommendBean> getRecommendShareConfig();

    /**
     * 一键报警
     **/
    @POST("express/call_police")
    Observable<BaseBean> callPolice(@Body RequestBody requestBody);


    /**
     * 获取引导图片
     **/
    @POST("version/guideImage")
    Observable<GuildeImageBean> getGuideImage(@Body RequestBody requestBody);

    /*添加感谢费*/
    @POST("express/addthankfee")
    Observable<BaseBean> addThankFee(@Body RequestBody requestBody);

    /*校验验证码*/
    @POST("user/judge_code")
    Observable<BaseBean> judgeCode(@Body RequestBody requestBody);

    /**
     * Second CouponBean query, under the same mycoupon prefix as getMyCouponLists, exchangeCoupon
     * and receiveCoupon. Like every POST here, it takes one prebuilt RequestBody. Any context the
     * server needs to decide which coupons to return must therefore be encoded by the caller, and
     * nothing in the signature checks that it was.
     */
    @POST("mycoupon/usablecouponlist")
    Observable<CouponBean> getUsableCouponList(@Body RequestBody requestBody);

    /**
     * The result is typed only as the generic BaseBean, the same type used by many other action
     * calls here such as markMessageRead, addThankFee and callPolice, rather than as CouponBean.
     * To show an updated coupon list after an exchange, the caller queries getMyCouponLists again
     * once this Observable emits.
     */
    @POST("mycoupon/exchange_coupon")
    Observable<BaseBean> exchangeCoupon(@Body RequestBody requestBody);

    /**
     * Last member of the coupon group, also parsed into BaseBean. Its path differs from
     * exchange_coupon only in the final segment, so swapping the two calls still compiles and
     * still returns the same type; only the path string tells them apart. With the standard RxJava
     * 1 call adapter, a network failure or a non-success HTTP status reaches the subscriber
     * through onError rather than as an emitted BaseBean, so callers need an error handler as well
     * as an onNext handler.
     */
    @POST("mycoupon/receive_coupon")
    Observable<BaseBean> receiveCoupon(@Body RequestBody requestBody);

}
