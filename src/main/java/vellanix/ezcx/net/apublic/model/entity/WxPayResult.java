package vellanix.ezcx.net.apublic.model.entity;

/**
 * Carries only the code; the constructor stores it as is, with no check or mapping.
 */
public class WxPayResult {
    /**
     * Public and not final, so it can be changed after construction.
     */
    public int errCode;
    /**
     * @param wxErrorCode
     * 微信支付errorCode
     * 0 支付成功
     * -1 普通错误类型
     */
    public WxPayResult(int wxErrorCode) {
        errCode = wxErrorCode;
    }
}
