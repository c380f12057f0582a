/*
 * Base for presenters that keep a view reference and own every request subscription. attachView
 * stores the view, request adds each subscription to one composite, and detachView unsubscribes
 * them all and drops the view.
 */
package vellanix.ezcx.net.apublic.base;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;

/**
 * Presenter基类：持有视图，管理请求订阅
 */
public class BasePresenter<V> {
    protected V view;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        // Unchecked cast: a view of the wrong type fails only when the presenter first uses it as
        // V.
        this.view = (V) view;
    }

    public void detachView() {
        // clear unsubscribes the current requests but leaves the composite usable, so the
        // presenter can be attached again and make new requests.
        subscriptions.clear();
        this.view = null;
    }

    /**
     * 发起请求：解密响应、切换线程，订阅随 detachView 取消
     */
    protected <T extends BaseBean> void request(Observable<T> observable, Context context, Subscriber<? super T> subscriber) {
        // Responses pass through a ResponseDecryptor built with this context before they reach the
        // subscriber.
        subscriptions.add(observable.compose(new ResponseDecryptor<T>(context)).subscribe(subscriber));
    }
}
