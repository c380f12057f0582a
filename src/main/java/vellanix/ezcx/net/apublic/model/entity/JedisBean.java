/*
 * Plain location record: a city code, coordinates as doubles, an address, and distance, duration
 * and timestamp as strings.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class JedisBean {

    public String cityCode;
    public double lon;
    public String address;
    public double lat;
    public String tvDistance;
    public String tvDuration;
    public String timestamp;
}
