package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import cn.seldenor.sanqincustomer.base.App;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpamChecker;

import static org.robolectric.Shadows.shadowOf;

/** The passenger's own area: a logged-in user who accepted the privacy agreement on an earlier start. */
public abstract class PassengerAreaTest extends AppTest {
    protected Map<String, Object> user;

    @Before
    public void logInAndStartSdks() throws Exception {
        // app-wide singletons outlive a test's app: ButterKnife's one-click-per-frame flag, the text checker
        reset(DebouncingOnClickListener.class, "enabled", true);
        reset(SpamChecker.class, "instance", null);
        user = logIn("13800000021");
        SpUtils.put(app(), "nickname", "乘客0021"); // what MainActivity.saveUserInfo keeps
        SpUtils.put(app(), "isFirstShowAgreement", false);
        App.initSdks();
    }

    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** a tap, then the frame it ends (ButterKnife takes one click per frame) */
    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    protected static UserEntry.DataBean.UserBean cached() {
        return (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
    }
}
