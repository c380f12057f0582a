/*
 * Handles the passenger's actions on a special-car order and hands each server reply back to the
 * waiting screen: fetching the payment amount, paying through Alipay or WeChat, rating, adding a
 * tip, loading the rating detail, driver info and the emergency number, sharing the trip, and
 * cancelling. Nearly every method builds a HashMap of form fields, usually starting with uid and
 * token read from SpUtils with defaults 0 and "". It then passes the API singleton's Observable,
 * the activity and an RxJava 1 Subscriber to the inherited request method. Replies are acted on
 * only when status is 200; other statuses either show a toast or are dropped. The activity, held
 * in the inherited view field and used as the Context everywhere, is the only shared state.
 */
package vellanix.ezcx.net.specializecar.presenter;

import android.text.TextUtils;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ShareHelper;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi;
import vellanix.ezcx.net.specializecar.bean.DetailBean;
import vellanix.ezcx.net.specializecar.bean.DriverInfosBean;
import vellanix.ezcx.net.specializecar.bean.PayMentBean;
import vellanix.ezcx.net.specializecar.bean.ShareBean;
import vellanix.ezcx.net.specializecar.ui.activity.WaitSpecializeCarActivity;

/**
 * Typed on WaitSpecializeCarActivity through BasePresenter, so callbacks can call that activity's
 * own methods such as showPayInfo or startAliPay directly.
 */
