/*
 * Holds the version-update info: the download address of the new install package and its version
 * string.
 */
package vellanix.ezcx.net.apublic.model.entity;

/**
 * 版本更新信息
 */
public class UpdateInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * url : 新版本安装包下载地址
         * version : 新版本号
         */
        private String url;
        /**
         * Both stay null until set; url is passed on as received, with no check here.
         */
        private String version;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
