/*
 * Manages the user's deposit: it loads the deposit state, shows the amount and one action button,
 * and lets the user pay by WeChat or Alipay or ask for a refund. DepositPresenter answers through
 * showDepositState, showFreeCertify, pay and onRefundSuccess. updateDepositView turns a state code
 * into label texts and the button's enabled flag. Whether a deposit is paid comes from the user
 * object stored under "user" in SpUtils. A payment result arrives as a broadcast, after which that
 * flag is set and saved back. When the Zhima authorisation state is 1, the screen shows state 1
 * with no cash amount instead of asking for a deposit.
 */
package cn.seldenor.share.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.DepositStateBean;
import cn.seldenor.share.model.entity.FreeCertifyBean;
import cn.seldenor.share.newenergy.widget.PaymentMethodPopup;
import cn.seldenor.share.pay.PaymentHelper;
import cn.seldenor.share.presenter.DepositPresenter;
import cn.seldenor.share.widget.NormalOperationPopupWindow;
import cn.seldenor.share.widget.SingleOperationPopupWindow;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class DepositActivity extends BaseActivity<DepositActivity, DepositPresenter> implements View.OnClickListener {

    TextView amountText;
    TextView titleText;
    TextView remarkText;
    TextView commitButton;

    private PaymentMethodPopup payTypeDialog;
    /**
     * Read from SpUtils in clearFirstResume. A shared_certify_pay_state of 0 selects the pay path,
     * and onPaySuccess sets it to 1.
     */
    private UserEntry.DataBean.UserBean user;
    /**
     * Last state sent by the server; it stays null until showDepositState runs, so commit clicks
     * are ignored before then.
     */
    private DepositStateBean.DataBean depositState;
    private PaymentHelper payHelper;
    /**
     * Registered in clearFirstResume and unregistered in onDestroy.
     */
    private DynamicReceiver receiver;

    //未缴纳押金时支付，否则申请退款
    private void onCommitClick() {
        // Only two outcomes: an unpaid user gets the payment chooser, and a paid user whose state
        // is -1 or 2 asks for a refund. Any other state, such as 0 while a refund is pending, does
        // nothing.
        if (user.getShared_certify_pay_state() == 0) {
            showPayTypeDialog();
        } else if (depositState.getState() == -1 || depositState.getState() == 2) {
            presenter.requestRefund();
        }
    }

    private void showPayTypeDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new PaymentMethodPopup(this);
            payTypeDialog.setVisibleOptions(true, true, false)
                    .setOnSelectListener(new PaymentMethodPopup.OnPaymentSelectListener() {
                        @Override
                        public void onWechatSelected() {
                            payTypeDialog.dismiss();
                            // Pay type 1 is WeChat and 2 is Alipay, the same codes pay() uses to
                            // choose the payment flow; the balance option does nothing.
                            presenter.payDeposit(1);
                        }

                        @Override
                        public void onBalanceSelected() {

                        }

                        @Override
                        public void onAlipaySelected() {
                            payTypeDialog.dismiss();
                            presenter.payDeposit(2);
                        }

                        @Override
                        public void onCancel() {
                            payTypeDialog.dismiss();
                        }
                    });
        }
        payTypeDialog.show();
    }

    /**
     * Built anew on each call. The description joins the two prompt strings around the user's
     * Zhima score: a score of 650 gives prompt one + "650" + prompt two. Confirming requests the
     * free certification; cancelling only closes the dialog.
     */
    private void showZhimaAuthDialog() {
        String preText = getString(R.string.zm_prompt_one);
        int score = depositState.getZm_score();
        String lastText = getString(R.string.zm_prompt_two);

        NormalOperationPopupWindow authDialog = new NormalOperationPopupWindow(this);
        authDialog.setImage(R.mipmap.sesame_logo);
        authDialog.setTitle(getString(R.string.zm_auth_title));
        authDialog.setDescGravity(3);
        authDialog.setDescText(preText + score + lastText);
        authDialog.setConfirmText(getString(R.string.confirm_auth));
        authDialog.setConfirmClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authDialog.dismiss();
                presenter.loadFreeCertify();
            }
        });
        authDialog.setCancelText(getString(R.string.not_auth_and_next));
        authDialog.setCancelClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authDialog.dismiss();
            }
        });
        authDialog.show();
    }

    /**
     * Maps a state code to the screen: -2 not paid, -1 paid and refundable, 0 refund pending, 1
     * Zhima authorised; any other code leaves the views as they are. cash is an int amount in
     * yuan, and its digits are passed to applySpans together with colorAccent.
     */
    private void updateDepositView(int state, int cash) {
        switch (state) {
            case -2:
                // Unpaid: 0.0 + a string concatenates to "0.0" followed by the yuan text, while
                // the title still shows the deposit due.
                amountText.setText(SpannableUtil.applySpans(getApplicationContext(), getResources().getDimension(R.dimen.text_title), (0.0 + getString(R.string.yuan)), getString(R.string.yuan)));
                titleText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent, (getString(R.string.deposit) + cash + getString(R.string.yuan)), new String[]{Integer.toString(cash)}));
                commitButton.setText(getString(R.string.deposit_recharge));
                commitButton.setEnabled(true);
                break;
            case -1:
                // Paid: the amount equals cash and the button becomes a refund request.
                amountText.setText(SpannableUtil.applySpans(getApplicationContext(), getResources().getDimension(R.dimen.text_title), (cash + getString(R.string.yuan)), getString(R.string.yuan)));
                titleText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent, (getString(R.string.deposit) + cash + getString(R.string.yuan)), new String[]{Integer.toString(cash)}));
                commitButton.setText(getString(R.string.apply_for_drawback));
                commitButton.setEnabled(true);
                break;
            case 0:
                amountText.setText(getString(R.string.doing_refund));
                titleText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent, (getString(R.string.apply_for_drawback) + cash + getString(R.string.yuan)), new String[]{Integer.toString(cash)}));
                commitButton.setText(getString(R.string.deposit_refund_verify));
                // Pending refund, like state 1 below, disables the button, so onCommitClick cannot
                // fire again until the state changes.
                commitButton.setEnabled(false);
                break;
            case 1:
                amountText.setText(getString(R.string.deposit_zm_verify));
                titleText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent, (getString(R.string.deposit) + cash + getString(R.string.yuan)), new String[]{Integer.toString(cash)}));
                commitButton.setText(getString(R.string.deposit_zm_verify));
                commitButton.setEnabled(false);
                remarkText.setText(R.string.zm_score_auth_success_prompt);
                break;
        }
    }

    /**
     * Starts this screen with no extras; everything it shows comes from SpUtils and the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DepositActivity.class);
        context.startActivity(starter);
    }

    /**
     * State 1 shows the success icon and text; any other state shows the logo with the failure
     * text.
     */
    private void showZhimaResult(int state) {
        SingleOperationPopupWindow zhimaResultDialog = new SingleOperationPopupWindow(this);
        zhimaResultDialog.setImage(state == 1 ? R.mipmap.icon_adopt : R.mipmap.sesame_logo);
        zhimaResultDialog.setDescText(getString(state == 1 ? R.string.zm_auth_success : R.string.zm_auth_failure));
        zhimaResultDialog.setConfirmText(getString(R.string.get_it));
        zhimaResultDialog.setConfirmClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhimaResultDialog.dismiss();
            }
        });
        zhimaResultDialog.show();
    }


    private void onPaySuccess() {
        // Called from the broadcast receiver. It shows the paid view using the last loaded cash,
        // then marks the user as paid and saves the user back under "user", so the next load of
        // this screen sees the deposit as paid.
        updateDepositView(-1, depositState.getCash());
        //设置已押金标记
        user.setShared_certify_pay_state(1);
        SpUtils.putObject(getApplicationContext(), "user", user);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_deposit;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // user must be set before the deposit state arrives, because showDepositState and
        // onCommitClick read it.
        user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        presenter.loadDepositState();

        payHelper = new PaymentHelper(this);
        // Listens for the two payment-success actions; this is the only place the receiver is
        // registered.
        receiver = new DynamicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.seldenor.share.WX_PAY_SUCCESS");
        filter.addAction("cn.seldenor.share.ALI_PAY_SUCCESS");
        registerReceiver(receiver, filter);
    }

    @Override
    protected DepositPresenter createPresenter() {
        return new DepositPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        if (Build.VERSION.SDK_INT > 18) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) w.getDecorView().findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其不为系统 View 预留空间.
            mChildView.setFitsSystemWindows(false);
        }

        amountText = (TextView) findViewById(R.id.tv_deposit_price);
        titleText = (TextView) findViewById(R.id.tv_deposit_title);
        remarkText = (TextView) findViewById(R.id.tv_deposit_remark);
        commitButton = (TextView) findViewById(R.id.tv_deposit_commit);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_deposit_commit).setOnClickListener(this);

        remarkText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent, getString(R.string.a_deposit_is_required_for_a_deposit), new String[]{"20", "7"}));
    }

    public void onRefundSuccess() {
        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.apply_refund_success_prompt));
        updateDepositView(0, depositState.getCash());
    }

    public void showDepositState(DepositStateBean.DataBean data) {
        depositState = data;
        // An unpaid user with zm_state 1 sees state 1 with cash 0. Otherwise the deposit amount is
        // shown and the authorisation dialog is offered. For a paid user, states -1 and 2 both
        // show the refundable view, and any state other than -1, 0 or 2 leaves the view unchanged.
        if (user.getShared_certify_pay_state() == 0) {//未缴纳押金
            if (data.getZm_state() == 1) {//已授权
                updateDepositView(1, 0);
            } else {
                updateDepositView(-2, data.getCash());
                showZhimaAuthDialog();
            }
        } else if (data.getState() == -1 || data.getState() == 2) {//已支付押金
            updateDepositView(-1, data.getCash());
        } else if (data.getState() == 0) {//退款中
            updateDepositView(0, data.getCash());
        }
    }

    public void showFreeCertify(FreeCertifyBean.DataBean data) {
        // Only a successful authorisation changes the view; the result dialog appears for every
        // state.
        if (data.getState() == 1) {//授权成功
            updateDepositView(1, 0);
        }
        showZhimaResult(data.getState());
    }

    public void pay(String data, int payType) {
        // Type 1 hands the order data to the WeChat flow and type 2 to Alipay; other values are
        // ignored. Success is reported later by broadcast, not here.
        if (payType == 1) {
            payHelper.startWxPay(data);
        } else if (payType == 2) {
            payHelper.startAliPay(data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_deposit_commit && depositState != null) {//立即缴纳或退款
            onCommitClick();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is assigned only in clearFirstResume. The null check keeps unregisterReceiver
        // from being called with a receiver that was never registered, which would throw an
        // IllegalArgumentException.
        if (receiver != null) {//解注册
            unregisterReceiver(receiver);
        }
    }


    /**
     * Non-static inner class, so it can call the activity's onPaySuccess; WeChat and Alipay
     * success are handled the same way.
     */
    public class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil2.log("action = " + action);
            if ("cn.seldenor.share.ALI_PAY_SUCCESS".equals(action) || "cn.seldenor.share.WX_PAY_SUCCESS".equals(action)) {
                onPaySuccess();
            }
        }
    }
}
