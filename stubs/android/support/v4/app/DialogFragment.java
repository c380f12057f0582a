// Stand-in for android.support.v4.app.DialogFragment (support library, not served by any registry): only the members this app calls.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * A fragment that shows a dialog while it is started: the dialog comes from {@link #onCreateDialog}
 * (holding the fragment's view, if it makes one), and dismissing it removes the fragment.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean removing;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show(FragmentManager manager, String tag) {
        removing = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        remove();
    }

    private void remove() {
        if (removing || host.getFragmentManager() == null) {
            return;
        }
        removing = true;
        host.getFragmentManager().beginTransaction().remove(host).commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        remove();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog = onCreateDialog(savedInstanceState);
        View view = getView();
        if (view != null) {
            dialog.setContentView(view);
        }
        dialog.setOwnerActivity(getActivity());
        dialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            removing = true;
            dialog.dismiss();
            dialog = null;
        }
    }
}
