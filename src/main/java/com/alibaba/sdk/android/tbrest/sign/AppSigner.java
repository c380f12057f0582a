/*
 * Computes an HMAC-SHA1 hex signature of a URL string with a key tied to the app key and secret
 * given at construction. sign checks that both credentials and the URL are present, chooses the
 * key bytes, then passes them with the URL bytes to hmacSha1Hex. The key is either the secret
 * string's bytes or, when useSecretDirectly is false, an RC4-processed key that is built once and
 * cached in cipherKey.
 */
package com.alibaba.sdk.android.tbrest.sign;

import com.alibaba.sdk.android.tbrest.utils.LogUtil;
import com.alibaba.sdk.android.tbrest.utils.MD5Utils;
import com.alibaba.sdk.android.tbrest.utils.RC4;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * access key sign
 */
public class AppSigner {
    /**
     * When false, secretKey is never used as key material and only has to be non-null for sign to
     * proceed.
     */
    private boolean useSecretDirectly = false;
    
    private String appKey = null;
    private String secretKey = null;
    private byte[] cipherKey = null;
    
    public AppSigner(String ak, String sk, boolean useSkDirectly) {
        appKey = ak;
        secretKey = sk;
        useSecretDirectly = useSkDirectly;
    }

    /**
     * 用HmacSHA1签名方法对encryptBytes进行签名
     * @param keyBytes 密钥
     * @param encryptBytes 被签名的数据
     * @return 签名的十六进制字符串
     * @throws Exception
     */
    public static String hmacSha1Hex(byte[] keyBytes, byte[] encryptBytes) throws Exception
    {
        Mac mac = Mac.getInstance("HmacSHA1");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, mac.getAlgorithm());
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(encryptBytes);
        String result = MD5Utils.toHexString(rawHmac);
        return result;
    }
    
    /**
     * The RC4 result is cached, so RC4.rc4 runs at most once per instance.
     */
    private byte[] getCipherKey() {
        if (cipherKey == null) {
            // placeholder: the RC4-encoded key bytes go here
            byte[] keyData = new byte[32];
            cipherKey = keyData;
            cipherKey = RC4.rc4(cipherKey);
        }
        return cipherKey;
    }
    
    /**
     * Returns null when a credential or the URL is null, and an empty string if hashing throws, so
     * callers must tell both apart from a hex signature.
     */
    public String sign(String url) {
        String ret = "";
        if (appKey == null || secretKey == null) {
            LogUtil.e("There is no appkey,please check it!");
            return null;
        }
        
        if (url == null) {
            return null;
        }
        
        try {
            byte[] keyBytes;
            if (useSecretDirectly) {
                keyBytes = secretKey.getBytes();
            } else {
                keyBytes = getCipherKey();
            }
            
            byte[] txtBytes = url.getBytes();
            
            ret = hmacSha1Hex(keyBytes, txtBytes);
        } catch (Exception e) {
            return "";
        }
        
        return ret;
    }
}
