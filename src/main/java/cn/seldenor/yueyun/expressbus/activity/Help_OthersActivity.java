/*
 * Lets a user book for someone else: they enter the passenger's name and phone, or pick them from
 * history, and choose whether to text that person. initData loads the history through
 * HistoryPresenterImpl, whose reply arrives in onHistory and adds one tappable row per entry.
 * Confirm checks both fields and returns them to the caller with setResult, so the caller must
 * start this screen for a result.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.callback.HistoryCallback;
import cn.seldenor.yueyun.expressbus.presenter.HistoryPresenterImpl;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.HisToryBean;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 帮人叫车：填写（或从历史中选）乘车人姓名、手机号，是否短信通知对方；确定后把乘车人交回首页
 */
public class Help_OthersActivity extends BaseActivity implements HistoryCallback, View.OnClickListener {
    private EditText nameEdit, phoneEdit;
    private CheckBox informBox;
    private LinearLayout historyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_others;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no base presenter; the history is loaded by a separate presenter created in
        // initData.
        return null;
    }

    @Override
    protected void initData() {
        nameEdit = (EditText) findViewById(R.id.ed_name);
        phoneEdit = (EditText) findViewById(R.id.ed_phone);
        informBox = (CheckBox) findViewById(R.id.cb_inform);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The 10 and 1 are passed straight to onCancel, and the result comes back through
        // onHistory or onError.
        new HistoryPresenterImpl(this, this).onCancel((Integer) SpUtils.get(this, "uid", 0),
                (String) SpUtils.get(this, "token", ""), 10, 1);
    }

    @Override
    public void onHistory(HisToryBean hisToryBean) {
        // A non-200 status or missing data leaves the history empty and shows no message.
        if (hisToryBean.getStatus() != 200 || hisToryBean.data == null || hisToryBean.data.change_info == null) {
            return;
        }
        for (final HisToryBean.DataBean.ChangeInfoBean info : hisToryBean.data.change_info) {
            TextView item = new TextView(this);
            item.setPadding(0, 20, 0, 20);
            item.setText(info.name + "  " + info.mobile);
            // Each row keeps its own entry, so tapping it fills both fields with that passenger
            // and replaces whatever was typed.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameEdit.setText(info.name);
                    phoneEdit.setText(info.mobile);
                }
            });
            // Rows are appended after whatever the layout already holds.
            historyLayout.addView(item);
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showShortToast(this, "网络错误");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, getString(R.string.please_input_name));
            return;
        }
        // The number must be exactly 11 digits starting with 1; 12345678901 passes, while a
        // 10-digit number or one starting with 0 fails.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showShortToast(this, getString(R.string.please_input_right_phone));
            return;
        }
        Intent data = new Intent();
        data.putExtra("name", name);
        data.putExtra("phone_number", phone);
        // is_inform is 1 when the SMS box is ticked and 0 otherwise.
        data.putExtra("is_inform", informBox.isChecked() ? 1 : 0);
        setResult(RESULT_OK, data);
        finish();
    }
}
