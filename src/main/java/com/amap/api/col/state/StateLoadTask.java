/*
 * Load-task state whose callbacks each take a target state from the holder (resolved from a code,
 * or its pending or fallback state), apply it both to itself and to the holder, then notify the
 * holder's callback; cancel instead cancels and then resets the holder.
 */
package com.amap.api.col.state;

public final class StateLoadTask extends BaseState {
    public StateLoadTask(StateHolder holder) {
        super(2, holder);
    }

    @Override
    public final void onCode(int i) {
        apply(this.holder.resolve(i));
        this.holder.apply(this.holder.resolve(i));
        this.holder.getCallback().onChanged();
    }

    @Override
    public final void onCancel() {
        holder.cancel();
        holder.reset();
    }

    @Override
    public final void onPending() {
        apply(this.holder.pending);
        this.holder.apply(this.holder.pending);
        this.holder.getCallback().onChanged();
    }

    @Override
    public final void onFallback() {
        apply(this.holder.fallback);
        this.holder.apply(this.holder.fallback);
        this.holder.getCallback().onChanged();
    }
}
