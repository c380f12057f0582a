/*
 * Maps the free-certify check response. Only data.state is read, and an absent state reads as 0,
 * which does not mean authorised.
 */
package cn.seldenor.share.model.entity;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/** 芝麻信用免押 (shared/isFreeCertify): state 1 授权成功 */
public class FreeCertifyBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}
