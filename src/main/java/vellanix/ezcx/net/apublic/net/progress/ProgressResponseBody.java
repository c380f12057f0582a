/*
 * Wraps an OkHttp response body so that reading it reports download progress. Content type and
 * length pass straight through to the wrapped body. source() hands out one buffered source, and
 * its reads go through a counting ForwardingSource that calls the listener after every read.
 */
package vellanix.ezcx.net.apublic.net.progress;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import vellanix.ezcx.net.apublic.callback.ProgressListener;

public class ProgressResponseBody extends ResponseBody{

    private final ResponseBody delegate;

    private BufferedSource cachedSource;
    private final ProgressListener listener;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and reused, so every caller reads through the same
        // counter rather than a fresh one starting at zero.
        if (cachedSource == null) {
            cachedSource = Okio.buffer(wrapSource(delegate.source()));
        }
        return cachedSource;
    }

    // Counts the bytes read so far and reports them to the listener
    private Source wrapSource(Source delegate) {
        return new ForwardingSource(delegate) {
            long totalBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesReceived = super.read(sink, byteCount);
                totalBytes += (bytesReceived != -1 ? bytesReceived : 0);
                listener.onProgress(totalBytes, ProgressResponseBody.this.delegate.contentLength(), bytesReceived == -1);
                return bytesReceived;
            }
        };
    }
}
