// Stand-in for android.support.v7.app.AppCompatActivity (support library, not served by any registry): only the members this app calls.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/** The app uses it only as the base of its activities; support fragments come from FragmentActivity. */
public class AppCompatActivity extends FragmentActivity {
}
