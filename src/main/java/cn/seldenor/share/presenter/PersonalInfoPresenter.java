/*
 * Saves the edited profile fields for PersonalInfoActivity and hands the updated user object back
 * to the view.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.PersonalInfoActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoActivity> {

    /**
     * 更新个人资料
     */
    public void updateUserInfo(String username, String realname, int sex, String birthday) {
        // username, realname, sex and birthday are forwarded to editProfile in that order after
        // uid and token. The reply is a UserEntry, the same type the profile fetch in
        // MainPresenter receives.
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .editProfile((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), username, realname, sex, birthday)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<UserEntry>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(UserEntry entry) {
                        if (entry.getStatus() == 200) {
                            // Only the nested user from the reply's data is passed on, so the view
                            // refreshes from what the server returned rather than from the values
                            // it sent.
                            view.onInfoUpdated(entry.getData().getUser());
                        }
                    }
                })
        );
    }
}
