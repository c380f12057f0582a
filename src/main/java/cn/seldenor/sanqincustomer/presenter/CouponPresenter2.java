/*
 * Loads pages of the user's coupons and redeems exchange codes against the same API session read
 * from preferences. Both methods show a loading indicator first. A successful redemption triggers
 * loadCoupons for page 1, so the newly added coupon shows without a separate refresh. Only
 * responses with status 200 change the view.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.MyCouponAty;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 优惠券的绑定和加载
 */
public class CouponPresenter2 extends BasePresenter<MyCouponAty> {
    /**
     * 加载优惠券
     */
    public void loadCoupons(final int page, int size) {
        view.showDefaultLoading();

        // Defaults of 0 and an empty token are sent as-is when nothing is stored.
        int uid = (Integer) SpUtils.get(view, "uid", 0);
        String token = (String) SpUtils.get(view, "token", "");

        subscriptions.add(ApiManager.getInstance()
                .getCoupons(uid, token, page, size)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<CouponBean>() {

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(CouponBean couponBean) {
                        if (couponBean.getStatus() == 200) {
                            view.showCoupons(couponBean.getData());
                        }
                    }

                }));

    }

    /**
     * 绑定优惠券，会添加一条新优惠券
     */
    public void exchangeCoupon(String exchangeCode) {
        Map<String, Object> params = new HashMap<>();

        // Values go into the map uncast as read from preferences, with the same 0 and empty-string
        // defaults.
        params.put("uid", SpUtils.get(view, "uid", 0));
        params.put("token", SpUtils.get(view, "token", ""));
        params.put("exchange_code", exchangeCode);

        view.showDefaultLoading();

        subscriptions.add(ApiManager.getInstance()
                .submitSend(params)
                .compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        // Unlike loadCoupons, the error is not printed, so failures here leave no
                        // stack trace.
                        view.onNetworkError();
                    }

                    // Left empty because the loading state ends in onNext instead, before the
                    // status is checked.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        view.onRequestFinished();
                        if (baseBean.getStatus() == 200) {
                            // A successful redemption reloads from page 1 with size -1 passed
                            // through unchanged, and loadCoupons shows the loading indicator
                            // again.
                            loadCoupons(1, -1);
                        }
                    }

                }));

    }

}
