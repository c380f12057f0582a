/*
 * Lists and deletes the signed-in user's bank cards for the MyBankCardAty view. Both methods read
 * uid and token from SpUtils with the activity as context, show the default loading view and hide
 * it when the stream completes. A network error goes to onNetworkError, and a non-200 status
 * leaves the view unchanged.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;

import cn.seldenor.sanqincustomer.ui.activity.MyBankCardAty;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BankBean;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class MyBankCardPresenter extends BasePresenter<MyBankCardAty> {
    /**
     * Deletes one card by its id; the view learns of it only through onBankCardRemoved, so it must
     * update or reload its own list.
     */
    public void deleteBankCard(int bankCardId) {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().deleteCard((int) SpUtils.get(view, "uid", 0),
                (String) SpUtils.get(view, "token", ""), bankCardId)
                .compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onBankCardRemoved();
                        }
                    }
                }));
    }

    /**
     * Fetches the user's current cards from the server on each call; nothing is cached here.
     */
    public void loadBankCards() {
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().getBankCards((int) SpUtils.get(view, "uid", 0),
                (String) SpUtils.get(view, "token", "")).compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new ApiCallback<BankBean>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
                e.printStackTrace();
            }

            @Override
            public void onNext(BankBean bean) {
                if (bean.getStatus() == 200) {
                    // The list inside the data object goes to the view as is, with no filtering or
                    // sorting here.
                    view.showBankCards(bean.getData().getBankcards());
                }
            }
        }));
    }
}
