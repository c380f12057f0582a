/*
 * RxJava transformer applied to response streams. It subscribes on the io scheduler and delivers
 * on the main thread, then maps each response there. A non-empty encrypted payload is
 * AES-decrypted and parsed into a new object of the response's class, which replaces the original,
 * and a global flag records whether this happened. The status code then decides between
 * broadcasting a forced-offline event, returning silently, or showing an error toast.
 */
package vellanix.ezcx.net.apublic.network;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import rx.functions.Func1;

import vellanix.ezcx.net.apublic.base.App2;
import vellanix.ezcx.net.apublic.config.TaxiErrorMessages;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.AesUtil;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;
import vellanix.ezcx.net.apublic.utils.JsonUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 解密响应数据并统一处理状态码
 */
public class ResponseDecryptor<T extends BaseBean> implements rx.Observable.Transformer<T, T> {
    private Context context;

    public ResponseDecryptor(Context context) {
        // A null context falls back to the app-wide context; otherwise only the application
        // context is kept, not the caller's.
        this.context = (context == null ? App2.appContext : context.getApplicationContext());
    }

    @Override
    public rx.Observable<T> call(rx.Observable<T> upstream) {
        // observeOn comes before map, so decryption, parsing and the toast all run on the main
        // thread.
        return upstream.subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T t) {
                        String s = t.privDecrypts;
                        boolean decrypted = false;
                        if (!TextUtils.isEmpty(s)) {
                            // 解密数据
                            AesUtil aesUtil = AesUtil.getInstance();
                            byte[] key = "AES_KEY_16_BYTES".getBytes();
                            // The decrypted text replaces s, and the parsed object replaces t
                            // using t's runtime class, so the returned object may differ from the
                            // one received.
                            s = aesUtil.decrypt(s, key);
                            Log.e("decrypt", s);
                            // 重新转化数据
                            t = (T) JsonUtils.parseJsonToObject(s, t.getClass());
                            decrypted = true;
                        }
                        // Written for every response, so it reflects only the most recent one.
                        DecryptFlags.decrypted = decrypted;
                        // 拦截已知处理码
                        switch (t.getStatus()) {
                            // Status 16 sends a broadcast to a fixed receiver component and then
                            // breaks, so it also reaches the error toast below.
                            case 16:
                                Intent intent = new Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE");
                                intent.setComponent(new ComponentName("cn.seldenor.sanqincustomer", "cn.seldenor.sanqincustomer.receiver.ForceOfflineReceiver"));
                                context.sendBroadcast(intent);
                                break;
                            // Status 53 returns at once, with no toast.
                            case 53:
                                return t;
                            default:
                                // 其余处理码统一处理
                                int err = t.getStatus();
                                // Only the six listed codes return without a toast; any other
                                // code, including -1, reaches the toast.
                                if (err != -1
                                        && (err == 200
                                        || err == 7
                                        || err == 11
                                        || err == 137
                                        || err == 144
                                        || err == 177)) {
                                    return t;
                                }
                        }
                        // 提示错误
                        ToastUtil.showShortToast(context,
                                TaxiErrorMessages.getMessage(t.getStatus()));
                        // The response is passed on after the toast as well, so a status code
                        // never becomes a stream error here.
                        return t;
                    }
                });
    }
}
