package vellanix.ezcx.net.apublic.model.entity;

/**
 * 描述：网络改变的实体类
 */

public class NetWorkChangeBean {
}
