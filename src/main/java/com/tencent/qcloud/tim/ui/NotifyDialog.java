/*
 * Shows a non-cancelable alert with one message and a single OK button, hosted by a Fragment that
 * has no view of its own. show() stores the message and callback and adds the fragment; onCreate
 * then builds and shows the AlertDialog. OK runs the callback first, then dismiss() closes the
 * alert and removes the fragment. Only the message is kept in the saved state; the callback field
 * is not saved, so after a recreation OK only closes.
 */
package com.tencent.qcloud.tim.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 通知对话框：一条提示，确定后回调
 */
public class NotifyDialog extends Fragment {
    private static final String TAG = "NotifyDialog";

    private String title;
    private DialogInterface.OnClickListener okListener;
    private AlertDialog dialog;

    public void show(String title, FragmentManager manager, DialogInterface.OnClickListener okListener) {
        this.title = title;
        this.okListener = okListener;
        // commitAllowingStateLoss lets this run even after the host saved its state, where
        // commit() would throw IllegalStateException.
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity there is no context for the builder, so no alert is made and dialog
        // stays null.
        if (getActivity() == null) {
            return;
        }
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setMessage(title)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (okListener != null) {
                            okListener.onClick(d, which);
                        }
                        dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Nulled so a later dismiss() or onDestroy() does not dismiss the same alert again.
            dialog = null;
        }
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
