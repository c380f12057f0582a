package vellanix.ezcx.net.apublic.base;

/**
 * 视图层接口
 */
public interface BaseView {
}
