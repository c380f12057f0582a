/*
 * Shows the withdrawal-target dialog from the pop_withdraw layout and turns a tap on Alipay,
 * WeChat or bank card into the matching listener call. Every tap, cancel included, first dismisses
 * the dialog.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.view.View;

import vellanix.ezcx.net.apublic.R;

/**
 * 选择提现方式：提现到支付宝、微信或银行卡，选中后关闭并通知监听者
 */
public class WithdrawTypeDialog extends BaseDialog implements View.OnClickListener {

    public interface OnWithdrawTypeListener {
        /** 提现到支付宝 */
        void onAliBindRequested();

        /** 提现到微信 */
        void onWxBindRequested();

        /** 提现到银行卡 */
        void onBankBindRequested();
    }

    private OnWithdrawTypeListener listener;

    public WithdrawTypeDialog(Activity activity) {
        super(activity);
        setContentLayout(R.layout.pop_withdraw);
        // The click wiring below reads the content view, so it comes after build.
        build();
        View view = getContentView();
        view.findViewById(R.id.tv_withdraw_alipay).setOnClickListener(this);
        view.findViewById(R.id.tv_withdraw_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_withdraw_bankcard).setOnClickListener(this);
        view.findViewById(R.id.tv_withdraw_cancel).setOnClickListener(this);
    }

    public void setOnWithdrawTypeListener(OnWithdrawTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing happens before the listener check, so a tap closes the dialog even with no
        // listener; cancel matches no branch below and only closes.
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_withdraw_alipay) {
            listener.onAliBindRequested();
        } else if (id == R.id.tv_withdraw_wechat) {
            listener.onWxBindRequested();
        } else if (id == R.id.tv_withdraw_bankcard) {
            listener.onBankBindRequested();
        }
    }
}
