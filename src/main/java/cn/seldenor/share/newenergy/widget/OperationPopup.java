/*
 * Non-cancelable two-button prompt with a title, an optional description, confirm and cancel
 * buttons and a close icon. The constructor inflates the layout and looks up every view, so the
 * chained setters can be called right after construction, and each returns this. Confirm and
 * cancel run the caller's listener directly and do not dismiss, so those listeners must close the
 * popup themselves; only the close icon dismisses.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class OperationPopup extends BaseDialog {
    private ImageView closeButton;
    private TextView titleView;
    private TextView descView;
    private TextView confirmView;
    private TextView cancelView;
    private View.OnClickListener closeListener;

    public OperationPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.ne_pop_normal_operation_window);
        setCancelable(false);
        create();
        initView();
    }

    private void initView() {
        View view = getContentView();
        ImageView promptImage = view.findViewById(R.id.iv_prompt_img);
        closeButton = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_prompt_title);
        descView = view.findViewById(R.id.tv_prompt_desc);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView = view.findViewById(R.id.tv_cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss happens before closeListener runs, so that callback sees the popup
                // already hidden.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    public OperationPopup setCancelListener(View.OnClickListener clickListener) {
        cancelView.setOnClickListener(clickListener);
        return this;
    }

    public OperationPopup setConfirmListener(View.OnClickListener clickListener) {
        confirmView.setOnClickListener(clickListener);
        return this;
    }

    public OperationPopup setCancelText(String str) {
        // null and empty strings both become "", so the button stays visible with no label.
        cancelView.setText(TextUtils.isEmpty(str) ? "" : str);
        return this;
    }

    public OperationPopup setConfirmText(String str) {
        confirmView.setText(TextUtils.isEmpty(str) ? "" : str);
        return this;
    }

    public OperationPopup setDescText(String str) {
        descView.setText(TextUtils.isEmpty(str) ? "" : str);
        // The description row is removed with GONE when the text is null or empty, so a title-only
        // prompt has no blank gap; any non-empty text shows it again.
        descView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        return this;
    }


    public OperationPopup setTitleText(String title) {
        // Unlike the description, an empty title keeps its view visible, only blank.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }
}
