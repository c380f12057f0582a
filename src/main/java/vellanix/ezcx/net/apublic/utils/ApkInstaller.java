/*
 * install copies the apk into a PackageInstaller session, registers a status receiver, and commits
 * with a broadcast PendingIntent. The system answers on that broadcast, and the receiver either
 * opens the confirm screen or logs the failure. Below API 21 the file is handed to a view intent
 * instead. getVersionName is independent and only reads the installed versionCode.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 安装包工具：版本号、安装下载好的新版本。
 * 5.0 起安装走系统 PackageInstaller：写入安装会话后提交，系统要求用户确认时弹出系统的安装确认界面
 * （需要清单声明 android.permission.REQUEST_INSTALL_PACKAGES）。
 */
public class ApkInstaller {

    private static final String TAG = "ApkInstaller";
    /**
     * Custom action for the commit result; the status intent is limited to this package, and the
     * receiver listens for exactly this action.
     */
    private static final String ACTION_INSTALL_STATUS = "vellanix.ezcx.net.apublic.action.INSTALL_STATUS";

    /**
     * Created once and never unregistered, so it keeps serving every later install on the
     * application context.
     */
    private static BroadcastReceiver statusReceiver;

    /**
     * 当前应用的版本号（versionCode），检查更新时作为 version_code 上传，关于页显示为 "v" + 版本号；
     * 取不到时返回 0
     */
    @SuppressWarnings("deprecation")
    public static int getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 安装 apk 文件
     */
    public static void install(Context context, File apk) {
        if (apk == null || !apk.isFile()) {
            Log.e(TAG, "安装包不存在: " + apk);
            return;
        }
        // The application context outlives the caller, which matters because the commit result and
        // the receiver arrive after the calling screen may be gone.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 以下没有 PackageInstaller 会话，交给系统安装界面
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A file Uri is used only on this pre-5.0 path; NEW_TASK is needed because app is not
            // an activity.
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
            return;
        }
        PackageInstaller installer = app.getPackageManager().getPackageInstaller();
        PackageInstaller.Session session = null;
        int sessionId = -1;
        try {
            PackageInstaller.SessionParams params =
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setSize(apk.length());
            sessionId = installer.createSession(params);
            session = installer.openSession(sessionId);
            InputStream in = new FileInputStream(apk);
            // The single entry is named base.apk; MODE_FULL_INSTALL makes this one file the whole
            // package.
            OutputStream out = session.openWrite("base.apk", 0, apk.length());
            try {
                byte[] buffer = new byte[65536];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // fsync forces the bytes to storage before commit, so the installer does not read
                // a partial file.
                session.fsync(out);
            } finally {
                in.close();
                out.close();
            }
            // The receiver is registered before commit so the first status broadcast is not
            // missed.
            registerStatusReceiver(app);
            Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(app.getPackageName());
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // 安装器要往 Intent 里填结果
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            // sessionId serves as the request code, so each session gets its own PendingIntent and
            // FLAG_UPDATE_CURRENT does not overwrite another install's.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(app, sessionId, status, flags);
            session.commit(pendingIntent.getIntentSender());
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "安装失败", e);
            // On a write or commit failure the session is abandoned so its staged data is
            // discarded; close in finally runs on every path.
            if (session != null) {
                session.abandon();
            }
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    private static synchronized void registerStatusReceiver(Context app) {
        if (statusReceiver != null) {
            return;
        }
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                // PENDING_USER_ACTION arrives when the user must confirm; the system supplies the
                // confirm intent, which needs NEW_TASK because it starts from a receiver.
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    // 弹出系统安装确认界面
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(confirm);
                    }
                } else if (status != PackageInstaller.STATUS_SUCCESS) {
                    Log.e(TAG, "安装失败: " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_INSTALL_STATUS);
        // From API 33 a runtime receiver must declare whether it is exported; NOT_EXPORTED limits
        // it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(statusReceiver, filter);
        }
    }
}
