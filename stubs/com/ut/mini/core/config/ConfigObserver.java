// Stand-in for the UT analytics SDK's com.ut.mini.core.config.ConfigObserver (SDK not served).
package com.ut.mini.core.config;

public interface ConfigObserver {
    void onConfigChanged();
}
