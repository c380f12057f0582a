// Stand-in for android.support.v4.util.SparseArrayCompat (support library, not served): the platform's SparseArray.
package android.support.v4.util;

public class SparseArrayCompat<E> extends android.util.SparseArray<E> {
    public SparseArrayCompat() {
        super();
    }

    public SparseArrayCompat(int initialCapacity) {
        super(initialCapacity);
    }
}
