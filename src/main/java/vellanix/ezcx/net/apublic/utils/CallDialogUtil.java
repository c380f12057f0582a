/*
 * Shows a dialog over the current activity with a phone number in it. Confirming closes the dialog
 * and places a direct call to that number with an ACTION_CALL intent; cancelling only closes it.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import vellanix.ezcx.net.apublic.R;

public class CallDialogUtil {
    public static void showCallDialog(final String phone) {
        // The dialog is attached to whatever activity ActivityUtils reports as current, so this
        // has to run while an activity is in front.
        final Activity activity = ActivityUtils.getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View callView = View.inflate(activity, R.layout.dialog_call, null);
        final AlertDialog dialog = builder.setView(callView).create();
        ((TextView) callView.findViewById(R.id.tv_phone_number)).setText(phone);
        callView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        callView.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The number is appended to the "tel:" scheme exactly as passed in.
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                // The call starts from the activity that is current at click time, which need not
                // be the one that shows the dialog.
                ActivityUtils.getCurrentActivity().startActivity(intent);
            }
        });


        dialog.show();
    }
}
