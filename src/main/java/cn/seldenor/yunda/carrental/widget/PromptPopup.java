/*
 * A centred prompt dialog with an optional icon, a title, a description, confirm and cancel
 * buttons, and a close icon. Chainable setters fill in the text and attach the button listeners;
 * of the controls, only the close icon dismisses the dialog on its own.
 */
package cn.seldenor.yunda.carrental.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class PromptPopup extends BaseDialog {
    private ImageView iconView;
    private ImageView closeView;
    private TextView titleView;
    private TextView descView;
    private TextView confirmView;
    private TextView cancelView;
    private View.OnClickListener closeListener;

    public PromptPopup(Activity context) {
        super(context);
        super.setContentLayout(R.layout.carrental_ne_pop_normal_operation_window);
        super.setFullScreen(false);
        super.build();
        initView();
    }

    private void initView() {
        View contentView = super.getContentView();
        iconView = (ImageView) contentView.findViewById(R.id.iv_prompt_img);
        closeView = (ImageView) contentView.findViewById(R.id.iv_close);
        titleView = (TextView) contentView.findViewById(R.id.tv_prompt_title);
        descView = (TextView) contentView.findViewById(R.id.tv_prompt_desc);
        confirmView = (TextView) contentView.findViewById(R.id.tv_confirm);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        // Dismisses first and then notifies closeListener if one is set.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromptPopup.this.dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    /**
     * Confirm and cancel are not dismissed automatically, and each call replaces the button's
     * previous listener.
     */
    public PromptPopup setOnCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
        return this;
    }

    public PromptPopup setOnConfirmClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
        return this;
    }

    public PromptPopup setCancelText(String cancelText) {
        // A null or empty value becomes an empty string, so the button shows no text instead of
        // its layout default.
        cancelView.setText(TextUtils.isEmpty(cancelText) ? "" : cancelText);
        return this;
    }

    public PromptPopup setConfirmText(String confirmText) {
        confirmView.setText(TextUtils.isEmpty(confirmText) ? "" : confirmText);
        return this;
    }

    /**
     * The description is hidden entirely when empty, so it takes no space.
     */
    public PromptPopup setDescription(String description) {
        descView.setText(TextUtils.isEmpty(description) ? "" : description);
        descView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        return this;
    }

    public PromptPopup setDescGravity(int descGravity) {
        descView.setGravity(descGravity);
        return this;
    }

    public PromptPopup setTitleGravity(int titleGravity) {
        titleView.setGravity(titleGravity);
        return this;
    }

    public PromptPopup setTitle(String title) {
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }

    /**
     * The icon is shown only after an image is set, which makes it optional.
     */
    public PromptPopup setIconResource(int iconResource) {
        iconView.setImageResource(iconResource);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }


}
