/*
 * Builds a title bar in code with a back icon on the left and a centred title. On the right, a
 * text, an image and a close icon share the same right-aligned spot and start hidden. In XML,
 * android:text fills the title and android:hint fills the right text. Back taps go to a listener
 * if one is set and otherwise finish the hosting Activity; the close icon always finishes it.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 通用标题栏：返回键、标题、右侧文字/图片、关闭键（默认隐藏，点了关闭页面）。
 * 布局里 android:text 是标题，android:hint 是右侧文字
 */
public class HeadLayout extends RelativeLayout {
    private final ImageView backView;
    private final TextView titleView;
    private final TextView rightTextView;
    private final ImageView rightImageView;
    private final ImageView ivClose;
    /**
     * Only back taps use a stored listener; the right text and image listeners are attached
     * directly to their views.
     */
    private OnBackClickListener onBackClickListener;

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }

    public interface OnRightImgClickListener {
        void onRightImgClick();
    }

    public HeadLayout(Context context) {
        this(context, null);
    }

    public HeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp converted to pixels, e.g. 24 px at density 2.0.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        backView.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightTextView = new TextView(context);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(padding, 0, padding, 0);
        // Stays hidden until setRightText, which the XML hint also goes through.
        rightTextView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTextView, rightParams);

        rightImageView = new ImageView(context);
        rightImageView.setPadding(padding, padding, padding, padding);
        rightImageView.setVisibility(GONE);
        // Gets its own copy of the right-aligned params, since each child keeps its own
        // LayoutParams instance.
        addView(rightImageView, new LayoutParams(rightParams));

        ivClose = new ImageView(context);
        ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ivClose.setPadding(padding, padding, padding, padding);
        ivClose.setVisibility(GONE);
        // Sits at the same right edge as the text and image, so they overlap if more than one is
        // shown.
        addView(ivClose, new LayoutParams(rightParams));
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the view's context is an Activity; otherwise the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        if (attrs != null) {
            // Index 0 reads android:text and index 1 reads android:hint, in the order of this int
            // array; a missing text leaves the title empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
            titleView.setText(a.getText(0));
            if (a.getText(1) != null) {
                setRightText(a.getText(1).toString());
            }
            // Recycles the TypedArray after both reads, as TypedArray requires.
            a.recycle();
        }
        // The listener field is read at click time, so setBackClickListener can be called at any
        // point after construction.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Lets callers show or restyle the close icon, which is hidden by default.
     */
    public ImageView getIvClose() {
        return ivClose;
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Shows the right image at the same position as the right text.
     */
    public void setRightImage(Context context, int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(VISIBLE);
    }

    public void setBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }

    /**
     * The listener is called without a null check, so pass a non-null one; each call replaces the
     * previous click handler.
     */
    public void setOnRightTextClickListener(final OnRightTextClickListener listener) {
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightTextClick();
            }
        });
    }

    /**
     * Same as the right text: the listener must be non-null and replaces any earlier one.
     */
    public void setOnRightImgClickListener(final OnRightImgClickListener listener) {
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightImgClick();
            }
        });
    }
}
