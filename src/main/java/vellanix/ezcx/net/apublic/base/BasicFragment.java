/*
 * Fragment base that ties a presenter's attach and detach to this fragment's lifecycle. It gives
 * subclasses hooks for leaving the screen, helpers for launching activities, and one loading
 * dialog reused across requests. The host activity is cached in onAttach, or taken from
 * getActivity in onActivityCreated, and both activity launching and the dialog depend on it.
 */
package vellanix.ezcx.net.apublic.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vellanix.ezcx.net.apublic.widget.LoadingDialog;

/**
 * 不限定宿主 Activity 类型的 Fragment 基类（首页里的业务模块页用）：
 * onCreate 时创建并绑定 Presenter，onCreateView 加载 getLayoutId() 的布局，
 * onViewCreated 调 initViews，onActivityCreated 调 initData。
 * 与 {@link BaseFragment} 用同样的方法名。
 */
public abstract class BasicFragment<V, T extends BasePresenter<V>> extends Fragment implements BaseView {

    /**
     * Host activity; null before attachment, and used as the context for Intents and the loading
     * dialog.
     */
    protected Activity activity;
    protected T presenter;

    private LoadingDialog loadingDialog;

    protected abstract T createPresenter();

    protected abstract int getLayoutId();

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null presenter is allowed; each later presenter call checks for it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills activity if onAttach left it null, so initData can rely on it.
        if (activity == null) {
            activity = getActivity();
        }
        initData();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing from an unfinished request is closed before the presenter is
        // detached.
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to not visible is reported; becoming visible has no hook here.
        if (!isVisibleToUser) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHide();
        }
    }

    /**
     * 在 ViewPager 中切走、对用户不可见时调用
     */
    protected void onInvisible() {
    }

    /**
     * 被 FragmentTransaction.hide 隐藏时调用
     */
    protected void onHide() {
    }

    protected void openActivity(Class<?> clz) {
        openActivityWithBundle(clz, null);
    }

    protected void openActivityWithBundle(Class<?> clz, Bundle bundle) {
        // activity must already be set, so call this only after the fragment is attached.
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoading() {
        // Quietly does nothing when there is no host activity yet.
        if (activity == null) {
            return;
        }
        // The dialog is created once and reused by every later showLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was created or it is already closed, so the request
        // callbacks can call it at any time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Both request outcomes end the same way here: the loading dialog is closed.
     */
    public void onRequestFinished() {
        hideLoading();
    }

    public void onRequestFailed() {
        hideLoading();
    }
}
