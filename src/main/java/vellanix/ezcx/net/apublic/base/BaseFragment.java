/*
 * Base for fragments with a presenter, hosted by a BaseActivity subclass. The presenter is created
 * in onCreateView, views are bound and initViews runs in onViewCreated, and in onActivityCreated
 * the host is cast, the presenter attached and initData called; onDestroyView detaches the
 * presenter and unbinds. Loading and screen launches go through the host, so they need activity to
 * be set.
 */
package vellanix.ezcx.net.apublic.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有Fragment的基类
 */

public abstract class BaseFragment<V, T extends BasePresenter<V>, R extends BaseActivity> extends Fragment implements BaseView {

    /**
     * Assigned only in onActivityCreated; methods that use it throw if called earlier.
     */
    protected R activity;
    protected T presenter;

    protected abstract T createPresenter();

    protected abstract int getLayoutId();

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    protected void openActivity(Class clz) {
        openActivityWithBundle(clz, null);
    }

    protected void openActivityWithBundle(Class clz, Bundle bundle) {
        openActivityWithBundleForResult(clz, bundle, -1);
    }

    protected void openActivityWithBundleForResult(Class clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode != -1) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        // The transition goes through the host activity. The resource class is written out in full
        // because R here is the host type parameter.
        activity.overridePendingTransition(vellanix.ezcx.net.apublic.R.anim.push_right_in, vellanix.ezcx.net.apublic.R.anim.push_right_out);
    }

    public void showLoading() {
        activity.showLoading("");
    }

    public void hideLoading() {
        activity.hideLoading();
    }

    public void onRequestFinished() {
        hideLoading();
    }

    public void onRequestFailed() {
        hideLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (R) getActivity();
        // onCreateView runs before onActivityCreated, so the presenter already exists when it is
        // attached here.
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        presenter = createPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before initViews, so subclasses see bound fields there.
        ButterKnife.bind(this, view);
        initViews(view);
    }
}
