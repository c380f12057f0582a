/*
 * Bottom sheet offering preset tips of 5, 10 and 15 plus an "other" option. Tapping a preset only
 * moves the highlight and records the choice in selectedTip. Confirm dismisses the sheet, reports
 * the chosen amount as a string to the TipListener and resets the choice to 5. "Other" closes this
 * sheet and opens a TipInputPopup, whose confirmed amount goes to the same listener.
 */
package cn.seldenor.yueyun.expressbus.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class TipPopup extends BaseDialog implements View.OnClickListener {

    /**
     * Holds 1, 2 or 3 for the presets. The constructor and every close or confirm reset it to 1,
     * so it is never 0 once constructed.
     */
    private int selectedTip;
    private TextView tip5Button, tip10Button, tip15Button, tipOtherButton;
    private TipListener tipListener;

    public TipPopup(Activity context) {
        super(context);
        setContentLayout(R.layout.pop_ride_stroke_tip);
        setAnimStyle(R.style.showBottomPopAnim);
        setPopupWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1f);
        build();
        bindViews();
        selectDefaultTip();
    }

    /**
     * Maps 1, 2 and 3 to "5", "10" and "15"; 0 and any other value report nothing. With no
     * listener set, nothing is reported either.
     */
    private void confirmTip() {
        if (tipListener != null) {
            switch (selectedTip) {
                case 0: return;
                case 1: tipListener.onTipSelected("5"); break;
                case 2: tipListener.onTipSelected("10"); break;
                case 3: tipListener.onTipSelected("15"); break;
                default:
            }
        }
    }


    /**
     * type=1表示选中"5元", 2:"10元", 3:"15元", 4:"其他"
     */
    private void selectTip(int type) {
        // Type 4 highlights the "other" option without changing selectedTip, so a later confirm
        // still reports the last preset chosen.
        if (type != 4 ) {
            selectedTip = type;
        }
        tip5Button.setSelected(type == 1);
        tip10Button.setSelected(type == 2);
        tip15Button.setSelected(type == 3);
        tipOtherButton.setSelected(type == 4);
    }

    private void selectDefaultTip() {
        selectTip(1);
    }

    private void bindViews() {
        View dialogView = getContentView();
        tip5Button = (TextView) dialogView.findViewById(R.id.tv_tip_5);
        tip10Button = (TextView) dialogView.findViewById(R.id.tv_tip_10);
        tip15Button = (TextView) dialogView.findViewById(R.id.tv_tip_15);
        tipOtherButton = (TextView) dialogView.findViewById(R.id.tv_tip_other);
        TextView confirmButton = (TextView) dialogView.findViewById(R.id.tv_confirm);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.iv_close);

        tip5Button.setOnClickListener(this);
        tip10Button.setOnClickListener(this);
        tip15Button.setOnClickListener(this);
        tipOtherButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * 弹出自定义小费输入框
     */
    private void showOtherTipInput() {
        // This sheet closes before the input sheet opens, and its preset selection is left
        // unchanged.
        dismiss();

        final TipInputPopup dialog = new TipInputPopup(activity);
        dialog.setOnConfirmListener(new TipInputPopup.ConfirmListener() {
            @Override
            public void onConfirm(String tipMoney) {
                // The input sheet is dismissed only after the listener receives the amount; with
                // no listener set, it stays open.
                if (tipListener != null) {
                    tipListener.onTipSelected(tipMoney);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Confirm dismisses first, reports the current selection, and only then resets to 1; resetting
     * before reporting would always send "5". Close skips the report but also resets, so the next
     * opening starts at 5.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_tip_5) {
            selectTip(1);
        } else if (id == R.id.tv_tip_10) {
            selectTip(2);
        } else if (id == R.id.tv_tip_15) {
            selectTip(3);
        } else if (id == R.id.tv_tip_other) {
            showOtherTipInput();
        } else if (id == R.id.tv_confirm) {
            dismiss();
            confirmTip();
            selectTip(1);
        } else if (id == R.id.iv_close) {
            dismiss();
            selectTip(1);
        }
    }

    public void setOnConfirmListener(TipListener listener) {
        this.tipListener = listener;
    }

    public interface TipListener {
        void onTipSelected(String amount);
    }
}
