/*
 * Response model whose data is a list of geofence entries, each with a formatted address, a
 * location string, a numeric range and an end address with end coordinates. Only the end
 * coordinates have accessors, and the rest are read through public fields.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

public class GeoFenceBean extends BaseBean {

    /**
     * A list, not a single object as in most other models, so empty or null results need checking
     * before indexing.
     */
    public List<DataBean> data;

    public static class DataBean {

        public String formatted_address;
        /**
         * Location is one string, unlike the separate end_lat and end_lon, so callers split or
         * parse it themselves.
         */
        public String location;
        /**
         * double with no unit given here, so callers must use the unit the server sends.
         */
        public double range;
        public String end_address;
        public String end_lat;
        public String end_lon;

        public String getEnd_lat() {
            return end_lat;
        }

        public void setEnd_lat(String end_lat) {
            this.end_lat = end_lat;
        }

        public String getEnd_lon() {
            return end_lon;
        }

        public void setEnd_lon(String end_lon) {
            this.end_lon = end_lon;
        }

        /**
         * Prints address, location and range only, so the end fields do not appear in logged
         * output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "formatted_address='" + formatted_address + '\'' +
                    ", location='" + location + '\'' +
                    ", range=" + range +
                    '}';
        }
    }
}
