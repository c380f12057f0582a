/*
 * Fetches geofence definitions from the server for a GeoFenceService. When the decrypted reply has
 * status 200, it passes the whole GeoFenceBean to the service's addFences.
 */
package vellanix.ezcx.net.apublic.presenter;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.GeoFenceBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.service.GeoFenceService;

import rx.Subscriber;

public class GeoFencePresenter extends BasePresenter<GeoFenceService> {
    public void fetchGeoFences(){
        // No parameters are put in the map, so getGeoFence receives it empty.
        HashMap<String, Object> map = new HashMap<>();
        subscriptions.add(
                ApiManager.getInstance().getGeoFence(map)
                        .compose(new ResponseDecryptor(view))
                        .subscribe(
                                new Subscriber<GeoFenceBean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    // Errors and completion are both ignored, so a failed fetch
                                    // adds no fences and tells the service nothing.
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(GeoFenceBean geoFenceBean) {
                                        // Any other status is dropped the same way.
                                        if(geoFenceBean.getStatus()==200){
                                            view.addFences(geoFenceBean);
                                        }
                                    }
                                }
                        )
        );
    }
}
