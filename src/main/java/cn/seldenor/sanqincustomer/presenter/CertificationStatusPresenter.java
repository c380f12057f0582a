/*
 * Fetches the signed-in user's certification status and hands its data to the personal-center
 * screen. It reads uid and token from stored preferences, calls the ridesharing API, and passes
 * only 200 responses on to handleCertifyStatus.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.ui.activity.PersonalCenterAty;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;
import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import rx.Subscriber;

public class CertificationStatusPresenter  extends BasePresenter<PersonalCenterAty> {

    public void loadCertificationStatus() {
        int uid = (int) SpUtils.get(view.getApplicationContext(), "uid", 0);
        String token = (String) SpUtils.get(view.getApplicationContext(), "token", (Object) "");
        subscriptions.add(RidesharingApi.getInstance().getCertificationStatus(uid, token).compose(new ResponseDecryptor(view.getApplicationContext())).subscribe(new Subscriber<CertificationstatusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the screen keeps its current state.
                e.printStackTrace();
            }

            @Override
            public void onNext(CertificationstatusBean certificationstatusBean) {
                if (certificationstatusBean.getStatus() == 200) {
                    view.handleCertifyStatus(certificationstatusBean.getData());
                }
            }
        }));
    }
}
