/*
 * A bottom sheet dialog with a single EditText and a confirm row. On confirm the text is trimmed
 * and upper-cased. Blank input leaves the dialog open; otherwise the dialog closes and the
 * listener, if one is set, receives the plate.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 车牌号输入：省份简称加号码，“确定”后交给监听（号码统一转为大写）
 */
public class PlateNumberPicker extends Dialog {

    public interface OnPlateSelectListener {
        void onPlateSelect(String plate);
    }

    private final EditText plateView;
    private OnPlateSelectListener listener;

    public PlateNumberPicker(Activity activity) {
        super(activity);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        plateView = new EditText(activity);
        // Only a hint; the entered plate is not checked against any format.
        plateView.setHint("陕A12345");
        content.addView(plateView);
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, 36, 0, 36);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the default locale for upper-casing, e.g. " 陕a12345 " becomes "陕A12345".
                String plate = plateView.getText().toString().trim().toUpperCase();
                if (TextUtils.isEmpty(plate)) {
                    return;
                }
                // Dismisses before the callback, so the listener runs after the dialog has started
                // closing.
                dismiss();
                if (listener != null) {
                    listener.onPlateSelect(plate);
                }
            }
        });
        content.addView(confirm);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 输入框（车牌号） */
    public EditText getPlateView() {
        // Exposed so callers can prefill or restyle the input.
        return plateView;
    }

    public void setOnPlateSelectListener(OnPlateSelectListener listener) {
        this.listener = listener;
    }
}
