/*
 * Loads the contacts used in earlier "call for someone else" orders, using the base presenter's
 * view, the activity itself, as the Context for stored credentials and response decryption. A
 * non-empty list is passed to showHistory, and a null or empty list shows the empty view instead.
 */
package cn.seldenor.yunda.driving.presenter;

import android.support.v4.util.ArrayMap;

import cn.seldenor.yunda.driving.mode.bean.HistoryBean;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.CallForOtherPersonActivity;

import rx.Subscriber;

import java.util.List;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class ChangeHistoryPresenter extends BasePresenter<CallForOtherPersonActivity> {

    /**
     * There is no constructor here, so the base presenter's view must already be set before this
     * is called, because it serves as the Context.
     */
    public void loadChangeInfo() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("uid", SpUtils.get(view, "uid", Integer.valueOf(0)));
        map.put("token", SpUtils.get(view, "token", (Object) ""));

        subscriptions.add(DrivingApiManager.getInstance().getChangeHistory(map).compose(new ResponseDecryptor(view)).subscribe(new Subscriber<HistoryBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(HistoryBean t) {
                List<HistoryBean.DataBean.ChangeInfoBean> change_info= t.data.change_info;
                // A list that is null or has size 0 both lead to the empty view.
                if (change_info!=null&&change_info.size()>0){
                    view.showHistory(change_info);
                }else
                    view.showEmptyView();

            }

            // Errors are ignored, so on failure the screen stays as it was.
            @Override
            public void onError(Throwable e) {

            }
        }));
    }
}
