// Stand-in for the UT analytics SDK's com.ut.mini.core.CoreState (SDK not served): the SDK's on/off state.
package com.ut.mini.core;

public class CoreState {
    private static final CoreState INSTANCE = new CoreState();
    private volatile boolean frozen;
    private volatile boolean disabled;

    public static CoreState getInstance() {
        return INSTANCE;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
