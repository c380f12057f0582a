/*
 * Runs the withdrawal screen. It reads the balance and any saved bank card from the launch intent,
 * checks the typed amount, and then sends the user to WithdrawManageAty in picker mode to choose
 * an account. That screen's result code (1 Alipay, 2 WeChat, 3 bank card) decides which account
 * fields are filled and which confirmation text is shown. Confirming calls the presenter method
 * for that mode with the raw text of the amount field.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.WithdrawPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.WithdrawTypeDialog;

/**
 * 提现页面
 */

public class WithdrawAty extends BaseActivity<WithdrawAty, WithdrawPresenter> implements WithdrawTypeDialog.OnWithdrawTypeListener {

    /**
     * Stays 0 until a card id arrives from the launch intent or from a picker result.
     */
    int bankCardId;
    @Bind(R.id.bankcard_name)
    TextView bankcardName;
    String cardName;
    String cardNumber;
    @Bind(R.id.edt_money)
    EditText mEtmoney;
    @Bind(R.id.immediate_withdrawal)
    TextView immediateWithdrawal;
    @Bind(R.id.withdrawal_record)
    TextView withdrawalRecord;
    @Bind(R.id.rule_description)
    TextView ruleDescription;
    /**
     * Withdrawable balance from the "amount" extra. It is 0 when the extra is absent, and then the
     * button check blocks every withdrawal.
     */
    private double amount;
    /**
     * Set only from WithdrawManageAty's result code 1 and read when an Alipay transfer is
     * confirmed.
     */
    private String aliUserId;
    /**
     * Set only from result code 2 and passed to transferToWechat on confirmation.
     */
    private String wxOpenId;
    private WithdrawTypeDialog payDialog;

    /**
     * Holds the name last returned for an Alipay or WeChat account, which becomes part of the
     * confirmation text.
     */
    String accountName = "";

    /**
     * Opens the account manager for every withdrawal type, passing the current card so it can show
     * it.
     */
    private void startWithdrawManage() {
        Intent intent = new Intent(this, WithdrawManageAty.class);
        intent.putExtra("BankCardName", cardName);
        intent.putExtra("BankCardId", bankCardId);
        intent.putExtra("BankCardNumber", cardNumber);
        // Type 1 puts WithdrawManageAty in picker mode, where tapping a bound account returns it
        // here instead of offering to remove it.
        intent.putExtra("type", 1);
        // Request code 2 is matched in onActivityResult, apart from code 1, which is used for the
        // bank card picker.
        startActivityForResult(intent, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * 第一次执行
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        //提现方式
        int type = getIntent().getIntExtra("type", 0);
        //银行卡id号
        bankCardId = getIntent().getIntExtra("BankCardId", 0);
        //银行卡名字
        cardName = getIntent().getStringExtra("BankCardName");
        //银行卡号
        cardNumber = getIntent().getStringExtra("BankCardNumber");
        double history_all = getIntent().getDoubleExtra("history_all", 0);
        amount = getIntent().getDoubleExtra("amount", 0);
        // The length check keeps substring from throwing on numbers of three or fewer characters.
        // For example, name "Card A" with number "6222001234" is shown as "Card A(622)".
        if (!TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(cardNumber) && cardNumber.length() > 3) {
            bankcardName.setText(cardName + "(" + cardNumber.substring(0, 3) + ")");
        } else {
            bankcardName.setText(R.string.txt_add_withdraw_account);
        }
        // Appends the double directly, so a balance of 100 appears as "100.0".
        withdrawalRecord.setText(getString(R.string.txt_can_withdraw_amount) + amount);
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    public void showSuccessAndFinish() {
        ToastUtil.showShortToast(this, getString(R.string.txt_account_submited));
        finish();
    }

    /**
     * 显示确认提现对话框
     *
     * @param mode 提现模式：1支付宝，2微信，3银行卡
     * @param name 显示的字符串(如机卡号，手机号)
     */
    public void showConfirmDialog(final int mode, String name) {
        // A new dialog is built on each call with cancel disabled, so it closes only through its
        // two buttons.
        View view = View.inflate(this, R.layout.dialog_withdraw_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();


        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before starting the request so the same dialog cannot
                // submit twice.
                dialog.dismiss();
                performWithdraw(mode);
            }
        });
        // Modes 1 and 2 present the name as the destination account. Any other mode, including 3,
        // uses the are-you-sure wording with the card number.
        if (mode == 2) {
            tv_message.setText(getString(R.string.txt_transfer_your_wechat) + name + getString(R.string.txt_withdraw_account) + "  ?");
        } else if (mode == 1) {
            tv_message.setText(getString(R.string.txt_transfer_your_alipay) + name + getString(R.string.txt_withdraw_account) + "  ?");
        } else {
            tv_message.setText(getString(R.string.txt_are_you_sure) + name + "  " + getString(R.string.txt_withdraw_account));
        }
        dialog.show();
    }

