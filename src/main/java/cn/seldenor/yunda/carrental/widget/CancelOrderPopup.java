package cn.seldenor.yunda.carrental.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import c.g_2;

import cn.seldenor.yunda.carrental.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public final class CancelOrderPopup extends BaseDialog implements View.OnClickListener {
    public c.k.c.a_2<g_2> cancelListener;

    public CancelOrderPopup(Activity context) {
        super(context);
        super.setContentLayout(R.layout.carrent_pop_cancel_order);
        super.setAnimStyle(R.style.showBottomPopAnim);
        super.build();
        initView();
    }

    private final void initView() {
        View view = getContentView();
        ((Button) view.findViewById(R.id.btn_dismiss)).setOnClickListener(this);
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }

    public final void setOnCancelListener(c.k.c.a_2<g_2> mOnCancelOnclickListener) {
        cancelListener = mOnCancelOnclickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dismiss) {
            dismiss();
        }
        if (v.getId() == R.id.btn_cancel) {
            c.k.c.a_2<g_2> listener = cancelListener;
            listener.invoke();
        }

    }
}
