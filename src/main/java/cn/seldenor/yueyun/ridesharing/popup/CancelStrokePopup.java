/*
 * Shows a dialog with four actions and reports the chosen one through a single
 * CancelStrokeListener. The constructor sets the layout and animation, calls build(), and only
 * then finds the views and wires their clicks, so getContentView is read after the dialog is
 * built. Each tap closes the dialog and then calls the matching listener method.
 */
package cn.seldenor.yueyun.ridesharing.popup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 描述：取消行程弹出框（加小费、修改行程、继续等待、取消行程）
 */
public class CancelStrokePopup extends BaseDialog implements View.OnClickListener {

    private LinearLayout addTipView;
    private TextView modifyStrokeView;
    private TextView keepWaitingView;
    private TextView cancelStrokeView;
    /**
     * Only one listener is held, and setting another replaces it. While it is null, taps do
     * nothing at all, and the dialog does not even close.
     */
    private CancelStrokeListener listener;


    public CancelStrokePopup(Activity context) {
        super(context);

        setContentLayout(R.layout.pop_ride_cancel_stroke);
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        initViews();
    }

    private void initViews() {
        View view = getContentView();
        addTipView = (LinearLayout) view.findViewById(R.id.ll_add_tip);
        modifyStrokeView = (TextView) view.findViewById(R.id.tv_modify_stroke);
        keepWaitingView = (TextView) view.findViewById(R.id.tv_keep_waiting);
        cancelStrokeView = (TextView) view.findViewById(R.id.tv_cancel_stroke);

        addTipView.setOnClickListener(this);
        modifyStrokeView.setOnClickListener(this);
        keepWaitingView.setOnClickListener(this);
        cancelStrokeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_add_tip) {
            if (listener != null) {
                // Dismissal comes before the callback, so the listener always runs with this
                // dialog already closed.
                dismiss();
                listener.onAddTip();
            }

        } else if (i == R.id.tv_modify_stroke) {
            if (listener != null) {
                dismiss();
                listener.onModifyStroke();
            }

        } else if (i == R.id.tv_keep_waiting) {
            if (listener != null) {
                dismiss();
                listener.onKeepWaiting();
            }

        } else if (i == R.id.tv_cancel_stroke) {
            if (listener != null) {
                dismiss();
                listener.onCancelStroke();
            }

        }
    }

    /**
     * This reuses the name setOnClickListener but takes a CancelStrokeListener, not a View
     * listener. Passing null brings back the do-nothing behaviour.
     */
    public void setOnClickListener(CancelStrokeListener listener) {
        this.listener = listener;
    }

    public interface CancelStrokeListener {
        void onAddTip();

        void onModifyStroke();

        void onKeepWaiting();

        void onCancelStroke();
    }
}
