/*
 * Walks the launch screen through start-up against the test backend: the agreement dialog on a
 * first start, the version check, storing the open services, the advert and the update download.
 * The isFirstShowAgreement preference decides whether the dialog appears, and some tests set it to
 * false to skip it. launch() builds and idles the activity so the backend's answers arrive before
 * the asserts. click() presses a button on the latest dialog and then idles again.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.seldenor.sanqincustomer.R;
import server.StartEndpoints;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动页: the agreement on the first start, the version check, the open services, the splash advert, then home. */
public class SplashActivityTest extends AppTest {
    private StartEndpoints start;

    @Before
    public void operator() {
        // Wraps the backend's start-up endpoints; calling advert() or release() on it sets what
        // the launch below is answered.
        start = StartEndpoints.of(backend);
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    private static AlertDialog dialog() {
        // ShadowDialog tracks every kind of dialog, so this cast works only while the latest one
        // is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheAgreementAndGoesOnOnceAgreed() {
        SplashActivity splash = launch();
        assertEquals("用户协议及隐私政策", shadowOf(dialog()).getTitle().toString());
        // No version request is sent before the user answers the agreement.
        assertTrue(backend.received("version/checkUpdate").isEmpty());
        dialog().findViewById(R.id.tv_agreement).performClick();
        Intent agreement = next(splash);
        assertEquals(AboutAty.class.getName(), agreement.getComponent().getClassName());
        assertEquals(4, agreement.getIntExtra("type", 0));

        click(AlertDialog.BUTTON_POSITIVE);
        // Agreeing stores the flag as false, so later starts skip the dialog. Only then does the
        // version check go out with client_type 1, followed by the start of home.
        assertFalse((Boolean) SpUtils.get(splash, "isFirstShowAgreement", true));
        assertEquals(1, backend.received("version/checkUpdate").get(0).get("client_type"));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void disagreeingLeaves() {
        SplashActivity splash = launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        // Refusing finishes the screen before any request of any kind reaches the backend.
        assertTrue(backend.received.isEmpty());
    }

    @Test
    public void laterStartsCheckTheVersionAndStoreTheOpenServices() {
        SpUtils.put(app(), "isFirstShowAgreement", false);
        SplashActivity splash = launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // The splash advert is requested with type 3.
        assertEquals(3, backend.received("version/guideImage").get(0).get("type"));
        // The service ids the backend returned are stored unchanged under serviceID.
        assertEquals(start.serviceIds, SpUtils.get(splash, "serviceID", ""));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theAdvertCountsDownThenOpensHome() {
        start.advert("http://127.0.0.1:18089/upload/advert.png", "");
        SplashActivity splash = launch();
        // With an advert registered, accepting the agreement starts AdvertActivity with the image
        // URL instead of MainActivity.
        click(AlertDialog.BUTTON_POSITIVE);
        Intent open = next(splash);
        assertEquals(AdvertActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18089/upload/advert.png", open.getStringExtra("url"));

        AdvertActivity advert = Robolectric.buildActivity(AdvertActivity.class, open).setup().get();
        // idleFor runs the main looper tasks that fall due within that much virtual time. After
        // 1.1 s the skip label reads 2s, and 3 s more let the countdown run out and open home.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("跳过 2s", ((TextView) advert.findViewById(R.id.skip_bar)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), next(advert).getComponent().getClassName());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void aNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        start.release(2, "1.1.0", "http://127.0.0.1:18089/download/sanqin_custom.apk");
        SplashActivity splash = launch();
        // Two dialogs are accepted in turn: first the agreement, then the update offer for 1.1.0.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("发现新版本 1.1.0", shadowOf(dialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);

        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // The id the DownloadManager gave the request is kept in preferences; the test reads it
        // back to look that request up.
        long id = (Long) SpUtils.get(app(), "downloadId", -1L);
        assertEquals("http://127.0.0.1:18089/download/sanqin_custom.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        // the start goes on while it downloads
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        // the download manager has written the file and says so
        try (FileOutputStream out = new FileOutputStream(new File(FileUtil.getDownloadDir(), "sanqin_custom.apk"))) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        // The completion broadcast carries the saved id, and the assert below expects exactly one
        // installer session to come from it.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertEquals(1, app().getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void anAnswerThatIsNotTheServersIsReported() {
        // what a proxy's error page gives the app: no version data it can read
        backend.on("version/checkUpdate", p -> java.util.Collections.singletonMap("data", "Bad Gateway"));
        // With the agreement skipped, the only answer is version data the app cannot read. That
        // ends in the network-error toast and no next screen.
        SpUtils.put(app(), "isFirstShowAgreement", false);
        SplashActivity splash = launch();
        assertEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(splash));
    }
}
