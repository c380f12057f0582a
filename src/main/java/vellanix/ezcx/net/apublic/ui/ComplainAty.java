/*
 * A complaint screen for an order. The user picks a reason, may add a remark, and submits through
 * ComplainPresenter. initData finds the views, writes the hint text, checks the first reason and
 * updates selectedReason as the checked button changes. clearFirstResume uses those views and
 * reads the type, user and order extras. It sets the title and reason texts, shows a fifth reason
 * only for type 0, and then reloads selectedReason from the checked button. onClick sends the
 * remark and the reason, and onComplainSuccess shows a toast and closes the screen.
 */
package vellanix.ezcx.net.apublic.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.presenter.ComplainPresenter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class ComplainAty extends BaseActivity<ComplainAty, ComplainPresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    TextView descText;
    RadioButton reasonOne;
    RadioButton reasonTwo;
    RadioButton reasonThree;
    RadioButton reasonFour;
    RadioButton reasonFive;
    RadioGroup reasonGroup;
    EditText remarkEdit;
    TextView commitButton;
    /**
     * Type 0 loads the driver complaint strings and shows five reasons; any other value loads the
     * other set and shows only four.
     */
    int type = 0;
    int userId;
    int orderId;

    /**
     * Holds the label of the checked reason, so its text must be read again after the labels
     * change.
     */
    private String selectedReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        type = getIntent().getIntExtra("type", 0);
        // Each branch sets the visibility of reasonFive, so the screen never keeps it from an
        // earlier state.
        if (type == 0) {
            headLayout.setTitle("投诉司机");
            reasonOne.setText(getString(R.string.complain_driver_one));
            reasonTwo.setText(getString(R.string.complain_driver_two));
            reasonThree.setText(getString(R.string.complain_driver_three));
            reasonFour.setText(getString(R.string.complain_driver_four));
            reasonFive.setText(getString(R.string.complain_driver_five));
            reasonFive.setVisibility(View.VISIBLE);
        } else {
            headLayout.setTitle("投诉乘客");
            reasonOne.setText(getString(R.string.complain_reason_one));
            reasonTwo.setText(getString(R.string.complain_reason_two));
            reasonThree.setText(getString(R.string.complain_reason_three));
            reasonFour.setText(getString(R.string.complain_reason_four));
            reasonFive.setVisibility(View.GONE);
        }
        userId = getIntent().getIntExtra("user_id", 0);
        orderId = getIntent().getIntExtra("order_id", 0);
        // The checked button is read again after relabelling, so selectedReason holds the new
        // text. When no button is checked, findViewById is given -1 and returns null, and the old
        // value is kept.
        RadioButton checkedReason = findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checkedReason != null) selectedReason = checkedReason.getText().toString();
    }

    @Override
    protected ComplainPresenter createPresenter() {
        return new ComplainPresenter();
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
        reasonFive = findViewById(R.id.rb_complain_five);
        reasonGroup = findViewById(R.id.rg_complain);
        remarkEdit = findViewById(R.id.et_complain_remark);
        commitButton = findViewById(R.id.tv_complain_commit);
        commitButton.setOnClickListener(this);
        descText.setText(SpannableUtil.applySpans(this, 3, R.color.gray_999, 13, "温馨提示\n特殊情况请保留相关证据，如录音、录像等", new String[]{"特殊情况请保留相关证据，如录音、录像等"}));
        // The reason is seeded directly and the check happens before the listener is attached, so
        // the first selection is set without the callback.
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
                } else if (i == reasonFive.getId()) {
                    selectedReason = reasonFive.getText().toString();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_complain_commit) {
            // The remark text goes as typed and may be empty; a missing user or order extra is
            // sent as 0.
            presenter.submitComplaint(userId, orderId, remarkEdit.getText().toString(), type, selectedReason);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onComplainSuccess() {
        ToastUtil.showShortToast(getBaseContext(), "投诉成功！");
        finish();
    }

}
