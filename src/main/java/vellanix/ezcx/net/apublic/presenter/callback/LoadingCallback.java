/*
 * Callback that receives a flag telling whether loading is in progress.
 */
package vellanix.ezcx.net.apublic.presenter.callback;

public interface LoadingCallback {
    void onLoading(boolean isLoading);
}
