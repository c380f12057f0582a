/*
 * Fetches the user's coupon list for a given state and type and passes the payload to
 * MyCouponActivity. The request carries the stored uid and token plus a fixed 10. Its reply goes
 * through ResponseDecryptor, and the subscriber maps success, completion and failure onto view
 * callbacks.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.CouponListBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.MyCouponActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CouponPresenter extends BasePresenter<MyCouponActivity> {

    public void loadCoupons(int state, int type) {
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .getCouponList((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), 10, state
                        , type)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<CouponListBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(CouponListBean bean) {
                        // A reply whose status is not 200 leaves the list untouched, and
                        // onCompleted still follows and clears loading.
                        if (bean.getStatus() == 200) {
                            view.showCoupons(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached instead of onCompleted when the request or its decryption fails.
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }
}
