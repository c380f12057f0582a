/*
 * Loads system messages for a fragment, marks them read and opens them, reading uid and token
 * through the fragment's activity. Every request shows loading first and ends in onRequestFinished
 * on completion or onRequestFailed on error. Message pages come from ApiManager, while marking
 * read goes through RidesharingApi. Opening a message sends deleteMessage and, only on a 200
 * reply, hands position, title, time and read flag to the view.
 */
package cn.seldenor.sanqincustomer.presenter;

import callback.ApiCallback;
import cn.seldenor.sanqincustomer.ui.fragment.SystemMessageFragment;
import cn.seldenor.yueyun.ridesharing.api.RidesharingApi;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.MessagessBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class SystemMessagePresenter extends BasePresenter<SystemMessageFragment> {

    /**
     * pageNumber is passed through unchanged. A non-200 reply and a network error both reach
     * onLoadError, and the error path calls onRequestFailed first.
     */
    public void loadMessages(int pageNumber) {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance()
                .getMessages((int) SpUtils.get(view.getActivity(), "uid", 0),
                        (String) SpUtils.get(view.getActivity(), "token", ""), pageNumber)
                .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                .subscribe(new ApiCallback<MessagessBean>() {
                    @Override
                    public void onComplete() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onRequestFailed();
                        view.onLoadError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(MessagessBean messagess) {
                        if (messagess.getStatus() == 200) {
                            view.showMessages(messagess.getData());
                        } else {
                            view.onLoadError();
                        }
                    }
                })
        );
    }

    /**
     * position is final so the anonymous callback can capture it. It must still point to the same
     * row when the reply arrives, because removeMessage uses it directly.
     */
    public void markRead(int messageId, final int position) {
            view.showLoading();
            subscriptions.add(RidesharingApi
                    .getInstance()
                    .readMessage((int)SpUtils.get(view.getActivity(), "uid", 0),
                            (String)SpUtils.get(view.getActivity(), "token", ""),
                            messageId)
                    .compose(new ResponseDecryptor(view.getActivity()))
                    .subscribe(new ApiCallback<BaseBean>() {
                       @Override
                public void onComplete() {
                    view.onRequestFinished();
                }

                @Override
                public void onError(Throwable e) {
                            view.onRequestFailed();
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                            if (baseBean.getStatus() == 200) {
                    // A successful read removes the row from the list rather than updating it.
                    view.removeMessage(position);
                }
            }
                    })
            )
;
    }

    /**
     * title, time and isRead are not sent with the request. They are captured only to pass to
     * handleMessageClick after a 200 reply, so nothing opens if the request fails or returns
     * another status.
     */
    public void showMessageDetail(final int position, int messageId, final String title, final long time, final int isRead) {
        view.showLoading();
        subscriptions.add(ApiManager.getInstance()
                .deleteMessage((int)SpUtils.get(view.getActivity(), "uid", 0),
                        (String) SpUtils.get(view.getActivity(), "token", ""),
                        messageId)
                        .compose(new ResponseDecryptor(view.getActivity().getApplicationContext()))
                        .subscribe(new ApiCallback<BaseBean>() {
                            @Override
                public void onComplete() {
                    view.onRequestFinished();
                }

                @Override
                public void onError(Throwable e) {
                    view.onRequestFailed();
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    if (baseBean.getStatus() == 200) {
                        view.handleMessageClick(position, title, time, isRead);
                    }
                }
                        })
                );


    }
}
