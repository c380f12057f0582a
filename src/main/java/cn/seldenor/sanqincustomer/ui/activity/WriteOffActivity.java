/*
 * Shows an account write-off screen whose prompt includes the current user's mobile number. It
 * asks for confirmation in a bottom dialog before calling presenter.dispose, and the dialog is
 * built on first use and reused after that.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.presenter.WriteOffPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class WriteOffActivity extends BaseActivity<WriteOffActivity, WriteOffPresenter> {

    private BaseDialog confirmDialog;

    @Bind(R.id.tv_prompt)
    TextView mTvPrompt;

    /**
     * 显示确认注销对话框
     */
    private void showWriteOffDialog() {
        // The dialog is built and wired only on the first tap. Later taps show the same instance.
        if (confirmDialog == null) {
            confirmDialog = new BaseDialog(this)
                    .setContentLayout(R.layout.dialog_write_off)
                    .setAnimStyle(R.style.showBottomPopAnim)
                    .build();

            View contentView = confirmDialog.getContentView();
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });

            contentView.findViewById(R.id.tv_write_off).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog before the presenter call. Cancel only closes it.
                    confirmDialog.dismiss();
                    presenter.dispose();
                }
            });
        }
        confirmDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_off;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();

        // Requires App to hold a current user when the screen first resumes. The number is placed
        // between two strings to form the prompt.
        String mobile_phone = App.getCurrentUser().getMobile_phone();
        mTvPrompt.setText(getString(R.string.txt_write_off_promt_phone_num) + mobile_phone + getString(R.string.txt_write_off_promt));
    }

    @Override
    protected WriteOffPresenter createPresenter() {
        return new WriteOffPresenter();
    }

    @OnClick(R.id.btn_write_off)
    public void onClick() {
        showWriteOffDialog();
    }
}
