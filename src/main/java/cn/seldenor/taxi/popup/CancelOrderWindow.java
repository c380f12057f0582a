/*
 * Bottom popup with two buttons for an order: one closes the popup, the other hands the choice to
 * a CancelListener the caller registers. The constructor sets the layout and animation, calls
 * build, and then wires both buttons to this object's onClick.
 */
package cn.seldenor.taxi.popup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

import vellanix.ezcx.net.apublic.widget.BaseDialog;
import cn.seldenor.taxi.R;

public final class CancelOrderWindow extends BaseDialog implements View.OnClickListener {
    private CancelListener cancelListener;

    public CancelOrderWindow(Activity context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContentLayout(R.layout.pop_taxi_cancel_order);
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        bindViews();
    }

    private final void bindViews() {
        View contentView = getContentView();
        ((Button) contentView.findViewById(R.id.btn_dismiss)).setOnClickListener(this);
        ((Button) contentView.findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // The dismiss button only closes the popup. The cancel button leaves it open and just
        // notifies the listener, so closing after a cancel is up to the listener.
        if (v.getId() == R.id.btn_dismiss) {
            dismiss();
        }
        if (v.getId() == R.id.btn_cancel && cancelListener != null) {
            CancelListener cancelListener2 = this.cancelListener;
            if (cancelListener2 != null) {
                cancelListener2.onCancel();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Unlike setOnCancelOnclickListener, this setter accepts null, and a null listener makes the
     * cancel button do nothing.
     */
    public final void setMOnCancelOnclickListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public final void setOnCancelOnclickListener(CancelListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "mOnCancelOnclickListener");
        this.cancelListener = listener;
    }

    public interface CancelListener {
        void onCancel();
    }
}
