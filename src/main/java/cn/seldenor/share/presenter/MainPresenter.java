/*
 * Fetches the logged-in user's profile for MainActivity and passes the reply's data to
 * updateUserInfo when the status is 200.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.MainActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class MainPresenter extends BasePresenter<MainActivity> {

    /**
     * Unlike most presenters here, this does not call showDefaultLoading first. onCompleted still
     * calls onRequestFinished, so the view receives a finish for a request it never showed loading
     * for.
     */
    public void loadUserInfo() {
        subscriptions.add(SharedApi.getInstance()
                .getPersonalInfo((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""))
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<UserEntry>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only reached on failure, since RxJava does not call onCompleted after
                        // onError.
                        view.onNetworkError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(UserEntry entry) {
                        if(entry.getStatus() == 200){
                            view.updateUserInfo(entry.getData());
                        }
                    }
                })
        );
    }
}
