/*
 * An EditText limited to the number input type and at most six characters. getStrPassword returns
 * what has been typed, and clear empties it.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 短信验证码输入框：只收数字，最多 6 位
 */
public class PasswordView extends EditText {
    /**
     * Cap enforced by the LengthFilter below; longer input is cut to six characters.
     */
    private static final int LENGTH = 6;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML, such as maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    /**
     * 已输入的验证码
     */
    public String getStrPassword() {
        return getText().toString();
    }

    public void clear() {
        setText("");
    }
}
