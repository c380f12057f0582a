/*
 * Listens on EventBus for EventData while the service is alive, parses its JSON payload into an
 * EncryptBean and sets the global DecryptFlags.encryptEnabled switch from encrypt_state: "0"
 * clears it, "1" sets it, and any other value leaves it unchanged. Events are handled only between
 * registration in onCreate and unregistration in onDestroy.
 */
package cn.seldenor.sanqincustomer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.seldenor.yueyun.expressbus.json.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellanix.ezcx.net.apublic.model.entity.EncryptBean;
import vellanix.ezcx.net.apublic.model.entity.EventData;
import vellanix.ezcx.net.apublic.utils.DecryptFlags;

public class EncryptstateService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        //注册eventBus
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the flag is written from there
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventData eventData) {

        // A null parse result skips the update, so the flag keeps its previous value.
        EncryptBean encryptBean = JsonUtils.fromJson2(eventData.data, EncryptBean.class);
        if(encryptBean!=null){

            // The literal is on the left of equals, so a null encrypt_state matches neither branch
            // instead of throwing.
            if ("0".equals(encryptBean.data.encrypt_state)) {
                Log.e("isEncrypt","false");
                DecryptFlags.encryptEnabled =false;

            }else if("1".equals(encryptBean.data.encrypt_state)) {
                Log.e("isEncrypt","true");
                DecryptFlags.encryptEnabled =true;
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销eventBus
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

}
