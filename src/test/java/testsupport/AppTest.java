package testsupport;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the app under Robolectric, the stand-in backend with a fresh state, and the app's
 * background requests run at once so that a test drives a screen step by step.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void resetRx() {
        RxJavaHooks.reset();
    }

    /** runs what the app has posted to its main thread (answers delivered with observeOn(mainThread)) */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
