/*
 * Response listing people the user has booked a driver for before. Each change_info entry carries
 * an id, a name and a mobile number, ready for reuse when booking again.
 */
package cn.seldenor.yunda.driving.mode.bean;

import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 帮人叫代驾的历史乘车人
 */
public class HistoryBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<ChangeInfoBean> change_info;

        public static class ChangeInfoBean {
            public int id;
            public String name;
            public String mobile;
        }
    }
}
