/*
 * Tests BaseActivity.callPhone through a CallPoliceActivity built by Robolectric. The number is
 * first shown in a confirmation dialog, and an ACTION_CALL intent is started when the dialog's
 * call view is clicked with CALL_PHONE granted. Cancelling starts nothing, and a refused
 * permission gives a toast without opening a new dialog. Each check reads
 * ShadowDialog.getLatestDialog, so it must follow the callPhone that opened that dialog.
 */
package vellanix.ezcx.net.apublic.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.ui.CallPoliceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CallPhoneTest extends AppTest {

    @Test
    public void theNumberIsConfirmedThenCalled() {
        // Granting before the activity is built lets callPhone go straight to the dialog instead
        // of asking for the permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        BaseActivity activity = Robolectric.buildActivity(CallPoliceActivity.class).setup().get();
        activity.callPhone("13800000009");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13800000009", ((TextView) dialog.findViewById(R.id.tv_phone_number)).getText().toString());
        dialog.findViewById(R.id.tv_call).performClick();
        assertFalse(dialog.isShowing());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The intent's data is the number with the tel scheme in front: 13800000009 becomes
        // tel:13800000009.
        assertEquals("tel:13800000009", call.getDataString());
    }

    @Test
    public void cancelledOrWithoutThePermissionNothingIsCalled() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        BaseActivity activity = Robolectric.buildActivity(CallPoliceActivity.class).setup().get();
        activity.callPhone("13800000009");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is denied, callPhone asks for it. The -1 in the result array is
        // PackageManager.PERMISSION_DENIED, fed back with the request code the shadow recorded.
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        activity.callPhone("13800000009");
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{-1});
        assertEquals("拨打电话需要电话权限", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the cancelled one, so the refused attempt opened no new
        // confirmation.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
