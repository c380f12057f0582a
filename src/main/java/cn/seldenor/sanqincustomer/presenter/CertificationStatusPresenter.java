package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.PersonalCenterAty;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import j.c_2;

public class CertificationStatusPresenter  extends BasePresenter<PersonalCenterAty> {

    public void loadCertificationStatus() {
        int uid = (int) SpUtils.get(view.getApplicationContext(), "uid", 0);
        String token = (String) SpUtils.get(view.getApplicationContext(), "token", (Object) "");
        compositeSubscription.a(RidesharingApi.getInstance().getCertificationStatus(uid, token).a(new ResponseDecryptor(view.getApplicationContext())).a(new c_2<CertificationstatusBean>() {
            @Override
            public void a() {

            }

            @Override
            public void a(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void a(CertificationstatusBean certificationstatusBean) {
                if (certificationstatusBean.getStatus() == 200) {
                    view.handleCertifyStatus(certificationstatusBean.getData());
                }
            }
        }));
    }
}