    /**
     * 执行提现
     *
     * @param mode 提现模式：1支付宝，2微信，3银行卡
     */
    private void performWithdraw(int mode) {
        // Modes outside 1 to 3 send nothing. The amount goes out as typed text, which was checked
        // when the withdraw button was tapped.
        switch (mode) {
            case 3:
                presenter.requestWithdraw(mEtmoney.getText().toString(), bankCardId);
                break;
            case 2:
                presenter.transferToWechat(wxOpenId, mEtmoney.getText().toString());
                break;
            case 1:
                presenter.transferToUser(aliUserId, mEtmoney.getText().toString());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the card picker (request 1) requires RESULT_OK, and its label replaces the
        // displayed card text as is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                //处理从添加页面传递过来的刷新银行卡
                cardName = data.getStringExtra("bankcard_name");
                bankCardId = data.getIntExtra("bankcard_id", 0);
                bankcardName.setText(cardName);
            }
        }

        // Request 2 is tested without RESULT_OK because WithdrawManageAty answers with custom
        // codes 1 to 3. A cancel gives RESULT_CANCELED (0), which matches no case, so data is
        // never read in that case.
        if (requestCode == 2) {
            switch (resultCode) {
                case 1: //支付宝
                    aliUserId = data.getStringExtra("ali_userid");
                    accountName = data.getStringExtra("name");
                    showConfirmDialog(1, accountName);
                    break;
                case 2: //微信
                    wxOpenId = data.getStringExtra("wx_openid");
                    accountName = data.getStringExtra("name");
                    showConfirmDialog(2, accountName);
                    break;
                case 3: //银行卡
                    // Also stores the card details so the confirmed withdrawal uses the card just
                    // chosen.
                    cardNumber = data.getStringExtra("BankCardNumber");
                    cardName = data.getStringExtra("BankCardName");
                    bankCardId = data.getIntExtra("bankcard_id", 0);
                    bankcardName.setText(cardName);
                    showConfirmDialog(3, cardNumber);
                    break;
            }
        }
    }

    @OnClick({R.id.bankcard_name, R.id.immediate_withdrawal, R.id.rule_description})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bankcard_name:
                Intent intent = new Intent(this, MyBankCardAty.class);
                // Here the label gets the last three characters, so "6222001234" becomes "Card
                // A(234)".
                if (!TextUtils.isEmpty(cardName) && !TextUtils.isEmpty(cardNumber) && cardNumber.length() > 3) {
                    intent.putExtra("bankcard_name", cardName + "(" + cardNumber.substring(cardNumber.length() - 3) + ")");
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.immediate_withdrawal:
                // The order of checks matters. A non-positive balance or a blank field gets the
                // first toast. Only non-blank text that parses to 0 or less, or fails to parse
                // (for example "abc" or "-5"), gets the second toast.
                if (amount <= 0 || CommonUtils.isBlank(mEtmoney.getText().toString()) || parseMoney(mEtmoney.getText().toString()) <= 0) {
                    ToastUtil.showShortToast(this, getString(amount <= 0 || CommonUtils.isBlank(mEtmoney.getText().toString()) ? R.string.txt_withdraw_money_toast1 : R.string.txt_withdraw_help5));
                } else {
                    // Creates a new dialog on each tap, with this activity listening for the
                    // chosen type.
                    payDialog = new WithdrawTypeDialog(this);
                    payDialog.setOnWithdrawTypeListener(this);
                    payDialog.show();
                }
                break;
            case R.id.rule_description:
                // Tapping the rule text fills the field with the whole balance, so 12.5 gives
                // "12.5".
                mEtmoney.setText(amount + "");
                break;
        }

    }

    /**
     * Unparseable text counts as 0, so the button check treats it as invalid instead of throwing.
     */
    private double parseMoney(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 添加支付宝
     */
    @Override
    public void onAliBindRequested() {
        // All three type choices open the same manager. The type is decided there by which account
        // the user taps.
        startWithdrawManage();
    }

    /**
     * 添加微信
     */
    @Override
    public void onWxBindRequested() {
        startWithdrawManage();
    }

    /**
     * 添加银行卡
     */
    @Override
    public void onBankBindRequested() {
        startWithdrawManage();
    }


}
