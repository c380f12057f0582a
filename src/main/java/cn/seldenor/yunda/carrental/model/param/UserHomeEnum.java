package cn.seldenor.yunda.carrental.model.param;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum UserHomeEnum {

    /**
     * reFrshData 刷新数据
     * checkOrder 查看订单
     * */
    reFrshData, checkOrder
}
