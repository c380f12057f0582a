/*
 * Asks the server for an estimated trip price and forwards the price string to an
 * OnMessageListener. The request carries the stored uid and token, the offer distance, the current
 * time in whole seconds, the origin city code and the adcode. The call goes through
 * DrivingApiManager and ResponseDecryptor, and both the error and completion callbacks are empty.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;

import cn.seldenor.yunda.driving.mode.bean.PriceBean;
import cn.seldenor.yunda.driving.callback.OnMessageListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.fragment.DrivingFragment;

import rx.Subscriber;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class PricePresenter extends BasePresenter<DrivingFragment> {
    private Context context;
    private OnMessageListener view;

    public final OnMessageListener getView() {
        return this.view;
    }

    /**
     * 获取预估价格
     */
    public final void requestPrice(int offerDistance, String origin_citycode, String adCode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", SpUtils.get(this.context, "uid", Integer.valueOf(0)));
        map.put("token", SpUtils.get(this.context, "token", (Object) ""));
        map.put("offer_distance", offerDistance);
        // Integer division drops the milliseconds, so for example 12,345 ms becomes 12.
        map.put("start_time", System.currentTimeMillis() / 1000);
        map.put("origin_citycode", origin_citycode);
        map.put("adcode", adCode);
        subscriptions.add(DrivingApiManager.getInstance().getEstimatedPrice(map).compose(new ResponseDecryptor(this.context))
                .subscribe(new Subscriber<PriceBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PriceBean t) {
                        OnMessageListener listener = PricePresenter.this.getView();
                        // A null response and a null data section are treated the same way.
                        PriceBean.DataBean data = t != null ? t.data : null;
                        if (data == null) {
                            // RxJava 1 sends this exception to the empty onError, so the listener
                            // is simply not called.
                            throw new NullPointerException();
                        }
                        String price = data.price;
                        // The price is passed on exactly as the server sent it, as a string.
                        listener.onMessage(price);
                    }
                }));
    }

    public PricePresenter(Context context, OnMessageListener priceView) {
        super();

        this.context = context;
        this.view = priceView;
    }
}
