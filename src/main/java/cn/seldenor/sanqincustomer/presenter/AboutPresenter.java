package cn.seldenor.sanqincustomer.presenter;

import android.text.TextUtils;

import cn.seldenor.sanqincustomer.ui.activity.AboutAty;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class AboutPresenter extends BasePresenter<AboutAty> {
    /***
     *
     * @param serviceType  30:快车, 37: 专车,39:代驾
     */
    public void loadTypeInfo(int serviceType, String cityCode) {
        Map<String, Object> params = new HashMap<>();
        switch (serviceType){
            case 30:
                fileName = "express";
                break;
            case 37:
                fileName = "tailoredTaxi";
                break;
            case 39:
                fileName = "designatedDriver";
                break;
        }
        params.put("file_name", fileName);
        params.put("city_code", TextUtils.isEmpty(cityCode) ? SpUtils.get(view,"citycode", "") : cityCode);
        subscriptions.add(ApiManager.getInstance().getTypeInfo(params).compose(new ResponseDecryptor(view))
                .a(new ApiSubscribers.ApiCallback<BaseBean>() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onTypeInfoFailed(fileName);
                    }

                    @Override
                    public void a(BaseBean bean) {
                        if (bean.getStatus() == 200) {
                            view.onTypeInfoLoaded(fileName);
                        } else {
                        	view.onTypeInfoFailed(fileName);
                        }
                    }
                }));
    }

    String fileName = "";
}
