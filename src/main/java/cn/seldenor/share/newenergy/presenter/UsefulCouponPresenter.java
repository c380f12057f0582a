/*
 * Loads one page of coupons usable for a given price through the shared repository, using the
 * stored uid and token. The reply is decrypted with ResponseDecryptor, and a 200 status sends the
 * data to showCouponList, while failures go to onNetworkError.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.data.bean.UsefulCouponListBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.UsefulCouponActivity;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class UsefulCouponPresenter extends BasePresenter<UsefulCouponActivity> {
    /**
     * The page size is fixed at 10, and page and price are passed straight through, with price
     * kept as a String.
     */
    public void loadUsefulCoupons(int page,String price) {
        view.showDefaultLoading();

        subscriptions.add(SharedRepository.getInstance().getUsableCoupons(
                ((int) SpUtils.get(view.getApplicationContext(), "uid", 0)),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                10, page, price)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<UsefulCouponListBean>() {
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
                    public void onNext(UsefulCouponListBean usefulCouponListBean) {
                        // A non-200 status leaves the list untouched, and only onRequestFinished
                        // reaches the view.
                        if(usefulCouponListBean.getStatus() == 200){
                            view.showCouponList(usefulCouponListBean.getData());
                        }
                    }

                })) ;
    }
}
