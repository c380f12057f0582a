/*
 * Bottom dialog for keying in a tip amount on an on-screen PasswordKeyboard. Each key press
 * appends to numberBuilder, which is kept and shown in tipText only while it stays a whole number
 * from 1 to 200; delete removes the last digit. The close icon clears the input and dismisses the
 * dialog. Confirm passes the shown text to inputListener and clears the input but leaves the
 * dialog open. setInputListener must be called before an amount is confirmed, or the tap throws.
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

import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.PasswordKeyboard;
import vellanix.ezcx.net.specializecar.R;

public final class TipInputPopup extends BaseDialog implements PasswordKeyboard.OnPasswordKeyClickListener{

    public Function1<? super String, Unit> inputListener;
    private TextView tipText;
    /**
     * Holds the digits typed so far and matches tipText after every accepted key or delete.
     */
    private final StringBuilder numberBuilder;

    public TipInputPopup(Activity context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.numberBuilder = new StringBuilder();
        setContentLayout(R.layout.pop_specializecar_stroke_tip_input);
        setPopupWidth(-1);
        setAnimStyle(R.style.showBottomPopAnim);
        setBackgroundAlpha(1.0F);
        build();
        bindViews();
    }

    /**
     * 初始化View
     */
    private void bindViews() {
        View contentView = getContentView();
        tipText = contentView.findViewById(R.id.tv_tip_money);
        PasswordKeyboard pkbTip = contentView.findViewById(R.id.pkb_bottom);
        pkbTip.setOnPasswordKeyClickListener(this);

        ImageView ivDelete = contentView.findViewById(R.id.iv_close);
        ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Both the label and the builder are cleared, so the next entry starts from
                // nothing.
                TextView tipText = TipInputPopup.this.tipText;            if (tipText == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                tipText.setText("");
                TipInputPopup.this.numberBuilder.delete(0, TipInputPopup.this.numberBuilder.length());
                TipInputPopup.this.dismiss();
            }
        });

        TextView tvConfirm = contentView.findViewById(R.id.tv_tip_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextView tipText = TipInputPopup.this.tipText;
                if (tipText == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
            // An empty amount only shows a prompt toast, and the listener is not called.
            if (TextUtils.isEmpty(tipText.getText().toString()))  {
                    ToastUtil.showShortToast(TipInputPopup.this.activity, TipInputPopup.this.activity.getString(R.string.please_input_tip));
                    return;
                } else {
                    Function1<? super String, Unit> listener = TipInputPopup.this.inputListener;
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listener");
                        throw null;
                    }
                    TextView tipText2 = TipInputPopup.this.tipText;
                    if (tipText2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The listener receives the digits as text, for example "25", not as a number.
                    listener.invoke(tipText2.getText().toString());
                    // The builder and label are cleared only after the callback returns.
                    TipInputPopup.this.numberBuilder.delete(0, TipInputPopup.this.numberBuilder.length());
                    TextView tipText3 = TipInputPopup.this.tipText;
                    if (tipText3 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    tipText3.setText("");
                }
            }
        });

    }

    @Override
    public void onPasswordKeyClick(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        this.numberBuilder.append(number);
        // The first pattern accepts 1 to 99, the second 100 to 199, and the third exactly 200; a
        // leading zero never matches. For example, with "25" held, pressing 0 gives "250", which
        // fails all three, so the digit is dropped and "25" stays. With "20" held, pressing 0
        // gives "200", which is shown.
        if  ((new Regex("^[1-9][0-9]?$").matches(this.numberBuilder.toString())) || (new Regex("^1[0-9]{2}$").matches(this.numberBuilder.toString())) || (Intrinsics.areEqual("200", this.numberBuilder.toString()))) {
            TextView tipText = this.tipText;
            if (tipText == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            tipText.setText(this.numberBuilder.toString());
        } else {
            // A rejected key is undone by removing the character just appended, and tipText keeps
            // its previous value.
            StringBuilder sb = this.numberBuilder;
            Intrinsics.checkExpressionValueIsNotNull(sb.deleteCharAt(this.numberBuilder.length() - 1), "mBuilder.deleteCharAt(mBuilder.length - 1)");
        }
    }

    @Override
    public void onPasswordDelete() {
        // Delete on an empty builder does nothing.
        if (this.numberBuilder.length() > 0) {
            StringBuilder sb = this.numberBuilder;
            sb.deleteCharAt(sb.length() - 1);
            TextView textView = this.tipText;
            if (textView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            textView.setText(this.numberBuilder.toString());
        }
    }

    /**
     * Rejects null and replaces any earlier listener.
     */
    public final void setInputListener(Function1<? super String, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.inputListener = listener;
    }

    /**
     * The cast holds because a function that accepts any supertype of String also accepts String.
     * This method throws if no listener has been set.
     */
    @SuppressWarnings("unchecked")
    public final Function1<String, Unit> getInputListener() {
        Function1<? super String, Unit> listener = this.inputListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            throw null;
        }
        return (Function1<String, Unit>) listener;
    }


}
