package vellanix.ezcx.net.apublic.presenter;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.GeoFenceBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.service.GeoFenceService;

import j.c_2;

public class GeoFencePresenter extends BasePresenter<GeoFenceService> {
    public void fetchGeoFences(){
        HashMap<String, Object> map = new HashMap<>();
        rxManager.a(
                ApiManager.getInstance().getGeoFences(map)
                        .a(new ResponseDecryptor(view))
                        .a(
                                new c_2<GeoFenceBean>() {
                                    @Override
                                    public void a() {
                                    }

                                    @Override
                                    public void a(Throwable e) {

                                    }

                                    @Override
                                    public void a(GeoFenceBean geoFenceBean) {
                                        if(geoFenceBean.getStatus()==200){
                                            view.addFences(geoFenceBean);
                                        }
                                    }
                                }
                        )
        );
    }
}
