package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;

import java.util.Map;

import cn.seldenor.sanqincustomer.base.App;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.robolectric.Shadows.shadowOf;

/** The passenger's own area: a logged-in user who accepted the privacy agreement on an earlier start. */
public abstract class PassengerAreaTest extends AppTest {
    protected Map<String, Object> user;

    /**
     * The agreement is marked accepted before the SDKs start, as on any start after the first.
     */
    @Before
    public void logInAndStartSdks() {
        user = logIn("13800000021");
        SpUtils.put(app(), "nickname", "乘客0021"); // what MainActivity.saveUserInfo keeps
        SpUtils.put(app(), "isFirstShowAgreement", false);
        App.initSdks();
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

    /**
     * The user object the app caches under "user".
     */
    protected static UserEntry.DataBean.UserBean cached() {
        return (UserEntry.DataBean.UserBean) SpUtils.getObject(app(), "user");
    }
}
