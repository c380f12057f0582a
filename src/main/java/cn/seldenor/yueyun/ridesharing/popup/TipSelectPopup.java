/*
 * Bottom dialog offering fixed tips of 5, 10 and 15 plus a custom option. selectedTip records the
 * fixed choice as 1, 2 or 3. The custom option dismisses this dialog and opens a TipInputPopup
 * whose confirmed amount goes to the same listener. Confirm reports the amount mapped from
 * selectedTip, and confirm and close both reset the choice to 5.
 */
package cn.seldenor.yueyun.ridesharing.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 小费选择
 */
public class TipSelectPopup extends BaseDialog implements View.OnClickListener {

    private TextView tip5View, tip10View, tip15View, tipOtherView;
    private TipSelectListener listener;
    /**
     * Set only by selectTip, which ignores 4, so it holds 1, 2 or 3; the constructor starts it at
     * 1.
     */
    private int selectedTip;

    public interface TipSelectListener {
        void onTipSelected(String money);
    }

    public TipSelectPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.pop_ride_stroke_tip);
        setAnimStyle(R.style.showBottomPopAnim);
        setPopupWidth(-1);
        setBackgroundAlpha(1);
        build();
        bindViews();
        selectDefaultTip();
    }

    /**
     * Maps 1, 2 and 3 to 5, 10 and 15; any other value returns without calling the listener.
     */
    private void confirmTip() {
        if (listener != null) {
            String money = "";
            switch (selectedTip) {
                case 1:
                    money = "5";
                    break;
                case 2:
                    money = "10";
                    break;
                case 3:
                    money = "15";
                    break;
                default:
                    return;
            }
            // 传回选择的小费金额
            listener.onTipSelected(money);
        }
    }

    /**
     * Passing 4 highlights only the custom view and leaves the previous fixed amount in
     * selectedTip.
     */
    private void selectTip(int id) {
        // 1、2、3、4种分别代表5、10、15、其他
        if (id != 4) {
            selectedTip = id;
        }
        tip5View.setSelected(id == 1);
        tip10View.setSelected(id == 2);
        tip15View.setSelected(id == 3);
        tipOtherView.setSelected(id == 4);
    }

    private void selectDefaultTip() {
        selectTip(1);
    }

    private void bindViews() {
        View contentView = getContentView();

        tip5View = contentView.findViewById(R.id.tv_tip_5);
        tip10View = contentView.findViewById(R.id.tv_tip_10);
        tip15View = contentView.findViewById(R.id.tv_tip_15);
        tipOtherView = contentView.findViewById(R.id.tv_tip_other);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);

        tip5View.setOnClickListener(this);
        tip10View.setOnClickListener(this);
        tip15View.setOnClickListener(this);
        tipOtherView.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * A new TipInputPopup is made on each tap, after this dialog is dismissed, and its onShow() is
     * then called. Its confirm forwards the amount and dismisses the input dialog only when this
     * popup has a listener.
     */
    private void openCustomTipInput() {
        dismiss();
        TipInputPopup tipInputPopup = new TipInputPopup(activity);
        tipInputPopup.setOnConfirmListener(new TipInputPopup.TipInputListener() {
            @Override
            public void onTipConfirmed(String money) {
                if (listener != null) {
                    listener.onTipSelected(money);
                    tipInputPopup.dismiss();
                }
            }
        });
        tipInputPopup.onShow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tip_5) {
            selectTip(1);
        } else if (id == R.id.tv_tip_10) {
            selectTip(2);
        } else if (id == R.id.tv_tip_15) {
            selectTip(3);
        } else if (id == R.id.tv_tip_other) {
            openCustomTipInput();
        } else if (id == R.id.tv_confirm) {
            // Dismisses before reporting, then resets highlight and selection to the 5 option so
            // the next opening starts there.
            dismiss();
            confirmTip();
            selectTip(1);
        } else if (id == R.id.iv_close) {
            // Close reports nothing and resets to the 5 option.
            dismiss();
            selectTip(1);
        }
    }

    public void setOnConfirmListener(TipSelectListener listener) {
        this.listener = listener;
    }
}
