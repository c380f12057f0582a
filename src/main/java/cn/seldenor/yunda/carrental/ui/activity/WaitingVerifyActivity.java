/*
 * Shows the waiting-for-verification layout with no presenter and sends clicks from the service
 * and commit views to onClick.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.view.View;

import cn.seldenor.yunda.carrental.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class WaitingVerifyActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected int getLayoutId() {
		return R.layout.carrental_activity_waiting_verify;
	}
	@Override
	protected BasePresenter createPresenter() {
		// Returning null means this screen makes no presenter calls.
		return null;
	}
	@Override
	protected void initData() {
		super.initData();
		findViewById(R.id.under_review_service).setOnClickListener(this);
		findViewById(R.id.under_review_commit).setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Only the service view's id is checked, and that branch runs nothing; a commit click
		// matches no branch.
		if (view.getId() == R.id.under_review_service) {
			//客服
		}
	}
}
