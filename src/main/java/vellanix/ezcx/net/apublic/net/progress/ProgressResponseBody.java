package vellanix.ezcx.net.apublic.net.progress;

import e.c0;
import e.u;

import f.c_2;
import f.e_2;
import f.g_2;
import f.k;
import f.r;

import java.io.IOException;

import vellanix.ezcx.net.apublic.callback.ProgressListener;

public class ProgressResponseBody extends c0{

    private final c0 delegate;

    private e_2 cachedSource;
    private final ProgressListener listener;

    public ProgressResponseBody(c0 delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public u m() {
        return delegate.m();
    }

    @Override
    public long l() {
        return delegate.l();
    }

    @Override
    public e_2 n() {
        if (cachedSource == null) {
            cachedSource = k.a(wrapSource(delegate.n()));
        }
        return cachedSource;
    }

    // Counts the bytes read so far and reports them to the listener
    private r wrapSource(r delegate) {
        return new g_2(delegate) {
            long totalBytes = 0;

            @Override
            public long a(c_2 sink, long byteCount) throws IOException {
                long bytesReceived = super.a(sink, byteCount);
                totalBytes += (bytesReceived != -1 ? bytesReceived : 0);
                listener.onProgress(totalBytes, ProgressResponseBody.this.delegate.l(), bytesReceived == -1);
                return bytesReceived;
            }
        };
    }
}
