/*
 * Declares a recycler adapter over concern items whose bind step leaves each row untouched, and
 * whose protected constructor passes a null context, a null list and layout id 0 to the base.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import cn.seldenor.yueyun.ridesharing.bean.FollowerBean;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class FollowerCommonRouteAdapter extends BaseRecyclerAdapter<FollowerBean.DataBean.ConcernsBean> {

    @Override
    public void bindItem(RecyclerViewHolder holder, FollowerBean.DataBean.ConcernsBean bean) {

    }

    protected FollowerCommonRouteAdapter() {
        super(null, null, 0);
    }
}
