/*
 * Loads vehicle lists for the car-type picker through ApiManager rather than RidesharingApi.
 * loadCartypes queries by city and feeds showClassifies, while loadDefaultCartypes passes a
 * constant to getCarTypesByCount and feeds showBrands. Both show the loading indicator, pass the
 * activity to SpUtils and ToastUtil, and turn statuses 5 and -1 into toasts, ignoring any other
 * non-200 status.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.ui.activity.SelectCartypeAty;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class SelectCartypePresenter extends BasePresenter<SelectCartypeAty> {

    /**
     * Besides cityId, the stored citycode string is sent, read with an empty-string default.
     */
    public void loadCartypes(int cityId) {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getCarTypes(
                (Integer)SpUtils.get(view, "uid", 0),
                (String)SpUtils.get(view, "token", ""),
                cityId, (String) SpUtils.get(view, "citycode","")
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
        .subscribe(new ApiCallback<CartypeBean>() {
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
            public void onNext(CartypeBean cartypeBean) {
                // On 200 the vehicle list goes to showClassifies; 5 and -1 map to a phone-format
                // and an invalid-parameter toast.
                if (cartypeBean.getStatus() == 200) {
                    view.showClassifies(cartypeBean.getData().getVehicles());
                } else if (cartypeBean.getStatus() == 5) {
                    ToastUtil.showShortToast(view, "手机号码格式错误");
                } else if (cartypeBean.getStatus() == -1) {
                    ToastUtil.showShortToast(view, "参数填写不合法");
                }
            }
        }));
    }

    /**
     * Passes the constant 300 to getCarTypesByCount and sends no city information.
     */
    public void loadDefaultCartypes() {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getCarTypesByCount(
                (Integer)SpUtils.get(view, "uid", 0),
                (String)SpUtils.get(view, "token", ""),
                300
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
        .subscribe(new ApiCallback<CartypeBean>() {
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
            public void onNext(CartypeBean cartypeBean) {
                if (cartypeBean.getStatus() == 200) {
                    // Status handling matches loadCartypes, but the vehicles go to showBrands
                    // instead.
                    view.showBrands(cartypeBean.getData().getVehicles());
                } else if (cartypeBean.getStatus() == 5) {
                    ToastUtil.showShortToast(view, "手机号码格式错误");
                } else if (cartypeBean.getStatus() == -1) {
                    ToastUtil.showShortToast(view, "参数填写不合法");
                }
            }
        }));
    }
}
