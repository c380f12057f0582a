/*
 * Prompt dialog with a single confirm button, plus a title, description, optional image and close
 * icon. Like the two-button version, outside touches do not dismiss it. Setters return the same
 * instance for chaining. The confirm button runs the caller's listener directly and does not
 * dismiss the dialog itself. The close icon dismisses first and then forwards the click to
 * clickListener.
 */
package cn.seldenor.share.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.share.R;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 说明：单行按钮的提示对话框
 */

public class SingleOperationPopupWindow extends BaseDialog {
    private TextView confirmButton;
    private TextView descText;
    private TextView titleText;
    private ImageView closeButton;
    private ImageView promptImage;
    /**
     * Forwarded only by the close icon; the confirm button uses its own listener.
     */
    private View.OnClickListener clickListener;

    public SingleOperationPopupWindow(Activity activity) {
        super(activity);
        setContentLayout(R.layout.share_app__pop_normal_single_operation_window);
        // Stops outside taps from closing the prompt, so it stays until a button or the close icon
        // is used.
        setOutsideDismiss(false);
        build();
        initViews();
    }

    private void initViews() {
        View view = getContentView();
        promptImage = (ImageView) view.findViewById(R.id.iv_prompt_img);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        titleText = (TextView) view.findViewById(R.id.tv_prompt_title);
        descText = (TextView) view.findViewById(R.id.tv_prompt_desc);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the forward, so clickListener runs on an already closed
                // dialog.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public SingleOperationPopupWindow setConfirmClickListener(View.OnClickListener clickListener){
        // Replaces any previous confirm listener; the listener must call dismiss itself if the
        // dialog should close.
        confirmButton.setOnClickListener(clickListener);
        return this;
    }

    public SingleOperationPopupWindow setConfirmText(String text) {
        confirmButton.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public SingleOperationPopupWindow setDescText(String text) {
        descText.setText(TextUtils.isEmpty(text) ? "" : text);
        // An empty or null description collapses the text view with GONE instead of leaving a
        // blank gap.
        descText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SingleOperationPopupWindow setTitle(String title) {
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public SingleOperationPopupWindow setImage(int resId) {
        promptImage.setImageResource(resId);
        // Makes the image visible once a resource is set; no call here hides it again.
        promptImage.setVisibility(View.VISIBLE);
        return this;
    }
}
