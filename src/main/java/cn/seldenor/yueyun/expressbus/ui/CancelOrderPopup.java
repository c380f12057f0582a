/*
 * Full-screen cancel-order popup. Each call to show inflates layout_cancel_order_1 into a new
 * PopupWindow, wires three clickable views to this listener and displays the window over the
 * anchor's window. Clicks become StatusCallback calls, and the btn_diss button also closes the
 * popup after 300 ms. The window is neither focusable nor closed by outside touches, so only
 * dismissPopup or dismissDelayed removes it.
 */
package cn.seldenor.yueyun.expressbus.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.callback.StatusCallback;

public class CancelOrderPopup implements View.OnClickListener {
    float[] offsets = null;
    int popupHeight = 0;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 210 dp at density 2.0
     * gives 420.5, which truncates to 420, and at density 1.5 gives 315.5, which truncates to 315.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * density + 0.5f);
        return pixels;
    }
    private RelativeLayout sweetContainer;

    StatusCallback callback;
    private LinearLayout buttonContainer;
    private void createPopup(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_cancel_order_1, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置触摸点不在窗内同时不关闭PopupWindow
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        // The offsets are computed only on the first show; later calls on the same instance reuse
        // them.
        if (offsets == null) {
            dpToPx(context, 310);
            popupHeight = dpToPx(context, 210);//popupWindow高度
            offsets = new float[]{
                    popupHeight,
                    60,
                    -30,
                    -30,
                    0};
        }

        bindViews(context);
    }

    private void bindViews(Context context) {

        sweetContainer = contentView.findViewById(R.id.sweet2);

        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btn_diss = (Button) contentView.findViewById(R.id.btn_diss);
        TextView cancel_result = (TextView) contentView.findViewById(R.id.cancel_result);
        buttonContainer = (LinearLayout) contentView.findViewById(R.id.ll_btn);
        btn_cancel.setOnClickListener(this);
        btn_diss.setOnClickListener(this);
        cancel_result.setOnClickListener(this);
    }

    private View contentView;

    /**
     * The reference is cleared only when the window was showing, so a second call does nothing.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    private PopupWindow popupWindow;

    public CancelOrderPopup() {
    }


    /**
     * The callback is assigned after the window is built but before it is shown, so it is set
     * before any click can reach onClick.
     */
    public void show(Context context, View anchor , StatusCallback callback) {
        createPopup(context);
        this.callback = callback;
        if(popupWindow != null && !popupWindow.isShowing()) {
            // Gravity 0 with zero offsets places the full-screen window at the top-left of the
            // anchor's window.
            popupWindow.showAtLocation(anchor, 0, 0, 0);
        }



    }


    /**
     * Nothing happens unless bindViews found both sweet2 and ll_btn; the close is then posted to
     * run on the UI thread 300 ms later.
     */
    public void dismissDelayed(){
        if(buttonContainer != null) {
            if(sweetContainer != null) {
                sweetContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CancelOrderPopup.this.dismissPopup();
                    }
                },300);
            }
        }
    }


    /**
     * Each id is tested separately, and every branch uses the callback that show stored. btn_diss
     * schedules the delayed close before calling onRetry, so onRetry runs while the popup is still
     * on screen.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_cancel) {
            callback.onShow();
        }
        if(v.getId() == R.id.btn_diss) {

            dismissDelayed();
            callback.onRetry();

        }
        if(v.getId() == R.id.cancel_result) {
            callback.onHide();
        }
    }



}
