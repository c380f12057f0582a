/*
 * Backs the message screen with three server calls: loading a page of messages, marking one as
 * read and deleting one. Each sends the stored uid and token, runs the reply through
 * ResponseDecryptor and keeps the subscription in the inherited collection. A 200 status triggers
 * a view update, completion clears loading, and failure reports a network error. The message id
 * goes to the server, while a separate type value is only handed back to the view.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.model.entity.MessagessBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.MessageActivity;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class MessagePresenter extends BasePresenter<MessageActivity> {

    /**
     * Sends the page number followed by a fixed 20, and passes the reply's data to showMessages.
     */
    public void loadMessages(int page) {
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .getMessageList((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), page, 20)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<MessagessBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(MessagessBean bean) {
                        if (bean.getStatus() == 200) {
                            view.showMessages(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }

    /**
     * Only id is sent to signRead. type is final solely so the subscriber can pass it to
     * view.removeMessage after a 200 reply.
     */
    public void markMessageRead(final int id, final int type) {
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .signRead((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), id)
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
                    public void onNext(BaseBean bean) {
                        // Non-200 replies leave the view's list as it is.
                        if(bean.getStatus() == 200){
                            view.removeMessage(type);
                        }
                    }
                })
        );
    }

    /**
     * The parameter order here is (type, id), the reverse of markMessageRead. Two swapped ints
     * compile fine but send the type as the message id.
     */
    public void deleteMessage(final int type, int id) {
        view.showDefaultLoading();
        subscriptions.add(SharedApi.getInstance()
                .deleteMessage((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get
                        (view.getApplicationContext(), "token", (Object) ""), id)
                .compose(new ResponseDecryptor(view.getApplicationContext().getApplicationContext()))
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
                    public void onNext(BaseBean bean) {
                        if(bean.getStatus() == 200){
                            // On success this path calls markMessageRead(type) on the view,
                            // whereas the read path calls removeMessage.
                            view.markMessageRead(type);
                        }
                    }
                })
        );
    }

}
