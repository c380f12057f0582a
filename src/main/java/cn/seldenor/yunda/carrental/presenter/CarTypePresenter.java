/*
 * Fetches brand lists for SelectCartypeAty in two forms. One is the list for a service type and
 * the stored city code, shown through showClassifyDrawer. The other is a list requested with a
 * count of 300, passed to onVehiclesLoaded. Both read uid and token from SpUtils, decrypt the
 * response through ResponseDecryptor and add their subscription to the inherited subscriptions
 * collection.
 */
package cn.seldenor.yunda.carrental.presenter;

import cn.seldenor.yunda.carrental.ui.activity.SelectCartypeAty;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.CartypeBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class CarTypePresenter extends BasePresenter<SelectCartypeAty> {

    /**
     * 加载车型数据
     */
    public void loadCarTypes(final int serviceType) {
        view.showDefaultLoading();
        // The casts require uid to be stored as an Integer and token and citycode as Strings; when
        // a value is unset, 0 or an empty string is used.
        subscriptions.add(ApiManager.getInstance().getCarTypes((int) SpUtils.get(view, "uid", 0), (String) SpUtils.get(view, "token", "")
                , serviceType, (String) SpUtils.get(view, "citycode", "")).compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new Subscriber<CartypeBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onNext(CartypeBean bean) {
                // Only status 200 updates the view; 5 and -1 show a toast, and any other status
                // changes nothing on screen apart from onRequestFinished.
                if (bean.getStatus() == 200) {
                    view.showClassifyDrawer(bean.getData().getVehicles());
                } else if (bean.getStatus() == 5) {
                    ToastUtil.showShortToast(view, "手机号码格式错误");
                } else if (bean.getStatus() == -1) {
                    ToastUtil.showShortToast(view, "参数填写不合法");
                }
            }

            @Override
            public void onError(Throwable t) {
                view.onNetworkError();
                t.printStackTrace();
            }
        }));



    }

    /**
     * 获取热门车型数据
     */
    public void loadHotCarTypes() {
        view.showDefaultLoading();
        // Same flow as loadCarTypes, but without a service type or city code.
        subscriptions.add(ApiManager.getInstance().getCarTypesByCount((int) SpUtils.get(view, "uid", 0), (String) SpUtils.get(view, "token", "")
                ,300).compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new Subscriber<CartypeBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onNext(CartypeBean bean) {
                if (bean.getStatus() == 200) {
                    view.onVehiclesLoaded(bean.getData().getVehicles());
                } else if (bean.getStatus() == 5) {
                    ToastUtil.showShortToast(view, "手机号码格式错误");
                } else if (bean.getStatus() == -1) {
                    ToastUtil.showShortToast(view, "参数填写不合法");
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors are reported to the view and printed; the request is not retried.
                view.onNetworkError();
                t.printStackTrace();
            }
        }));

    }

}
