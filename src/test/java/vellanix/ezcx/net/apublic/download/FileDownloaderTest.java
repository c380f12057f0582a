/*
 * Tests two routes that hand sanqin_custom.apk in FileUtil.getDownloadDir() to the
 * PackageInstaller. In the first, FileDownloader.download fetches the file from a MockWebServer
 * and reports progress through a callback. In the second, DownloadReceiver reacts to a
 * DownloadManager completion broadcast whose id matches the one stored under "downloadId" in
 * SpUtils. Both are judged by the number of installer sessions. The first test blocks on a
 * CountDownLatch that a session callback counts down, because the download finishes on another
 * thread.
 */
package vellanix.ezcx.net.apublic.download;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.HandlerThread;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.receiver.DownloadReceiver;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FileDownloaderTest extends AppTest {
    /**
     * Fetched fresh from the application's package manager on each call, so session counts read
     * the same installer state the code under test writes to.
     */
    private PackageInstaller installer() {
        return app().getPackageManager().getPackageInstaller();
    }

    @Test
    public void theNewVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // 200 KiB of one repeated byte is large enough for the download to report several chunks,
        // which the progress-size check below depends on.
        byte[] content = new byte[200 * 1024];
        Arrays.fill(content, (byte) 7);
        MockWebServer site = new MockWebServer();
        site.enqueue(new MockResponse().setBody(new Buffer().write(content)));
        site.start();
        // the system's installer tells when it has the package (on a thread of its own: the download runs on OkHttp's)
        HandlerThread installerThread = new HandlerThread("installer");
        installerThread.start();
        final CountDownLatch installing = new CountDownLatch(1);
        // The callback runs on installerThread's looper, so onFinished can be delivered while the
        // test thread is blocked in await.
        installer().registerSessionCallback(new PackageInstaller.SessionCallback() {
            public void onCreated(int id) { }
            public void onBadgingChanged(int id) { }
            public void onActiveChanged(int id, boolean active) { }
            public void onProgressChanged(int id, float progress) { }
            public void onFinished(int id, boolean success) {
                installing.countDown();
            }
        }, new Handler(installerThread.getLooper()));
        // The listener is called from OkHttp's thread, so additions are synchronized on the list.
        // Each entry stores read, total and done as 1 or 0.
        final List<long[]> progress = new ArrayList<>();
        try {
            FileDownloader.download(app(), site.url("/app/sanqin_custom.apk").toString(), (read, total, done) -> {
                synchronized (progress) {
                    progress.add(new long[]{read, total, done ? 1 : 0});
                }
            });
            // Waits at most 30 seconds; a false result fails the test instead of letting it hang.
            assertTrue(installing.await(30, TimeUnit.SECONDS));
        } finally {
            // Placed in finally so a failed await still shuts the server down and stops the
            // thread.
            site.shutdown();
            installerThread.quit();
        }
        assertArrayEquals(content, Files.readAllBytes(new File(FileUtil.getDownloadDir(), "sanqin_custom.apk").toPath()));
        long[] last = progress.get(progress.size() - 1);
        // The final callback must report the whole length as both read and total with done set,
        // here {204800, 204800, 1}.
        assertArrayEquals(new long[]{content.length, content.length, 1}, last);
        assertTrue(progress.size() > 2);
        assertEquals(1, installer().getAllSessions().size());
    }

    @Test
    public void whenTheDownloadManagerIsDoneItsApkIsInstalled() throws Exception {
        // The file is already in place before any broadcast, so only the broadcast's id decides
        // whether a session is opened.
        Files.write(new File(FileUtil.getDownloadDir(), "sanqin_custom.apk").toPath(), new byte[]{1, 2, 3});
        SpUtils.put(app(), "downloadId", 42L);
        DownloadReceiver receiver = new DownloadReceiver();
        app().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // another app's download: not ours
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        idle();
        assertTrue(installer().getAllSessions().isEmpty());
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
        idle();
        assertEquals(1, installer().getAllSessions().size());
        // Once its own download is handled, the stored id is reset to -1 and the receiver
        // unregisters itself, as the next assertion checks.
        assertEquals(-1L, SpUtils.get(app(), "downloadId", -1L));
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }
}
