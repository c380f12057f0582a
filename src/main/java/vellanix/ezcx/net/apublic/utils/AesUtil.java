/*
 * Encrypts and decrypts with AES-CBC and PKCS7 padding through the Bouncy Castle provider, shared
 * as a lazily created singleton. initCipher pads the key and builds the key and cipher fields,
 * which encrypt and decrypt then initialize for their own direction. decrypt takes Base64 text
 * whose decoded form is JSON carrying a Base64 ciphertext under value and the IV string under iv.
 * encrypt returns bare Base64 ciphertext made with the iv field. getJsonValue is the JSON lookup
 * that decrypt uses.
 */
package vellanix.ezcx.net.apublic.utils;

import android.text.TextUtils;
import android.util.Log;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesUtil {
    private static AesUtil instance;
    /**
     * 16-byte IV used by encrypt; decrypt does not use it and reads the IV from its input instead.
     */
    public byte[] iv = "1234567891234567".getBytes();
    private Key key;
    private Cipher cipher;

    /**
     * Double-checked creation under the class lock; all callers share one instance and, with it,
     * the key and cipher fields.
     */
    public static AesUtil getInstance() {
        if (instance == null) {
            synchronized (AesUtil.class) {
                if (instance == null) {
                    instance = new AesUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null or empty json, an empty string when key appears nowhere in the text,
     * the string value otherwise, and null when the text is not a JSON object or key is not a
     * top-level member.
     */
    public String getJsonValue(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (!json.contains(key)) {
            return "";
        }
        String keyValue = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            keyValue = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyValue;
    }

    /**
     * 解密
     *
     * @param resource
     * @param keyStr
     * @return
     */
    public String decrypt(String resource, byte[] keyStr) {
        byte[] dencrypted = null;
        try {
            // The input is Base64 over UTF-8 JSON text, and the real ciphertext is a second Base64
            // string inside it.
            byte[] desResource = Base64Util.decode(resource, 0);//数据进行base64解码
            String decodeBase64 = new String(desResource, "UTF-8");
            String value = getJsonValue(decodeBase64, "value");
            byte[] valueBase64 = Base64Util.decode(value, 0);//得到真正的加密字符串
            initCipher(keyStr);
            String iv = getJsonValue(decodeBase64, "iv");
            System.out.println("IV：" + iv);
            // The IV is the bytes of the iv member in the platform charset, so it must come to 16
            // bytes for CBC.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv.getBytes()));
            dencrypted = cipher.doFinal(valueBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String res = new String(dencrypted);
        return res;
    }

    /**
     * 加密
     *
     * @param src    加密的字符串
     * @param keyStr
     * @return 加密的字符串
     */
    public String encrypt(byte[] src, byte[] keyStr) {
        // The key is padded and a fresh cipher is created on every call before ENCRYPT_MODE is
        // set.
        initCipher(keyStr);
        Log.e("iv", new String(iv));
        String r = "";
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] doFinal = cipher.doFinal(src);
            // The output is Base64 of the raw ciphertext with no JSON wrapper and no IV; an empty
            // string is returned if encryption fails.
            byte[] bytes = Base64Util.encode(doFinal, 0);
            r = new String(bytes, "UTF-8");
            Log.e("encrypt", r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }


    /**
     * 初始化
     *
     */
    public void initCipher(byte[] keyStr) {
        //密钥长度补齐为16的倍数
        if (keyStr.length % 16 != 0) {
            // Pads the key with zero bytes up to the next multiple of 16. A 20-byte key becomes 32
            // bytes (20/16 = 1, plus 1 for the remainder), so a 24-byte key also becomes 32; 16-
            // and 32-byte keys are used unchanged.
            int length = keyStr.length / 16 + (keyStr.length % 16 != 0 ? 1 : 0);
            byte[] newKey = new byte[length * 16];
            Arrays.fill(newKey, (byte) 0);
            System.arraycopy(keyStr, 0, newKey, 0, keyStr.length);
            keyStr = newKey;
        }

        // Adding the provider again has no effect: once it is installed, addProvider returns -1.
        Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        key = new SecretKeySpec(keyStr, "AES");

        try {
            // If the provider or the transformation is missing, the error is only logged and
            // cipher keeps its previous value.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
    }




}
