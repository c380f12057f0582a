/*
 * A screen for appealing an order. The user picks one of four reasons and submits it through
 * AppealPresenter. initData finds the views, fills in the hint text, checks the first reason and
 * keeps selectedReason in step with the checked button. clearFirstResume reads the type, user and
 * order extras and relabels the title and reasons to suit the type, so it needs the views from
 * initData. onClick sends the current values, and onAppealSuccess shows a toast and closes the
 * screen.
 */
package vellanix.ezcx.net.apublic.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.presenter.AppealPresenter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class AppealAty extends BaseActivity<AppealAty, AppealPresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    TextView descText;
    RadioButton reasonOne;
    RadioButton reasonTwo;
    RadioButton reasonThree;
    RadioButton reasonFour;
    RadioGroup reasonGroup;
    TextView commitButton;
    /**
     * Type 0 selects the driver title and reason strings; any other value selects the second set.
     * The value is also passed through to the presenter.
     */
    int type = 0;
    int userId;
    int orderId;

    /**
     * Holds the label text of the checked reason, not its view id, so it must be refreshed
     * whenever the labels change.
     */
    private String selectedReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        type = getIntent().getIntExtra("type", 0);
        // Relabelling comes after initData has stored the first reason's old text in
        // selectedReason.
        if (type == 0) {
            headLayout.setTitle("申诉司机");
            reasonOne.setText(getString(R.string.appeal_driver_reason_one));
            reasonTwo.setText(getString(R.string.appeal_driver_reason_two));
            reasonThree.setText(getString(R.string.appeal_driver_reason_three));
            reasonFour.setText(getString(R.string.appeal_driver_reason_four));
        } else {
            headLayout.setTitle("申诉乘客");
            reasonOne.setText(getString(R.string.appeal_reason_one));
            reasonTwo.setText(getString(R.string.appeal_reason_two));
            reasonThree.setText(getString(R.string.appeal_reason_three));
            reasonFour.setText(getString(R.string.appeal_reason_four));
        }
        // This re-reads the label that was just set, so the submitted reason matches the text
        // shown on screen.
        if (reasonOne.isChecked()) {
            selectedReason = reasonOne.getText().toString();
        }
        // A missing user or order extra defaults to 0 and is sent to the presenter as 0.
        userId = getIntent().getIntExtra("user_id", 0);
        orderId = getIntent().getIntExtra("order_id", 0);
    }

    @Override
    protected AppealPresenter createPresenter() {
        return new AppealPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        descText = findViewById(R.id.tv_complain_desc);
        reasonOne = findViewById(R.id.rb_complain_one);
        reasonTwo = findViewById(R.id.rb_complain_two);
        reasonThree = findViewById(R.id.rb_complain_three);
        reasonFour = findViewById(R.id.rb_complain_four);
        reasonGroup = findViewById(R.id.rg_complain);
        commitButton = findViewById(R.id.tv_complain_commit);
        commitButton.setOnClickListener(this);
        descText.setText(SpannableUtil.applySpans(this, 3, R.color.gray_999, 13, "温馨提示\n平台为了公平公正，客服回访时请提供相\n应证据（如通话录音，聊天信息等）", new String[]{"平台为了公平公正，客服回访时请提供相\n应证据（如通话录音，聊天信息等）"}));
        // The reason is seeded here and the button is checked before the listener is attached, so
        // that first check does not go through the listener.
        selectedReason = reasonOne.getText().toString();
        reasonGroup.check(reasonOne.getId());
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == reasonOne.getId()) {
                    selectedReason = reasonOne.getText().toString();
                } else if (i == reasonTwo.getId()) {
                    selectedReason = reasonTwo.getText().toString();
                } else if (i == reasonThree.getId()) {
                    selectedReason = reasonThree.getText().toString();
                } else if (i == reasonFour.getId()) {
                    selectedReason = reasonFour.getText().toString();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_complain_commit) {
            // This sends whatever selectedReason holds at the moment of the click, which is the
            // label of the checked button.
            presenter.submitAppeal(userId, orderId, type, selectedReason);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onAppealSuccess() {
        ToastUtil.showShortToast(getBaseContext(), "申诉成功！");
        finish();
    }

}
