/*
 * Submits a star rating, text and tag for one order. On status 200 it tells EvaluatingAty to open
 * the finished-evaluation screen. The stored uid and token go with the request, the reply is
 * decoded through ResponseDecryptor, and the subscription is tracked in the inherited
 * subscriptions list.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.ui.activity.EvaluatingAty;

import callback.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class EvaluatingPresenter extends BasePresenter<EvaluatingAty> {
    public void submitEvaluate(int order_id, int order_star, String order_content, String order_tag) {
        view.showDefaultLoading();
        // The constant 1 after order_id matches the value EvaluateFinishPresenter sends when it
        // loads the result of this evaluation.
        subscriptions.add(RidesharingApi.getInstance().evaluateOrder((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""),
                order_id, 1,order_star,order_content,order_tag)
                .compose(new ResponseDecryptor<BaseBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean model) {
                        // Only 200 moves on to the next screen. Any other status keeps the user
                        // here with no message shown.
                        if (model.getStatus()==200){
                            view.openEvaluateFinish();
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
