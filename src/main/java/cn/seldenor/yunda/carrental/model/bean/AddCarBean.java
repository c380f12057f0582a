package cn.seldenor.yunda.carrental.model.bean;

import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 新增车辆结果
 */
public class AddCarBean extends BaseBean {
}
