package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 数字键盘：0-9与删除键，按键回调给监听者
 */
public class PasswordKeyboard extends GridLayout {

    public interface OnPasswordKeyClickListener {
        void onKeyClick(String key);

        void onDelete();
    }

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private OnPasswordKeyClickListener listener;

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final String key : KEYS) {
            TextView button = new TextView(context);
            button.setText(key);
            button.setTag(key);
            if (!key.isEmpty()) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        if ("删除".equals(key)) {
                            listener.onDelete();
                        } else {
                            listener.onKeyClick(key);
                        }
                    }
                });
            }
            addView(button);
        }
    }

    public void setOnPasswordKeyClickListener(OnPasswordKeyClickListener listener) {
        this.listener = listener;
    }

    /** 按键（"0"-"9"，"删除"） */
    public View getKey(String key) {
        return findViewWithTag(key);
    }
}
