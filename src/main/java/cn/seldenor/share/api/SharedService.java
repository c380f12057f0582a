/*
 * Declares the server endpoints as a Retrofit interface. Each method POSTs the given RequestBody
 * to a path relative to the Retrofit base URL and returns the reply as the declared bean,
 * delivered through an RxJava 1 Observable. SharedApi builds every body, either through
 * RequestUtils.buildRequest or as a multipart form, so none of these methods takes separate
 * fields.
 */
package cn.seldenor.share.api;

import cn.seldenor.share.model.entity.BillListBean;
import cn.seldenor.share.model.entity.CouponListBean;
import cn.seldenor.share.model.entity.DepositStateBean;
import cn.seldenor.share.model.entity.FreeCertifyBean;
import cn.seldenor.share.model.entity.MessagessBean;
import cn.seldenor.share.model.entity.OrderBean;
import cn.seldenor.share.model.entity.RechargeCountBean;
import cn.seldenor.share.model.entity.UpdateInfoBean;
import cn.seldenor.share.model.entity.WalletBean;

import okhttp3.RequestBody;

import retrofit2.http.POST;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;

public interface SharedService {

    /**
     * 获取押金状态
     */
    @POST("shared/getRefundState")
    rx.Observable<DepositStateBean> getRefundState(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 申请退款
     */
    @POST("shared/refund")
    rx.Observable<BaseBean> refund(@retrofit2.http.Body RequestBody requestBody);

    /**
     * 缴纳保证金
     */
    @POST("shared/payCertify")
    rx.Observable<PayDataBean> payCertify(@retrofit2.http.Body RequestBody requestBody);


    /**
     * 检测更新
     */
    @POST("version/checkUpdateByShared")
    rx.Observable<UpdateInfoBean> checkUpdate(@retrofit2.http.Body RequestBody requestBody);


    /**
     * Coupon list; SharedApi includes order_id in the body only when it is non-zero.
     */
    @POST("mycoupon/shared/mycouponlists")
    rx.Observable<CouponListBean> getCouponList(@retrofit2.http.Body RequestBody requestBody);

    /**
     * Balance top-up; like payCertify, it answers with a PayDataBean.
     */
    @POST("balance_recharge/recharge")
    rx.Observable<PayDataBean> recharge(@retrofit2.http.Body RequestBody requestBody);

    @POST("shared/accountDetail")
    rx.Observable<BillListBean> getAccountDetail(@retrofit2.http.Body RequestBody requestBody);

    /**
     * Takes the multipart form built by SharedApi.editProfile; the RequestBody parameter accepts
     * it because MultipartBody extends RequestBody.
     */
    @POST("user/editprofile")
    rx.Observable<UserEntry> editProfile(@retrofit2.http.Body RequestBody requestBody);

    /**
     * Takes the multipart form from SharedApi.identityCertify: the text fields plus four image
     * parts.
     */
    @POST("shared/identityCertify")
    rx.Observable<BaseBean> identityCertify(@retrofit2.http.Body RequestBody requestBody);

    @POST("shared/orderList")
    rx.Observable<OrderBean> getOrderList(@retrofit2.http.Body RequestBody requestBody);

    /**
     * The body for this call carries no uid or token.
     */
    @POST("balance_recharge/get_recharge_config")
    rx.Observable<RechargeCountBean> getRechargeConfig(@retrofit2.http.Body RequestBody requestBody);

    @POST("user/personalinformation")
    rx.Observable<UserEntry> getPersonalInfo(@retrofit2.http.Body RequestBody requestBody);

    @POST("shared/myWallet")
    rx.Observable<WalletBean> getWallet(@retrofit2.http.Body RequestBody requestBody);

    /**
     * Marks one message read, keyed by message_id in the body.
     */
    @POST("message/signread")
    rx.Observable<BaseBean> signRead(@retrofit2.http.Body RequestBody requestBody);

    @POST("shared/isFreeCertify")
    rx.Observable<FreeCertifyBean> isFreeCertify(@retrofit2.http.Body RequestBody requestBody);

    /**
     * Paged by by_no and count, the same pair SharedApi uses for the coupon list.
     */
    @POST("message/messageListByShared")
    rx.Observable<MessagessBean> getMessageList(@retrofit2.http.Body RequestBody requestBody);

    @POST("message/deletemessage")
    rx.Observable<BaseBean> deleteMessage(@retrofit2.http.Body RequestBody requestBody);
}
