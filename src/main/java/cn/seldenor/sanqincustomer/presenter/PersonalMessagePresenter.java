/*
 * Saves the user's profile fields to the server after screening the real name with SpamChecker. On
 * success it shows a toast and passes the returned user data to the activity.
 */
package cn.seldenor.sanqincustomer.presenter;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.PersonnalMessageAty;

import rx.Subscriber;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpamChecker;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class PersonalMessagePresenter extends BasePresenter<PersonnalMessageAty> {
    /**
     * type is not sent to the server; it is handed back unchanged to onUserInfoSaved.
     */
    public void updatePersonalInfo(final int type, String user_realname, int user_sex, String user_age, String user_city, String user_birth, String user_job, String user_sign, String user_image) {
        view.showDefaultLoading();
        // Only user_realname is screened. The loading indicator is already showing when a
        // rejection returns early without a request.
        if (!SpamChecker.getInstance(view).checkContent(user_realname)) {
            view.onContentRejected();
            return;
        }
        // uid and token are read from preferences at call time and cast to Integer and String, so
        // they must be stored with those types.
        subscriptions.add(ApiManager.getInstance().updateUserProfile((Integer) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view.getApplicationContext(), "token", ""), user_realname, user_sex, user_age, user_city, user_birth, user_job, user_sign, user_image)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<UserEntry>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestError();
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(UserEntry model) {
                        // Non-200 replies get no toast and no view callback.
                        if (model.getStatus() == 200) {
                            ToastUtil.showShortToast(view, view.getString(R.string.upload_success));
                            view.onUserInfoSaved(type, model.getData());
                        }
                    }
                }));

    }
}
