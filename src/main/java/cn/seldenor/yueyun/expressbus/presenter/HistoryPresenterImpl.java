/*
 * Loads a page of the user's order history and forwards the decoded HisToryBean or the error to a
 * HistoryCallback. onCancel sends uid, token, count and by_no in a sorted map through
 * ResponseDecryptor. Both outcomes reach the view, so the view decides what to show for a failed
 * or empty page.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import cn.seldenor.yueyun.expressbus.callback.HistoryCallback;
import cn.seldenor.yueyun.expressbus.contract.CancelCallback;

import callback.ApiCallback;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.HisToryBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;

public class HistoryPresenterImpl extends BasePresenter implements CancelCallback{
    Context context;
    HistoryCallback view;
    public HistoryPresenterImpl(Context context,HistoryCallback view){
        this.context = context;
        this.view = view;
    }
    @Override
    public void onCancel(int uid, String token, int count, int by_no) {
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        map.put("token", token);
        map.put("count", count);
        // count and by_no are passed through unchanged, with no bounds checks on this side.
        map.put("by_no", by_no);
        subscriptions.add(ApiManager.getInstance().getHistory(map).compose(new ResponseDecryptor(context)).subscribe(new ApiCallback<HisToryBean>() {
            @Override
            public void onSuccess(HisToryBean hisToryBean) {
                // Delivered without a status check.
                view.onHistory(hisToryBean);
            }

            @Override
            public void onError(Throwable e) {
                // The raw Throwable is forwarded and no toast is shown here, so any message comes
                // from the view.
                view.onError(e);
            }

            @Override
            public void onComplete() {

            }
        }));
    }
}
