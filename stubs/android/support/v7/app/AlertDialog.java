// Stand-in for android.support.v7.app.AlertDialog (support library, not served by any registry): only the members this app calls.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

/** The platform's AlertDialog under the support library's name. */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (view != null) {
                dialog.setView(view);
            }
            return dialog;
        }
    }
}
