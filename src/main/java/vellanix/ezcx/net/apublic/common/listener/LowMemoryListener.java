/*
 * Callback for releasing caches when memory runs low.
 */
package vellanix.ezcx.net.apublic.common.listener;

/**
 * 内存不足时的回调：Application.onLowMemory 时通知注册者释放缓存
 */
public interface LowMemoryListener {
    void onLowMemory();
}
