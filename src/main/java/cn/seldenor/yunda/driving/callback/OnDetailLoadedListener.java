/*
 * Callback that receives the loaded details of the user's own review.
 */
package cn.seldenor.yunda.driving.callback;

import cn.seldenor.yunda.driving.mode.bean.DetailBean;

/**
 * 我的评价（评价详情）加载完成
 */
public interface OnDetailLoadedListener {
    void onDetailLoaded(DetailBean detailBean);
}
