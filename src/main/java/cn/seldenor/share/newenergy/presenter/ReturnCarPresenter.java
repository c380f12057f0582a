/*
 * Sends a car return for an order along with floor, remark and two photo strings. It shows
 * loading, decrypts the response and closes the flow through finishReturn only when the status is
 * 200. On a network error the view gets onNetworkError.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.ReturnCarActivity;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import rx.Subscriber;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class ReturnCarPresenter extends BasePresenter<ReturnCarActivity> {

    /**
     * The repository takes the photos before floor and remark, so its argument order differs from
     * this method's parameters; check it when adding fields.
     */
    public void submitReturnCar(int orderId, String floor, String remark,
                                String facePhoto, String beyondPhoto) {
        view.showDefaultLoading();
        subscriptions.add(SharedRepository.getInstance()
                .returnCar((int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        orderId, facePhoto, beyondPhoto, 2, floor, remark)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Any other status leaves the screen open, with only the loading indicator
                        // hidden by onCompleted.
                        if (baseBean.getStatus() == 200) {
                            view.finishReturn();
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
