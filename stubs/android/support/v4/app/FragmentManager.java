// Stand-in for android.support.v4.app.FragmentManager (support library, not served by any registry): only the members this app calls.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/** Works on the platform's FragmentManager of an activity (or the child manager of a fragment). */
public class FragmentManager {
    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(platform.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(platform.findFragmentByTag(FragmentTransaction.SUPPORT_TAG + tag));
    }

    /** The support fragments that are added, in the order they were added. */
    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : platform.getFragments()) {
            Fragment support = Fragment.of(fragment);
            if (support != null) {
                fragments.add(support);
            }
        }
        return fragments;
    }
}
