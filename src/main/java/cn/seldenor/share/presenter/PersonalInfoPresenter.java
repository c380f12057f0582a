package cn.seldenor.share.presenter;

import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.PersonalInfoActivity;

import j.c_2;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoActivity> {

    /**
     * 更新个人资料
     */
    public void updateUserInfo(String username, String realname, int sex, String birthday) {
        view.showDefaultLoading();
        subscriptions.a(SharedApi.getInstance()
                .updateUserInfo((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), username, realname, sex, birthday)
                .a(new ResponseDecryptor(view.getApplicationContext()))
                .a(new c_2<UserEntry>() {
                    @Override
                    public void a() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void a(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void a(UserEntry entry) {
                        if (entry.getStatus() == 200) {
                            view.onInfoUpdated(entry.getData().getUser());
                        }
                    }
                })
        );
    }
}
