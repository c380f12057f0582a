/*
 * Response model whose data holds one face recognition setting string.
 */
package vellanix.ezcx.net.apublic.model.entity;

public class FaceConfigBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String face_recognition;
    }
}
