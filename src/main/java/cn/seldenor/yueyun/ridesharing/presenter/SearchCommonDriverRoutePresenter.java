/*
 * Fetches one page of drivers passing along a common route, filtered by orientation and address,
 * and hands them to the search screen. The uid and token stored in SpUtils authenticate the
 * request, and the response is decrypted before the callback.
 */
package cn.seldenor.yueyun.ridesharing.presenter;


import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutedriverBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.SearchCommonDriverRouteAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 类名: SearchCommonDriverRoutePresenter<br>
 */
public class SearchCommonDriverRoutePresenter extends BasePresenter<SearchCommonDriverRouteAty> {

    /**
     * pageCount is forwarded to the API together with page. No loading indicator is shown, only
     * status 200 updates the view, and failures are only printed.
     */
    public void queryCommonDriverRoute(int orientation, String address, int page, int pageCount) {
        subscriptions.add(
                RidesharingApi.getInstance().getCommonRouteDrivers(((int) SpUtils.get(view.getApplicationContext(), "uid", 0)), ((String) SpUtils.get(view.getApplicationContext(), "token", "")), orientation, address, page, pageCount)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new ApiCallback<CommonroutedriverBean>() {
                               @Override
                               public void onStart() {

                               }



                               @Override
                               public void onSuccess(CommonroutedriverBean commonroutedriverBean) {
                                   switch (commonroutedriverBean.getStatus()) {
                                       case 200:
                                           view.showPassingDrivers(commonroutedriverBean.getData());
                                           break;
                                   }
                               }


                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                               }
                           }

                )

        );
    }
}
