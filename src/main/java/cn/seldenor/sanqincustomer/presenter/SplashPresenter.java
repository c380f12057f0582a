/*
 * Drives the splash screen's network steps: checking for a new app version, fetching the opening
 * advert and loading the list of car types. checkUpdate shows the update dialog on status 200 and
 * otherwise goes on to loadCarType. checkAdvert records the time it ran, then opens AdvertActivity
 * with the image URL on status 200, or sends the view to the main screen on any other status or
 * error. No method here shows a loader, and loadCarType ignores its errors.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import android.content.Intent;

import cn.seldenor.sanqincustomer.ui.activity.AdvertActivity;
import cn.seldenor.sanqincustomer.ui.activity.SplashActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.model.entity.CarType_2Bean;
import vellanix.ezcx.net.apublic.model.entity.GuildeImageBean;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class SplashPresenter extends BasePresenter<SplashActivity> {

    /**
     * 打开广告链接
     *
     * @param url 广告链接
     */
    private void openAdvert(String url) {
        // Starts AdvertActivity with the url extra and finishes the splash, so back navigation
        // does not return to it.
        Intent intent = new Intent(view, AdvertActivity.class);
        intent.putExtra("url", url);
        view.startActivity(intent);
        view.finish();
    }

    /**
     * 检查新版本
     *
     * @param version 客户端版本号
     */
    public void checkUpdate(int version) {
        // Returns without a request when no view is attached.
        if (view == null) {
            return;
        }

        subscriptions.add(ApiManager.getInstance().getUpdateInfo(1, 0, version)
                .compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<UpdateInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(UpdateInfoBean updateInfoBean) {
                        // Status 200 means an update is offered. Any other status skips the dialog
                        // and loads car types, so within this method car types load only when no
                        // dialog is shown.
                        if (updateInfoBean.getStatus() == 200) {
                            view.showUpdateDialog(updateInfoBean.getData());
                        } else {
                            loadCarType();
                        }
                    }
                })
        );

    }

    /**
     * 获取开屏广告
     */
    public void checkAdvert() {
        // The timestamp is saved before the request, so it is recorded even if the request fails.
        SpUtils.put(view, "checkAdvertTime", System.currentTimeMillis());
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        subscriptions.add(ApiManager.getInstance().getGuideImages(map)
                .compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<GuildeImageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error goes straight to the main screen rather than leaving the
                        // splash waiting.
                        view.goToMain();
                    }

                    @Override
                    public void onNext(GuildeImageBean guildeImageBean) {
                        if (guildeImageBean.getStatus() == 200) {
                            // The img field of the response data is opened as the advert URL.
                            openAdvert(guildeImageBean.data.img);
                        } else {
                            view.goToMain();
                        }
                    }
                }));
    }

    /**
     * 加载车型
     */
    public void loadCarType() {
        subscriptions.add(ApiManager.getInstance().getCarTypeList()
                .compose(new ResponseDecryptor(view))
                .subscribe(new ApiCallback<CarType_2Bean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are swallowed, so neither setCarTypes nor resetCarTypes is called.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CarType_2Bean carTypeBean) {
                        // Status 200 passes serviceID to setCarTypes; any other status resets the
                        // view's car types.
                        if (carTypeBean.getStatus() == 200) {
                            view.setCarTypes(carTypeBean.data.serviceID);
                        } else {
                            view.resetCarTypes();
                        }
                    }
                }));
    }
}
