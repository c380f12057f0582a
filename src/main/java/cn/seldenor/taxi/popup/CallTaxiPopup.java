/*
 * Bottom dialog showing a trip's start and end addresses, with a dismiss button and a commit
 * button. The constructor sets the layout and animation and calls build before bindViews, because
 * bindViews reads getContentView to find its views. setAddresses fills the two address texts.
 * Commit runs the function given to setConfirmListener, which must be set before commit is tapped
 * or the tap throws.
 */
package cn.seldenor.taxi.popup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seldenor.taxi.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public final class CallTaxiPopup extends BaseDialog implements View.OnClickListener {
    public TextView startText;
    public TextView endText;

    /** 确认按钮回调 */
    public Function0<Unit> confirmListener;

    public CallTaxiPopup(Activity context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContentLayout(R.layout.pop_taxi_calltaxi);
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        bindViews();
    }

    private void bindViews() {
        View view = getContentView();
        ((Button) view.findViewById(R.id.btn_dismiss)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.btn_commit)).setOnClickListener(this);
        View findViewById = view.findViewById(R.id.tv_start);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_start)");
        this.startText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_end);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.tv_end)");
        this.endText = (TextView) findViewById2;
        TextView textView = this.endText;
        if (textView != null) {
            // The no-op listener makes the end address clickable, so taps on it are consumed by
            // that view and not handled by its parent.
            textView.setOnClickListener(EmptyClickListener.INSTANCE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tv_end");
            throw null;
        }
    }


    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither button, so the click is ignored.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.btn_dismiss) {
            dismiss();
            return;
        }
        if (viewId != null && viewId.intValue() == R.id.btn_commit) {
            // Commit does not dismiss the dialog; it stays open unless the listener closes it.
            final Function0<Unit> listener = this.confirmListener;
            if (listener != null) {
                listener.invoke();
            } else {
                // Reached when setConfirmListener was never called.
                Intrinsics.throwUninitializedPropertyAccessException("listener");
                throw null;
            }
        }
    }

    public final void setConfirmListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.confirmListener = listener;
    }

	/**
	 * Both addresses must be non-null, and each is written straight into its text view.
	 */
	public final void setAddresses(String startAddress, String endAddress) {
		Intrinsics.checkParameterIsNotNull(startAddress, "startAddress");
		Intrinsics.checkParameterIsNotNull(endAddress, "endAddress");
		TextView textView = this.startText;
		if (textView != null) {
			textView.setText(startAddress);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tv_start");
			throw null;
		}
		TextView textView2 = this.endText;
		if (textView2 != null) {
			textView2.setText(endAddress);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("tv_end");
			throw null;
		}
	}
}
