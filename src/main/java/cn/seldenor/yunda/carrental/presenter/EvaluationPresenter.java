/*
 * Submits a rating for one order, made of a scope value and a list of flag strings. The reply
 * moves the view on when the status is 200.
 */
package cn.seldenor.yunda.carrental.presenter;

import callback.ApiCallback;

import android.content.Context;

import cn.seldenor.yunda.carrental.api.CarRentalApi;
import cn.seldenor.yunda.carrental.ui.activity.EvaluationActivity;

import java.util.ArrayList;
import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public final class EvaluationPresenter extends BasePresenter<EvaluationActivity> {

    public final void submitEvaluation(int order_id, ArrayList<String> flag, int scope) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("scope", scope);
        // The flag list is serialized to one JSON string and sent as a single field. An empty list
        // therefore still sends a JSON array value.
        String flagJson = JsonUtils.parseObjectToJson(flag);
        map.put("flag", flagJson);
        Object uid = SpUtils.get(this.view, "uid", 0);
        map.put("uid", uid);
        Object token = SpUtils.get((Context) this.view, "token", (Object) "");
        map.put("token", token);
        // Loading is shown just before the request, and onComplete calls onRequestFinished after
        // the request ends.
        this.view.showDefaultLoading();
        request(CarRentalApi.getInstance().reply(map), this.view, new ApiCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatus() == 200) {
                    // Navigation happens only on status 200. Any other status leaves the user on
                    // the rating page.
                    EvaluationPresenter.this.view.navigateAfterEvaluate();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                EvaluationPresenter.this.view.onNetworkError();
            }

            @Override
            public void onComplete() {
                EvaluationPresenter.this.view.onRequestFinished();
            }
        });
    }
}
