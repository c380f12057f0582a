// Stand-in for android.support.v4.app.Fragment (support library, not served by any registry): only the members this app calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A support fragment runs on a platform fragment: each instance owns a {@link HostFragment} (an
 * {@code android.app.Fragment}) that the platform's FragmentManager adds, shows, hides and removes, and
 * whose lifecycle callbacks are passed on to this fragment.
 */
public class Fragment {
    private static final String CLASS_KEY = "android.support.v4.app.Fragment:class";

    HostFragment host;
    private FragmentManager childFragmentManager;

    public Fragment() {
        host = new HostFragment();
        host.owner = this;
        Bundle args = new Bundle();
        args.putString(CLASS_KEY, getClass().getName());
        host.setArguments(args);
    }

    /** The support fragment of a platform fragment, or null when it is a plain platform fragment. */
    static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof HostFragment ? ((HostFragment) fragment).owner() : null;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public Context getContext() {
        return host.getContext();
    }

    public View getView() {
        return host.getView();
    }

    public final Resources getResources() {
        return host.getResources();
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }

    public final boolean isVisible() {
        return host.isVisible();
    }

    public final Fragment getParentFragment() {
        return of(host.getParentFragment());
    }

    public final FragmentManager getChildFragmentManager() {
        android.app.FragmentManager platform = host.getChildFragmentManager();
        if (childFragmentManager == null || childFragmentManager.platform != platform) {
            childFragmentManager = new FragmentManager(platform);
        }
        return childFragmentManager;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        host.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * These hooks are empty and nothing checks that overrides call super; the library's
     * FragmentManager throws SuperNotCalledException when an override of onCreate, onStart and
     * similar hooks skips super.
     */
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onLowMemory() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The platform fragment that carries a support fragment. When the platform re-creates it from saved
     * state (its arguments name the support class), it creates a new support fragment of that class.
     */
    public static final class HostFragment extends android.app.Fragment {
        Fragment owner;

        public HostFragment() {
        }

        Fragment owner() {
            if (owner == null) {
                String name = getArguments() == null ? null : getArguments().getString(CLASS_KEY);
                try {
                    Class<?> type = Class.forName(name, true, Fragment.class.getClassLoader());
                    java.lang.reflect.Constructor<?> constructor = type.getConstructor();
                    Fragment restored = (Fragment) constructor.newInstance();
                    restored.host = this;
                    owner = restored;
                } catch (Exception e) {
                    throw new RuntimeException("Unable to instantiate fragment " + name
                            + ": make sure class name exists, is public, and has an empty constructor that is public", e);
                }
            }
            return owner;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            owner().onAttach(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            owner().onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return owner().onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            owner().onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            owner().onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            owner().onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            owner().onResume();
        }

        @Override
        public void onPause() {
            owner().onPause();
            super.onPause();
        }

        @Override
        public void onStop() {
            owner().onStop();
            super.onStop();
        }

        @Override
        public void onDestroyView() {
            owner().onDestroyView();
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            owner().onDestroy();
            super.onDestroy();
        }

        @Override
        public void onDetach() {
            owner().onDetach();
            super.onDetach();
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            owner().onLowMemory();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            owner().onHiddenChanged(hidden);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            owner().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            owner().onSaveInstanceState(outState);
        }
    }
}
