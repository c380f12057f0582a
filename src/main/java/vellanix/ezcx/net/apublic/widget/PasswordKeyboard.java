package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘：1-9、0 和删除键，按键交给监听者（小费、支付密码输入）
 */
public class PasswordKeyboard extends LinearLayout implements View.OnClickListener {
    public static final String DELETE = "删除";
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    private OnPasswordKeyClickListener listener;

    public interface OnPasswordKeyClickListener {
        void onKeyClick(String key);

        void onDelete();
    }

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(20);
                if (!key.isEmpty()) {
                    keyView.setOnClickListener(this);
                }
                line.addView(keyView, new LayoutParams(0, height, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnPasswordKeyClickListener(OnPasswordKeyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        String key = ((TextView) v).getText().toString();
        if (DELETE.equals(key)) {
            listener.onDelete();
        } else {
            listener.onKeyClick(key);
        }
    }
}
