/*
 * A singleton around Android TextToSpeech that speaks text in the order it arrives. The engine
 * starts asynchronously, so enqueue collects text in pending until onEngineInit sets ready and
 * flushes it; after that, text goes straight to the engine with QUEUE_ADD. Navigation guidance
 * from onGetNavigationText takes the same path. The state is guarded by the instance lock, and
 * release shuts the engine down and clears the singleton so that the next getInstance builds a new
 * one.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.navi.AMapNaviListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报（Android TextToSpeech），单例。
 * 引擎初始化完成前加入的文字先排队，初始化成功后依次播报；
 * 同时作为导航监听，播报高德导航的引导语。
 */
public class TtsController implements AMapNaviListener {

    private static final String TAG = "TtsController";
    private static TtsController instance;

    private TextToSpeech tts;
    private boolean ready;
    /**
     * Holds text received before the engine is ready. It is emptied on flush, stop, release or a
     * failed init.
     */
    private final List<String> pending = new ArrayList<>();
    /**
     * Counter that gives each utterance a unique id, e.g. tts_1, then tts_2.
     */
    private int utteranceId;

    private TtsController(Context context) {
        // Uses the application context so the engine does not hold the caller's Activity.
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineInit(status);
            }
        });
    }

    public static synchronized TtsController getInstance(Context context) {
        if (instance == null) {
            instance = new TtsController(context);
        }
        return instance;
    }

    /**
     * 加入播报队列（排在正在播报的内容之后）
     */
    public synchronized void enqueue(String text) {
        if (TextUtils.isEmpty(text) || tts == null) {
            return;
        }
        if (!ready) {
            pending.add(text);
            return;
        }
        speak(text);
    }

    /**
     * 正在播报或还有待播内容
     */
    public synchronized boolean isSpeaking() {
        // Queued text counts as speaking, so this reports true during initialization whenever
        // anything is pending.
        return tts != null && (!pending.isEmpty() || (ready && tts.isSpeaking()));
    }

    /**
     * 停止播报并清空队列
     */
    public synchronized void stop() {
        pending.clear();
        if (tts != null && ready) {
            tts.stop();
        }
    }

    /**
     * 释放引擎；之后再 getInstance 会重新创建
     */
    public void release() {
        // Clears the singleton first, under the same class lock that getInstance uses, and only if
        // it still points to this object.
        synchronized (TtsController.class) {
            if (instance == this) {
                instance = null;
            }
        }
        synchronized (this) {
            pending.clear();
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
            ready = false;
        }
    }

    /**
     * 高德导航的引导语
     */
    @Override
    public void onGetNavigationText(int type, String text) {
        enqueue(text);
    }

    private synchronized void onEngineInit(int status) {
        // release may have run before the engine reported back, in which case there is nothing
        // left to set up.
        if (tts == null) {
            return;
        }
        if (status != TextToSpeech.SUCCESS) {
            Log.e(TAG, "TextToSpeech init failed: " + status);
            // On failure ready stays false, so text enqueued later keeps collecting in pending.
            pending.clear();
            return;
        }
        int result = tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
        // A missing Chinese voice is only logged, and the engine keeps its default voice.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.w(TAG, "Chinese voice not available, using the default voice");
        }
        ready = true;
        for (String text : pending) {
            speak(text);
        }
        pending.clear();
    }

    @SuppressWarnings("deprecation")
    private void speak(String text) {
        String id = "tts_" + (++utteranceId);
        // API 21 added the speak overload that takes a Bundle and an id; older versions pass the
        // id in a params map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, id);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id);
            tts.speak(text, TextToSpeech.QUEUE_ADD, params);
        }
    }
}
