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

import e.a0;

import i.q.n;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;

public interface SharedService {

    /**
     * 获取押金状态
     */
    @n("shared/getRefundState")
    j.b_2<DepositStateBean> getRefundState(@i.q.a_2 a0 requestBody);

    /**
     * 申请退款
     */
    @n("shared/refund")
    j.b_2<BaseBean> refund(@i.q.a_2 a0 requestBody);

    /**
     * 缴纳保证金
     */
    @n("shared/payCertify")
    j.b_2<PayDataBean> payCertify(@i.q.a_2 a0 requestBody);


    /**
     * 检测更新
     */
    @n("version/checkUpdateByShared")
    j.b_2<UpdateInfoBean> checkUpdate(@i.q.a_2 a0 requestBody);


    @n("mycoupon/shared/mycouponlists")
    j.b_2<CouponListBean> getCouponList(@i.q.a_2 a0 requestBody);

    @n("balance_recharge/recharge")
    j.b_2<PayDataBean> recharge(@i.q.a_2 a0 requestBody);

    @n("shared/accountDetail")
    j.b_2<BillListBean> getAccountDetail(@i.q.a_2 a0 requestBody);

    @n("user/editprofile")
    j.b_2<UserEntry> editProfile(@i.q.a_2 a0 requestBody);

    @n("shared/identityCertify")
    j.b_2<BaseBean> identityCertify(@i.q.a_2 a0 requestBody);

    @n("shared/orderList")
    j.b_2<OrderBean> getOrderList(@i.q.a_2 a0 requestBody);

    @n("balance_recharge/get_recharge_config")
    j.b_2<RechargeCountBean> getRechargeConfig(@i.q.a_2 a0 requestBody);

    @n("user/personalinformation")
    j.b_2<UserEntry> getPersonalInfo(@i.q.a_2 a0 requestBody);

    @n("shared/myWallet")
    j.b_2<WalletBean> getWallet(@i.q.a_2 a0 requestBody);

    @n("message/signread")
    j.b_2<BaseBean> signRead(@i.q.a_2 a0 requestBody);

    @n("shared/isFreeCertify")
    j.b_2<FreeCertifyBean> isFreeCertify(@i.q.a_2 a0 requestBody);

    @n("message/messageListByShared")
    j.b_2<MessagessBean> getMessageList(@i.q.a_2 a0 requestBody);

    @n("message/deletemessage")
    j.b_2<BaseBean> deleteMessage(@i.q.a_2 a0 requestBody);
}
