/*
 * Serializable response model for a slideshow payload, holding a slogan string and a list of
 * banner entries, each with an image, a URL and an int redirect flag. The outer bean inherits from
 * BaseBean and wraps a single DataBean. The nested classes are plain getter/setter holders with no
 * logic. Unset fields stay null, or 0 for the int flag.
 */
package cn.seldenor.yueyun.ridesharing.bean;

import java.io.Serializable;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class SlideshowBean extends BaseBean implements Serializable {
    /**
     * Null until set, so callers must check it before reading the slogan or banners.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String index_slogan;
        /**
         * Null unless set; the beans never create an empty list.
         */
        private List<BannerBean> banner;

        public String getIndex_slogan() {
            return index_slogan;
        }

        public void setIndex_slogan(String index_slogan) {
            this.index_slogan = index_slogan;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public static class BannerBean implements Serializable {
            private String img;
            private String url;
            /**
             * Kept as a raw int; nothing in these beans gives meaning to its values.
             */
            private int is_redirect;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getIs_redirect() {
                return is_redirect;
            }

            public void setIs_redirect(int is_redirect) {
                this.is_redirect = is_redirect;
            }
        }
    }
}
