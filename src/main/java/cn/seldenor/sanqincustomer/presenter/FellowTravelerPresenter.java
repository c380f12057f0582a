/*
 * Fetches fellow travelers within km of the last stored latitude and longitude and hands their
 * strokes to the bound receiver view. No loading state is shown. Errors are only printed, and
 * responses with a status other than 200 are ignored.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;

import cn.seldenor.sanqincustomer.receiver.MyMessageReceiver;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class FellowTravelerPresenter extends BasePresenter<MyMessageReceiver> {

    public void loadFellowTravelers(Context context, int km) {
        String lat = (String) SpUtils.get(context, "lat", "");
        String lon = (String) SpUtils.get(context, "lon", "");
        // Coordinates are stored as strings; if either is empty no request is made, and a
        // non-numeric value would make Double.parseDouble throw NumberFormatException here.
        if (lat.isEmpty() || lon.isEmpty()) {
            return;
        }
        subscriptions.add(RidesharingApi.getInstance()
                .getNearbyFellowtravelers(Double.parseDouble(lat), Double.parseDouble(lon), km)
                .compose(new ResponseDecryptor(context))
                .subscribe(new Subscriber<FellowtravelerBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(FellowtravelerBean fellowtravelerBean) {
                        if (fellowtravelerBean.getStatus() == 200) {
                            // Only the stroke list inside the data is passed on; the rest of the
                            // response is unused.
                            view.showStrokes(fellowtravelerBean.getData().getStroke());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }


                }));
    }
}
