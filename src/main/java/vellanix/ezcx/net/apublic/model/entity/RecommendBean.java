/*
 * Holds the share and recommend settings: data carries a title, body text and link used when
 * sharing.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 分享 / 推荐配置
 */
public class RecommendBean extends BaseBean {

    /**
     * Null until setData runs, so callers need a null check before reading the share fields.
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
         * share_title : 分享标题
         * share_content : 分享内容
         * share_url : 分享链接
         */
        private String share_title;
        private String share_content;
        /**
         * All three are plain strings stored as given; nothing here trims them or checks the link,
         * so an empty or malformed link reaches the caller unchanged.
         */
        private String share_url;

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
