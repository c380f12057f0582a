/*
 * Lists the user's common routes and removes one of them, each through a RidesharingApi call
 * carrying the stored uid and token. Both requests show the default loading indicator first and
 * report back to CommonRouteAty; replies with a status other than 200 are ignored.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.CommonRouteAty;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class CommonRoutePresenter extends BasePresenter<CommonRouteAty> {

    /**
     * The API takes these as status then isDriver, the reverse of this method's parameter order.
     */
    public void loadCommonRoutes(int isDriver, int status) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().getCommonRoutes(
                (Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                status, isDriver
        ).compose(new ResponseDecryptor(view.getApplicationContext()))
        .subscribe(new ApiCallback<CommonrouteBean>() {
            @Override
            public void onCompleted() {
                view.onRequestFinished();
            }

            @Override
            public void onNext(CommonrouteBean commonrouteBean) {
                // On 200 the list from getData goes to showRoutes; otherwise the view's current
                // list is left as it is.
                if (commonrouteBean.getStatus() == 200) {
                    view.showRoutes(commonrouteBean.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onNetworkError();
                e.printStackTrace();
            }
        }));
    }

    /**
     * Sends removeCommonRoute for routeId; position is the list index the view drops once the
     * server answers 200, so routeId and position must refer to the same row.
     */
    public void selectCommonRoute(int routeId, int position) {
        view.showDefaultLoading();
        subscriptions.add(RidesharingApi.getInstance().removeCommonRoute(
                (Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                routeId
        ).compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new ApiCallback<BaseBean>() {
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
                if (baseBean.getStatus() == 200) {
                    view.removeRoute(position);
                }
            }
        }));
    }
}
