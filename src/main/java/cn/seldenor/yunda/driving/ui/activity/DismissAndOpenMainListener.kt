/*
 * Click handler that closes the given dialog, then starts the main activity by its fully qualified
 * class name.
 */
package cn.seldenor.yunda.driving.ui.activity

import android.app.AlertDialog
import android.view.View
import vellanix.ezcx.net.apublic.utils.ActivityUtils

class DismissAndOpenMainListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        ActivityUtils.startActivities(arrayOf("cn.seldenor.sanqincustomer.ui.activity.MainActivity"))
    }
}
