/*
 * Shows a full-height dialog with three buttons, and every button closes it first. The next button
 * then opens EmergencyContactActivity. The ok and cancel buttons instead notify the optional close
 * listener, which the next button never calls.
 */
package cn.seldenor.sanqincustomer.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.EmergencyContactActivity;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class EmergencyWindow extends BaseDialog {

    public EmergencyWindow(Activity activity) {
        super(activity);
        setContentLayout(R.layout.layout_emergency);
        setAnimStyle(R.style.AnimHorizontal);
        setPopupHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1.0f);
        build();
        initViews();
    }

    private void initViews() {
        View view = getContentView();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes before the branch, so every button closes the dialog even when
                // no listener is set.
                dismiss();
                switch (view.getId()) {
                    case R.id.btn_next:
                        // Started from the dialog's context with no extras in the intent.
                        Intent intent = new Intent(context, EmergencyContactActivity.class);
                        context.startActivity(intent);
                        break;
                    case R.id.btn_ok:
                    case R.id.btn_cancel:
                        if (closeListener != null)
                            closeListener.onClose();
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_next).setOnClickListener(listener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        view.findViewById(R.id.btn_ok).setOnClickListener(listener);
    }


    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeListener = listener;
    }


    public interface OnCloseClickListener {
        void onClose();
    }

    /**
     * Null until setOnCloseClickListener is called. It is checked at tap time, so it may be set
     * after construction.
     */
    private OnCloseClickListener closeListener;
}
