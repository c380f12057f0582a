package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.VailableCouponActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CouponPresenter extends BasePresenter<VailableCouponActivity> {
    public void loadCoupons(int couponType, String status) {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().getCoupons((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""), couponType, status)
                .compose(new ResponseDecryptor(view.getApplicationContext())).a(new ApiSubscribers.ApiCallback<CouponBean>() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onRequestError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(CouponBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showCoupons(bean.getData());
                        }
                    }
                }));
    }
}
