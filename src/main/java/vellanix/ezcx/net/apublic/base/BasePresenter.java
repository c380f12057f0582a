package vellanix.ezcx.net.apublic.base;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter基类：持有视图，管理请求订阅
 */
public class BasePresenter<V> {
    protected V view;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        this.view = (V) view;
    }

    public void detachView() {
        subscriptions.clear();
        this.view = null;
    }
}
