/*
 * Loads district areas and paged lists of fellow travelers for NearbyPassengerAty, using the
 * location stored in SpUtils. Both calls send uid, token, "lon" and "lat", and the traveler search
 * also sends the stored "citycode". Replies pass through ResponseDecryptor, subscriptions go to
 * the inherited list, and only status 200 reaches the view. Failures report onNetworkError and
 * completion reports onRequestFinished.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.AreaBean;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.NearbyPassengerAty;

import callback.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class NearbyPassengerPresenter extends BasePresenter<NearbyPassengerAty> {
    /**
     * No loading indicator is shown for this request, although completion still reports
     * onRequestFinished.
     */
    public void loadNearbyArea( int actionType) {
        // lon and lat are stored as strings and default to "" when no position has been saved, in
        // which case "" is sent.
        subscriptions.add(RidesharingApi.getInstance().getAreas((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0),
                (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                actionType,
                (String) SpUtils.get(view.getApplicationContext(), "lon", ""),
                (String) SpUtils.get(view.getApplicationContext(), "lat", ""))
                .compose(new ResponseDecryptor<AreaBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<AreaBean>() {
                    @Override
                    public void onSuccess(AreaBean model) {
                        if (model.getStatus() == 200) {
                            // Only the district part of the area data is passed on to the view.
                            view.setDistricts(model.getData().getDistrict());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

    /**
     * The parameters mirror QueryCallback.queryFellowTravelers one for one.
     */
    public void loadFellowTravelers(int theArea, String keyword, int pageIndex, int size) {
        // area type 2 needs a search keyword
        if (theArea == 2 && (keyword == null || keyword.isEmpty()))
            return;
        // The early return comes before showDefaultLoading, so a skipped search shows no spinner
        // and produces no view callbacks. For example, theArea 2 with keyword "" does nothing at
        // all, while theArea 1 with a null keyword still sends the request.
        view.showDefaultLoading();
        // The (int) cast unboxes the stored Integer, and a missing value falls back to 0.
        final int userId = (int) SpUtils.get(view.getApplicationContext(), "uid", 0);
        subscriptions.add(RidesharingApi.getInstance()
                .getFellowtravelersByDestination(userId,
                        (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                        (String) SpUtils.get(view.getApplicationContext(), "lon", ""),
                        (String) SpUtils.get(view.getApplicationContext(), "lat", ""),
                        (String) SpUtils.get(view.getApplicationContext(), "citycode", ""),
                        theArea, keyword, pageIndex, size)
                .compose(new ResponseDecryptor<FellowtravelerBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<FellowtravelerBean>() {
                    @Override
                    public void onSuccess(FellowtravelerBean model) {
                        if (model.getStatus() == 200) {
                            // Only status 200 shows results. Other statuses keep whatever list is
                            // already displayed.
                            view.showPassengers(model.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }
                }));
    }

}
