/*
 * Downloads a file over HTTP with OkHttp, writes the body to a fixed APK file in the download
 * directory, then passes that file to the installer. An interceptor swaps each response body for a
 * progress-reporting wrapper, so the listener is fed as the copy loop reads bytes. The call is
 * enqueued, so all work after the request happens in the callback, not in the caller. Network
 * failures only print a stack trace, and unsuccessful responses are closed and dropped, so in both
 * cases nothing is written or installed.
 */
package vellanix.ezcx.net.apublic.download;

import android.content.Context;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import vellanix.ezcx.net.apublic.callback.ProgressListener;
import vellanix.ezcx.net.apublic.net.progress.ProgressResponseBody;
import vellanix.ezcx.net.apublic.utils.ApkInstaller;
import vellanix.ezcx.net.apublic.utils.FileUtil;

public class FileDownloader {

    /**
     * Returns as soon as the request is enqueued, before any byte has arrived, so callers cannot
     * rely on the file existing when this returns.
     */
    public static void download(final Context context, String url, final ProgressListener progressListener) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client is built on every call, so the interceptor is bound to this call's listener
        // and no other download shares it.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                Response.Builder responseBuilder = originalResponse.newBuilder();
                // wrap the body so that reading it reports progress
                responseBuilder.body(new ProgressResponseBody(originalResponse.body(), progressListener));
                return responseBuilder.build();
            }
        });
        OkHttpClient client = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed unread, which releases the connection and skips
                // writing and installing the file.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                InputStream in = response.body().byteStream();

                String dir = FileUtil.getDownloadDir();
                // The file name is fixed, so each download replaces the file from the previous
                // one.
                File file = new File(dir, "sanqin_custom.apk");
                if(file.exists()){
                    file.delete();
                }
                // The old file is deleted first, so the copy below starts from an empty file
                // rather than writing over old bytes.
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);

                byte[] data = new byte[2048];
                int len = -1;
                // Copies in chunks of up to 2048 bytes until read returns -1 at end of stream;
                // only len bytes of each chunk are written, since the last read is usually short.
                while ((len = in.read(data)) != -1) {
                    out.write(data, 0, len);
                }
                out.flush();
                out.close();
                in.close();

                // Runs only after the output is flushed and closed, so the installer sees the
                // complete file.
                ApkInstaller.install(context, file);
            }
        });
    }
}
