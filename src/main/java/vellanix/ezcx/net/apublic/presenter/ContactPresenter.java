/*
 * Sends a contact message made of name, phone and content to the server through
 * ApiManager.submitReport, along with the stored uid and token. It calls onContactSuccess on the
 * view when the decrypted reply has status 200.
 */
package vellanix.ezcx.net.apublic.presenter;

import android.util.Log;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.ui.ContactCustomerAty;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import rx.Subscriber;

public class ContactPresenter extends BasePresenter<ContactCustomerAty> {
    public void submitContact(
            String fullName,
            String tel,
            String content){
        Log.i("jdoe","onClick: "+fullName+"****"+tel+"&&&&"+content);
        // The loading shown here is ended by onRequestFinished after completion. An error goes
        // only to onNetworkError, because RxJava skips onCompleted after onError.
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().
                submitReport((Integer)SpUtils.get(view.getApplicationContext(),"uid",0),
                            (String)SpUtils.get(view.getApplicationContext(),"token",""),
                            fullName,
                            tel,
                            content)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<BaseBean>() {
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
                    public void onNext(BaseBean new_orderBean) {
                        // A non-200 status calls nothing on the view beyond onRequestFinished, so
                        // no success is signalled.
                        if(new_orderBean.getStatus()==200){
                            view.onContactSuccess();
                        }
                    }
                })
        );
    }
}
