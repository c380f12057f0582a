/*
 * Screen shown while a review is pending, with two actions: one opens customer service through the
 * router, and the other opens ReauthenticationAty to submit again.
 */
package cn.seldenor.share.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.seldenor.share.R;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 审核中
 */

public class WaitingVerifyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_waiting_verify;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both clickable views go through onClick, which tells them apart by id.
        findViewById(R.id.under_review_service).setOnClickListener(this);
        findViewById(R.id.under_review_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.under_review_service == id) {
            // 客服
            Intent navigate = (Intent) Router.navigate(this, "activity://app.CustomerServiceAty");
            startActivity(navigate);
        } else if (R.id.under_review_commit == id) {
            // 重新实名认证
            openActivity(ReauthenticationAty.class);
        }
    }
}
