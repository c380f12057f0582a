/*
 * Exercises the app's background work against the test backend: a forced logout when the stored
 * token stops matching, the socket's heartbeat and event broadcasts, location fixes pushed into
 * Redis, the encryption switch driven by config and by a socket event, and a push turned into a
 * notification. Before each test, location permissions are granted and the SDKs are initialised.
 * After each test, the static encryption flag is cleared. Each test logs in with its own phone
 * number and reads or changes the user map that logIn returns.
 */
package cn.seldenor.sanqincustomer.service;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;

import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.MainActivity;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;
import server.MainEndpoints;
import server.RedisServer;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Force offline, the socket, positions in Redis, the encryption switch, push notifications. */
public class BackgroundTest extends AppTest {
    @Before
    public void agreed() {
        // Permissions are granted before the SDKs start and before any service or screen asks for
        // location.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App.initSdks();
    }

    @After
    public void plain() {
        // encryptEnabled is static and outlives the test that switches it on, so it is reset to
        // keep the following tests unencrypted.
        DecryptFlags.encryptEnabled = false;
    }

    @Test
    public void loggedInElsewhereSendsTheUserToLogin() {
        Map<String, Object> user = logIn("13800000021");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        user.put("token", "logged-in-elsewhere"); // the server answers 16 from now on
        // Pausing and resuming the home screen makes it query the server again, this time with a
        // token the server no longer accepts.
        main.pause().resume();
        idle();
        // The default is true, so only an explicitly stored false passes.
        assertEquals(false, SpUtils.get(app(), "isLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSocketCarriesHeartbeatsAndEvents() {
        Map<String, Object> user = logIn("13800000022");
        // the socket service starts before the location service has loaded the config that names the socket's address
        startHomeServices();
        // peek reads the first message the app sent over the socket without removing it.
        String heartbeat = MainEndpoints.fromApp.peek();
        assertTrue(heartbeat, heartbeat.contains("\"method\":\"hitchhiking\"") && heartbeat.contains("\"uid\":" + user.get("id")));

        pushOverSocket("{\"status\":200,\"data\":{\"event_type\":3,\"order_id\":55}}");
        // The newest broadcast is taken, since earlier ones may already have been sent during
        // startup.
        Intent arrived = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("cn.seldenor.sanqincustom.DRIVER_ARRIVE", arrived.getAction());
        assertEquals(55, arrived.getIntExtra("order_id", 0));
    }

    @Test
    public void thePassengersPositionGoesToRedis() {
        // Redis must be up before login and before the location service starts pushing.
        RedisServer.ensureRunning();
        Map<String, Object> user = logIn("13800000023");
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.2610);
        here.setLongitude(108.9423);
        here.setTime(System.currentTimeMillis());
        // The GPS provider is enabled before the fix is simulated, so the location manager accepts
        // the fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        ServiceController<GDLocationService> service = Robolectric.buildService(GDLocationService.class).create();
        idle();
        // A blocking pop on database 1 that waits up to 10 seconds; it returns the key and then
        // the value, hence get(1).
        List<String> pushed = RedisServer.client(1).blpop(10, RedisServer.PREFIX + "supervisory_" + user.get("id"));
        // 34.2610 serialises as 34.261, which is why the check uses the shorter form.
        assertTrue(pushed.get(1), pushed.get(1).contains("\"lat\":34.261"));
        service.destroy();
    }

    @Test
    public void theServerSwitchesTheEnvelopeOnAndASocketMessageOff() {
        Map<String, Object> user = logIn("13800000024");
        // The backend reports encryption on, and one unread message is added so the sealed
        // unread-count request below has a known answer of 1.
        backend.main.encryptState = "1";
        backend.settings.addMessage(user, 1, "系统通知", "", null);
        Robolectric.buildService(GDLocationService.class).create(); // reads config/systemSettings
        idle();
        assertTrue(DecryptFlags.encryptEnabled);
        // requests now go sealed, and the server still reads them
        assertEquals(1, ApiManager.getInstance().getUnreadCount((Integer) user.get("id"), (String) user.get("token"))
                .toBlocking().first().getData().getUnread());
        // the home screen starts the switch beside the location service
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app()).getNextStartedService();
        // Skips the other services the home screen starts until the switch service appears; if it
        // never appears, getNextStartedService returns null and the loop throws.
        while (!started.getComponent().getClassName().equals(EncryptstateService.class.getName())) {
            started = shadowOf(app()).getNextStartedService();
        }
        // Built from the captured intent, so the service gets the same extras the home screen gave
        // it.
        ServiceController<EncryptstateService> switcher = Robolectric.buildService(EncryptstateService.class, started).create();
        // A socket payload with encrypt_state "0" is posted on the default EventBus, and the
        // switch service, subscribed while alive, turns the flag off.
        EventBus.getDefault().post(new EventData("{\"status\":200,\"data\":{\"encrypt_state\":\"0\"}}"));
        assertFalse(DecryptFlags.encryptEnabled);
        switcher.destroy();
    }

    @Test
    public void aPushBecomesANotificationThatOpensTheMessages() {
        logIn("13800000025");
        // A push-SDK receive broadcast carrying a notification title, summary and an extra map
        // with event_type 12.
        app().sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").putExtra("type", "notification")
                .putExtra("title", "系统通知").putExtra("summary", "您有一张优惠券到账")
                .putExtra("extraMap", "{\"event_type\":\"12\",\"service_type\":\"2\"}"));
        idle();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("系统通知", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        // The saved intent of the notification's PendingIntent is what tapping the notification
        // would launch.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("cn.seldenor.sanqincustomer.ui.activity.MyMessageAty", open.getComponent().getClassName());
    }
}
