/*
 * Looks up the emergency contact number and passes it to an OnPhoneSelectedListener. It makes a
 * single GET with no parameters, decrypted through ResponseDecryptor, and shows no loading dialog.
 * A failed request shows a toast, and a null response is skipped.
 */
package cn.seldenor.yunda.driving.presenter;

import android.content.Context;

import cn.seldenor.yunda.driving.callback.OnPhoneSelectedListener;
import cn.seldenor.yunda.driving.net.api.DrivingApiManager;
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public final class EmergencyCallPresenter extends BasePresenter<WaitDrivingActivity> {
    public final Context getContext() {
        return this.context;
    }

    private Context context;

    /**
     * 获取紧急联系电话号码
     */
    public final void loadEmergencyCall() {
        // No uid or token is sent; the service call takes no body.
        subscriptions.add(DrivingApiManager.getInstance().getEmergencyCall()
                .compose(new ResponseDecryptor(this.context))
                .subscribe(new Subscriber<EmergencycalleBean>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(EmergencyCallPresenter.this.getContext(), "获取紧急号码失败");
                    }

                    @Override
                    public void onNext(EmergencycalleBean t) {
                        // Only a null response is checked; the data object and the number are
                        // passed on without further checks.
                        if (t != null) {
                            OnPhoneSelectedListener listener = EmergencyCallPresenter.this.getView();
                            EmergencycalleBean.DataBean data = t.getData();
                            String emergencyCalling = data.getEmergency_calling();
                            listener.onPhoneSelected(emergencyCalling);
                        }

                    }
                }));
    }

    public final OnPhoneSelectedListener getView() {
        return this.view;
    }

    /**
     * Set only by the constructor, and read through getView when a response arrives.
     */
    private OnPhoneSelectedListener view;

    public EmergencyCallPresenter(Context context, OnPhoneSelectedListener view) {
        super();

        this.context = context;
        this.view = view;
    }
}
