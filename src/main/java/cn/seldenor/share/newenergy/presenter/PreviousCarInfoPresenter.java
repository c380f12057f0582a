/*
 * Loads a past order and hands it to the previous car info screen. loadPreviousOrder shows loading
 * and requests the order by id with the stored uid and token. It then decrypts the response and
 * either binds the data or, when the status is not 200, hides the info scroll view. A network
 * error goes to onNetworkError instead.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.data.bean.PreviousOrderInfoBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.PreviousCarInfoActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PreviousCarInfoPresenter extends BasePresenter<PreviousCarInfoActivity> {

    /**
     * The request is added to subscriptions, so it is tracked with the presenter's other Rx work.
     */
    public void loadPreviousOrder(String orderId) {
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance()
                .getPrevOrderInfo((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""), orderId, 2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<PreviousOrderInfoBean>() {
                    @Override
                    public void onCompleted() {
                        // Only a completed stream hides loading; an errored stream calls
                        // onNetworkError.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(PreviousOrderInfoBean previousOrderInfoBean) {
                        if (previousOrderInfoBean.getStatus() == 200) {
                            view.bindData(previousOrderInfoBean.getData());
                        } else {
                            // Unlike most of these presenters, a non-200 status changes the
                            // screen: the scroll view holding the order info is hidden, so no
                            // empty details are shown.
                            view.hideInfoScrollView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                }));
    }
}
