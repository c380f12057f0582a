package vellanix.ezcx.net.apublic.model.entity;

/**
 * 注销账号接口返回的 data（调用方只看 status，没有读取的字段）
 */
public class UnRegisterData {
}
