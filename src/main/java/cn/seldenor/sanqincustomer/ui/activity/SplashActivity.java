/*
 * Runs the launch sequence as a chain of steps. initData either shows the agreement dialog, when
 * isFirstShowAgreement is still true, or goes straight to the version check. Accepting clears the
 * flag, initialises the SDKs and then checks for updates, while declining closes the screen. After
 * the update dialog, either button asks the presenter for car types; setCarTypes or resetCarTypes
 * then stores or clears serviceID and asks for the advert check, and goToMain ends the chain by
 * opening MainActivity. State shared across steps lives in SpUtils under isFirstShowAgreement,
 * downloadId and serviceID.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.presenter.SplashPresenter;

import java.io.File;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UpdateInfoBean;
import vellanix.ezcx.net.apublic.receiver.DownloadReceiver;
import vellanix.ezcx.net.apublic.utils.ApkInstaller;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 启动页：首次启动先同意用户协议及隐私政策（之后才初始化各 SDK），再检查新版本、
 * 加载服务类型、开屏广告，最后进入首页
 */
public class SplashActivity extends BaseActivity<SplashActivity, SplashPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // The stored value is read as a Boolean with default true, so a fresh install shows the
        // agreement. A value stored under this key with another type would throw
        // ClassCastException.
        if ((Boolean) SpUtils.get(this, "isFirstShowAgreement", true)) {
            showAgreementDialog();
        } else {
            checkUpdate();
        }
    }

    private void checkUpdate() {
        // Sends the running version name to the presenter for the update check.
        presenter.checkUpdate(ApkInstaller.getVersionName(getApplicationContext()));
    }

    /**
     * 用户协议及隐私政策：同意后记住并初始化 SDK，不同意则退出
     */
    private void showAgreementDialog() {
        // The layout is inflated with no parent, so its root must itself be a TextView or the cast
        // fails.
        TextView content = (TextView) getLayoutInflater().inflate(R.layout.dialog_splash_agreement, null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the agreement text opens AboutAty with type 4 while the dialog stays
                // open underneath.
                Intent intent = new Intent(SplashActivity.this, AboutAty.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });
        // The dialog is not cancelable, so back and outside taps cannot skip the choice; one of
        // the two buttons must be pressed.
        new AlertDialog.Builder(this)
                .setTitle(R.string.splash_agreement_title)
                .setView(content)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before SDK init, so later launches skip the dialog
                        // and go straight to checkUpdate in initData.
                        SpUtils.put(SplashActivity.this, "isFirstShowAgreement", false);
                        // In this activity the SDKs are initialised only here; the later-launch
                        // path in initData does not call initSdks.
                        App.initSdks();
                        checkUpdate();
                    }
                })
                .setNegativeButton(R.string.splash_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining leaves without saving the flag, so the dialog appears again on
                        // the next launch.
                        finish();
                    }
                })
                .show();
    }

    /**
     * 有新版本：立即更新（后台下载，下载完成后安装）或暂不更新，之后都继续启动
     */
    public void showUpdateDialog(final UpdateInfoBean.DataBean data) {
        // The title is the new version string appended to the found-new-version text. Both buttons
        // continue with loadCarType, so startup never waits for the download to finish.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.find_new_version) + " " + data.getVersion())
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(data.getUrl());
                        presenter.loadCarType();
                    }
                })
                .setNegativeButton(R.string.temporarily_not_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.loadCarType();
                    }
                })
                .show();
    }

    /**
     * 用系统下载管理器下载安装包，DownloadReceiver 在下载完成时安装
     */
    private void download(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(getString(R.string.app_name));
        // The package is always saved as sanqin_custom.apk inside FileUtil.getDownloadDir().
        request.setDestinationUri(Uri.fromFile(new File(FileUtil.getDownloadDir(), "sanqin_custom.apk")));
        long downloadId = downloadManager.enqueue(request);
        // The id returned by enqueue is persisted under downloadId; DownloadManager reports this
        // same id in its ACTION_DOWNLOAD_COMPLETE broadcast.
        SpUtils.put(this, "downloadId", downloadId);
        // The receiver is registered on the application context, not on this activity, so it keeps
        // receiving after goToMain finishes the splash. Each call registers a new
        // DownloadReceiver.
        getApplicationContext().registerReceiver(new DownloadReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 服务类型已下发：保存后看开屏广告
     */
    public void setCarTypes(String serviceId) {
        // The service id is saved before the advert check so later screens can read serviceID.
        SpUtils.put(this, "serviceID", serviceId);
        presenter.checkAdvert();
    }

    /**
     * 没有服务类型：清掉旧的，再看开屏广告
     */
    public void resetCarTypes() {
        // Removing the key keeps a service id from an earlier launch from being used.
        SpUtils.remove(this, "serviceID");
        presenter.checkAdvert();
    }

    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }
}
