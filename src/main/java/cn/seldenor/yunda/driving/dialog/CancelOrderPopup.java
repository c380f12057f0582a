/*
 * Bottom-sliding dialog that confirms cancelling a driving order. The layout and animation are set
 * before build(), and click handlers are attached afterwards to the built content view. The keep
 * button only closes the dialog. The cancel button closes it and then calls the registered
 * listener, if there is one.
 */
package cn.seldenor.yunda.driving.dialog;

import android.app.Activity;
import android.view.View;

import cn.seldenor.yunda.driving.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 取消代驾订单的确认弹窗（底部弹出）：暂不取消 / 取消订单
 */
public final class CancelOrderPopup extends BaseDialog implements View.OnClickListener {

    public interface OnCancelClickListener {
        void onCancel();
    }

    private OnCancelClickListener cancelListener;

    public CancelOrderPopup(Activity context) {
        super(context);
        setContentLayout(R.layout.pop_driving_cancel_order);
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        View view = getContentView();
        view.findViewById(R.id.btn_dismiss).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dismiss) {
            dismiss();
        }
        if (v.getId() == R.id.btn_cancel) {
            // The dialog is dismissed before the callback runs, so it is already closed when the
            // listener acts. With no listener set, the tap just closes the dialog.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }

    public void setOnCancelOnclickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Callers should register the cancel listener before showing the dialog.
     */
    public void showPopup() {
        show();
    }
}
