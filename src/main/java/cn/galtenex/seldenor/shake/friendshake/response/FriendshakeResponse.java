/*
 * Reply model for publish: it holds the BaseBean status plus an order with an integer id and a
 * location whose coordinates are strings.
 */
package cn.galtenex.seldenor.shake.friendshake.response;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

public class FriendshakeResponse extends BaseBean {

    public Order data;

    public static class Order {
        public int orderId;
        public Location location;

        public static class Location {
            public String lat;
            public String lon;
        }
    }
}
