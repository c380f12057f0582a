/*
 * Shows an about screen whose version label reads "v" followed by the version name that
 * ApkInstaller returns for the installed app.
 */
package cn.seldenor.share.ui.activity;

import android.widget.TextView;

import cn.seldenor.share.R;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ApkInstaller;

public class AboutAty extends BaseActivity {
    private TextView versionText;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_aboutus;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // versionText is looked up in initData, so initData must run before this or setText throws
        // a NullPointerException.
        versionText.setText("v" + ApkInstaller.getVersionName(getApplicationContext()));
    }

    @Override
    protected void initData() {
        super.initData();
        versionText = (TextView) findViewById(R.id.tv_version);
    }
}
