/*
 * A dialog that slides up from the bottom to confirm cancelling an order; the dismiss button
 * closes it, and the cancel button runs the Kotlin callback set through setOnCancelListener.
 */
package cn.seldenor.yunda.carrental.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import kotlin.Unit;

import cn.seldenor.yunda.carrental.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public final class CancelOrderPopup extends BaseDialog implements View.OnClickListener {
    public kotlin.jvm.functions.Function0<Unit> cancelListener;

    /**
     * Layout and animation are set before build, and the button lookups in initView run only after
     * build.
     */
    public CancelOrderPopup(Activity context) {
        super(context);
        super.setContentLayout(R.layout.carrent_pop_cancel_order);
        super.setAnimStyle(R.style.showBottomPopAnim);
        super.build();
        initView();
    }

    private final void initView() {
        View view = getContentView();
        ((Button) view.findViewById(R.id.btn_dismiss)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }

    /**
     * Replaces any earlier callback; only the most recent one is invoked.
     */
    public final void setOnCancelListener(kotlin.jvm.functions.Function0<Unit> mOnCancelOnclickListener) {
        cancelListener = mOnCancelOnclickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dismiss) {
            dismiss();
        }
        // The cancel button invokes the callback directly and does not dismiss the dialog here.
        if (v.getId() == R.id.btn_cancel) {
            kotlin.jvm.functions.Function0<Unit> listener = cancelListener;
            listener.invoke();
        }

    }
}
