/*
 * Shared do-nothing click listener; the private constructor leaves INSTANCE as its only object.
 */
package cn.seldenor.taxi.popup;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    private EmptyClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
