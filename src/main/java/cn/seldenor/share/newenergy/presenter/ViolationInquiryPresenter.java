/*
 * Requests violation records of a given type through the shared repository's getPeccancy, using
 * the stored uid and token. The reply is decrypted with ResponseDecryptor, and only a 200 status
 * passes its data to showPeccancy, while failures go to onNetworkError.
 */
package cn.seldenor.share.newenergy.presenter;

import cn.seldenor.share.newenergy.data.bean.PeccancyBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.ViolationInquiryActivity;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * （违章查询）控制器
 */


public class ViolationInquiryPresenter extends BasePresenter<ViolationInquiryActivity> {

    /**
     * 加载违章信息
     */
    public void loadPeccancy(int getType) {
        // Loading is shown before subscribing and is cleared by onRequestFinished in onCompleted.
        view.showDefaultLoading();
        // getType is sent unchanged alongside the uid and token read through SpUtils on this call.
        subscriptions.add(SharedRepository.getInstance().getPeccancy(
                (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                getType)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<PeccancyBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(PeccancyBean peccancyBean) {
                        // Any other status shows nothing new, and the view only receives
                        // onRequestFinished.
                        if(peccancyBean.getStatus() == 200){
                            view.showPeccancy(peccancyBean.getData());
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
