/*
 * Bottom dialog for typing a custom tip on a numeric key pad. Each key is appended to tipInput and
 * kept only if the whole string is still an allowed amount from 0 to 200; the display mirrors the
 * buffer. Confirm hands the displayed text to the listener and clears buffer and display, while
 * close blanks the display and dismisses.
 */
package cn.seldenor.yueyun.ridesharing.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.PasswordKeyboard;

/**
 * 自定义小费数量
 */
public class TipInputPopup extends BaseDialog implements PasswordKeyboard.OnPasswordKeyClickListener {

    private TextView tvMoney;
    /**
     * Digits typed so far; it always holds an accepted amount or is empty.
     */
    private StringBuilder tipInput = new StringBuilder();
    private TipInputListener listener;


    public interface TipInputListener {
        void onTipConfirmed(String money);
    }

    public TipInputPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.pop_ride_stroke_tip_input);
        setPopupWidth(-1);
        setAnimStyle(R.style.showBottomPopAnim);
        setBackgroundAlpha(1f);
        build();

        bindViews();

    }

    private void bindViews() {
        View contentView = getContentView();
        tvMoney = contentView.findViewById(R.id.tv_tip_money);
        PasswordKeyboard pkbBottom = contentView.findViewById(R.id.pkb_bottom);
        pkbBottom.setOnPasswordKeyClickListener(this);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMoney.setText("");
                dismiss();
            }
        });

        contentView.findViewById(R.id.tv_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty display means no amount was typed, so a prompt is shown and nothing is
                // reported.
                if (TextUtils.isEmpty(tvMoney.getText().toString())) {
                    ToastUtil.showShortToast(activity, activity.getString(R.string.please_input_tip));
                    return;
                }
                if (listener != null) {
                    listener.onTipConfirmed(tvMoney.getText().toString());
                    // Buffer and display are reset only when a listener received the amount.
                    tipInput.delete(0, tipInput.length());
                    tvMoney.setText("");
                }
            }
        });
    }

    @Override
    public void onPasswordDelete() {
        // Delete on an empty buffer does nothing.
        if (tipInput.length() > 0) {
            tipInput.deleteCharAt(tipInput.length() - 1);
            tvMoney.setText(tipInput.toString());
        }
    }


    @Override
    public void onPasswordKeyClick(String key) {
        tipInput.append(key);
        // Accepts 1 to 99 without a leading zero, 100 to 199, a lone 0, or exactly 200; otherwise
        // the key just appended is removed. Examples: "20" plus "0" gives "200", kept; "200" plus
        // "0" gives "2000", dropped back to "200"; "0" plus "5" gives "05", dropped.
        if (tipInput.toString().matches("^[1-9][0-9]?$")             //1-99，首位不能为零
                || tipInput.toString().matches("^1[0-9]{2}$")        //100-199
                || tipInput.toString().matches("^0$")
                || "200".equals(tipInput.toString())) {
            //这些都正确
            tipInput.toString();
            tvMoney.setText(tipInput.toString());
        } else {
            tipInput.deleteCharAt(tipInput.length() - 1);
        }
    }

    public void setOnConfirmListener(TipInputListener listener) {
        this.listener = listener;
    }
}
