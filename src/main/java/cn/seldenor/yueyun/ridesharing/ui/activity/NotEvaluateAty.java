/*
 * Screen for a finished trip the passenger has not rated, showing the nickname from the intent.
 * Its help button fetches an emergency number through the presenter and dials it via showMessage.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.NotEvaluatePresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;

/**
 * 车主：行程已结束、乘客尚未评价
 */
public class NotEvaluateAty extends BaseActivity<NotEvaluateAty, NotEvaluatePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_evaluate;
    }

    @Override
    protected NotEvaluatePresenter createPresenter() {
        return new NotEvaluatePresenter();
    }

    @Override
    protected void initData() {
        setTitleBarRes(R.string.evaluate_finish, "", false, 0, null);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("nickname"));
        findViewById(R.id.tv_help).setOnClickListener(v -> presenter.loadEmergencyCalling());
    }

    /**
     * Despite the name, passes the number straight to callPhone.
     */
    public void showMessage(String phone) {
        callPhone(phone);
    }
}
