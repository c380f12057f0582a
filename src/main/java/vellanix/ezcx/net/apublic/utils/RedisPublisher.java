/*
 * Process-wide singleton that holds at most one OkHttp WebSocket to the server at
 * ServiceConfig.workermanHost and workermanPort. connect opens nothing until a callback is
 * registered, the host is known and no socket is open, so it can be called again once the host
 * arrives or after the socket dropped. Opening the socket triggers the callback's heartbeat.
 * Closing or failure clears the socket field only when it still refers to that same socket.
 * Nothing in this class reconnects by itself.
 */
package vellanix.ezcx.net.apublic.utils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.EventData;

/**
 * 长连接：连接后台的消息服务（workerman），收到的消息以EventData发到EventBus
 */
public class RedisPublisher {
    /**
     * volatile, so the double-checked lock in getInstance does not hand out a partly built
     * instance.
     */
    private static volatile RedisPublisher instance;
    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket;
    private PublisherCallback callback;

    public interface PublisherCallback {
        void triggerHeartbeat();
    }

    public static RedisPublisher getInstance() {
        if (instance == null) {
            synchronized (RedisPublisher.class) {
                if (instance == null) {
                    instance = new RedisPublisher();
                }
            }
        }
        return instance;
    }

    /** keeps the callback and connects; without the socket's address yet, connect() does it once the config names it */
    public synchronized void register(PublisherCallback callback) {
        this.callback = callback;
        connect();
    }

    /** opens the socket for the registered callback when config/redisConfiguration has named its host */
    public synchronized void connect() {
        // Guarding on webSocket stops repeated calls from opening a second socket. Once a close or
        // failure has cleared it, the next call connects again.
        if (callback == null || webSocket != null || ServiceConfig.workermanHost == null) {
            return;
        }
        Request request = new Request.Builder()
                .url("ws://" + ServiceConfig.workermanHost + ":" + ServiceConfig.workermanPort)
                .build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // The callback is read at open time because unregister may have cleared it while
                // the handshake was still in progress.
                PublisherCallback current = RedisPublisher.this.callback;
                if (current != null) {
                    current.triggerHeartbeat();
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                // Runs on OkHttp's reader thread; subscribers that need the main thread must ask
                // EventBus for it.
                EventBus.getDefault().post(new EventData(text));
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                // Replying to the server's close with code 1000 completes the close handshake.
                socket.close(1000, null);
                synchronized (RedisPublisher.this) {
                    // Compare before clearing, so a late callback from an old socket cannot null a
                    // newer one opened after unregister and connect.
                    if (webSocket == socket) {
                        webSocket = null;
                    }
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                LogUtil2.log("socket failed: " + t);
                synchronized (RedisPublisher.this) {
                    if (webSocket == socket) {
                        webSocket = null;
                    }
                }
            }
        });
    }

    public synchronized void unregister() {
        // Clearing the callback first means a later connect does nothing until register is called
        // again.
        callback = null;
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    public synchronized void publish(String message) {
        // Messages sent while no socket is open are dropped, not queued.
        if (webSocket != null) {
            webSocket.send(message);
        }
    }
}
