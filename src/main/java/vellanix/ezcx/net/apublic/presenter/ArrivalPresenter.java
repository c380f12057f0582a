/*
 * Confirms a driver's arrival for an order by posting a parameter map through
 * ApiManager.submitOrderRating. A LoadingDialog is shown over the current activity while the
 * request runs. The DoneCallback given to the constructor is called when the reply has status 200.
 * Unlike the view-bound presenters, it reads SharedPreferences through the App2 context.
 */
package vellanix.ezcx.net.apublic.presenter;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.presenter.callback.DoneCallback;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

import rx.Subscriber;

public class ArrivalPresenter extends BasePresenter {
    private DoneCallback callback;
    private LoadingDialog loadingDialog;
    public ArrivalPresenter(DoneCallback callback){
        this.callback=callback;
    }
    public void confirmArrival(int driverId,int orderId){
        // Besides the two ids, the map carries uid and token plus the stored address and
        // coordinates, each with a default when unset: 0 for uid and an empty string for the rest.
        Map<String,Object> params=new HashMap<>();
        params.put("driver_id",driverId);
        params.put("order_id",orderId);
        params.put("uid",SpUtils.get(App2.context,"uid",0));
        params.put("token",SpUtils.get(App2.context,"token",""));
        params.put("place",SpUtils.get(App2.context,"address",""));
        params.put("current_lon",SpUtils.get(App2.context,"lon",""));
        params.put("current_lat",SpUtils.get(App2.context,"lat",""));
        loadingDialog=new LoadingDialog(ActivityUtils.getCurrentActivity());
        loadingDialog.show();
        subscriptions.add(ApiManager.getInstance().submitOrderRating(params)
                .compose(new ResponseDecryptor(App2.context))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed in onError and onNext rather than in
                        // onCompleted. On an error a short toast is shown and the callback is not
                        // called.
                        loadingDialog.dismiss();
                        ToastUtil.showShortToast(App2.context,"网络错误");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        loadingDialog.dismiss();
                        if(baseBean.getStatus()==200){
                            callback.onDone();
                        }
                    }
                }));
    }
}
