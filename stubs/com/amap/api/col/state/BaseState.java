// Stand-in for AMap's internal offline-map download state (com.amap.api.col.* is AMap's obfuscated internals; the first commit kept a de-obfuscated StateLoadTask): the members it uses.
package com.amap.api.col.state;

import android.util.Log;

/** One state of an offline-map download, known by its code; it registers itself with its holder. */
public abstract class BaseState {
    protected final int code;
    protected final StateHolder holder;

    protected BaseState(int code, StateHolder holder) {
        this.code = code;
        this.holder = holder;
        holder.register(this);
    }

    public int getCode() {
        return code;
    }

    /** Leaves this state for the next one; AMap logs the step, and so does this. */
    protected void apply(BaseState next) {
        Log.d("OfflineState", code + " -> " + (next == null ? "none" : String.valueOf(next.code)));
    }

    public abstract void onCode(int code);

    public abstract void onCancel();

    public abstract void onPending();

    public abstract void onFallback();
}
