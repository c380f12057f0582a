/*
 * Fetches one page of passenger routes matching a common route, filtered by orientation and
 * address, and passes them to the search screen. The uid and token come from SpUtils, and the
 * response is decrypted before the callback.
 */
package cn.seldenor.yueyun.ridesharing.presenter;


import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutepstrokeBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.SearchCommonRouteAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 类名: SearchCommonRoutePresenter<br>
 */
public class SearchCommonRoutePresenter extends BasePresenter<SearchCommonRouteAty> {

    /**
     * Only status 200 reaches the view, through onStrokeDataLoaded. Other statuses are dropped,
     * failures are printed without notifying the view, and nothing is shown while the request
     * runs.
     */
    public void queryCommonRoute(int orientation, String address, int page, int pageCount) {
        subscriptions.add(
                RidesharingApi.getInstance().getCommonRoutePassengerStrokes(((int) SpUtils.get(view.getApplicationContext(), "uid", 0)), ((String) SpUtils.get(view.getApplicationContext(), "token", "")),
                        orientation, address, page, pageCount)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<CommonroutepstrokeBean>() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(CommonroutepstrokeBean commonrouteBean) {
                                switch (commonrouteBean.getStatus()) {
                                    case 200:
                                        view.onStrokeDataLoaded(commonrouteBean.getData());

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
