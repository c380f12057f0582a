/*
 * Loads one page of published strokes for a given status and hands them to the route screen
 * together with the requested type. type is final so the callback can pass the same value back to
 * showStrokes. The activity therefore receives the type alongside the data it asked for.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import callback.ApiCallback;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeListBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerAndDriverRouteAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PassengerAndDriverRoutePresenter extends BasePresenter<PassengerAndDriverRouteAty> {
    /**
     * No loading dialog is shown here, unlike most presenters in this package, yet
     * onRequestFinished still runs on completion. The fixed 4 and 20 are passed unchanged to
     * getPublishStrokeList.
     */
    public void loadPublishStrokeList(int stroke_status_id, final int type) {
        subscriptions.add(
                RidesharingApi.getInstance().getPublishStrokeList(
                        (int) SpUtils.get(view.getApplicationContext(), "uid", 0),
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        4, type, 20, stroke_status_id)
                        .compose(new ResponseDecryptor(view.getApplicationContext()))
                        .subscribe(new ApiCallback<PublishStrokeListBean>() {
                            @Override
                            public void onNext(PublishStrokeListBean bean) {
                                // Non-200 responses leave the displayed list as it was.
                                if (bean.getStatus() == 200) {
                                    view.showStrokes(bean.getData(), type);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                view.onRequestFinished();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                view.onNetworkError();
                                throwable.printStackTrace();
                            }
                        }));
    }

}
