package vellanix.ezcx.net.specializecar.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import c.k.d.h_2;

import java.util.List;

import j.c_2;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi;
import vellanix.ezcx.net.specializecar.bean.HistoryBean;
import vellanix.ezcx.net.specializecar.ui.activity.CallForOtherPersonActivity;

public final class ChangeInfoPresenter extends BasePresenter<CallForOtherPersonActivity> {

    public final void loadChangeInfo() {
        ArrayMap requestMap = new ArrayMap();
        requestMap.put("uid", SPUtils.get((Context)this.mView, "uid", 0));
        requestMap.put("token", SPUtils.get((Context)this.mView, "token", ""));
        this.subscriptions.a(SpecializeCarApi.Companion.getInstance().getChangeHistory(requestMap).a(new ResponseDecryptor(this.mView)).a(new c_2<HistoryBean>() {
            @Override
            public void a(Throwable e) {
                h_2.b(e, "e");
                ChangeInfoPresenter.this.mView.onNetworkError();
            }

            @Override
            public void a(HistoryBean baseBean) {
                h_2.b(baseBean, "baseBean");
                List changeInfoBeans = baseBean.data.change_info;
                if (changeInfoBeans != null && changeInfoBeans.size() > 0) {
                    CallForOtherPersonActivity activity = (CallForOtherPersonActivity)ChangeInfoPresenter.this.mView;
                    activity.showHistory((List)changeInfoBeans);
                } else {
                    ChangeInfoPresenter.this.mView.showEmptyView();
                }

            }

            @Override
            public void a() {
            }
        }));
    }

}
