/*
 * Taxi tip picker with the same flow as the special-car version. Tapping 5, 10 or 15 stores a
 * preset code in selectedTip and highlights it, confirm sends the matching amount string to the
 * ConfirmListener, and confirm or close dismisses the window and restores the first preset. The
 * other option closes this window and opens a TipInputWindow. Its confirmed amount, a whole number
 * from 1 to 200, reaches the same ConfirmListener through TipCallback, which then dismisses the
 * input window.
 */
package cn.seldenor.taxi.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import vellanix.ezcx.net.apublic.widget.BaseDialog;
import cn.seldenor.taxi.R;

public final class TaxiTipWindow extends BaseDialog implements View.OnClickListener {
    private TextView tip5View;
    private TextView tip10View;
    private TextView tip15View;
    private TextView tipOtherView;
    private ConfirmListener confirmListener;
    /**
     * Preset code 1, 2 or 3 for the 5, 10 and 15 views. It starts at 0 and the constructor sets it
     * to 1.
     */
    private int selectedTip;

    public TaxiTipWindow(Activity context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContentLayout(R.layout.pop_taxi_stroke_tip);
        setAnimStyle(R.style.showBottomPopAnim);
        setPopupWidth(-1);
        setBackgroundAlpha(1.0f);
        build();
        bindViews();
        // selectDefaultTip relies on the views that bindViews has just looked up, so these two
        // calls cannot swap.
        selectDefaultTip();
    }

    public final void setOnConfirmListener(ConfirmListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.confirmListener = listener;
    }

    private final void selectDefaultTip() {
        selectTip(1);
    }

    /**
     * Highlights exactly one of the four tip views. For example, selectTip(3) sets selectedTip to
     * 3 and marks only the 15 view selected.
     */
    private final void selectTip(int tip) {
        // The "other" option is highlighted but does not replace the remembered preset
        if (tip != 4) {
            selectedTip = tip;
        }
        TextView textView = tip5View;
        if (textView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView.setSelected(tip == 1);
        TextView textView2 = tip10View;
        if (textView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView2.setSelected(tip == 2);
        TextView textView3 = tip15View;
        if (textView3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView3.setSelected(tip == 3);
        TextView textView4 = tipOtherView;
        if (textView4 != null) {
            textView4.setSelected(tip == 4);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Reads the content view, so it runs after build in the constructor. The four tip views are
     * kept in fields for selectTip, while confirm and close are only wired here.
     */
    private final void bindViews() {
        View contentView = getContentView();
        this.tip5View = (TextView) contentView.findViewById(R.id.tv_tip_5);
        this.tip10View = (TextView) contentView.findViewById(R.id.tv_tip_10);
        this.tip15View = (TextView) contentView.findViewById(R.id.tv_tip_15);
        this.tipOtherView = (TextView) contentView.findViewById(R.id.tv_tip_other);
        TextView confirmView = (TextView) contentView.findViewById(R.id.tv_confirm);
        ImageView closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView textView = tip5View;
        if (textView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView.setOnClickListener(this);
        TextView textView2 = tip10View;
        if (textView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView2.setOnClickListener(this);
        TextView textView3 = tip15View;
        if (textView3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView3.setOnClickListener(this);
        TextView textView4 = tipOtherView;
        if (textView4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        textView4.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        int id = v.getId();
        if (id == R.id.tv_tip_5) {
            selectTip(1);
        } else if (id == R.id.tv_tip_10) {
            selectTip(2);
        } else if (id == R.id.tv_tip_15) {
            selectTip(3);
        } else if (id == R.id.tv_tip_other) {
            showCustomTipInput();
        } else if (id == R.id.tv_confirm) {
            // The listener is called after dismiss and before the reset, so it sees the chosen
            // preset. For example, tapping 10 and then confirm sends "10" and leaves selectedTip
            // at 1 again.
            dismiss();
            submitSelectedTip();
            // Confirming resets the selection to the default tip
            selectTip(1);
        } else if (id == R.id.iv_close) {
            dismiss();
            // Closing resets the selection to the default tip
            selectTip(1);
        }
    }

    /**
     * Maps selectedTip to an amount string. Nothing is sent when no listener is set or when the
     * code is not 1 to 3.
     */
    private final void submitSelectedTip() {
        ConfirmListener confirmListener2 = confirmListener;
        if (confirmListener2 != null) {
            String stroke;
            int i = selectedTip;
            if (i == 1) {
                if (confirmListener2 != null) {
                    stroke = "5";
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else if (i == 2) {
                if (confirmListener2 != null) {
                    stroke = "10";
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else if (i != 3) {
                return;
            } else {
                if (confirmListener2 != null) {
                    stroke = "15";
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            confirmListener2.onConfirm(stroke);
        }
    }

    /**
     * Each tap of the other option builds a new TipInputWindow on the same activity, so no typed
     * digits carry over between openings.
     */
    private final void showCustomTipInput() {
        dismiss();
        Activity context = this.activity;
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        TipInputWindow tipInputPopup = new TipInputWindow(context);
        tipInputPopup.setListener(new TipCallback(this, tipInputPopup));
        tipInputPopup.show();
    }

    /**
     * Listener handed to TipInputWindow.setListener. The generic invoke casts its argument to
     * String, forwards it to the typed invoke and returns Unit.
     */
    private static final class TipCallback extends Lambda implements Function1 {
        final TipInputWindow tipInputPopup;
        final TaxiTipWindow outer;

        TipCallback(TaxiTipWindow taxiTipWindow, TipInputWindow tipInputPopup) {
            super(1);
            this.outer = taxiTipWindow;
            this.tipInputPopup = tipInputPopup;
        }

        @Override
        public Object invoke(Object o) {
            invoke((String) o);
            return Unit.INSTANCE;
        }

        /**
         * Receives the text that TipInputWindow's confirm button reads from its display, passes it
         * unchanged to onConfirm and dismisses the input window. With no ConfirmListener the input
         * window stays open.
         */
        public final void invoke(String tip) {
            Intrinsics.checkParameterIsNotNull(tip, "tip");
            if (this.outer.confirmListener != null) {
                ConfirmListener listener = this.outer.confirmListener;
                if (listener != null) {
                    listener.onConfirm(tip);
                    this.tipInputPopup.dismiss();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public interface ConfirmListener {
        void onConfirm(String tip);
    }
}
