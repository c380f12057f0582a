/*
 * Supports the settings screen with one server update check and two local queries on the cache
 * directory from FileUtil. The local queries report whether the directory holds files and how
 * large its direct children are in MB.
 */
package cn.seldenor.share.presenter;

import android.text.TextUtils;

import cn.seldenor.share.model.entity.UpdateInfoBean;
import cn.seldenor.share.api.SharedApi;
import cn.seldenor.share.ui.activity.SettingActivity;

import java.io.File;

import rx.Subscriber;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.ResponseDecryptor;
import vellanix.ezcx.net.apublic.utils.DistanceFormatter;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    /**
     * Sends a fixed 1 along with versioncode. No loading indicator is shown, although onCompleted
     * still calls onRequestFinished.
     */
    public void checkUpdate(int versioncode) {
        subscriptions.add(SharedApi.getInstance()
                .checkUpdate((int) SpUtils.get(view.getApplicationContext(), "uid", 0), (String) SpUtils.get(view
                        .getApplicationContext(), "token", (Object) ""), 1, versioncode)
                .compose(new ResponseDecryptor(view.getApplicationContext()))
                .subscribe(new Subscriber<UpdateInfoBean>() {
                    @Override
                    public void onCompleted() {
                        view.onRequestFinished();
                    }

                    @Override
                    public void onNext(UpdateInfoBean bean) {
                        if(bean.getStatus() == 200){
                            view.showUpdateInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                        e.printStackTrace();
                    }
                })
        );
    }

    public boolean hasCache(){
        String cachePath = FileUtil.getCacheDir();
        // TextUtils.isEmpty is true for both null and empty paths, and short-circuiting keeps
        // hasFiles from ever receiving them.
        return !TextUtils.isEmpty(cachePath) && FileUtil.hasFiles(cachePath);
    }

    /**
     * 缓存大小，单位 MB
     */
    public float getCacheSize(){
        String cachePath = FileUtil.getCacheDir();
        if(!TextUtils.isEmpty(cachePath)){
            File cacheFile = new File(cachePath);
            if(cacheFile.isDirectory()){
                File files[] = cacheFile.listFiles();
                int length = 0;
                // Only direct children are summed. File.length on a subdirectory is not the size
                // of its contents, so nested files are not counted.
                for (File file: files) {
                    length += file.length();
                }
                // The byte total and 1024 * 1024 = 1,048,576 bytes per MB are passed to
                // DistanceFormatter.divide. For example, 2,097,152 bytes of files corresponds to 2
                // MB.
                return DistanceFormatter.divide(length, 1024 * 1024F);

            }
        }
        // Returned when the cache path is empty or null, or when it is not a directory.
        return 0;

    }
}
