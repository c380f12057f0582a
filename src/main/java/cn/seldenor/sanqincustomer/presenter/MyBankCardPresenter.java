package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.MyBankCardAty;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BankBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class MyBankCardPresenter extends BasePresenter<MyBankCardAty> {
    public void deleteBankCard(int bankCardId) {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().deleteBankCard((int) SpUtils.get(view, "uid", 0),
                (String) SpUtils.get(view, "token", ""), bankCardId)
                .compose(new ResponseDecryptor(view.getApplicationContext())).a(new ApiSubscribers.ApiCallback<BaseBean>() {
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
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onBankCardRemoved();
                        }
                    }
                }));
    }

    public void loadBankCards() {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance().getBankCards((int) SpUtils.get(view, "uid", 0),
                (String) SpUtils.get(view, "token", "")).compose(new ResponseDecryptor(view.getApplicationContext())).a(new ApiSubscribers.ApiCallback<BankBean>() {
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
            public void a(BankBean bean) {
                if (bean.getStatus() == 200) {
                    view.showBankCards(bean.getData().getBankcards());
                }
            }
        }));
    }
}
