/*
 * Response model for a guide image: image, link url and an int redirect flag.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class GuildeImageBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String url;
        public String img;
        public int is_redirect;
    }
}
