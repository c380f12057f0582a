/*
 * Maps the return-site list response, with each site's id, name and coordinates under data.result.
 */
package cn.seldenor.share.newenergy.data.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 所有还车站点 (shared/allSite)
 */
public class AllSiteBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private int id;
            private String name;
            /**
             * lat and lng are doubles as sent; an absent key reads as 0.0.
             */
            private double lat;
            private double lng;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
