/*
 * Submits an appeal for an order through ApiManager.addOrderLabel. It sends the stored uid and
 * token with the id, the order, the complaint id and the text. The view hears of success only when
 * the decrypted reply has status 200.
 */
package vellanix.ezcx.net.apublic.presenter;

import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.ui.AppealAty;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import rx.Subscriber;

public class AppealPresenter extends BasePresenter<AppealAty> {

    public void submitAppeal(int id,
                             int order,
                             int complainid,
                             String content){

        // The loading shown here is closed by onRequestFinished when the stream completes. On
        // error the stream ends in onError instead, and only onNetworkError is called.
        view.showDefaultLoading();
        subscriptions.add(ApiManager.getInstance().
                addOrderLabel((Integer)SpUtils.get(view.getApplicationContext(),"uid",0),(String)SpUtils.get(view.getApplicationContext(),"token",""),
                        id,
                        order,
                        complainid,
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
                        // A non-200 reply triggers nothing on the view beyond the completion
                        // callback.
                        if(new_orderBean.getStatus()==200){
                            view.onAppealSuccess();
                        }
                    }
                })
        );
    }
}
