package cn.seldenor.yunda.driving;

import org.junit.Before;

import redis.clients.jedis.Jedis;
import server.DrivingEndpoints;
import server.RedisServer;
import testsupport.AppTest;

/**
 * The designated-driver tests: the stand-in backend and the real Redis on this machine (started when missing, emptied
 * per test). The app learns where Redis and the socket are from its own config load (startHomeServices).
 */
public abstract class DrivingAppTest extends AppTest {
    protected DrivingEndpoints driving;

    @Before
    public void startRedis() {
        RedisServer.ensureRunning();
        try (Jedis jedis = RedisServer.client(0)) {
            // Every Redis database is emptied before each test, so orders, fares and driver
            // positions from one test never reach the next.
            jedis.flushAll();
        }
        driving = DrivingEndpoints.current();
    }
}
