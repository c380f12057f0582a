// Stand-in for android.support.constraint.ConstraintLayout (support library, not served by any registry): only the members this app calls.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lays its children out as a frame does (where ConstraintLayout puts children that have no
 * constraints); the app only reads its height.
 */
public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
