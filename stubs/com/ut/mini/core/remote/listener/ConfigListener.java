// Stand-in for the UT analytics SDK's com.ut.mini.core.remote.listener.ConfigListener (SDK not served).
package com.ut.mini.core.remote.listener;

import java.util.List;

public abstract class ConfigListener {
    public abstract void update(String name, String content);

    public abstract void remove(String name);

    public abstract List<String> getNames();
}
