/*
 * Runs the settings screen: a list of clickable rows handled by one onClick switch. Three rows
 * (user agreement, deposit and top-up instructions) set a title and page URL, then fall through to
 * a single WebActivity.start call at the end. Clear-cache, version-check, about and logcat rows
 * each act and return early. The presenter supplies the cache size shown on first resume, answers
 * the clear-cache check, and runs the update check with the installed version name. The views are
 * bound in initData, which must run before clearFirstResume writes the cache label.
 */
package cn.seldenor.share.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.presenter.SettingPresenter;
import cn.seldenor.share.model.entity.UpdateInfoBean;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ApkInstaller;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity<SettingActivity, SettingPresenter> implements View.OnClickListener {

    LinearLayout userAgreementLayout;
    LinearLayout depositLayout;
    LinearLayout topUpLayout;
    TextView cacheSizeText;
    LinearLayout clearCacheLayout;
    LinearLayout versionUpdateLayout;
    LinearLayout aboutUsLayout;
    TextView logcatText;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_setting;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        //显示本地缓存目录大小
        cacheSizeText.setText(presenter.getCacheSize() + "MB");
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        userAgreementLayout = (LinearLayout) findViewById(R.id.rl_setting_user_agreement);
        depositLayout = (LinearLayout) findViewById(R.id.rl_setting_the_deposit_instructions);
        topUpLayout = (LinearLayout) findViewById(R.id.rl_setting_top_up_instructions);
        cacheSizeText = (TextView) findViewById(R.id.tv_setting_clear_cache);
        clearCacheLayout = (LinearLayout) findViewById(R.id.rl_setting_clear_cache);
        TextView currentVersionText = (TextView) findViewById(R.id.tv_setting_version_updating);
        versionUpdateLayout = (LinearLayout) findViewById(R.id.rl_setting_version_updating);
        aboutUsLayout = (LinearLayout) findViewById(R.id.rl_setting_about_us);
        logcatText = (TextView) findViewById(R.id.setting_logcat);
        userAgreementLayout.setOnClickListener(this);
        depositLayout.setOnClickListener(this);
        topUpLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        logcatText.setOnClickListener(this);

    }

    public void showUpdateInfo(UpdateInfoBean.DataBean data) {
    }

    @Override
    public void onClick(View v) {
        // The defaults stay empty only on branches that return early; every branch that reaches
        // WebActivity.start has set both values.
        String title = "";
        String url = "";
        int vId = v.getId();
        if (vId == R.id.rl_setting_user_agreement) {
            title = getString(R.string.user_agreement);
            url = "https://api.carpool.example/api/content/app/page?id=32";
        } else if (vId == R.id.rl_setting_the_deposit_instructions) {
            title = getString(R.string.the_deposit_instructions);
            url = "https://api.carpool.example/api/content/app/page?id=35";
        } else if (vId == R.id.rl_setting_top_up_instructions) {
            title = getString(R.string.top_up_instructions);
            url = "https://api.carpool.example/api/content/app/page?id=36";
        } else if (vId == R.id.rl_setting_clear_cache) {
            // The label is reset to 0.00MB with a success toast only when presenter.hasCache()
            // returns true; a false result changes nothing and shows no message.
            if (presenter.hasCache()) {
                ToastUtil.showShortToast(getApplicationContext(), "清除成功");
                cacheSizeText.setText("0.00MB");
            }
            return;
        } else if (vId == R.id.rl_setting_version_updating) {
            // The installed app's version name is passed so the presenter can compare it against
            // the server's latest version.
            presenter.checkUpdate(ApkInstaller.getVersionName(getApplicationContext()));
            return;
        } else if (vId == R.id.rl_setting_about_us) {
            openActivity(AboutAty.class);
            return;
        } else {
            // Any other clicked id lands here; only the logcat text does anything, and everything
            // else just returns.
            if (vId == R.id.setting_logcat) {
                openLogcat();
            }
            return;
        }
        // Reached only from the three content-page rows, each with its own page id.
        WebActivity.start(SettingActivity.this, title, url);
    }

    private void openLogcat() {
    }
}
