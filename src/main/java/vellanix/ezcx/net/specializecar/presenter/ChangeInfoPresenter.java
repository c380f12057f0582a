/*
 * Loads the caller's change-info history for the call-for-another-person screen. It builds a uid
 * and token request and runs it through ResponseDecryptor. It then either hands the non-empty
 * change_info list to the activity's showHistory or shows the empty view. No loading indicator is
 * shown and onCompleted does nothing, so there is nothing to clear afterwards.
 */
package vellanix.ezcx.net.specializecar.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi;
import vellanix.ezcx.net.specializecar.bean.HistoryBean;
import vellanix.ezcx.net.specializecar.ui.activity.CallForOtherPersonActivity;

public final class ChangeInfoPresenter extends BasePresenter<CallForOtherPersonActivity> {

    public final void loadChangeInfo() {
        ArrayMap requestMap = new ArrayMap();
        requestMap.put("uid", SpUtils.get((Context)this.view, "uid", 0));
        requestMap.put("token", SpUtils.get((Context)this.view, "token", ""));
        // The subscription is kept in the presenter's subscriptions. The response passes through
        // ResponseDecryptor before onNext.
        this.subscriptions.add(SpecializeCarApi.Companion.getInstance().getChangeHistory(requestMap).compose(new ResponseDecryptor(this.view)).subscribe(new Subscriber<HistoryBean>() {
            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                ChangeInfoPresenter.this.view.onNetworkError();
            }

            @Override
            public void onNext(HistoryBean baseBean) {
                Intrinsics.checkParameterIsNotNull(baseBean, "baseBean");
                // The status code is not checked; only whether the list has entries decides what
                // is shown. data must be non-null at this point.
                List changeInfoBeans = baseBean.data.change_info;
                // A null list and an empty list both lead to showEmptyView.
                if (changeInfoBeans != null && changeInfoBeans.size() > 0) {
                    CallForOtherPersonActivity activity = (CallForOtherPersonActivity)ChangeInfoPresenter.this.view;
                    activity.showHistory((List)changeInfoBeans);
                } else {
                    ChangeInfoPresenter.this.view.showEmptyView();
                }

            }

            @Override
            public void onCompleted() {
            }
        }));
    }

}
