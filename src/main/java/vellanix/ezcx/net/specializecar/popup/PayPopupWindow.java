/*
 * Bottom dialog offering payment choices. The constructor sets the layout and animation, builds
 * the dialog and binds four views to its own onClick. Close dismisses the dialog, while the
 * weixin_pay, ali_pay and balance views each call one method on the PayActionListener. That
 * listener must be set through setPayOnclickListener before any of those three views is tapped.
 */
package vellanix.ezcx.net.specializecar.popup;

import android.app.Activity;
import android.view.View;

import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.specializecar.R;

/**
 * 功能：支付方式的选择对话框
 */
public class PayPopupWindow extends BaseDialog implements View.OnClickListener {

    PayActionListener payListener;

    public PayPopupWindow(Activity context) {
        super(context);
        setContentLayout(R.layout.specializecar_paywindow);
        //设置动画样式
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        bindClicks();
    }

    private void bindClicks() {
        View contentView = getContentView();
        contentView.findViewById(R.id.weixin_pay).setOnClickListener(this);
        contentView.findViewById(R.id.ali_pay).setOnClickListener(this);
        contentView.findViewById(R.id.tv_payment_balance).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but a view has one id, so at most one branch runs. The pay
        // branches do not call dismiss themselves.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }

        if (v.getId() == R.id.weixin_pay) {
           payListener.onWeixinPay();
        }

        if (v.getId() == R.id.ali_pay) {
            payListener.onAliPay();
        }

        if (v.getId() == R.id.tv_payment_balance) {
            payListener.onBalancePay();
        }
    }

    //设置点击事件监听器
    public void setPayOnclickListener(PayActionListener payListener) {
        this.payListener = payListener;
    }

    //支付方式点击的回调接口
    public interface PayActionListener {
        void onWeixinPay();

        void onBalancePay();

        void onAliPay();
    }
}
