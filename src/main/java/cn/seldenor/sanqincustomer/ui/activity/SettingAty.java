/*
 * Settings screen that sends taps on each row to the matching screen and asks the presenter for a
 * version check or a logout. showUpdateDialog leads to downloadApk, which shows a dialog fed by
 * the progress callbacks of FileDownloader. The static signOut clears the stored login state and
 * returns to the home screen. Because it takes any Activity, account deletion can reuse it.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.presenter.SettingPresenter;
import cn.seldenor.sanqincustomer.service.WebSocketService;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.callback.ProgressListener;
import vellanix.ezcx.net.apublic.download.FileDownloader;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.utils.ApkInstaller;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 设置：账户安全、常用地址、紧急联系人、意见反馈、关于我们、检查更新、退出登录
 */
public class SettingAty extends BaseActivity<SettingAty, SettingPresenter> implements View.OnClickListener {

    /**
     * Last whole percentage shown in the download dialog; used to skip callbacks that do not
     * change the percentage.
     */
    private int progress;

    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_setting;
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.ll_setting_account_safety).setOnClickListener(this);
        findViewById(R.id.ll_setting_common_address).setOnClickListener(this);
        findViewById(R.id.ll_setting_emergency_contact).setOnClickListener(this);
        findViewById(R.id.ll_setting_feedback).setOnClickListener(this);
        findViewById(R.id.ll_setting_about_us).setOnClickListener(this);
        findViewById(R.id.ll_setting_check_update).setOnClickListener(this);
        findViewById(R.id.tv_setting_logout).setOnClickListener(this);
        TextView versionText = (TextView) findViewById(R.id.tv_setting_version);
        // The version shown here and the one sent in the version check are both the installed
        // package's version name.
        versionText.setText("v" + ApkInstaller.getVersionName(getApplicationContext()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_setting_account_safety) {
            openActivity(AccountSafetyActivity.class);
        } else if (id == R.id.ll_setting_common_address) {
            openActivity(CommonAddressActivity.class);
        } else if (id == R.id.ll_setting_emergency_contact) {
            openActivity(EmergencyContactActivity.class);
        } else if (id == R.id.ll_setting_feedback) {
            openActivity(FeedBackActivity.class);
        } else if (id == R.id.ll_setting_about_us) {
            openActivity(AboutUsActivity.class);
        } else if (id == R.id.ll_setting_check_update) {
            // The current version name goes to the presenter, which does the version comparison.
            presenter.checkVersion(ApkInstaller.getVersionName(getApplicationContext()));
        } else if (id == R.id.tv_setting_logout) {
            // Logout needs confirmation: cancel does nothing, and only OK reaches the presenter.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.setting_logout_confirm)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.logout();
                        }
                    })
                    .show();
        }
    }

    /**
     * 有新版本：提示更新，确认后下载安装包
     */
    public void showUpdateDialog(final UpdateInfoBean.DataBean data) {
        // data is captured by the button handler, so its url is read only when the user confirms.
        new AlertDialog.Builder(this)
                .setTitle(R.string.setting_new_version)
                .setMessage(getString(R.string.setting_new_version_message, data.getVersion()))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.setting_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(data.getUrl());
                    }
                })
                .show();
    }

    /**
     * 下载安装包，显示下载进度；下载完成后由 FileDownloader 调起安装
     */
    private void downloadApk(String url) {
        // A null or empty url shows nothing and downloads nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final View mView = View.inflate(this, R.layout.dialog_download, null);
        // The dialog can be cancelled by the user; dismissing it only hides the progress view.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(mView)
                .setCancelable(true)
                .create();
        alertDialog.show();
        final ProgressBar bar = (ProgressBar) mView.findViewById(R.id.pb_download);
        final TextView tvProgress = (TextView) mView.findViewById(R.id.tv_download_per);
        FileDownloader.download(getApplicationContext(), url, new ProgressListener() {
            @Override
            public void onProgress(long progressNum, long total, boolean done) {
                // A total of zero or less means the size is unknown, so no percentage can be
                // computed and the callback is ignored.
                if (total <= 0) {
                    return;
                }
                // Integer percentage computed in long arithmetic, so large files do not overflow,
                // e.g. 1,536,000 of 6,144,000 bytes gives 25.
                final int pr = (int) ((progressNum * 100) / total);
                // Callbacks come far more often than the percentage changes, and equal values are
                // dropped so the UI is not posted redundant updates.
                if (progress == pr) {
                    return;
                }
                progress = pr;
                // View updates are posted to the main thread because the callback may run on
                // another thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        bar.setProgress(pr);
                        tvProgress.setText(pr + "%");
                        // Reaching 100 closes the dialog.
                        if (pr >= 100) {
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * 已退出登录：清除登录信息，停止长连接，解绑推送别名，回到首页
     */
    public void signOut() {
        signOut(this);
    }

    /** 退出登录（注销账号后也用）：清除登录信息，停止长连接，解绑推送别名，回到首页 */
    public static void signOut(Activity activity) {
        // Stops the long-lived connection service before the stored credentials are overwritten.
        activity.stopService(new Intent(activity, WebSocketService.class));
        // The push alias is removed using the stored DeviceId, which this method does not clear;
        // the lookup defaults to an empty string.
        App.getInstance().removeAlias((String) SpUtils.get(activity, "DeviceId", ""));
        Context context = activity.getApplicationContext();
        // Login fields are overwritten with false, zero or empty values rather than removed, so
        // later reads with defaults see a logged-out user.
        SpUtils.put(context, "isLogin", false);
        SpUtils.put(context, "uid", 0);
        SpUtils.put(context, "token", "");
        SpUtils.put(context, "sid", "");
        SpUtils.put(context, "nickname", "");
        SpUtils.put(context, "mobile_phone", "");
        SpUtils.put(context, "avator", "");
        SpUtils.put(context, "user_sig", "");
        // Clears the in-memory user as well as the stored one.
        App.setCurrentUser(null);
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and finishes the
        // activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // The caller is finished as well, so it closes even if it was not above MainActivity.
        activity.finish();
    }
}
