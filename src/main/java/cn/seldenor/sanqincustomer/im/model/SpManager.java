/*
 * Holds the IM login identity, a user id and its signature, in one process-wide instance. The
 * values live only in memory and stay null until they are set.
 */
package cn.seldenor.sanqincustomer.im.model;

/**
 * 即时通讯的登录信息：用户 id（手机号）和签名
 */
public class SpManager {
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile SpManager instance;

    private String id;
    private String userSig;

    private SpManager() {
    }

    public static SpManager getInstance() {
        if (instance == null) {
            synchronized (SpManager.class) {
                if (instance == null) {
                    instance = new SpManager();
                }
            }
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
