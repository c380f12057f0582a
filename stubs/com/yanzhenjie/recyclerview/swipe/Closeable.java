// Stand-in for recyclerview-swipe 1.0.x: an opened menu that can be closed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
