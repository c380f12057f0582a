package vellanix.ezcx.net.apublic.download;

import android.content.Context;

import e.b0;
import e.e_2;
import e.f_2;
import e.t;
import e.w;
import e.z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import vellanix.ezcx.net.apublic.callback.ProgressListener;
import vellanix.ezcx.net.apublic.net.progress.ProgressResponseBody;
import vellanix.ezcx.net.apublic.utils.ApkInstaller;
import vellanix.ezcx.net.apublic.utils.FileUtil;

public class FileDownloader {

    public static void download(final Context context, String url, final ProgressListener progressListener) {
        final w.b_2 builder = new w.b_2();
        builder.a(new t() {
            @Override
            public b0 intercept(t.a_2 chain) throws IOException {
                b0 originalResponse = chain.a(chain.request());
                b0.a_2 responseBuilder = originalResponse.q();
                // wrap the body so that reading it reports progress
                responseBuilder.a(new ProgressResponseBody(originalResponse.j(), progressListener));
                return responseBuilder.a();
            }
        });
        w client = builder.a();
        z.a_2 requestBuilder = new z.a_2();
        requestBuilder.b(url);
        client.a(requestBuilder.a()).a(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(e_2 call, b0 response) throws IOException {
                InputStream in = response.j().j();

                String dir = FileUtil.getDir();
                File file = new File(dir, "sanqin_custom.apk");
                if(file.exists()){
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);

                byte[] data = new byte[2048];
                int len = -1;
                while ((len = in.read(data)) != -1) {
                    out.write(data, 0, len);
                }
                out.flush();
                out.close();
                in.close();

                ApkInstaller.install(context, file);
            }
        });
    }
}
