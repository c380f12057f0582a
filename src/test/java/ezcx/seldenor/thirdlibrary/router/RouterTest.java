/*
 * Checks that a URL registered with Router resolves to an Intent aimed at the registered activity
 * class; the nested empty activity gives the route a target without any layout.
 */
package ezcx.seldenor.thirdlibrary.router;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    public static class TargetActivity extends Activity {
    }

    @Test
    public void aRegisteredSiteOpensItsActivity() {
        Router.registerRoute("activity://test/target", TargetActivity.class);
        Intent intent = Router.navigate(RuntimeEnvironment.getApplication(), "activity://test/target");
        assertEquals(TargetActivity.class.getName(), intent.getComponent().getClassName());
    }
}
