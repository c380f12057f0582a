package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.VailableCouponActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CouponPresenter extends BasePresenter<VailableCouponActivity> {
    public void loadCoupons(int couponType, String status) {
        mView.showLoading();
        mSubscriptions.add(ApiManager.getInstance().getCoupons((int) SpUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(mView.getApplicationContext(), "token", ""), couponType, status)
                .compose(new ResponseDecryptor(mView.getApplicationContext())).a(new ApiSubscribers.ApiCallback<CouponBean>() {
                    @Override
                    public void a() {
                        mView.hideLoading();
                    }

                    @Override
                    public void a(Throwable e) {
                        mView.onRequestError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(CouponBean bean) {
                        if (bean.getStatus() == 200) {
                            mView.showCoupons(bean.getData());
                        }
                    }
                }));
    }
}
