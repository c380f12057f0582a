/*
 * Lets the user share an invitation web page to WeChat chat, WeChat Moments or QQ through
 * ShareHelper, using the title and text from string resources. The shared link ends with the
 * stored user's mobile number, so it is tied to that user. The user is read in clearFirstResume,
 * and shareTo depends on it having been loaded. The window is set to full screen.
 */
package cn.seldenor.share.ui.activity;

import android.view.View;
import android.view.WindowManager;

import cn.seldenor.share.R;

import com.umeng.socialize.bean.SHARE_MEDIA;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ShareHelper;

/**
 * 推荐
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {

    private UserEntry.DataBean.UserBean user;

    @Override
    protected int getLayoutId() {
        // The full-screen flag is set as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.share_app_activity_recomend;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.tv_weixin_friend).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.tv_weixin) {
            shareTo(SHARE_MEDIA.WEIXIN);
        } else if (i == R.id.tv_weixin_friend) {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (i == R.id.tv_qq) {
            shareTo(SHARE_MEDIA.QQ);

        }

    }

    private void shareTo(final SHARE_MEDIA media) {
        // The phone number is appended with no separator, so the share_url resource must end
        // exactly where the number belongs.
        ShareHelper.shareWebPage(this, media, getString(R.string.share_title), getString(R.string.share_content), "https://api.carpool.example/" + getString(R.string.share_url) + user.getMobile_phone());
    }

}
