/*
 * Models a paged reply listing route records: the BaseBean part, then a data block with three
 * integer counters and the route list. For both ends, each route carries a place name, longitude
 * and latitude as strings, a district, a city and two region codes. Each route also has an id, a
 * user id, a label, a start time, a service type and a creation value. The classes only store and
 * return values. Nothing converts coordinates or checks that the counters agree with the list, and
 * unset fields keep Java's defaults (0 for numbers, null for objects). All nested types implement
 * Serializable, so the whole reply can be serialized.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * With no serialVersionUID declared, the serialized form depends on the exact field set, so
 * changing fields breaks reading copies written before.
 */
public class CommonrouteBean extends BaseBean implements Serializable{

    /**
     * Null until set, so check it before reading counters or routes.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * count, total and more are stored exactly as received; this class never compares them
         * with route.size(), so paging code must decide which one to trust.
         */
        private int count;
        private int total;
        /**
         * more is an int, not a boolean; the meaning of non-zero is left to the code that reads
         * it.
         */
        private int more;
        /**
         * May be null when the reply has no list; treat that separately from an empty list.
         */
        private List<RouteBean> route;

        public int getCount() {
            return count;
        }

        public int getMore() {
            return more;
        }

        public List<RouteBean> getRoute() {
            return route;
        }

        public int getTotal() {
            return total;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMore(int more) {
            this.more = more;
        }

        public void setRoute(List<RouteBean> route) {
            this.route = route;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class RouteBean implements Serializable{

            /**
             * Both ids read 0 when absent, which can't be told apart from a real 0 value.
             */
            private int id;
            private int user_id;
            private String label;
            private String origin;
            /**
             * Coordinates are strings, so convert them with Double.parseDouble before any
             * arithmetic; a null value there throws NullPointerException and a non-numeric one
             * throws NumberFormatException.
             */
            private String origin_lon;
            private String origin_lat;
            private String origin_district;
            private String origin_city;
            /**
             * Region codes are kept as strings, so leading zeros and exact spelling survive;
             * compare them as text, not as numbers.
             */
            private String origin_citycode;
            private String origin_adcode;
            private String destination;
            private String destination_lon;
            /**
             * Destination coordinates follow the same string rule as the origin ones.
             */
            private String destination_lat;
            private String destination_district;
            private String destination_city;
            private String destination_citycode;
            private String destination_adcode;
            /**
             * start_time is a long while created_at is an int, so they need not share a unit; an
             * int holds at most 2,147,483,647.
             */
            private long start_time;
            /**
             * Raw integer service code, 0 when unset; its values are not defined here.
             */
            private int service_type;
            private int created_at;

            public int getCreated_at() {
                return created_at;
            }

            public String getDestination() {
                return destination;
            }

            public String getDestination_adcode() {
                return destination_adcode;
            }

            public String getDestination_city() {
                return destination_city;
            }

            public String getDestination_citycode() {
                return destination_citycode;
            }

            public String getDestination_district() {
                return destination_district;
            }

            public String getDestination_lat() {
                return destination_lat;
            }

            public String getDestination_lon() {
                return destination_lon;
            }

            public int getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public String getOrigin() {
                return origin;
            }

            public String getOrigin_adcode() {
                return origin_adcode;
            }

            public String getOrigin_city() {
                return origin_city;
            }

            public String getOrigin_citycode() {
                return origin_citycode;
            }

            public String getOrigin_district() {
                return origin_district;
            }

            public String getOrigin_lat() {
                return origin_lat;
            }

            public String getOrigin_lon() {
                return origin_lon;
            }

            public int getService_type() {
                return service_type;
            }

            public long getStart_time() {
                return start_time;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public void setDestination_adcode(String destination_adcode) {
                this.destination_adcode = destination_adcode;
            }

            public void setDestination_city(String destination_city) {
                this.destination_city = destination_city;
            }

            public void setDestination_citycode(String destination_citycode) {
                this.destination_citycode = destination_citycode;
            }

            public void setDestination_district(String destination_district) {
                this.destination_district = destination_district;
            }

            public void setDestination_lat(String destination_lat) {
                this.destination_lat = destination_lat;
            }

            public void setDestination_lon(String destination_lon) {
                this.destination_lon = destination_lon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public void setOrigin_adcode(String origin_adcode) {
                this.origin_adcode = origin_adcode;
            }

            public void setOrigin_city(String origin_city) {
                this.origin_city = origin_city;
            }

            public void setOrigin_citycode(String origin_citycode) {
                this.origin_citycode = origin_citycode;
            }

            public void setOrigin_district(String origin_district) {
                this.origin_district = origin_district;
            }

            public void setOrigin_lat(String origin_lat) {
                this.origin_lat = origin_lat;
            }

            public void setOrigin_lon(String origin_lon) {
                this.origin_lon = origin_lon;
            }

            public void setService_type(int service_type) {
                this.service_type = service_type;
            }

            public void setStart_time(long start_time) {
                this.start_time = start_time;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
