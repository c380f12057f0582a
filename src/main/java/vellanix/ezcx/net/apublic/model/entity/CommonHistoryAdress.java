/*
 * Holds a history-of-destinations response: a data wrapper whose list carries one entry per past
 * destination, with its name, area code, city code and coordinates. Every level can be null until
 * set, so check data, then list, then each entry's fields before use.
 */
package vellanix.ezcx.net.apublic.model.entity;

import java.util.List;

/**
 * 历史目的地
 */
public class CommonHistoryAdress extends BaseBean {

    /**
     * Null until setData is called; getData returns it as is, with no default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * setList stores the given list reference without copying, so later changes to that list
         * show through getList.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * destination : 目的地名称
             * destination_ad_code : 区域编码
             * destination_city_code : 城市编码
             * lat : 纬度
             * lon : 经度
             */
            private String destination;
            /**
             * Field names stay in snake_case to match the keys listed above; callers read them
             * only through the matching getters.
             */
            private String destination_ad_code;
            private String destination_city_code;
            /**
             * Latitude and longitude are strings, so callers must parse them before any arithmetic
             * and must handle null or non-numeric text.
             */
            private String lat;
            private String lon;

            public String getDestination() {
                return destination;
            }

            public void setDestination(String destination) {
                this.destination = destination;
            }

            public String getDestination_ad_code() {
                return destination_ad_code;
            }

            public void setDestination_ad_code(String destination_ad_code) {
                this.destination_ad_code = destination_ad_code;
            }

            public String getDestination_city_code() {
                return destination_city_code;
            }

            public void setDestination_city_code(String destination_city_code) {
                this.destination_city_code = destination_city_code;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }
    }
}
