/*
 * Requests the coupons usable for a given price and hands the result to MyCouponAty. The request
 * map combines the stored uid and token with the price, the caller's byNo, a count of 10 and
 * service type 15.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;

import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.model.bean.CouponBean;
import cn.seldenor.yunda.carrental.ui.activity.MyCouponAty;

import java.util.HashMap;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class CouponPresenter extends BasePresenter<MyCouponAty> {

    public final void loadCoupons(double price,int byNo) {

        HashMap<String, Object> _hashMap = new HashMap();

        // When nothing is stored, uid falls back to 0 and token to an empty string, and the
        // request is still sent.
        Object _object = SpUtils.get(this.view, "uid", 0);
        _hashMap.put("uid", _object);

        _object = SpUtils.get((Context) this.view, "token", "");
        _hashMap.put("token", _object);

        _hashMap.put("price", price);
        _hashMap.put("count", 10);
        _hashMap.put("by_no", byNo);
        _hashMap.put("service_type", 15);

        request(CarRentalApi.getInstance().getUsableCoupons(_hashMap), this.view, new Subscriber<CouponBean>() {
            @Override
            public void onCompleted() {
                CouponPresenter.this.view.onRequestFinished();
            }

            @Override
            public void onNext(CouponBean _CouponBean) {
                // Only the data part of the response is passed on; its status is not checked here.
                MyCouponAty _myCouponAty = CouponPresenter.this.view;
                CouponBean.DataBean _DataBean = _CouponBean.data;
                _myCouponAty.showCoupons(_DataBean);
            }

            @Override
            public void onError(Throwable _Throwable) {
                CouponPresenter.this.view.onNetworkError();
            }
        });

    }

}
