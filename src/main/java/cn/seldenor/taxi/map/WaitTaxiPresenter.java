/*
 * Drives the server calls of the waiting-for-taxi screen: cancelling the order, fetching the
 * amount due, paying by Alipay or WeChat, rating the trip, adding a thank-you fee, and loading
 * order detail, driver info, the emergency number and a share link. Each order call builds a
 * parameter map with the uid and token stored in SpUtils plus its own fields. It sends that map
 * through TaxiApiClient and hands the parsed bean back to the WaitTaxiActivity view. Results reach
 * the view only when the bean's status is 200; other statuses are dropped, except for the failure
 * toast in cancelOrder. Most calls show the default loading before sending, then call
 * onRequestFinished on completion and onNetworkError on error.
 */
package cn.seldenor.taxi.map;

import android.app.Activity;
import android.text.TextUtils;

import cn.seldenor.taxi.api.TaxiApiClient;
import cn.seldenor.taxi.model.bean.DetailBean;
import cn.seldenor.taxi.model.bean.DriverInfosBean;
import cn.seldenor.taxi.model.bean.PayMentBean;
import cn.seldenor.taxi.model.bean.ShareBean;
import cn.seldenor.taxi.ui.activity.WaitTaxiActivity;

import java.util.HashMap;

import rx.Subscriber;

