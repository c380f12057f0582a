/*
 * A TextView set to one line with a marquee that repeats without end. Because isFocused always
 * returns true, the scroll runs without real focus, and setContent selects the view so the scroll
 * starts.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯：单行文字，超出宽度时横向循环滚动
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * 设置滚动的内容并开始滚动
     */
    public void setContent(String content) {
        setText(content);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // 不获得焦点也一直滚动
        return true;
    }
}
