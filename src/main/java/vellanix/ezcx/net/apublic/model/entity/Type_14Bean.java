package vellanix.ezcx.net.apublic.model.entity;

/**
 * 代驾
 */
public class Type_14Bean {
}
