/*
 * Loads the user's saved common addresses for CommonAddressActivity. It reads uid (default 0) and
 * token (default empty) from SpUtils and requests the list through ApiManager, decoded by
 * ResponseDecryptor. On status 200 it hands the common_address list from the response data to the
 * view.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;

import cn.seldenor.sanqincustomer.ui.activity.CommonAddressActivity;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressEntity;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CommonAddressPresenter extends BasePresenter<CommonAddressActivity> {

    public void loadCommonAddress() {
        view.showDefaultLoading();
        // The casts require uid to be stored as an int and token as a String; any other stored
        // type throws ClassCastException.
        subscriptions.add(ApiManager.getInstance().getCommonAddress((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<CommonAddressEntity>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed before the view is told about the network
                        // error.
                        e.printStackTrace();
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(CommonAddressEntity commonAddressEntity) {
                        // Other statuses leave the view's addresses unchanged.
                        if (commonAddressEntity.getStatus() == 200) {
                            ((CommonAddressActivity) view).saveCommonAddresses(commonAddressEntity.getData().getCommon_address());
                        }
                    }
                }));
    }
}
