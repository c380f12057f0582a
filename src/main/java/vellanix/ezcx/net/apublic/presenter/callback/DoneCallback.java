/*
 * Single no-argument callback fired when an operation, such as an arrival confirmation, succeeds.
 */
package vellanix.ezcx.net.apublic.presenter.callback;

public interface DoneCallback {
    void onDone();
}
