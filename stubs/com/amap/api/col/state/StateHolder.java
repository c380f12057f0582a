// Stand-in for AMap's internal offline-map download state holder (com.amap.api.col.* is AMap's obfuscated internals; the first commit kept a de-obfuscated StateLoadTask): the members it uses.
package com.amap.api.col.state;

import java.util.HashMap;
import java.util.Map;

/** Holds the states of one download, by code, and the current one; tells its callback of changes. */
public class StateHolder {
    private final Map<Integer, BaseState> states = new HashMap<>();
    private final Callback callback;
    BaseState pending;
    BaseState fallback;
    private BaseState current;
    private boolean cancelled;

    public StateHolder(Callback callback) {
        this.callback = callback;
    }

    void register(BaseState state) {
        states.put(state.getCode(), state);
    }

    /** The waiting state and the state for unknown codes. */
    public void setPendingAndFallback(BaseState pending, BaseState fallback) {
        this.pending = pending;
        this.fallback = fallback;
    }

    /** The state with this code; the fallback state for a code none has. */
    public BaseState resolve(int code) {
        BaseState state = states.get(code);
        return state != null ? state : fallback;
    }

    public void apply(BaseState state) {
        current = state;
    }

    public BaseState getCurrent() {
        return current;
    }

    public Callback getCallback() {
        return callback;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Back to no state, not cancelled. */
    public void reset() {
        current = null;
        cancelled = false;
    }

    public interface Callback {
        void onChanged();
    }
}
