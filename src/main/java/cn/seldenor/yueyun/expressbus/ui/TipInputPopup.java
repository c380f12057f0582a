/*
 * Bottom sheet for typing a custom tip on a PasswordKeyboard. Each key press is appended to a
 * buffer and kept only if the result is a whole number from 1 to 200, and the displayed text
 * mirrors the accepted buffer. Confirm passes the displayed text to the ConfirmListener and clears
 * the input; the close icon blanks the text and dismisses the sheet.
 */
package cn.seldenor.yueyun.expressbus.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;

import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.PasswordKeyboard;

public class TipInputPopup extends BaseDialog implements PasswordKeyboard.OnPasswordKeyClickListener{

    private StringBuilder inputBuffer = new StringBuilder();
    private TextView tipMoneyText;
    private ConfirmListener confirmListener;

    public TipInputPopup(Activity context) {
        super(context);
        setContentLayout(R.layout.pop_ride_stroke_tip_input);
        setPopupWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setAnimStyle(R.style.showBottomPopAnim);
        setBackgroundAlpha(1.0f);
        build();
        bindViews();
    }

    private void bindViews() {
        View dialogView = getContentView();
        tipMoneyText = (TextView) dialogView.findViewById(R.id.tv_tip_money);
        PasswordKeyboard passwordKeyboard = (PasswordKeyboard) dialogView.findViewById(R.id.pkb_bottom);

        passwordKeyboard.setOnPasswordKeyClickListener(this);

        // 关闭窗口时清空显示的金额
        View ivClose = dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipInputPopup.this.tipMoneyText.setText("");
                dismiss();
            }
        });

        View tvConfirm = dialogView.findViewById(R.id.tv_tip_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty display blocks confirmation and shows a toast. With no listener set,
                // the click does nothing and the input is kept.
                if (TextUtils.isEmpty(tipMoneyText.getText().toString())) {
                    ToastUtil.showShortToast(activity, activity.getString(R.string.please_input_tip));
                    return;
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm(tipMoneyText.getText().toString());
                    inputBuffer.delete(0, inputBuffer.length());
                    tipMoneyText.setText("");
                }
            }
        });
    }


    @Override
    public void onPasswordDelete() {
        // Deleting from an empty buffer is ignored.
        if (inputBuffer.length() > 0) {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            tipMoneyText.setText(inputBuffer.toString());
        }
    }


    /**
     * The first pattern accepts 1 to 99; the second accepts 100 to 199, or exactly "200". For
     * example, typing 2, 0, 0 shows 2, then 20, then 200; a further 1 would make 2001 and is
     * removed again. A leading 0 is always rejected. A rejected key leaves the display unchanged.
     */
    @Override
    public void onPasswordKeyClick(String password) {
        inputBuffer.append(password);
        if (inputBuffer.toString().matches("^[1-9][0-9]?$")) {
            tipMoneyText.setText(inputBuffer.toString());
        } else if (inputBuffer.toString().matches("^1[0-9]{2}$") || "200".equals(inputBuffer.toString())) {
            tipMoneyText.setText(inputBuffer.toString());
        } else {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
        }
    }


    public void setOnConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirm(String tipMoney);
    }


}
