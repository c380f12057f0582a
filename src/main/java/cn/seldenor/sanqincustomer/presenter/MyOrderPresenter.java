/*
 * Loads the user's orders and reports them through a MyOrderCallback instead of a typed view.
 * Context and callback come from the constructor. The request carries the stored uid and token,
 * and only a 200 response reaches the callback.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import rx.Subscriber;

public class MyOrderPresenter extends BasePresenter {
    Context context;
    MyOrderCallback callback;

    public MyOrderPresenter(Context mContext, MyOrderCallback callback) {
        this.context = mContext;
        this.callback = callback;
    }

    public void loadMyOrders(int lastId, String date) {
        // TreeMap keeps the parameters sorted by key, so token comes before uid.
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", SpUtils.get(context, "uid", 0));
        map.put("token", SpUtils.get(context, "token", (Object) ""));
        // lastId and date are not sent with the request
        subscriptions.add(ApiManager.getInstance().getMyOrders(map)
                .compose(new ResponseDecryptor(context))
                .subscribe(new Subscriber<MyOrderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyOrderBean myOrderBean) {
                        if (myOrderBean.getStatus() == 200) {
                            callback.onOrderLoaded(myOrderBean);
                        }
                    }
                }));
    }
}