import kotlin.jvm.internal.Intrinsics;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.AliPayBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.WXPayBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.PayUtil;
import vellanix.ezcx.net.apublic.utils.ShareHelper;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public final class WaitTaxiPresenter extends BasePresenter<WaitTaxiActivity> {

    /**
     * Unlike the other calls, this one subscribes directly instead of going through request. It
     * composes the stream with a ResponseDecryptor bound to the view and adds the Subscription to
     * the inherited subscriptions collection.
     */
    public final void cancelOrder(int order_id) {
        HashMap<String, Object> m = new HashMap<>();
        // uid and token are read from SpUtils again on every call, so whatever session values are
        // stored at that moment are the ones sent.
        m.put("uid", SpUtils.get(this.view, "uid", 0));
        m.put("token", SpUtils.get(this.view, "token", ""));
        m.put("order_id", Integer.valueOf(order_id));
        this.view.showDefaultLoading();
        this.subscriptions.add(TaxiApiClient.Companion.getInstance().cancelOrderOne(m).compose(new ResponseDecryptor(this.view)).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onNext(BaseBean t) {
                // A null response becomes a NullPointerException before any status is read.
                if (t == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Status 200 shows the success toast and then finishes the screen. Any other
                // status keeps the screen open and only shows a failure toast.
                if (t.getStatus() == 200) {
                    ToastUtil.showLongToast(WaitTaxiPresenter.this.view, "取消订单成功");
                    WaitTaxiPresenter.this.view.finish();
                } else {
                    ToastUtil.showLongToast(WaitTaxiPresenter.this.view, "取消订单失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitTaxiPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                WaitTaxiPresenter.this.view.onRequestFinished();
            }
        }));
    }


    /**
     * Fetches the amount due for an order, sending coupon_id exactly as given. No loading is
     * shown, and errors and completion are ignored, so the view hears back only through
     * bindPayment on status 200.
     */
    public final void loadPayment(int order_id, int coupon_id) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("uid", SpUtils.get(this.view, "uid", 0));
        m.put("token", SpUtils.get(this.view, "token", ""));
        m.put("order_id", Integer.valueOf(order_id));
        m.put("coupon_id", Integer.valueOf(coupon_id));
        request(TaxiApiClient.Companion.getInstance().getPaymentAmount(m), this.view, new Subscriber<PayMentBean>() {
            @Override
            public void onNext(PayMentBean t) {
                if (t != null && t.getStatus() == 200) {
                    WaitTaxiPresenter.this.view.bindPayment(t);
                }
            }


            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /*支付宝*/
    public final void payAli(int order_id, int pay_code, int coupon_id) {
        // Requests an Alipay payment for the given pay_code and coupon. On status 200 the response
        // data's type picks the outcome: "1" passes the charge string to showMessage, "0" reports
        // success at once through onPaySucceeded, and any other type does nothing. areEqual
        // compares null-safely, so a null type simply falls through.
        this.view.showDefaultLoading();
        HashMap<String, Object> m = new HashMap<>();
        m.put("uid", SpUtils.get(this.view, "uid", 0));
        m.put("token", SpUtils.get(this.view, "token", ""));
        m.put("order_id", Integer.valueOf(order_id));
        m.put("pay_code", Integer.valueOf(pay_code));
        m.put("coupon_id", Integer.valueOf(coupon_id));

        request(TaxiApiClient.Companion.getInstance().payOrderAli(m), this.view, new Subscriber<AliPayBean>() {
            @Override
            public void onNext(AliPayBean t) {
                if (t != null && t.getStatus() == 200) {
                    if (Intrinsics.areEqual(t.getData().type, "1")) {
                        WaitTaxiPresenter.this.view.showMessage(t.getData().getCharge());
                    } else if (Intrinsics.areEqual(t.getData().type, "0")) {
                        WaitTaxiPresenter.this.view.onPaySucceeded();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitTaxiPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                WaitTaxiPresenter.this.view.onRequestFinished();
            }
        });
    }

    /*微信支付*/
    public final void payWeChat(int order_id, int pay_code, int coupon_id) {
        // Same parameters and flow as payAli, but through the WeChat endpoint.
        HashMap<String, Object> m = new HashMap<>();
        m.put("uid", SpUtils.get(this.view, "uid", 0));
        m.put("token", SpUtils.get(this.view, "token", ""));
        m.put("order_id", Integer.valueOf(order_id));
        m.put("pay_code", Integer.valueOf(pay_code));
        m.put("coupon_id", Integer.valueOf(coupon_id));
        this.view.showDefaultLoading();
        request(TaxiApiClient.Companion.getInstance().payOrderWx(m), this.view, new Subscriber<WXPayBean>() {
            @Override
            public void onNext(WXPayBean t) {
                if (t != null && t.getStatus() == 200) {
                    // Type "1" hands the charge to PayUtil.payWeChat together with the view as the
                    // activity. Type "0" means nothing is left to pay and goes straight to
                    // onPaySucceeded.
                    if (Intrinsics.areEqual(t.getData().type, "1")) {
                        PayUtil.payWeChat(t.getData().getCharge(), WaitTaxiPresenter.this.view);
                    } else if (Intrinsics.areEqual(t.getData().type, "0")) {
                        WaitTaxiPresenter.this.view.onPaySucceeded();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                WaitTaxiPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                WaitTaxiPresenter.this.view.onRequestFinished();
            }
        });
    }

    /**
     * Posts a passenger rating for the order. label and content must not be null, but empty ones
     * are left out of the request. For example, an empty label with content "good" sends uid,
     * token, order_id, rank, content and is_driver only.
     */
    public final void submitEvaluation(int order_id, int rank, String label, String content) {
        Intrinsics.checkParameterIsNotNull(label, "label");
        Intrinsics.checkParameterIsNotNull(content, "content");
        HashMap<String, Object> m = new HashMap<>();
        m.put("uid", SpUtils.get(this.view, "uid", 0));
        m.put("token", SpUtils.get(this.view, "token", ""));
        m.put("order_id", Integer.valueOf(order_id));
        m.put("rank", Integer.valueOf(rank));
        // TextUtils.isEmpty treats null and zero-length text alike.
        if (!TextUtils.isEmpty(content)) {
            m.put("content", content);
        }
        if (!TextUtils.isEmpty(label)) {
            m.put("label", label);
        }
        // is_driver is sent as 0 here and also in loadDetail.
        m.put("is_driver", 0);

        this.view.showDefaultLoading();
        request(TaxiApiClient.Companion.getInstance().submitComment(m), this.view, new Subscriber<BaseBean>() {
            @Override
            public void onNext(BaseBean t) {
                if (t == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Only status 200 shows the success toast and calls onCommentFinished; other
                // statuses pass silently.
                if (t.getStatus() == 200) {
                    ToastUtil.showLongToast(WaitTaxiPresenter.this.view, "评价成功");
                    WaitTaxiPresenter.this.view.onCommentFinished();
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitTaxiPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                WaitTaxiPresenter.this.view.onRequestFinished();
            }
        });
    }


    /**
     * Adds a thank-you fee to the order. The fee string is sent exactly as received, with no
     * parsing or range check in this method.
     */
    public final void submitThankFee(String thank_fee, int order_id) {
        Intrinsics.checkParameterIsNotNull(thank_fee, "thank_fee");
        HashMap<String, Object> map = new HashMap<>();
        map.put("thank_fee", thank_fee);
        map.put("order_id", Integer.valueOf(order_id));
        map.put("uid", SpUtils.get(this.view, "uid", 0));
        map.put("token", SpUtils.get(this.view, "token", ""));
        this.view.showDefaultLoading();

        request(TaxiApiClient.Companion.getInstance().addThankFee(map), this.view, new Subscriber<BaseBean>() {
            @Override
            public void onNext(BaseBean t) {
                if (t == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // onTipAdded fires only on status 200.
                if (t.getStatus() == 200) {
                    WaitTaxiPresenter.this.view.onTipAdded();
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitTaxiPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                WaitTaxiPresenter.this.view.onRequestFinished();
            }
        });
    }

    /**
     * Loads the order's rating details for the passenger side and passes the whole bean to
     * bindOrderDetail on status 200.
     */
    public final void loadDetail(int order_id) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("uid", SpUtils.get(this.view, "uid", 0));
        m.put("token", SpUtils.get(this.view, "token", ""));
        m.put("order_id", Integer.valueOf(order_id));
        m.put("is_driver", 0);

        this.view.showDefaultLoading();

        request(TaxiApiClient.Companion.getInstance().getCommentDetails(m), this.view, new Subscriber<DetailBean>() {
            @Override
            public void onNext(DetailBean t) {
                if (t == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (t.getStatus() == 200) {
                    WaitTaxiPresenter.this.view.bindOrderDetail(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitTaxiPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                WaitTaxiPresenter.this.view.onRequestFinished();
            }
        });
    }

    /**
     * Fetches the emergency phone number. It sends no parameters, shows no loading, and does not
     * call onRequestFinished on completion.
     */
    public final void callEmergency() {
        request(TaxiApiClient.Companion.getInstance().getEmergencyCalling(), this.view, new Subscriber<EmergencycalleBean>() {
            @Override
            public void onNext(EmergencycalleBean t) {
                if (t == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (t.getStatus() == 200) {
                    WaitTaxiPresenter.this.view.validateHelpPhone(t.getData().getEmergency_calling());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure here shows a toast instead of calling onNetworkError.
                ToastUtil.showLongToast(WaitTaxiPresenter.this.view, "获取紧急电话失败");
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Loads the driver for the order without a loading indicator. Only the bean's data part
     * reaches the view, through bindDriverInfo on status 200.
     */
    public final void loadDriverInfo(int order_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        params.put("order_id", Integer.valueOf(order_id));

        request(TaxiApiClient.Companion.getInstance().getDriverInfo(params), view, new Subscriber<DriverInfosBean>() {
            @Override
            public void onNext(DriverInfosBean t) {
                // A null bean throws here rather than being skipped.
                Intrinsics.checkParameterIsNotNull(t, "t");
                if (t.getStatus() == 200) {
                    view.bindDriverInfo(t.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /*分享行程*/
    public final void shareOrder(int order_id) {
        // Asks the server for a share link for the order. It then opens the share list with a
        // fixed title and description and that URL as the web page.
        HashMap<String, Object> m = new HashMap<>();
        m.put("uid", SpUtils.get(this.view, "uid", 0));
        m.put("token", SpUtils.get(this.view, "token", ""));
        m.put("order_id", Integer.valueOf(order_id));
        this.view.showDefaultLoading();
        request(TaxiApiClient.Companion.getInstance().getShareLink(m), view, new Subscriber<ShareBean>() {
            @Override
            public void onNext(ShareBean t) {
                if (t == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                if (t.getStatus() == 200) {
                    Activity activity = WaitTaxiPresenter.this.view;
                    ShareBean.DataBean data = t.getData();
                    // A null data object throws here, so the share list is never opened without a
                    // link.
                    Intrinsics.checkExpressionValueIsNotNull(data, "t!!.data");
                    ShareHelper.shareWebPageToList(activity, "我正在使用示例打车出租车", "点击可查看行程状态", data.getUrl());
                }
            }

            @Override
            public void onError(Throwable e) {
                WaitTaxiPresenter.this.view.onNetworkError();
            }

            @Override
            public void onCompleted() {
                WaitTaxiPresenter.this.view.onRequestFinished();
            }
        });
    }
}
