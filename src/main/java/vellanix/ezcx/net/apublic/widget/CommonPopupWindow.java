/*
 * Wraps BaseDialog as a popup that the caller fills with a layout and an anchor view, with top
 * gravity and dismiss-on-outside-touch preset in the constructor before any caller setter runs.
 * Each overridden setter forwards to the base class and returns this, so a chain of calls keeps
 * the CommonPopupWindow type through to build().
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;

/**
 * 通用弹窗：内容布局由调用方指定，锚定在某个控件下方显示
 */
public class CommonPopupWindow extends BaseDialog {

    public CommonPopupWindow(Activity activity) {
        super(activity);
        setGravity(android.view.Gravity.TOP);
        setOutsideDismiss(true);
    }

    @Override
    public CommonPopupWindow build() {
        // Returns this after the base build, so build() can end a chain that is typed as
        // CommonPopupWindow.
        super.build();
        return this;
    }

    @Override
    public CommonPopupWindow setContentLayout(int layoutId) {
        super.setContentLayout(layoutId);
        return this;
    }

    @Override
    public CommonPopupWindow setAnchorView(android.view.View anchorView) {
        super.setAnchorView(anchorView);
        return this;
    }

    @Override
    public CommonPopupWindow setPopupWidth(int width) {
        super.setPopupWidth(width);
        return this;
    }

    @Override
    public CommonPopupWindow setBackgroundAlpha(float alpha) {
        super.setBackgroundAlpha(alpha);
        return this;
    }
}
