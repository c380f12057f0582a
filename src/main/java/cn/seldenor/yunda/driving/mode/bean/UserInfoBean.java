/*
 * Message payload pairing an order id with the user's uid and token, all filled by the single
 * constructor.
 */
package cn.seldenor.yunda.driving.mode.bean;

/**
 * 长连接 isReceiving 消息的内容
 */
public class UserInfoBean {

    public int order_id;
    public int uid;
    public String token;

    public UserInfoBean(int order_id, int uid, String token) {
        this.order_id = order_id;
        this.uid = uid;
        this.token = token;
    }
}
