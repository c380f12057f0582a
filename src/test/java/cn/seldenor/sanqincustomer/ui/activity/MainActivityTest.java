/*
 * Robolectric tests of the home activity. Each test arranges a backend user, messages, coupons,
 * adverts or an order through AppTest helpers, builds a fresh MainActivity, clicks views and
 * checks the screens started, the dialogs shown or what the backend recorded. setUp grants
 * location, starts the SDKs and clears the static advertShown flag, since a value left by an
 * earlier test would carry over. The scanner test drives the barcode library's camera and decoder
 * threads by hand through settle(). It then feeds one synthetic NV21 frame that holds a QR code.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.HandlerThread;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;
import cn.seldenor.taxi.ui.fragment.TaxiFragment;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.expressbus.ui.fragment.ExpressbusFragment;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.ui.ScanActivity;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the home screen: service tabs, drawer, profile, unread badge, emergency prompt, advert/coupon, trip in progress; a driver's code scanned. */
public class MainActivityTest extends AppTest {
    @Before
    public void allowLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App.initSdks(); // the privacy agreement was accepted
        ServiceConfig.advertShown = false; // a new launch
    }

    private MainActivity open() {
        // setup() runs create, start, post-create, resume and visible in that order; idle() runs
        // before the activity is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static String next(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // starts in order; with none left it returns null and this line throws
        // NullPointerException.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static TextView text(MainActivity main, int id) {
        return (TextView) main.findViewById(id);
    }

    @Test
    public void tabsReachEveryService() {
        MainActivity main = open();
        XTabLayout tabs = main.findViewById(R.id.tabstrip);
        assertEquals("快车", tabs.getTabAt(0).getText());
        tabs.getTabAt(2).select();
        idle();
        assertTrue(main.currentFragment instanceof TaxiFragment);
        // 顺风车 wants a logged-in user: the login screen opens and the tab stays where it was
        tabs.getTabAt(4).select();
        // The click starts LoginActivity instead of switching, which is why the selected position
        // is still 2 from the earlier select.
        assertEquals(LoginActivity.class.getName(), next(main));
        assertEquals(2, tabs.getSelectedTabPosition());
        // 共享汽车 is a screen of its own
        tabs.getTabAt(7).select();
        assertEquals(cn.seldenor.share.ui.activity.MainActivity.class.getName(), next(main));
        assertEquals(2, tabs.getSelectedTabPosition());
        // the service menu lists the same services and picks one
        main.findViewById(R.id.id_23d).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_service_type);
        // The menu offers eight services; row 1 maps to tab 1, which the next assertions check.
        assertEquals(8, menu.getAdapter().getItemCount());
        menu.getChildAt(1).performClick();
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("vellanix.ezcx.net.specializecar.ui.fragment.SpecializecarFragment",
                main.currentFragment.getClass().getName());
    }

    @Test
    public void drawerNeedsLoginAndLeadsToTheAccountScreens() {
        MainActivity main = open();
        main.findViewById(R.id.title_bar_leftMenu).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));

        logIn("13800000011");
        // A new activity is built after logIn so it reads the logged-in state from the start; the
        // first instance is left as it was.
        main = open();
        main.findViewById(R.id.title_bar_leftMenu).performClick();
        idle();
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.left_wallet).getParent()).getVisibility());
        main.findViewById(R.id.left_wallet).performClick();
        idle();
        assertEquals(MyWalletAty.class.getName(), next(main));
        main.findViewById(R.id.left_order).performClick();
        assertEquals(MyRouteAty.class.getName(), next(main));
    }

    @Test
    public void drawerShowsTheProfileAndTheBadgeCountsUnreadMessages() {
        Map<String, Object> user = logIn("13800000012");
        backend.settings.addMessage(user, 1, "系统通知", "", null);
        backend.settings.addMessage(user, 1, "优惠活动", "", null);
        // The controller is kept so the home screen can be paused and resumed around the messages
        // screen, as when the user leaves and comes back.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = home.get();
        assertEquals("乘客0012", text(main, R.id.id_293).getText().toString());
        assertEquals("普通会员", text(main, R.id.id_291).getText().toString());
        assertEquals("2", text(main, R.id.tv_unread_msg_count).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unread_msg_count).getVisibility());

        // one of them read in 我的消息: the badge counts the other when the home screen is back
        main.findViewById(R.id.title_bar_rightMenu).performClick();
        home.pause();
        // The messages screen is built from the intent the home screen started, so it receives the
        // same extras.
        MyMessageAty messages = Robolectric.buildActivity(MyMessageAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        ((RecyclerView) messages.findViewById(R.id.rv_order)).getChildAt(0).findViewById(R.id.gggg).performClick();
        idle();
        // The badge is read again after resume(): two unread messages with one read leaves 1.
        home.resume();
        idle();
        assertEquals("1", text(main, R.id.tv_unread_msg_count).getText().toString());
    }

    @Test
    public void noEmergencyContactIsPromptedThenTheCouponsAreOffered() {
        logIn("13800000013");
        backend.main.addCoupon(7, "新人红包", "10");
        MainActivity main = open();
        // This user has no emergency contacts, so the first dialog shown is the prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_next).performClick();
        assertEquals(EmergencyContactActivity.class.getName(), next(main));

        // Cleared again so the second open() is treated as a new launch, as in setUp.
        ServiceConfig.advertShown = false;
        main = open();
        // Dismissing the prompt with cancel lets the coupon dialog follow it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertEquals("送您1张优惠券", ((TextView) coupons.findViewById(R.id.count_text)).getText().toString());
    }

    @Test
    public void aCouponClaimedIsMarkedAndNotOfferedAgain() {
        Map<String, Object> user = logIn("13800000014");
        // With an emergency contact set, no prompt comes first and the latest dialog is the coupon
        // offer.
        user.put("emergency_contacts", Arrays.asList("妈妈"));
        backend.main.addCoupon(7, "新人红包", "10");
        open();
        Dialog coupons = ShadowDialog.getLatestDialog();
        RecyclerView list = coupons.findViewById(R.id.rv_coupon);
        assertEquals("新人红包", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_use).performClick();
        idle();
        // The backend keeps the claimed coupon ids per user id; coupon 7 is the one added above.
        assertEquals(Arrays.asList(7), backend.main.received.get(user.get("id")));
        assertEquals("已领取", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        // claiming twice is refused by the server
        list.getChildAt(0).findViewById(R.id.tv_use).performClick();
        idle();
        // Still a one-element list: the second claim added nothing.
        assertEquals(Arrays.asList(7), backend.main.received.get(user.get("id")));
    }

    @Test
    public void anAdvertOpensItsPage() {
        Map<String, Object> user = logIn("13800000015");
        // Contact set for the same reason as in the coupon test, so the advert dialog is the
        // latest one.
        user.put("emergency_contacts", Arrays.asList("妈妈"));
        Map<String, Object> ad = new TreeMap<>();
        ad.put("img", "http://localhost/ad.png");
        ad.put("url", "http://localhost/ad.html");
        ad.put("name", "春节出行");
        backend.main.adverts.add(ad);
        MainActivity main = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutAty.class.getName(), page.getComponent().getClassName());
        assertEquals(-1, page.getIntExtra("type", 0));
        assertEquals("http://localhost/ad.html", page.getStringExtra("url"));
    }

    @Test
    public void aTripInProgressIsOfferedForResuming() {
        Map<String, Object> user = logIn("13800000016");
        Map<String, Object> p = new TreeMap<>();
        p.put("uid", user.get("id"));
        p.put("token", user.get("token"));
        p.put("origin_lat", "34.2610");
        p.put("origin_lon", "108.9420");
        p.put("destination_lat", "34.2190");
        p.put("destination_lon", "108.9640");
        p.put("destination_address", "大雁塔");
        p.put("price", "18.00");
        p.put("is_pooling", 0);
        // toBlocking().first() waits for callCar, so the order exists on the backend before open()
        // builds the home screen.
        int orderId = ApiManager.getInstance().callCar(p).toBlocking().first().data.order_id;
        MainActivity main = open();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ack_order).performClick();
        idle();
        Intent wait = shadowOf(main).getNextStartedActivity();
        assertEquals(WaitAnswerActivity.class.getName(), wait.getComponent().getClassName());
        // The wait screen gets the id returned by callCar and the destination address given in the
        // order.
        assertEquals(orderId, wait.getIntExtra("order_id", 0));
        assertEquals("大雁塔", wait.getStringExtra("endAddress"));
    }

    @Test
    public void noTripNoDialog() {
        logIn("13800000017");
        open();
        // getLatestAlertDialog returns null when none was shown, hence the null check before
        // isShowing().
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** runs what the scanner's thread (CameraThread, DecoderThread) has been asked to do, then what it posted back */
    private static void settle(String scannerThread) {
        // getAllStackTraces lists the live threads; the scanner's HandlerThread is found by name,
        // and if none matches only the main looper is idled.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && thread.getName().equals(scannerThread)) {
                // Runs the tasks queued on that thread's looper now, so idle() below can run what
                // they posted to the main thread.
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
        idle();
    }

    /** the scanner's camera sees a QR code of this text in the middle of its framing rectangle (frames are NV21: luminance, then grey chroma) */
    private static void pointTheCameraAt(ScanActivity scanner, String text) throws Exception {
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.dbvScanner)).getBarcodeView();
        settle("CameraThread"); // the camera opened, its preview size known
        TextureView preview = null;
        // The preview is the last TextureView child of the barcode view; with none, preview stays
        // null and the next lines throw.
        for (int i = 0; i < camera.getChildCount(); i++) {
            preview = camera.getChildAt(i) instanceof TextureView ? (TextureView) camera.getChildAt(i) : preview;
        }
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        // The listener is called by hand with a new SurfaceTexture, as the system would call it
        // when the view's surface becomes available; the preview starts only after that.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        settle("CameraThread"); // the preview started; the decoder asked for a frame
        // The camera manager is reached by reflection on the camera instance; its preview size
        // gives the frame dimensions.
        CameraManager device = ReflectionHelpers.callInstanceMethod(camera.getCameraInstance(), "getCameraManager");
        Size size = device.getPreviewSize();
        Rect frame = camera.getPreviewFramingRect();
        // The code's side is half the framing width, and it starts side/2 in from the frame's left
        // and top: a 400-pixel-wide frame at left 100 gives side 200 and left 200, centred across
        // the frame.
        int side = frame.width() / 2, left = frame.left + side / 2, top = frame.top + side / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width×height luminance bytes, then half as many interleaved chroma bytes:
        // 640×480 gives 307200 + 153600 = 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        // Luminance 255 is white and chroma 128 is the neutral value, so the picture carries no
        // colour.
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the luminance plane is written, row by row: a dark module becomes 0 and a
                // light one 255.
                nv21[(top + y) * size.width + left + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame to the preview callback registered when the decoder asked for a
        // frame.
        shadowOf(device.getCamera()).invokePreviewCallback(nv21);
        settle("DecoderThread");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the scanner beeps, then answers
    }

    /** from the home screen: the express tab's scan icon opens the app's own scanner; its camera reads the driver's code and that driver is called */
    @Test
    public void theScannedDriverIsCalled() throws Exception {
        Map<String, Object> user = logIn("13800000018");
        user.put("emergency_contacts", Arrays.asList("妈妈"));
        // where the location service last put the user
        SpUtils.put(app(), "lat", "34.2610");
        SpUtils.put(app(), "lon", "108.9420");
        SpUtils.put(app(), "address", "钟楼");
        MainActivity main = open();
        main.findViewById(R.id.iv_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // A back-facing camera at index 0 is registered with ShadowCamera, and CAMERA is granted,
        // so the scanner has a camera it may open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        // The QR text is JSON; driver_id 31 is what the final order must carry.
        pointTheCameraAt(scanner, "{\"driver_id\":\"31\",\"driver_user_id\":\"77\"}");
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are handed to the home screen against the original
        // request intent, since the two activities here are not linked by a real system.
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("已扫描司机二维码，请选择目的地后叫车", ShadowToast.getTextOfLatestToast());

        ((ExpressbusFragment) main.currentFragment).setAddress("西安市", "029", "大雁塔", "34.2190", "108.9640",
                ExpressbusFragment.REQUEST_END, "610113");
        idle();
        main.findViewById(R.id.btn_call).performClick();
        idle();
        assertEquals("31", backend.express.lastOrder().get("driver_id"));
        assertEquals(true, backend.express.lastOrder().get("is_scan"));
    }

    private static Dialog chatLoginNotice() {
        // Walks all dialogs shown so far and returns the first one that is still showing, is an
        // AlertDialog and has this exact message, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof android.app.AlertDialog
                    && "聊天登录已过期，请重新登录".equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()))) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theExpiredChatLoginNoticeMovesWithTheRecreatedHomeScreen() {
        logIn("13800000019");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // the IM server says the chat ticket has expired
        TIMManager.getInstance().getUserConfig().getUserStatusListener().onUserSigExpired();
        idle();
        Dialog notice = chatLoginNotice();
        assertTrue(notice != null);

        // recreate() destroys and rebuilds the activity; the old dialog must be closed, and a new
        // showing one must carry the same message.
        home.recreate();
        idle();
        assertFalse(notice.isShowing());
        assertTrue(chatLoginNotice() != null);
    }
}
