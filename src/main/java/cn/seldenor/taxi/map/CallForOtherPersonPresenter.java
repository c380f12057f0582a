/*
 * Loads the user's change-history list and passes it to CallForOtherPersonActivity. The request is
 * built from the uid and token stored through SpUtils, the response passes through the
 * ResponseDecryptor transformer, and the result decides between showing the list and showing an
 * empty state. The subscription goes into the presenter's subscriptions collection.
 */
package cn.seldenor.taxi.map;

import android.support.v4.util.ArrayMap;

import cn.seldenor.taxi.api.TaxiApiClient;
import cn.seldenor.taxi.model.bean.HistoryBean;
import cn.seldenor.taxi.ui.activity.CallForOtherPersonActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import rx.Subscriber;

public final class CallForOtherPersonPresenter extends BasePresenter<CallForOtherPersonActivity> {

    public CallForOtherPersonPresenter() {
    }

    public final void loadChangeHistory(){
        ArrayMap<String,Object> map = new ArrayMap<>();
        // If nothing is stored, the values fall back to uid 0 and an empty token; the request is
        // still sent.
        map.put("uid", SpUtils.get(view,"uid",0));
        map.put("token",SpUtils.get(view,"token",""));

        subscriptions.add(TaxiApiClient.Companion.getInstance().queryChangeHistory(map)
                .compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<HistoryBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(HistoryBean baseBean) {
                        Intrinsics.checkParameterIsNotNull(baseBean,"baseBean");
                        // data is read without a null check, so a response with no data throws
                        // inside onNext.
                        List<HistoryBean.DataBean.ChangeInfoBean> change_info = baseBean.data.change_info;
                        // A null list and an empty list both lead to showNoData; only a list with
                        // at least one entry is shown.
                        if(change_info != null && change_info.size() > 0){
                            view.showHistory(change_info);
                        }else{
                            view.showNoData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e,"e");
                        // Every failure, transport errors included, goes to the single
                        // network-error callback.
                        view.onNetworkError();
                    }
                }));
    }
}
