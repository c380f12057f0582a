package testsupport;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import butterknife.internal.DebouncingOnClickListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.UploadInfo;
import cn.seldenor.sanqincustomer.presenter.ConfigPresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.ui.activity.MainActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.Backend;
import server.MainEndpoints;
import server.RedisServer;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpamChecker;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric, the stand-in backend with a fresh state, and the app's
 * background requests run at once so that a test drives a screen step by step.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Requests on Rx's io() scheduler run on the calling thread. The hook is process-wide, so
        // resetRx undoes it after each test.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // app-wide singletons outlive a test's app: ButterKnife's one-click-per-frame flag, the text checker
        reset(DebouncingOnClickListener.class, "enabled", true);
        // Cleared so the checker is built again against this test's app.
        reset(SpamChecker.class, "instance", null);
        // and the socket's address: a new process has none until config/redisConfiguration answers
        ServiceConfig.workermanHost = null;
    }

    /**
     * Only static fields can be set this way, since the target is null. A renamed field throws
     * here and fails the setup.
     */
    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void resetRx() {
        RxJavaHooks.reset();
    }

    /**
     * Services started by startHomeServices, kept so stopServices can destroy them after the test.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    /**
     * The logged-in user's home screen (a later start: the privacy agreement accepted) and the background services it
     * starts, in its order: the message socket, then the location service, whose config load (config/redisConfiguration)
     * names Redis and the socket's address (the real Redis on this machine, started when missing). Answers once the
     * socket is open: its first heartbeat has reached the server.
     */
    @SuppressWarnings("unchecked")
    protected void startHomeServices() {
        // Runs before the home screen, whose config load points the app at Redis.
        RedisServer.ensureRunning();
        // allowed in the home screen's location dialog
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App.initSdks();
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedService() consumes each intent, so the loop drains them in start order.
        // create() runs only onCreate, not onStartCommand.
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                services.add(Robolectric.buildService(type, started).create());
            } catch (ClassNotFoundException e) {
                // A started service whose class cannot be loaded fails the test.
                throw new AssertionError(e);
            }
        }
        // The server's record of what the app sent fills once the first heartbeat arrives.
        until(() -> !MainEndpoints.fromApp.isEmpty());
    }

    @After
    public void stopServices() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /** hears what the app's socket posts on EventBus */
    public static class SocketEar {
        /**
         * Thread-safe, because the subscriber may be called off the test thread.
         */
        public final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(EventData data) {
            heard.add(data.data);
        }
    }

    /**
     * The server pushes a message over the app's socket (open with startHomeServices); answers once the app has handed it
     * to the open screens and they have run it.
     */
    protected void pushOverSocket(String message) {
        SocketEar ear = new SocketEar(); // registered after the screens, so it hears the message after them
        EventBus.getDefault().register(ear);
        backend.main.push(message);
        until(() -> !ear.heard.isEmpty());
        // Unregistered so that later pushes, or later tests, don't feed this queue.
        EventBus.getDefault().unregister(ear);
        // Runs what the screens posted while handling the message.
        idle();
    }

    /** runs the main looper until what other threads (the socket, a poller) post there has made the condition true */
    protected static void until(BooleanSupplier done) {
        // This is a wall-clock limit, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not within 10 s");
            }
            idle();
            // Lets the socket or poller threads run and post before the next check.
            Thread.yield();
        }
    }

    /** runs what the app has posted to its main thread (answers delivered with observeOn(mainThread)) */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the operator's settings (config/systemSettings), as the app loads them on start (GDLocationService) */
    /** a driver's position as the driver app uploads it to the nearby search */
    protected static void driverAt(String userId, double lat, double lon) {
        UploadInfo info = new UploadInfo();
        info.setUserID(userId);
        info.setPoint(new LatLonPoint(lat, lon));
        NearbySearch.getInstance(app()).uploadNearbyInfoAsyn(info);
    }

    protected static void loadOperatorSettings() {
        new ConfigPresenter(app(), null).loadEncryptConfig();
        idle();
    }

    /** an express order from the Bell Tower to the Big Wild Goose Pagoda at this price, placed as the express tab places it */
    protected static int callExpress(Map<String, Object> user, String origin, String price) {
        // The keys are sent in sorted order.
        Map<String, Object> p = new TreeMap<>();
        p.put("uid", user.get("id"));
        p.put("token", user.get("token"));
        p.put("origin_lat", "34.2610");
        p.put("origin_lon", "108.9420");
        p.put("origin_address", origin);
        p.put("destination_lat", "34.2190");
        p.put("destination_lon", "108.9640");
        p.put("destination_address", "大雁塔");
        p.put("price", price);
        p.put("is_pooling", 0);
        // Blocks for the first answer. An error, or an answer without data, fails the caller.
        return ApiManager.getInstance().callCar(p).toBlocking().first().data.order_id;
    }

    /** a registered user who has logged in: what the app's login keeps (uid, token, isLogin, the user) in SpUtils */
    protected Map<String, Object> logIn(String phone) {
        // Every user gets the password "secret". The nickname is "乘客" plus the digits from index 7
        // on, so 13800000031 gives "乘客0031". A phone shorter than 7 characters throws.
        Map<String, Object> user = backend.addUser(phone, "secret", "乘客" + phone.substring(7));
        UserEntry entry = ApiManager.getInstance().loginByPassword(phone, "secret", 0, 0, "device", "mac", "imsi", "imei")
                .toBlocking().first();
        // The uid and token come from the server's answer, not from the map that is returned.
        SpUtils.put(app(), "uid", entry.getData().getUser().getId());
        SpUtils.put(app(), "token", entry.getData().getToken());
        SpUtils.put(app(), "isLogin", true);
        SpUtils.putObject(app(), "user", entry.getData().getUser());
        return user;
    }

    /**
     * Taps the control that shows this label, as a user does: the shown text with a size on screen, or the row or button
     * around it that handles the tap. Fails when no such control can be seen there.
     */
    protected static void tap(android.app.Activity screen, String label) {
        tap(screen.getWindow().getDecorView(), label);
    }

    protected static void tap(View root, String label) {
        // Idling first lets pending layout and posts settle, so the label's size is known.
        idle();
        View hit = find(root, label);
        if (hit == null) {
            throw new AssertionError("no control shows \"" + label + "\"");
        }
        // Climbs to the nearest clickable ancestor. If there is none, the topmost view gets the
        // click.
        while (!hit.isClickable() && hit.getParent() instanceof View) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
        idle();
    }

    private static View find(View view, String label) {
        // isShown() needs every ancestor to be visible, and a zero size means nothing was laid
        // out. The first match in depth-first order wins.
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
