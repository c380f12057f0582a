package cn.seldenor.sanqincustomer.presenter;

/**
 * 订单评价接口
 */

public interface EvaluateCallback {
    /**
     * 评论成功后
     */
    void onSuccess();
}
