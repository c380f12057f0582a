package cn.seldenor.yunda.carrental.presenter;

import cn.seldenor.yunda.carrental.ui.activity.SelectCartypeAty;

import j.c_2;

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
        subscriptions.a(ApiManager.getInstance().getCarTypes((int) SpUtils.get(mView, "uid", 0), (String) SpUtils.get(mView, "token", "")
                , serviceType, (String) SpUtils.get(mView, "citycode", "")).a(new ResponseDecryptor(mView.getApplicationContext())).a(new c_2<CartypeBean>() {
            @Override
            public void a() {
                mView.onRequestFinished();
            }

            @Override
            public void a(CartypeBean bean) {
                if (bean.getStatus() == 200) {
                    mView.showClassifyDrawer(bean.getData().getVehicles());
                } else if (bean.getStatus() == 5) {
                    ToastUtil.showShortToast(mView, "手机号码格式错误");
                } else if (bean.getStatus() == -1) {
                    ToastUtil.showShortToast(mView, "参数填写不合法");
                }
            }

            @Override
            public void a(Throwable t) {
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
        subscriptions.a(ApiManager.getInstance().getCarTypesByCount((int) SpUtils.get(mView, "uid", 0), (String) SpUtils.get(mView, "token", "")
                ,300).a(new ResponseDecryptor(mView.getApplicationContext())).a(new c_2<CartypeBean>() {
            @Override
            public void a() {
                mView.onRequestFinished();
            }

            @Override
            public void a(CartypeBean bean) {
                if (bean.getStatus() == 200) {
                    mView.onVehiclesLoaded(bean.getData().getVehicles());
                } else if (bean.getStatus() == 5) {
                    ToastUtil.showShortToast(mView, "手机号码格式错误");
                } else if (bean.getStatus() == -1) {
                    ToastUtil.showShortToast(mView, "参数填写不合法");
                }
            }

            @Override
            public void a(Throwable t) {
                mView.onNetworkError();
                t.printStackTrace();
            }
        }));

    }

}
