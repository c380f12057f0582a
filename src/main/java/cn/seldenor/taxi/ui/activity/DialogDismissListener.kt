/*
 * Click listener that dismisses the given AlertDialog and then starts the activity named by the
 * class-name string, through ActivityUtils.
 */
package cn.seldenor.taxi.ui.activity

import android.app.AlertDialog
import android.view.View
import vellanix.ezcx.net.apublic.utils.ActivityUtils

internal class DialogDismissListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        this.dialog.dismiss()
        ActivityUtils.startActivities(arrayOf("cn.seldenor.sanqincustomer.ui.activity.MainActivity"))
    }
}
