/*
 * Models a passenger's real-time location message: top-level routing fields (method, type, device
 * number and user id) plus a content object with coordinates, address, city code and fix time.
 * Unlike the response beans in this package, it does not extend BaseBean.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 乘客实时位置消息（method "realtime"，type "supervisory"），content 写入 Redis 供监控
 */
public class WsLocationBean {

    /**
     * Null until setContent is called; the routing strings are set independently and are not
     * checked against each other.
     */
    private ContentBean content;
    private String deviceno;
    private String method;
    private String type;
    private String uid;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static class ContentBean {
        /**
         * lat / lon : 经纬度
         * address : 省市区加地点名
         * cityCode : 城市编码
         * timestamp : 定位时间（秒）
         */
        private double lat;
        private double lon;
        private String address;
        private String cityCode;
        /**
         * timestamp is a string in seconds, unlike the double coordinates, so it must be parsed
         * before any arithmetic; for example, "30" means 30 s, or 30000 ms.
         */
        private String timestamp;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
