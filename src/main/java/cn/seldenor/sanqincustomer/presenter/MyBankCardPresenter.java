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
        mView.showLoading();
        mSubscriptions.add(ApiManager.getInstance().deleteBankCard((int) SpUtils.get(mView, "uid", 0),
                (String) SpUtils.get(mView, "token", ""), bankCardId)
                .compose(new ResponseDecryptor(mView.getApplicationContext())).a(new ApiSubscribers.ApiCallback<BaseBean>() {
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
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            mView.onBankCardRemoved();
                        }
                    }
                }));
    }

    public void loadBankCards() {
        mView.showLoading();
        mSubscriptions.add(ApiManager.getInstance().getBankCards((int) SpUtils.get(mView, "uid", 0),
                (String) SpUtils.get(mView, "token", "")).compose(new ResponseDecryptor(mView.getApplicationContext())).a(new ApiSubscribers.ApiCallback<BankBean>() {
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
            public void a(BankBean bean) {
                if (bean.getStatus() == 200) {
                    mView.showBankCards(bean.getData().getBankcards());
                }
            }
        }));
    }
}
