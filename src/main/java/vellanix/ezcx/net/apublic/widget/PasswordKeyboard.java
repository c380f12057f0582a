/*
 * Builds a numeric keypad in code from a 4×3 key table, with one horizontal row per table row and
 * one equal-width TextView per key. Each key's click handler captures its own label and picks a
 * callback from it. Digits go to onPasswordKeyClick, the delete label goes to onPasswordDelete,
 * and the blank bottom-left key does nothing.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘（输入金额、密码）：1-9、0 和删除键，按键交给监听
 */
public class PasswordKeyboard extends LinearLayout {
    /**
     * Row-major layout; the empty string is a blank cell that keeps 0 in the middle column.
     */
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", "删除"}};
    private OnPasswordKeyClickListener listener;

    public interface OnPasswordKeyClickListener {
        void onPasswordKeyClick(String number);

        void onPasswordDelete();
    }

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (final String key : row) {
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                // Padding is in raw pixels, not dp.
                keyView.setPadding(0, 24, 0, 24);
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps before a listener is set, and taps on the blank cell, are dropped.
                        if (listener == null || key.isEmpty()) {
                            return;
                        }
                        // Delete is recognised by its label text, so changing that label in KEYS
                        // means changing it here too.
                        if (key.equals("删除")) {
                            listener.onPasswordDelete();
                        } else {
                            listener.onPasswordKeyClick(key);
                        }
                    }
                });
                // Width 0 with weight 1 splits each row into three equal cells.
                line.addView(keyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnPasswordKeyClickListener(OnPasswordKeyClickListener listener) {
        this.listener = listener;
    }
}
