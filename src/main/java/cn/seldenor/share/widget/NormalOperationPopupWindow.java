/*
 * Confirmation dialog with a title, description, optional image, close icon and two buttons.
 * Touching outside does not dismiss it, so the user must use a button or the close icon. Each
 * setter returns the same instance so calls can be chained. The cancel and confirm listeners are
 * attached directly to their buttons, so those buttons dismiss the dialog only if the caller's
 * listener does. The close icon always dismisses first and then forwards the click to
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
 * 说明：对话框提示窗口
 */

public class NormalOperationPopupWindow extends BaseDialog {
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView descText;
    private TextView titleText;
    private ImageView closeButton;
    private ImageView promptImage;
    /**
     * Forwarded from the close icon's click; it is not the listener used by the cancel or confirm
     * button.
     */
    private View.OnClickListener clickListener;

    public NormalOperationPopupWindow(Activity activity) {
        super(activity);
        setContentLayout(R.layout.share_app__pop_normal_operation_window);
        // A modal prompt: a stray outside tap cannot skip the decision.
        setOutsideDismiss(false);
        // The content view is read after build() so the lookups in initViews run against the built
        // layout.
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
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling clickListener, so that listener sees the dialog already
                // closed.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Replaces any earlier cancel listener; calling dismiss inside it is the caller's job.
     */
    public NormalOperationPopupWindow setCancelClickListener(View.OnClickListener clickListener) {
        cancelButton.setOnClickListener(clickListener);
        return this;
    }

    public NormalOperationPopupWindow setConfirmClickListener(View.OnClickListener clickListener){
        confirmButton.setOnClickListener(clickListener);
        return this;
    }

    public NormalOperationPopupWindow setCancelText(String text) {
        // Null becomes "", so the button is blanked rather than given null text.
        cancelButton.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public NormalOperationPopupWindow setConfirmText(String text) {
        confirmButton.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public NormalOperationPopupWindow setDescText(String text) {
        descText.setText(TextUtils.isEmpty(text) ? "" : text);
        // An empty or null description hides the text view with GONE, so it takes no space and the
        // layout closes up around it.
        descText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Takes android.view.Gravity flags, for example Gravity.CENTER, and applies them to the
     * description only.
     */
    public NormalOperationPopupWindow setDescGravity(int gravity){
        descText.setGravity(gravity);
        return this;
    }

    public NormalOperationPopupWindow setTitle(String title) {
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    public NormalOperationPopupWindow setImage(int resId) {
        promptImage.setImageResource(resId);
        // Setting an image always makes it visible; no setter here hides it again.
        promptImage.setVisibility(View.VISIBLE);
        return this;
    }
}
