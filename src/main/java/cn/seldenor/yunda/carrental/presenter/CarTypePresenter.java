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
        mView.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getCarTypes((int) SpUtils.get(mView, "uid", 0), (String) SpUtils.get(mView, "token", "")
                , serviceType, (String) SpUtils.get(mView, "citycode", "")).compose(new ResponseDecryptor(mView.getApplicationContext())).subscribe(new Subscriber<CartypeBean>() {
            @Override
            public void onCompleted() {
                mView.onRequestFinished();
            }

            @Override
            public void onNext(CartypeBean bean) {
                if (bean.getStatus() == 200) {
                    mView.showClassifyDrawer(bean.getData().getVehicles());
                } else if (bean.getStatus() == 5) {
                    ToastUtil.showShortToast(mView, "手机号码格式错误");
                } else if (bean.getStatus() == -1) {
                    ToastUtil.showShortToast(mView, "参数填写不合法");
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.onNetworkError();
                t.printStackTrace();
            }
        }));



    }

    /**
     * 获取热门车型数据
     */
    public void loadHotCarTypes() {
        mView.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getCarTypesByCount((int) SpUtils.get(mView, "uid", 0), (String) SpUtils.get(mView, "token", "")
                ,300).compose(new ResponseDecryptor(mView.getApplicationContext())).subscribe(new Subscriber<CartypeBean>() {
            @Override
            public void onCompleted() {
                mView.onRequestFinished();
            }

            @Override
            public void onNext(CartypeBean bean) {
                if (bean.getStatus() == 200) {
                    mView.onVehiclesLoaded(bean.getData().getVehicles());
                } else if (bean.getStatus() == 5) {
                    ToastUtil.showShortToast(mView, "手机号码格式错误");
                } else if (bean.getStatus() == -1) {
                    ToastUtil.showShortToast(mView, "参数填写不合法");
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.onNetworkError();
                t.printStackTrace();
            }
        }));

    }

}
