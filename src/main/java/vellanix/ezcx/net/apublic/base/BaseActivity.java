/*
 * Base for screens paired with a presenter. onCreate sets the layout, which binds views through
 * onContentChanged, then builds and attaches the presenter and creates the loading dialog, and
 * only then calls initData; onDestroy detaches and releases these. It also wraps common chores:
 * showing and hiding the loading dialog, opening other screens with a slide animation, a phone
 * call gated on the call permission, title bar setup, login checks against a stored flag, and
 * applying the language setting to the base context.
 */
package vellanix.ezcx.net.apublic.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;
import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.utils.CallDialogUtil;
import vellanix.ezcx.net.apublic.utils.LanguageUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.LoadingDialog;

/**
 * <p>
 * 所有Activity的基类(初始化一些必要的操作)
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends PermissionActivity implements BaseView {

    /**
     * Null when createPresenter returns null; every use in this class checks for that.
     */
    protected T presenter;

    /**
     * Created in onCreate and nulled in onDestroy, which is why showLoading and hideLoading check
     * for null.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Starts true and is cleared on the first onResume; subclasses can also clear it through
     * clearFirstResume.
     */
    private boolean firstResume = true;

    /**
     * 返回ContentView的布局资源
     */
    protected abstract int getLayoutId();

    /**
     * 返回一个新的Presenter实例
     */
    protected abstract T createPresenter();

    /**
     * 初始化话数据
     */
    protected void initData() {
    }

    public void showDefaultLoading() {
        showLoading("");
    }

    /**
     * Only shows the dialog; msg is not used.
     */
    public void showLoading(String msg) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void onRequestFinished() {
        hideLoading();
    }

    /**
     * Hides the dialog first, then shows a short toast asking the user to retry.
     */
    public void onNetworkError() {
        hideLoading();
        ToastUtil.showShortToast(this, "网络错误，请重试");
    }

    @Override
    public void onContentChanged() {
        // Runs after each setContentView, so annotated views are bound once the layout is in place
        // and before initData runs from onCreate.
        super.onContentChanged();
        // init ButterKnife annotations
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, so onContentChanged and its binding are not
        // triggered from here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // The presenter is attached before initData so that initData can call into it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // The dialog exists before initData, so loading can already be shown from there.
        loadingDialog = new LoadingDialog(BaseActivity.this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the dialog and view bindings are released.
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) {
            // Dismissed before the reference is dropped; the null then makes later show and hide
            // calls do nothing.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            clearFirstResume();
        }
    }

    protected void clearFirstResume() {
        firstResume = false;
    }

    /**
     * 沉浸式状态栏
     */
    protected void setTransparentStatusBar(Activity activity) {
        // On API 19 and 20 the translucent-status flag is OR-ed into the window attributes; from
        // 21 on the layout extends under the status bar and the bar is painted transparent; below
        // 19 nothing changes.
        int sdk_int = Build.VERSION.SDK_INT;
        if (sdk_int >= 19 && sdk_int < 21) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
            window.setAttributes(localLayoutParams);
        } else if (sdk_int >= 21) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    // --------------------------------------------------------------------------------------------
    // 跳转封装模块
    // --------------------------------------------------------------------------------------------

    public void openActivity(Class clz) {
        openActivityWithBundle(clz, null);
    }

    protected void openActivityForResult(Class clz, int requestCode) {
        openActivityWithBundleForResult(clz, null, requestCode);
    }

    protected void openActivityWithBundle(Class clz, Bundle bundle) {
        openActivityWithBundleForResult(clz, bundle, -1);
    }

    /**
     * A requestCode of -1 means a plain start with no result expected; any other value starts for
     * result. In both cases the right-slide transition is applied after the start call.
     */
    protected void openActivityWithBundleForResult(Class clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode != -1) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
    /**
     * 拨打电话
     */
    protected void callPhone(final String phone) {
        // The call dialog opens only after CALL_PHONE is granted; permission_call is the text
        // passed along with the request.
        requestPermission(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                CallDialogUtil.showCallDialog(phone);
            }
        }, R.string.permission_call, Manifest.permission.CALL_PHONE);
    }

    /**
     * Takes the title as a string resource id, while setTitleBar below takes it as text.
     */
    protected void setTitleBarRes(int title, String rightText, boolean isShow, int right_menu_res, View.OnClickListener rightListener) {
        bindTitleBarRes(title, rightText, isShow, right_menu_res, rightListener);
    }

    protected void setTitleBar(String title, String rightText, boolean isShow, int right_menu_res, View.OnClickListener rightListener) {
        bindTitleBar(title, rightText, isShow, right_menu_res, rightListener);
    }

    /**
     * 判断用户是否登录
     */
    protected boolean requireLogin(boolean loginBack) {
        // Reads the stored flag, false when absent. If it is false and loginBack is true, the
        // login screen is opened for a result under loginCode with logintype 1; the return value
        // is still the flag as read, so the caller gets false while that screen opens.
        boolean isLogin = (boolean) SpUtils.get(this, "isLogin", false);
        if (!isLogin && loginBack) {
            Intent intent = (Intent) Router.navigate(this, "activity://app.LoginActivity");
            intent.putExtra("logintype", 1);
            startActivityForResult(intent, StatusCodes.loginCode);
        }
        return isLogin;
    }

    /**
     * 是否已登录
     */
    protected boolean isLogin() {
        return (boolean) SpUtils.get(this, "isLogin", false);
    }

    /**
     * 绑定标题栏
     */
    @SuppressLint("NewApi")
    private void bindTitleBarRes(int title, String rightText, boolean isShow, int right_menu_res, View.OnClickListener rightListener) {
        TextView tv_title;
        TextView tv_right;
        final ImageView iv_back;
        ImageView iv_right_menu;
        // All four views are looked up by id, so the current layout must contain the title bar
        // with these ids or the first call on a missing one throws.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_right_menu = (ImageView) findViewById(R.id.title_bar_right_menu);

        tv_title.setText(title);
        // When isShow is false, tv_right keeps the visibility the layout gave it.
        if (isShow) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(rightText);
        }

        // A nonzero menu resource swaps the text button for an image button: tv_right is hidden
        // and the image gets the same click listener.
        if (right_menu_res != 0) {
            iv_right_menu.setBackground(getResources().getDrawable(right_menu_res));
            iv_right_menu.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            iv_right_menu.setOnClickListener(rightListener);
        }
        // A null listener leaves any listener already on tv_right in place.
        if (rightListener != null){
            tv_right.setOnClickListener(rightListener);
        }

        // The back icon finishes this screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 绑定标题栏
     */
    private void bindTitleBar(String title, String rightText, boolean isShow, int right_menu_res, View.OnClickListener rightListener) {
        // Same steps as bindTitleBarRes, except the title is set from a string rather than a
        // resource id.
        TextView tv_title;
        TextView tv_right;
        final ImageView iv_back;
        ImageView iv_right_menu;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        iv_right_menu = (ImageView) findViewById(R.id.title_bar_right_menu);
        tv_title.setText(title);
        if (isShow) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(rightText);
        }

        if (right_menu_res != 0) {
            iv_right_menu.setBackground(getResources().getDrawable(right_menu_res));
            iv_right_menu.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.GONE);
            iv_right_menu.setOnClickListener(rightListener);
        }
        if (rightListener != null) {
            tv_right.setOnClickListener(rightListener);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language setting is applied to the incoming context before super attaches it.
        LanguageUtils.applyLanguage(newBase);
        super.attachBaseContext(newBase);
    }
}
