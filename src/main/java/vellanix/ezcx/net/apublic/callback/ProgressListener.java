/*
 * Contract through which a download reports bytes read so far against the total content length,
 * plus whether reading has finished.
 */
package vellanix.ezcx.net.apublic.callback;

public interface ProgressListener {

    void onProgress(long contentLength, long currentBytes, boolean done);

}
