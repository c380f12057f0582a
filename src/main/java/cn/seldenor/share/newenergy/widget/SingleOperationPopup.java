/*
 * Non-cancelable one-button prompt with a title, an optional description, a confirm button and a
 * close icon. All views are looked up during construction, so the chained setters, which return
 * this, work right after the constructor. The confirm listener is attached as given and does not
 * dismiss the popup; only the close icon dismisses, before calling closeListener.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 单按钮对话框
 */
public class SingleOperationPopup extends BaseDialog {
    private ImageView closeButton;
    private TextView titleView;
    private TextView descView;
    private TextView confirmView;
    private View.OnClickListener closeListener;

    public SingleOperationPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.ne_pop_normal_single_operation_window);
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
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    public SingleOperationPopup setConfirmListener(View.OnClickListener clickListener) {
        confirmView.setOnClickListener(clickListener);
        return this;
    }

    public SingleOperationPopup setConfirmText(String str) {
        // null and empty both become "", leaving a visible but blank button.
        confirmView.setText(TextUtils.isEmpty(str) ? "" : str);
        return this;
    }

    public SingleOperationPopup setDescText(String str) {
        descView.setText(TextUtils.isEmpty(str) ? "" : str);
        // An empty or null description hides its view with GONE, whereas setTitleText blanks the
        // title but keeps it visible.
        descView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SingleOperationPopup setTitleText(String title) {
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        return this;
    }
}
