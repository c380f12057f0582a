/*
 * Feedback form. Submit hides the keyboard, rejects empty or blank text with a toast and otherwise
 * passes the trimmed text to the presenter. showSubmitSuccess then confirms the submission and
 * closes the screen.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.FeedBackPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity<FeedBackActivity, FeedBackPresenter> {

    private EditText feedbackEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_feedback;
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        feedbackEdit = (EditText) findViewById(R.id.et_feedback_content);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so it also closes when the input is
                // rejected.
                KeyboardUtils.hideSoftInput(FeedBackActivity.this);
                String content = feedbackEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(getApplicationContext(), getString(R.string.feedback_empty));
                    return;
                }
                presenter.submitFeedback(content);
            }
        });
    }

    /**
     * 反馈已提交
     */
    public void showSubmitSuccess() {
        // The toast uses the application context, so it does not depend on this activity, which
        // finishes right after.
        ToastUtil.showShortToast(getApplicationContext(), getString(R.string.feedback_success));
        finish();
    }
}
