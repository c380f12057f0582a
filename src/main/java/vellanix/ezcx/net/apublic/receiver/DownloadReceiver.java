/*
 * Reacts to a download-complete broadcast: when the finished download's id matches the one saved
 * under "downloadId", it clears that entry, installs the APK file from the download directory and
 * unregisters itself.
 */
package vellanix.ezcx.net.apublic.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import vellanix.ezcx.net.apublic.utils.ApkInstaller;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast falls back to 0 and the stored value to -1, so an intent without an id
        // never matches an empty store.
        long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        long currentId = (Long) SpUtils.get(context, "downloadId", -1L);
        LogUtil2.log("ref =" + referenceId + "   id = " + currentId);
        if (currentId == referenceId) {
            // The stored id is removed before installing, so a repeated broadcast for the same
            // download finds -1 and does nothing.
            SpUtils.remove(context, "downloadId");
            File file = new File(FileUtil.getDownloadDir(), "sanqin_custom.apk");
            ApkInstaller.install(context, file);
            context.unregisterReceiver(this);
        }
    }
}
