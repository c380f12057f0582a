// Stand-in for android.support.v4.app.FragmentActivity (support library, not served by any registry): only the members this app calls.
package android.support.v4.app;

import android.app.Activity;

/** An activity whose support fragments live in the platform's FragmentManager of this activity. */
public class FragmentActivity extends Activity {
    private FragmentManager supportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }
}
