/*
 * Shows an account-action sheet from the pop_addauth layout, with title and action texts that
 * follow the chosen account type. The constructor builds the dialog, looks up the two TextViews,
 * wires both buttons to this class's onClick, then applies the default type. A tap on the action
 * view reports the current type to the listener. Any other click, or an action tap with no
 * listener, dismisses the dialog.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import vellanix.ezcx.net.apublic.R;

/**
 * 提现账户操作弹窗：支付宝、微信账户可解除绑定，银行卡可更换；点操作按钮交给监听者处理，点取消关闭
 */
public class DeleteAuthDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 账户类型：支付宝、微信、银行卡
     */
    public enum AuthType {
        auth_zfb, auth_wx, auth_bankcard
    }

    public interface OnDeleteAuthListener {
        void onAuthAction(AuthType authType);
    }

    /**
     * Starts as Alipay; the constructor applies it, so the texts are set even if setAuthType is
     * never called.
     */
    private AuthType authType = AuthType.auth_zfb;
    private OnDeleteAuthListener listener;
    private final TextView titleView;
    private final TextView actionView;

    public DeleteAuthDialog(Activity activity) {
        super(activity);
        setContentLayout(R.layout.pop_addauth);
        // Builds before the lookups below read getContentView().
        build();
        View view = getContentView();
        titleView = (TextView) view.findViewById(R.id.tv_auth_title);
        actionView = (TextView) view.findViewById(R.id.tv_auth_action);
        actionView.setOnClickListener(this);
        view.findViewById(R.id.tv_auth_cancel).setOnClickListener(this);
        setAuthType(authType);
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
        // Alipay and WeChat share the unbind action text; only the bank card gets the change-card
        // text.
        switch (authType) {
            case auth_zfb:
                titleView.setText(R.string.auth_title_alipay);
                actionView.setText(R.string.auth_action_unbind);
                break;
            case auth_wx:
                titleView.setText(R.string.auth_title_wechat);
                actionView.setText(R.string.auth_action_unbind);
                break;
            case auth_bankcard:
                titleView.setText(R.string.auth_title_bankcard);
                actionView.setText(R.string.auth_action_change_bankcard);
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the action button just dismiss.
     */
    public void seOnDeleteAuthListener(OnDeleteAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_auth_action) {
            // With a listener the dialog stays open, so closing it is left to the listener.
            if (listener != null) {
                listener.onAuthAction(authType);
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }
}
