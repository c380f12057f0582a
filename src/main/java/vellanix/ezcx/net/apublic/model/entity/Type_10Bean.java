package vellanix.ezcx.net.apublic.model.entity;

/**
 * 反向拖车
 */
public class Type_10Bean {
}