final public class WaitSpecializeCarPresenter extends BasePresenter<WaitSpecializeCarActivity> {
    /**
     * 根据订单id获取支付信息
     */
    public final void loadPayment(int order_id,int coupon_id) {
        // No loading indicator is shown for this lookup, and onCompleted is empty, so nothing
        // needs hiding afterwards.
        HashMap<String, Object> map = new HashMap();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id", order_id);
        map.put("coupon_id", coupon_id);
        request(SpecializeCarApi.Companion.getInstance().getPaymentAmount(map), view, new rx.Subscriber<PayMentBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(PayMentBean t) {
                // A non-200 status is dropped with no message; only status 200 reaches
                // showPayInfo, so for example a status of 401 leaves the screen unchanged.
                if (t.getStatus() == 200){
                    view.showPayInfo(t);
                }
            }
        });
    }
    /**
     * 发送评价
     *
     * @param content       评价内容
     */
    public final void submitEvaluation(int order_id, int rank, String label, String content) {

        HashMap<String, Object> map = new HashMap();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id", order_id);
        map.put("rank", rank);
        // Null or empty content and label are left out of the form instead of being sent as empty
        // fields, while rank and order_id are always sent; for example content "" with label
        // "clean" sends only label.
        if (!TextUtils.isEmpty(content)) {
            map.put("content", content);
        }
        if (!TextUtils.isEmpty(label)) {
            map.put("label", label);
        }
        // is_driver is fixed at 0 here, the same value loadDetail sends when reading the rating
        // back.
        map.put("is_driver", 0);
        view.showDefaultLoading();
        request(SpecializeCarApi.Companion.getInstance().addComment(map), view, new rx.Subscriber<BaseBean>() {

            @Override
            public void onCompleted() {
                // RxJava delivers either onCompleted or onError, never both, so the loading
                // indicator is hidden here only after a successful stream, while the error path
                // calls only onNetworkError.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(BaseBean t) {
                // A null reply is ignored without a toast; on status 200 the success toast is
                // shown before showLookDetail is called.
                if (t != null) {
                    if (t.getStatus() == 200) {
                        ToastUtil.showShortToast(view, "评价成功");
                        view.showLookDetail();
                    } else {
                        ToastUtil.showShortToast(view, "提交评价失败");
                    }
                }
            }
        });
    }

    /**
     * 添加小费
     */
    public final void addTip(String thank_fee, int order_id) {

        HashMap<String, Object> map = new HashMap();
        // thank_fee is forwarded as the caller's string, with no parsing or range check in this
        // method.
        map.put("thank_fee", thank_fee);
        map.put("order_id", order_id);
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        view.showDefaultLoading();
        request(SpecializeCarApi.Companion.getInstance().addThankFee(map), view, new rx.Subscriber<BaseBean>() {

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(BaseBean t) {
                if (t.getStatus() == 200) {
                    view.addCommetSuccess();
                } else {
                    ToastUtil.showLongToast(view, "添加小费失败");
                }
            }
        });
    }

    /**
     * 获取订单评价信息
     */
    public final void loadDetail(int order_id) {
        HashMap<String, Object> map = new HashMap();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id", order_id);
        map.put("is_driver", 0);
        view.showDefaultLoading();
        request(SpecializeCarApi.Companion.getInstance().getCommentDetails(map), view, new rx.Subscriber<DetailBean>() {

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(DetailBean t) {
                // Unlike loadPayment, a non-200 status here is reported to the user with a long
                // toast instead of being dropped.
                if (t.getStatus() == 200) {
                    view.showDetail(t);
                } else {
                    ToastUtil.showLongToast(view, "获取评价信息失败");
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    public final void payByAlipay(int order_id, int pay_code, int coupon_id) {

        // The loading indicator is shown before the form is built here, but since both steps run
        // on the caller's thread before request, the order makes no difference to the user.
        view.showDefaultLoading();
        HashMap<String, Object> map = new HashMap();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id", order_id);
        map.put("pay_code", pay_code);
        map.put("coupon_id", coupon_id);
        request(SpecializeCarApi.Companion.getInstance().payAli(map), view, new rx.Subscriber<AliPayBean>() {

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(AliPayBean t) {
                // Only status 200 is handled; any other status falls through the switch with no
                // message, and the loading indicator is still hidden by onCompleted.
                switch (t.getStatus()) {
                    case 200:
                        // type is compared as a string, so only "1" and "0" are acted on and any
                        // other value, including null, does nothing. For example, type "1" passes
                        // the returned charge to startAliPay, while type "0" calls paySuccess
                        // without any payment step.
                        if ("1".equals(t.getData().type)) {
                            //type 为 1：用返回的 charge 发起支付
                            view.startAliPay(t.getData().getCharge());
                        } else if ("0".equals(t.getData().type)) {
                            //type 为 0：直接回调
                            view.paySuccess();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取应急电话
     */
    public final void loadEmergencyPhone() {
        // Takes no form fields, so neither uid nor token is sent, and no loading indicator is
        // shown.
        request(SpecializeCarApi.Companion.getInstance().getEmergencyCalling(), view, new rx.Subscriber<EmergencycalleBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure here shows only a toast and does not call onNetworkError, so the
                // screen's general network-error handling is not triggered for this lookup.
                ToastUtil.showLongToast(view, "获取紧急电话失败");
            }

            @Override
            public void onNext(EmergencycalleBean t) {
                if (t.getStatus() == 200) {
                    view.setHelpPhone(t.getData().getEmergency_calling());
                }
            }
        });
    }

    /**
     * 根据订单id获取司机详细信息
     */
    public final void loadDriverInfo(final int order_id) {
        HashMap<String, Object> map = new HashMap();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id", order_id);
        request(SpecializeCarApi.Companion.getInstance().getDriverInfo(map), view, new rx.Subscriber<DriverInfosBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(DriverInfosBean t) {
                if (t.getStatus() == 200) {
                    // The driver payload is read from the public data field and handed straight to
                    // showDriverInfo; non-200 replies are dropped without a message.
                    view.showDriverInfo(t.data);
                }
            }
        });
    }

    /**
     * 根据订单id分享
     */
    public final void shareTrip(int order_id) {
        HashMap<String, Object> map = new HashMap();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id", order_id);
        view.showDefaultLoading();
        request(SpecializeCarApi.Companion.getInstance().getStrokeShareLink(map), view, new rx.Subscriber<ShareBean>() {

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(ShareBean t) {
                if (t.getStatus() == 200) {
                    // The shared page uses fixed title and description strings together with the
                    // URL from the reply, and the activity is passed as the context.
                    ShareHelper.shareWebPageToList(view, "我正在使用云途专车", "点击可查看行程状态", t.getData().getUrl());
                } else {
                    ToastUtil.showLongToast(view, "获取行程信息失败");
                }
            }
        });
    }

    /**
     * 取消订单
     */
    public final void cancelOrder(int order_id) {
        HashMap<String, Object> map = new HashMap();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id", order_id);
        view.showDefaultLoading();
        // Only uid, token and order_id are sent; no cancel reason is part of the form.
        request(SpecializeCarApi.Companion.getInstance().cancelOrderOne(map), view, new rx.Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(BaseBean t) {
                if (t.getStatus() == 200) {
                    ToastUtil.showShortToast(view, "取消订单成功");
                    // Activity.finish closes the waiting screen after the toast, so the user
                    // leaves this screen only when the cancel succeeds; on failure it stays open.
                    view.finish();
                } else {
                    ToastUtil.showShortToast(view, "取消订单失败");
                }
            }
        });
    }

    /**
     * 微信支付接口
     *
     * @param order_id       订单id
     * @param pay_code       支付方式
     * @param coupon_id      优惠券id
     */
    public final void payByWeChat(int order_id, int pay_code, int coupon_id) {
        HashMap<String, Object> map = new HashMap();
        map.put("uid", SpUtils.get(view, "uid", 0));
        map.put("token", SpUtils.get(view, "token", ""));
        map.put("order_id", order_id);
        map.put("pay_code", pay_code);
        map.put("coupon_id", coupon_id);
        view.showDefaultLoading();
        request(SpecializeCarApi.Companion.getInstance().payWx(map), view, new rx.Subscriber<WXPayBean>() {

            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onNext(WXPayBean t) {
                // Mirrors payByAlipay, except that type "1" hands the charge and the activity to
                // PayUtil.payWeChat instead of calling a view method; other statuses and types do
                // nothing beyond hiding the loading indicator on completion.
                switch (t.getStatus()) {
                    case 200:
                        if ("1".equals(t.getData().type)) {
                            //type 为 1：用返回的 charge 发起支付
                            PayUtil.payWeChat(t.getData().getCharge(), view);
                        } else if ("0".equals(t.getData().type)) {
                            //type 为 0：直接回调
                            view.paySuccess();
                        }
                        break;
                }
            }
        });
    }
}
