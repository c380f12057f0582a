/*
 * Full-screen payment-choice popup. show stores the OrderActionCallback, builds a new PopupWindow
 * from pop_pay, binds four clickable views to this listener and displays the window over the
 * anchor's window. A click forwards to the callback where one is mapped, then closes the popup
 * after 300 ms. Outside touches do not close it.
 */
package cn.seldenor.yueyun.expressbus.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.callback.OrderActionCallback;

public class PayPopup implements View.OnClickListener {
    float[] offsets = null;
    int popupHeight = 0;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 310 dp at density 3.0
     * gives exactly 930, and at density 1.5 gives 465.5, which truncates to 465.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * density + 0.5f);
        return pixels;
    }
    private RelativeLayout container;

    /**
     * Assigned at the start of show, before the views are bound, so onClick sees whatever listener
     * the latest show received.
     */
    OrderActionCallback payListener;

    private void createPopup(final Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_pay, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置触摸点不在窗内同时不关闭PopupWindow
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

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
        container = contentView.findViewById(R.id.sweet2);
        TextView weixin_pay = contentView.findViewById(R.id.weixin_pay);
        TextView tx_alipay = contentView.findViewById(R.id.tx_alipay);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        TextView tv_payment_balance = (TextView) contentView.findViewById(R.id.tv_payment_balance);
        weixin_pay.setOnClickListener(this);
        tx_alipay.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_payment_balance.setOnClickListener(this);
    }

    private View contentView;

    /**
     * Clearing the reference after dismiss makes a repeated call, such as a second delayed close,
     * do nothing.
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




    /**
     * A freshly built window is never showing yet, so the check here passes whenever createPopup
     * completed.
     */
    public void show(Context context, View anchor , OrderActionCallback payListener) {
        this.payListener = payListener;
        createPopup(context);
        if(popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, 0, 0, 0);
        }
    }


    /**
     * The close is posted through the sweet2 container so it runs on the UI thread 300 ms later;
     * if that view was not found, nothing is scheduled.
     */
    public void dismissDelayed(){
        if(container != null) {
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PayPopup.this.dismissPopup();
                }
            },300);
        }
    }


    /**
     * tx_alipay calls onExit, weixin_pay calls onTimeout and tv_payment_balance calls onCancelled,
     * while iv_close calls nothing. Every click, including iv_close, ends with the delayed close.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tx_alipay) {
            payListener.onExit();
        }
        if(v.getId() == R.id.weixin_pay) {
            payListener.onTimeout();
        }
        if(v.getId() == R.id.tv_payment_balance) {
            payListener.onCancelled();
        }
        dismissDelayed();
    }


}
