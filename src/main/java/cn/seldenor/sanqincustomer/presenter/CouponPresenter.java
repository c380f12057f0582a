/*
 * Loads the coupons of one type and status for the signed-in user and hands the list to the
 * VailableCouponActivity view. The uid and token are read from SpUtils on each call, defaulting to
 * 0 and "" when nothing is stored.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;

import cn.seldenor.sanqincustomer.ui.activity.VailableCouponActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CouponPresenter extends BasePresenter<VailableCouponActivity> {
    public void loadCoupons(int couponType, String status) {
        // Shown before the request goes out; onCompleted hides it.
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getCouponsByPrice((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""), couponType, status)
                .compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new ApiCallback<CouponBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CouponBean bean) {
                        // A non-200 status shows nothing and reports no error, so the view keeps
                        // whatever it showed before.
                        if (bean.getStatus() == 200) {
                            view.showCoupons(bean.getData());
                        }
                    }
                }));
    }
}
