/*
 * Bottom dialog offering to cancel an order. The dismiss button closes it; the cancel button calls
 * the registered CancelListener if one is set and does not close the dialog itself. Both setters
 * write the same single listener field, so whichever is called last wins.
 */
package cn.seldenor.taxi.popup;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.specializecar.R;

public final class CancelOrderPopup extends BaseDialog implements View.OnClickListener{

    private CancelListener cancelListener;

    public CancelOrderPopup(Activity context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContentLayout(R.layout.pop_specialize_cancel_order);
        setAnimStyle(R.style.showBottomPopAnim);
        build();
        bindViews();
    }






    private void bindViews() {
        View view = getContentView();
        Button btn_dismiss = (Button) view.findViewById(R.id.btn_dismiss);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        //关闭
        btn_dismiss.setOnClickListener(this);
        //取消
        btn_cancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
            // The two id checks are independent, and a view matching neither does nothing.
            if (v.getId()==R.id.btn_dismiss){
                dismiss();
            }
        if (v.getId() ==R.id.btn_cancel){
            // With no listener set, tapping cancel has no effect.
            if (cancelListener!=null){
                //调用取消订单的回调接口
                cancelListener.onCancel();
            }
        }
    }
    //监听器
    public interface CancelListener{
        void onCancel();
    }

    /**
     * Unlike setOnCancelOnclickListener, this accepts null, which clears the callback.
     */
    public final void setMOnCancelOnclickListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * 设置onclik监听
     * @param mOnCancelOnclickListener
     */
    public void setOnCancelOnclickListener(CancelListener mOnCancelOnclickListener) {
        Intrinsics.checkParameterIsNotNull(mOnCancelOnclickListener, "mOnCancelOnclickListener");
        this.cancelListener = mOnCancelOnclickListener;
    }
}
