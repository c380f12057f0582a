/*
 * A dialog with only a ProgressBar that outside taps cannot close. Both helpers check isShowing
 * first, so repeated show or dismiss calls have no effect.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示（已显示时不重复）
     */
    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * 关闭（未显示时不做什么）
     */
    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
