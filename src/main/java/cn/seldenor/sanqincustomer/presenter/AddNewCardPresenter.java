/*
 * Drives the bank-card binding screen: requesting an SMS code for the card's phone and submitting
 * the card. Each method checks its input in a set order and stops at the first failure with a
 * toast. It then shows loading, sends the request through ResponseDecryptor and adds the
 * subscription to the base presenter's subscriptions. Only a 200 status moves the screen on; other
 * statuses are not handled here beyond ending the loading.
 */
package cn.seldenor.sanqincustomer.presenter;

import android.content.Context;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.AddNewcradAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

import rx.Observable;
import rx.Subscriber;

public class AddNewCardPresenter extends BasePresenter<AddNewcradAty> {

    public void sendSmsCode(String mobilePhone) {
        if (CommonUtils.isBlank(mobilePhone)) {
            ToastUtil.showToast(view, R.string.input_mobile_txt);
            return;
        }
        // Phone numbers must be exactly 11 characters long; no digit check is made here.
        if (mobilePhone.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_txt_error);
            return;
        }
        view.showDefaultLoading();
        // The number 4 is passed along unchanged as the code type for this request.
        Observable req = ApiManager.getInstance().sendVerifyCode(mobilePhone, 4);
        subscriptions.add(req.compose(new ResponseDecryptor(view))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            // The resend countdown starts only after the server answers with 200.
                            view.startCountDown();
                        }
                    }
                }));
    }

    /**
     * Checks run in this order: holder name, ID number, phone present, phone length, bank type,
     * verify code. bankAccount and bankBranch are sent as given without checks.
     */
    public void addCard(String bankAccount, String bankName, String idCard, String bankType, String bankPhone, String verifyCode,String bankBranch) {
        if (CommonUtils.isBlank(bankName)) {
            ToastUtil.showToast(view, R.string.input_card_username);
            return;
        }
        if (CommonUtils.isBlank(idCard)) {
            ToastUtil.showToast(view, R.string.input_card_id);
            return;
        }
        if (CommonUtils.isBlank(bankPhone)) {
            ToastUtil.showToast(view, R.string.input_mobile_txt);
            return;
        }
        if (bankPhone.length() != 11) {
            ToastUtil.showToast(view, R.string.phone_txt_error);
            return;
        }
        if (CommonUtils.isBlank(bankType)) {
            ToastUtil.showToast(view, R.string.select_opening_bank);
            return;
        }
        if (CommonUtils.isBlank(verifyCode)) {
            ToastUtil.showToast(view, R.string.input_verify_code_txt);
            return;
        }
        view.showDefaultLoading();
        // uid and token come from stored preferences via SpUtils, with default values when nothing
        // is stored.
        int uid = (int) SpUtils.get(view, "uid", 0);
        String token = (String) SpUtils.get((Context) view, "token", (Object) "");
        Observable apiRequest = ApiManager.getInstance().submitBankCard(uid, token, bankAccount, bankName, idCard, bankType, bankPhone, verifyCode,bankBranch);
        // Unlike sendSmsCode, the transformer here gets the application context rather than the
        // activity.
        subscriptions.add(apiRequest.compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures go to the screen's error handler, and the stack trace
                        // is also printed to the log.
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getStatus() == 200) {
                            view.onSubmitSuccess();
                        }
                    }
                }));
    }
}
