/*
 * Numeric popup for entering a custom tip with an on-screen keypad. Each key press is appended to
 * inputBuffer and kept only if the result is a whole amount from 1 to 200, and the accepted text
 * is mirrored in tipDisplay. The confirm button passes the displayed text to the listener function
 * and then clears the buffer and display, while the close icon clears both and dismisses.
 * setListener has to be called before confirm is pressed with a non-empty amount, because
 * getListener throws when no listener was set.
 */
package cn.seldenor.taxi.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import cn.seldenor.taxi.R;

import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.PasswordKeyboard;

public final class TipInputWindow extends BaseDialog implements PasswordKeyboard.OnPasswordKeyClickListener {
    /**
     * Characters typed so far. After each key press, delete, confirm or close, it matches the text
     * in tipDisplay.
     */
    private final StringBuilder inputBuffer = new StringBuilder();
    private TextView tipDisplay;
    public Function1<? super String, Unit> listener;

    public TipInputWindow(Activity context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContentLayout(R.layout.pop_taxi_stroke_tip_input);
        setPopupWidth(-1);
        setAnimStyle(R.style.showBottomPopAnim);
        setBackgroundAlpha(1.0f);
        build();
        bindViews();
    }

    /**
     * Throws UninitializedPropertyAccessException when no listener was set, instead of returning
     * null.
     */
    public final Function1<String, Unit> getListener() {
        Function1 b2 = this.listener;
        if (b2 != null) {
            return b2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
    }

    public final void setListener(Function1<? super String, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    private final void bindViews() {
        View contentView = getContentView();
        this.tipDisplay = (TextView) contentView.findViewById(R.id.tv_tip_money);
        ((PasswordKeyboard) contentView.findViewById(R.id.pkb_bottom)).setOnPasswordKeyClickListener(this);
        ((ImageView) contentView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView display = tipDisplay;
                if (display == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                inputBuffer.delete(0, inputBuffer.length());
                display.setText("");
                TipInputWindow.this.dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_tip_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView display = tipDisplay;
                if (display == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // An empty display shows a prompt and sends nothing.
                if (TextUtils.isEmpty(display.getText().toString())) {
                    ToastUtil.showShortToast(activity, activity.getString(R.string.please_input_tip));
                    return;
                }
                Function1<String, Unit> callback = TipInputWindow.this.getListener();
                TextView display2 = tipDisplay;
                if (display2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The window does not dismiss itself here; that is left to the callback. The
                // buffer and display are cleared only after the callback returns.
                callback.invoke(display2.getText().toString());
                inputBuffer.delete(0, inputBuffer.length());
                TextView display3 = tipDisplay;
                if (display3 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                display3.setText("");
            }
        });
    }

    @Override
    public void onPasswordKeyClick(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        this.inputBuffer.append(number);
        String inputText = this.inputBuffer.toString();
        Intrinsics.checkExpressionValueIsNotNull(inputText, "mBuilder.toString()");
        // Only whole amounts from 1 to 200 are accepted; other digits are dropped again
        if (new Regex("^[1-9][0-9]?$").matches(inputText) || new Regex("^1[0-9]{2}$").matches(this.inputBuffer.toString()) || Intrinsics.areEqual("200", (Object) this.inputBuffer.toString())) {
            TextView textView = this.tipDisplay;
            if (textView != null) {
                textView.setText(this.inputBuffer.toString());
                return;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            // Removes the last character so the rejected key does not stay in the buffer, while
            // the display keeps its previous text.
            StringBuilder deleteCharAt = this.inputBuffer.deleteCharAt(this.inputBuffer.length() - 1);
            Intrinsics.checkExpressionValueIsNotNull(deleteCharAt, "mBuilder.deleteCharAt(mBuilder.length - 1)");
        }
    }

    @Override
    public void onPasswordDelete() {
        // A delete on an empty buffer is ignored.
        if (this.inputBuffer.length() > 0) {
            this.inputBuffer.deleteCharAt(this.inputBuffer.length() - 1);
            TextView textView = this.tipDisplay;
            if (textView != null) {
                textView.setText(this.inputBuffer.toString());
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

}
