/*
 * Runs the car-rental deposit screen, covering payment, refund requests and zm free-deposit
 * authorization. On first resume it reads the stored user, asks the presenter for the deposit
 * state, creates a PayManager and registers a receiver for two payment-success broadcasts. The
 * public callbacks onDepositStateLoaded, onRefundSuccess, onFreeCertifyLoaded and payByChannel
 * each feed updateDepositView, which sets the price, description and commit button for one of four
 * view states. The user's shared_certify_pay_state picks the flow: 0 means the user has not paid
 * and is offered zm authorization or a payment channel, and any other value means the refund flow.
 */
package cn.seldenor.yunda.carrental.ui.activity;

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

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.DepositStateBean;
import cn.seldenor.yunda.carrental.model.bean.FreeCertifyBean;
import cn.seldenor.yunda.carrental.pay.PayManager;
import cn.seldenor.yunda.carrental.presenter.DepositPresenter;
import cn.seldenor.yunda.carrental.widget.PaymentPopup;
import cn.seldenor.yunda.carrental.widget.PromptPopup;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class CarrentalDepositAty extends BaseActivity<CarrentalDepositAty, DepositPresenter> implements View.OnClickListener {
    TextView priceText;
    TextView remarkText;
    TextView commitButton;
    TextView descText;
    private PaymentPopup payTypeDialog;
    /**
     * Null until onDepositStateLoaded stores it. onClick checks it before calling commitDeposit,
     * while the other readers assume it is set.
     */
    private DepositStateBean.DataBean depositState;
    /**
     * Read from SpUtils under the key "user" and written back there by onPaySuccess. Its
     * shared_certify_pay_state decides between the payment flow and the refund flow.
     */
    private UserEntry.DataBean.UserBean user;

    /**
     * Created and registered in clearFirstResume, unregistered in onDestroy.
     */
    private DynamicReceiver payReceiver;

    private PayManager payManager;

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_activity_deposit;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Later methods call getters on this object directly, so a user must already be stored
        // under this key.
        user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        presenter.getDepositState();
        payManager = new PayManager(this);

        // The two actions registered here are the same two strings that DynamicReceiver.onReceive
        // checks, so both places must change together.
        payReceiver = new DynamicReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.seldenor.share.WX_PAY_SUCCESS");
        filter.addAction("cn.seldenor.share.ALI_PAY_SUCCESS");
        registerReceiver(payReceiver, filter);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CarrentalDepositAty.class));
    }

    @Override
    protected DepositPresenter createPresenter() {
        return new DepositPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        //设置背景图全屏
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            mChildView.setFitsSystemWindows(false);
        }
        priceText = (TextView) findViewById(R.id.tv_deposit_price);
        descText = (TextView) findViewById(R.id.tv_deposit_title);
        remarkText = (TextView) findViewById(R.id.tv_deposit_remark);
        commitButton = (TextView) findViewById(R.id.tv_deposit_commit);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_deposit_commit).setOnClickListener(this);
        // The resource text is passed to SpannableUtil together with the substrings "20" and "7"
        // and colorAccent.
        remarkText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent
                , getString(R.string.carrental_a_deposit_is_required_for_a_deposit), "20", "7"));
    }

    /**
     * With pay state 0, the user picks a payment channel. Otherwise a refund is requested only for
     * deposit states -1 and 2, which are the states that onDepositStateLoaded shows as "apply for
     * refund". State 0, meaning a refund is already pending, does nothing here.
     */
    private void commitDeposit() {
        if (user.getShared_certify_pay_state() == 0) {
            showPayTypeDialog();
        } else {
            if (depositState.getState() == -1 || depositState.getState() == 2) {
                presenter.refundDeposit();
            }
        }
    }

    private void showPayTypeDialog() {
        // The popup is built once and reused on later clicks, so the listener is attached only
        // once.
        if (payTypeDialog == null) {
            payTypeDialog = new PaymentPopup(this);
            payTypeDialog.setPaymentVisibility(true, true, false)
                    .setOnSelectListener(new PaymentPopup.PaymentSelectListener() {
                        @Override
                        public void onWechatSelected() {
                            payTypeDialog.dismiss();
                            // Channel 1 here and 2 below are the codes that payByChannel later
                            // maps to WeChat and Alipay.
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
     * 显示芝麻授权弹窗
     */
    private void showZmAuthDialog() {
        String freeOne = getString(R.string.carrental_zm_prompt_one);
        int zmScore = depositState.getZm_score();
        String freeTwo = getString(R.string.carrental_zm_prompt_two);
        PromptPopup popup = new PromptPopup(this);
        popup.setIconResource(R.mipmap.sesame_logo);
        popup.setTitle(getString(R.string.carrental_zm_auth_title));
        popup.setTitleGravity(3);
        popup.setTitle(getString(R.string.zm_auth_title));
        popup.setDescription(freeOne + zmScore + freeTwo);
        popup.setConfirmText(getString(R.string.carrental_confirm_auth));
        popup.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // 芝麻授权
                presenter.getFreeCertify();
            }
        });
        popup.setCancelText(getString(R.string.carrental_not_auth_and_next));
        popup.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.show();
    }

    /**
     * 更新押金view状态,根据state
     *
     * @param state -2 未授权，显示支付金额
     *              -1 没有申请退款
     *              0 已经申请退款
     *              1 免押成功的
     * @param cash  需要支付的金额
     */
    private void updateDepositView(int state, int cash) {
        // Price shows 0.0 followed by the yuan string. The description carries the required cash,
        // for example 500, and the button stays enabled for payment.
        if (state == -2) {
            // 未授权
            priceText.setText(SpannableUtil.applySpans(getApplicationContext()
                    , getResources().getDimension(R.dimen.text_title), 0.0 + getString(R.string.carrental_string_yuan)
                    , getString(R.string.carrental_string_yuan)));
            descText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent,
                    getString(R.string.carrental_deposit) + cash + getString(R.string.carrental_string_yuan),
                    Integer.toString(cash)));
            commitButton.setText(getString(R.string.carrental_deposit_recharge));
            commitButton.setEnabled(true);
        } else if (state == -1) {
            priceText.setText(SpannableUtil.applySpans(getApplicationContext()
                    , getResources().getDimension(R.dimen.text_title), cash + getString(R.string.carrental_string_yuan)
                    , getString(R.string.carrental_string_yuan)));
            descText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent,
                    getString(R.string.carrental_deposit) + cash + getString(R.string.carrental_string_yuan),
                    Integer.toString(cash)));
            commitButton.setText(getString(R.string.carrental_apply_for_drawback));
            commitButton.setEnabled(true);
        } else if (state == 0) {
            priceText.setText(getString(R.string.carrental_doing_refund));
            descText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent,
                    getString(R.string.carrental_apply_for_drawback) + cash + getString(R.string.carrental_string_yuan),
                    Integer.toString(cash)));
            commitButton.setText(getString(R.string.carrental_deposit_refund_verify));
            commitButton.setEnabled(false);
        } else if (state == 1) {
            // 免押成功
            priceText.setText(getString(R.string.carrental_deposit_zm_verify));
            descText.setText(SpannableUtil.applySpans(getApplicationContext(), 1, R.color.colorAccent,
                    getString(R.string.carrental_deposit) + cash + getString(R.string.carrental_string_yuan),
                    Integer.toString(cash)));
            commitButton.setText(getString(R.string.carrental_deposit_zm_verify));
            commitButton.setEnabled(false);
            remarkText.setText(R.string.carrental_zm_score_auth_success_prompt);
        }
    }

    public void onRefundSuccess() {
        ToastUtil.showShortToast(getApplicationContext(), getString(R.string.carrental_apply_refund_success_prompt));
        // Reuses the cash from the last loaded state to show the refund-pending view without
        // reloading.
        updateDepositView(0, depositState.getCash());
    }

    /**
     * 押金状态加载成功后更新页面
     *
     * @param depositState 押金状态
     */
    public void onDepositStateLoaded(DepositStateBean.DataBean depositState) {
        this.depositState = depositState;

        // Pay state 0 branches on zm_state alone, and the cash is shown as 0 once authorization
        // succeeded. Other pay states branch on the refund state, and values other than -1, 2 and
        // 0 leave the view as it was.
        if (user.getShared_certify_pay_state() == 0) {
            // 芝麻免押，判断是否提交成功了的
            if (depositState.getZm_state() == 1) {
                // 提交成功
                updateDepositView(1, 0);
            } else {
                // 还未提交
                updateDepositView(-2, depositState.getCash());
                // The authorization prompt opens automatically each time an unauthorized state
                // loads.
                showZmAuthDialog();
            }
        } else {
            // 缴纳押金，判断退款状态
            if (depositState.getState() == -1 || depositState.getState() == 2) {
                updateDepositView(-1, depositState.getCash());
            } else if (depositState.getState() == 0) {
                updateDepositView(0, depositState.getCash());
            }
        }
    }

    /**
     * 租车申请免押后的返回数据
     *
     * @param data 是否申请成功，1是申请成功
     */
    public void onFreeCertifyLoaded(FreeCertifyBean.DataBean data) {
        // The view switches only on state 1, but the result popup shows for every state, with
        // success or failure artwork.
        if (data.getState() == 1) {
            // 免押成功
            updateDepositView(1, 0);
        }
        showZmResultDialog(data.getState());
    }

    private void showZmResultDialog(int state) {
        // The icon and title depend only on whether state equals 1. Every other value shows the
        // failure variant.
        PromptPopup popup = new PromptPopup(this);
        popup.setIconResource(state == 1 ? R.mipmap.icon_adopt : R.mipmap.sesame_logo);
        popup.setTitle(getString(state == 1 ? R.string.carrental_zm_auth_success : R.string.carrental_zm_auth_failure));
        popup.setConfirmText(getString(R.string.carrental_get_it));
        popup.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_deposit_commit && depositState != null) {
            commitDeposit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if clearFirstResume ran, hence the null check.
        if (payReceiver != null) unregisterReceiver(payReceiver);
    }

    /**
     * A non-static inner class, so that it can call the enclosing activity's onPaySuccess.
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

    /**
     * Shows the paid view with the refund option and persists pay state 1 on the stored user.
     * After this, commitDeposit takes the refund path, and the next clearFirstResume reads the
     * updated user.
     */
    private void onPaySuccess() {
        // 缴纳押金成功
        updateDepositView(-1, depositState.getCash());
        user.setShared_certify_pay_state(1);
        SpUtils.putObject(getApplicationContext(), "user", user);
    }

    /**
     * Channel 1 goes to WeChat and 2 to Alipay. Any other value is ignored without feedback.
     */
    public void payByChannel(String payInfo, int channel) {
        if (channel == 1) {
            payManager.payByWechat(payInfo);
        } else if (channel == 2) {
            payManager.payByAlipay(payInfo);
        }
    }
}
