/*
 * Cancels an express-bus order after a driver has taken it. The user picks a reason, types a note,
 * or both, and submit joins them and sends the cancel request through the presenter. The presenter
 * was built with this activity as its callback. It answers with cancel() when the user is not at
 * fault, which returns to the main screen. It answers with showCancelDialog() when a penalty is
 * due, which passes the order id and amount to PayBreachOfContractActivity.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.callback.CancelDialogCallback;
import cn.seldenor.yueyun.expressbus.presenter.CancelOrderPresenter;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 司机接单后取消订单：选择/填写取消原因后提交；本人有责时提示违约金并去支付
 */
public class CancelExpressbusOrderActivity extends BaseActivity<CancelExpressbusOrderActivity, CancelOrderPresenter>
        implements CancelDialogCallback, View.OnClickListener {
    private int orderId;
    private RadioGroup reasonGroup;
    private EditText noteEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_expressbus_order;
    }

    @Override
    protected CancelOrderPresenter createPresenter() {
        return new CancelOrderPresenter(this, this);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the intent carries no order id.
        orderId = getIntent().getIntExtra("order_id", 0);
        reasonGroup = (RadioGroup) findViewById(R.id.rg_reason);
        noteEdit = (EditText) findViewById(R.id.ed_reason);
        Button submitButton = (Button) findViewById(R.id.btn_submit_cancel);
        submitButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String note = noteEdit.getText().toString().trim();
        // With nothing checked, getCheckedRadioButtonId returns -1, findViewById returns null, and
        // only the typed note is used.
        RadioButton checked = (RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked != null) {
            // A checked reason "Plan changed" with the note "late" gives "Plan changed，late"; with
            // an empty note the reason alone is sent.
            note = TextUtils.isEmpty(note) ? checked.getText().toString() : checked.getText() + "，" + note;
        }
        if (TextUtils.isEmpty(note)) {
            ToastUtil.showShortToast(this, getString(R.string.please_select_cancel_reason));
            return;
        }
        // uid and token are read from stored preferences, with 0 and an empty string when they are
        // missing.
        presenter.cancelOrder((Integer) SpUtils.get(this, "uid", 0), (String) SpUtils.get(this, "token", ""), orderId,
                note, 0, -1);
    }

    /** 无责取消：回到首页 */
    @Override
    public void cancel() {
        ToastUtil.showShortToast(this, getString(R.string.cancel_order_success));
        ActivityUtils.finishOtherActivities("cn.seldenor.sanqincustomer.ui.activity.MainActivity");
        finish();
    }

    /** 有责取消：需支付违约金 */
    @Override
    public void showCancelDialog(int isResponsible, final double liquidatedDamages) {
        // The dialog cannot be cancelled, so its only button is the way out: it opens the penalty
        // payment and closes this screen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.cancel_order)
                .setMessage(getString(R.string.liquidated_damages_prompt, String.valueOf(liquidatedDamages)))
                .setCancelable(false)
                .setPositiveButton(R.string.to_pay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CancelExpressbusOrderActivity.this, PayBreachOfContractActivity.class);
                        intent.putExtra("order_id", orderId);
                        // The amount is passed as a String because the payment screen reads it
                        // with getStringExtra and shows it as text.
                        intent.putExtra("amount", String.valueOf(liquidatedDamages));
                        startActivity(intent);
                        finish();
                    }
                }).show();
    }
}
