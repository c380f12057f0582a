// The app's Redis (live fare and live driver positions of a designated-driver trip): the real Debian redis-server on
// this machine. Its host, port, password and key prefix are settings (system properties redis.host, redis.port,
// redis.password, redis.prefix); the stand-in backend hands them to the app as config/redisConfiguration does.
// ensureRunning() starts a redis-server on that port when none answers there (.ci/run normally starts it first).
package server;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

import redis.clients.jedis.Jedis;

public final class RedisServer {
    public static final String HOST = System.getProperty("redis.host", "127.0.0.1");
    public static final int PORT = Integer.getInteger("redis.port", 16379);
    public static final String PASSWORD = System.getProperty("redis.password", "sanqin-redis");
    public static final String PREFIX = System.getProperty("redis.prefix", "sanqin:");

    private static Process started;

    private RedisServer() {
    }

    public static synchronized void ensureRunning() {
        if (answers()) {
            return;
        }
        try {
            started = new ProcessBuilder("redis-server", "--port", String.valueOf(PORT), "--bind", HOST,
                    "--requirepass", PASSWORD, "--save", "", "--appendonly", "no")
                    .redirectErrorStream(true).redirectOutput(new File("target/redis-server.log")).start();
        } catch (Exception e) {
            throw new IllegalStateException("redis-server could not be started (apt-get install -y redis-server)", e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> started.destroy()));
        // wait until it accepts connections (it starts in a few ms)
        long end = System.currentTimeMillis() + 10000;
        while (!answers()) {
            if (System.currentTimeMillis() > end || !started.isAlive()) {
                throw new IllegalStateException("redis-server did not start on port " + PORT + ": see target/redis-server.log");
            }
            Thread.yield();
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, PORT), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** a client of the given database, as the driver's app writes it */
    public static Jedis client(int db) {
        Jedis jedis = new Jedis(HOST, PORT);
        jedis.auth(PASSWORD);
        jedis.select(db);
        return jedis;
    }
}
