/*
 * Asks the server, through the ApiManager call named submitCancelOrder, whether a page exists for
 * one service type in one city, then tells the AboutAty view to show either the city page or the
 * static page. loadTypeInfo maps the service type to a file name kept in the fileName field, and
 * the callbacks read that field when the response arrives rather than when the request was sent.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.text.TextUtils;

import callback.ApiCallback;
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
        // A service type not listed here leaves fileName as it was: "" on the first call, or the
        // previous call's name after that.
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
        // TextUtils.isEmpty is true for both null and "", so either falls back to the city code
        // saved under "citycode".
        params.put("city_code", TextUtils.isEmpty(cityCode) ? SpUtils.get(view,"citycode", "") : cityCode);
        subscriptions.add(ApiManager.getInstance().submitCancelOrder(params).compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still shows a page, the static one.
                        view.loadStaticPage(fileName);
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // Status 200 picks the city page; any other status falls back to the
                        // static page, as a network error does.
                        if (bean.getStatus() == 200) {
                            view.loadCityPage(fileName);
                        } else {
                        	view.loadStaticPage(fileName);
                        }
                    }
                }));
    }

    String fileName = "";
}
