package cn.seldenor.yunda.driving;

import org.junit.Before;

import redis.clients.jedis.Jedis;
import server.DrivingEndpoints;
import server.RedisServer;
import testsupport.AppTest;
import vellanix.ezcx.net.apublic.api.ApiManager;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.model.entity.ConfigBean;

/**
 * The designated-driver tests: the stand-in backend, the real Redis on this machine (started when missing, emptied
 * per test), and the app configured from config/redisConfiguration as the app shell does at start.
 */
public abstract class DrivingAppTest extends AppTest {
    protected DrivingEndpoints driving;

    @Before
    public void startRedis() {
        RedisServer.ensureRunning();
        try (Jedis jedis = RedisServer.client(0)) {
            jedis.flushAll();
        }
        driving = DrivingEndpoints.current();
        ConfigBean.DataBean config = ApiManager.getInstance().getConfig().toBlocking().first().data;
        ServiceConfig.redisHost = config.redis_host;
        ServiceConfig.redisPort = config.redis_port;
        ServiceConfig.redisPassword = config.redis_password;
        ServiceConfig.redisPrefix = config.redis_perfix;
    }
}
