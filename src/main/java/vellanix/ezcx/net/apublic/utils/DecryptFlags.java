package vellanix.ezcx.net.apublic.utils;

/**
 * 加密开关与解密标记
 */
public class DecryptFlags {

    /**
     * 请求是否加密：由 config/systemSettings 的 encrypt_state（"1" 开启，"0" 关闭）
     * 或加密状态推送设置；未取到配置前一律明文请求
     */
    public static volatile boolean encryptEnabled = false;

    /**
     * 最近一次响应是否为加密数据（带 privDecrypts 字段并已解密）
     */
    public static volatile boolean decrypted = false;
}
