/*
 * Sends a form of vehicle card, plate, phone, name, ID number, front and reverse card images and a
 * position to the shared repository's validCar call, along with the stored uid and token. The
 * reply passes through ResponseDecryptor before reaching an ApiCallback, and the screen moves on
 * only when the status is 200. Loading is shown before the request and ended from onCompleted,
 * while a failure goes to onNetworkError.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.TakingCarActivity;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 提车
 */

public class TakingCarPresenter extends BasePresenter<TakingCarActivity> {

    public void submitTakingCar(int vehicleCard, String plateNumber, String phone, String name, String IDcard,
                              String cardFront, String cardReverse,
                              double lat, double lng) {

        view.showDefaultLoading();

        // uid and token are read through SpUtils on every call, with default values, instead of
        // being cached; the trailing 2 is passed through unchanged.
        subscriptions.add(SharedRepository.getInstance().validCar
                (
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        vehicleCard, plateNumber,phone,
                        name, IDcard, cardFront, cardReverse, lat, lng,2)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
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
                    public void onNext(BaseBean baseBean) {
                        // Any other status is dropped without a message, and the view only gets
                        // onRequestFinished from onCompleted.
                        if(baseBean.getStatus() == 200){
                            view.markSharedAndNavigate();
                        }
                    }

                }));


    }


}
