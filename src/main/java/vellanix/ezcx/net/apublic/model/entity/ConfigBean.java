/*
 * Response model for connection settings, giving host, port, prefix and password strings for a
 * Redis server and host and port for a second server.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class ConfigBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        /**
         * Ports are strings here, so callers parse them before use; a missing value stays null.
         */
        public String redis_port;
        public String wokerman_host;
        public String redis_host;
        public String wokerman_port;
        public String redis_perfix;
        public String redis_password;

        /**
         * Every field appears in the output, the password included, so the text mirrors the whole
         * data object.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "redis_port='" + redis_port + '\'' +
                    ", wokerman_host='" + wokerman_host + '\'' +
                    ", redis_host='" + redis_host + '\'' +
                    ", wokerman_port='" + wokerman_port + '\'' +
                    ", redis_perfix='" + redis_perfix + '\'' +
                    ", redis_password='" + redis_password + '\'' +
                    '}';
        }
    }
}
