/*
 * A Dialog base class for popups configured through chained setters: layout, size, gravity,
 * anchor, offsets, dim amount, animation and full-screen. The setters only record values. build()
 * inflates the layout when it has changed and writes the values into the window's LayoutParams,
 * and show() and onCreate call build() again so that settings made after an earlier build still
 * apply. applyWindowAttributes places the popup below an anchor view, at a fixed offset from the
 * top-left, or by gravity. getContentView and measure serve subclasses that need the inflated
 * views and their size before showing.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：用布局建一个无标题、透明背景的对话框，按链式设置的宽高、位置、动画、背景变暗程度显示。
 * <p>
 * 用法：{@code new BaseDialog(activity).setContentLayout(R.layout.xxx).setGravity(Gravity.BOTTOM).build()}，
 * 然后 {@link #getContentView()} 找控件，{@link #show()} 显示；设置了锚点 View 时显示在锚点下方
 * （{@link #showAtOffset(int, int)} 再加偏移），否则按 gravity 显示在屏幕中（默认底部、宽度铺满）。
 * 子类在构造方法里做同样的设置；也可以直接调用 {@link Dialog#setContentView(int)} 设置布局。
 */
public class BaseDialog extends Dialog {

    /**
     * The host activity; context holds the same object.
     */
    protected Activity activity;
    protected Context context;

    /** 待加载的布局 */
    private int layoutId;
    /** 已加载到窗口里的布局 */
    private int appliedLayoutId;
    /**
     * The root of the inflated layout, found lazily and reset whenever a new layout is loaded.
     */
    private View contentView;

    private int animStyle;
    private int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.BOTTOM;
    /** 显示时其余部分的亮度：1 不变暗，0.5 变暗一半 */
    private float backgroundAlpha = 0.5f;
    private boolean fullScreen;

    private View anchorView;
    /** 调用过 showAtOffset：按偏移定位 */
    private boolean atOffset;
    private int offsetX;
    private int offsetY;

    public BaseDialog(Activity activity) {
        // Window features must be requested before any content is added, so the no-title request
        // happens here, ahead of any build.
        super(activity);
        this.activity = activity;
        this.context = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * 弹窗的布局
     */
    public BaseDialog setContentLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /**
     * 显示、消失的动画（windowAnimationStyle 样式）
     */
    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * 宽度：像素值，或 MATCH_PARENT（默认）/ WRAP_CONTENT
     */
    public BaseDialog setPopupWidth(int width) {
        this.popupWidth = width;
        return this;
    }

    /**
     * 高度：像素值，或 MATCH_PARENT / WRAP_CONTENT（默认）
     */
    public BaseDialog setPopupHeight(int height) {
        this.popupHeight = height;
        return this;
    }

    /**
     * 在屏幕中的位置（默认 Gravity.BOTTOM）；有锚点时只取水平方向：左对齐（默认）、居中或右对齐于锚点
     */
    public BaseDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * 显示时弹窗以外部分的亮度，1 为不变暗（默认 0.5）
     */
    public BaseDialog setBackgroundAlpha(float alpha) {
        this.backgroundAlpha = alpha;
        return this;
    }

    /**
     * 点击弹窗以外是否关闭（默认关闭）
     */
    public BaseDialog setOutsideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
        return this;
    }

    /**
     * 是否铺满整个屏幕（忽略宽高设置），默认否
     */
    public BaseDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * 锚点：设置后弹窗显示在它的下方
     */
    public BaseDialog setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    /**
     * 加载布局并应用窗口设置，之后可用 {@link #getContentView()} 找控件
     */
    public BaseDialog build() {
        ensureContent();
        applyWindowAttributes();
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs build once more when the dialog is first created, after all setters have run.
        build();
    }

    /**
     * 弹窗的根布局
     */
    public View getContentView() {
        ensureContent();
        // When the layout was set through Dialog.setContentView directly, the root is taken as the
        // first child of android.R.id.content.
        if (contentView == null) {
            Window window = getWindow();
            ViewGroup content = window == null ? null : (ViewGroup) window.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                contentView = content.getChildAt(0);
            }
        }
        return contentView;
    }

    /**
     * 测量弹窗内容，返回 {宽, 高}（像素），用于计算显示位置
     */
    public int[] measure() {
        View view = getContentView();
        if (view == null) {
            return new int[]{0, 0};
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthSpec;
        // Width is measured the way the window will size it: a pixel width exactly, MATCH_PARENT
        // or full screen at the screen width, and WRAP_CONTENT unbounded. Height is unbounded
        // unless it is given in pixels.
        if (popupWidth > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(popupWidth, View.MeasureSpec.EXACTLY);
        } else if (popupWidth == ViewGroup.LayoutParams.MATCH_PARENT || fullScreen) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        int heightSpec = popupHeight > 0
                ? View.MeasureSpec.makeMeasureSpec(popupHeight, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * 显示在锚点下方，再偏移 (x, y) 像素；没有锚点时相对屏幕左上角
     */
    public void showAtOffset(int x, int y) {
        // The offsets reach applyWindowAttributes through the build() call inside show().
        atOffset = true;
        offsetX = x;
        offsetY = y;
        show();
    }

    @Override
    public void show() {
        build();
        super.show();
        onShow();
    }

    /**
     * 显示（未显示时），之后子类可覆盖以刷新内容
     */
    public void onShow() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * PopupWindow 式的关闭监听
     */
    public void setOnDismissListener(final PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener == null ? null : new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    private void ensureContent() {
        // Reloads only when the requested layout differs from the loaded one, so repeated build
        // calls keep the existing views and their state.
        if (layoutId != 0 && layoutId != appliedLayoutId) {
            super.setContentView(layoutId);
            appliedLayoutId = layoutId;
            contentView = null;
        }
    }

    private void applyWindowAttributes() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen overrides the width and height that were set.
        params.width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : popupWidth;
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : popupHeight;
        if (anchorView != null && !fullScreen) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int x = location[0] + offsetX;
            // Resolves START and END against the anchor's layout direction so they map to LEFT or
            // RIGHT.
            int horizontal = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                // Centers the popup on the anchor; e.g. with an anchor 300 px wide and a popup
                // measured at 200 px, x moves right by 50.
                x += (anchorView.getWidth() - measure()[0]) / 2;
            } else if (horizontal == Gravity.RIGHT) {
                // Aligns the right edges; e.g. with an anchor of 300 px and a popup of 200 px, x
                // moves right by 100.
                x += anchorView.getWidth() - measure()[0];
            }
            // Window x and y count from the top-left here, matching the screen coordinates from
            // getLocationOnScreen.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = x;
            params.y = location[1] + anchorView.getHeight() + offsetY;
            // Positions the window against the whole screen, ignoring the status bar, so that the
            // screen coordinates above line up.
            params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        } else if (atOffset && !fullScreen) {
            // Without an anchor, the offsets are absolute from the top-left of the screen.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = offsetX;
            params.y = offsetY;
        } else {
            // Default placement uses gravity alone, with the offsets cleared in case an earlier
            // build set them.
            params.gravity = gravity;
            params.x = 0;
            params.y = 0;
        }
        if (backgroundAlpha < 1f) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Alpha is inverted into the dim amount; e.g. alpha 0.3 gives dim 0.7, and 0.5 gives
            // 0.5.
            params.dimAmount = Math.max(0f, 1f - backgroundAlpha);
        } else {
            // An alpha of 1 or more clears the dim flag that a previous build may have set.
            params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0f;
        }
        // 0 means the window keeps its current animations.
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        window.setAttributes(params);
    }
}
