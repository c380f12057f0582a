/*
 * Adapts an RxJava Subscriber so subclasses override only the hooks they need: each onNext goes to
 * onSuccess, and onCompleted goes to onComplete.
 */
package callback;

import rx.Subscriber;

/**
 * 请求回调：结果、错误、完成，按需覆盖
 */
public class ApiCallback<T> extends Subscriber<T> {

    public void onSuccess(T t) {
    }

    public void onComplete() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onCompleted() {
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
    }
}
