// Stand-in for android.support.v4.util.ArrayMap (support library, not served by any registry): only the members this app calls.
package android.support.v4.util;

import java.util.HashMap;

/** A plain map; the app only creates it, puts entries and hands it on as a Map. */
public class ArrayMap<K, V> extends HashMap<K, V> {

    public ArrayMap() {
        super();
    }
}
