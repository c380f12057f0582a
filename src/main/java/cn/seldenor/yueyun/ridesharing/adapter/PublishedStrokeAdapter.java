/*
 * Builds a multi-type trip list by registering two delegates, RouteIssueDelegate and
 * RouteReceivingDelegate, on the shared list, so the base adapter can lay out each StrokeBean
 * through one of them.
 */
package cn.seldenor.yueyun.ridesharing.adapter;

import android.content.Context;

import cn.seldenor.yueyun.ridesharing.adapter.message.RouteIssueDelegate;
import cn.seldenor.yueyun.ridesharing.adapter.message.RouteReceivingDelegate;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;

public class PublishedStrokeAdapter extends RecyclerMultiAdapter<StrokeBean>{

    public PublishedStrokeAdapter(Context context, List<StrokeBean> datas) {
        super(context, datas);
        addItemViewDelegate(new RouteIssueDelegate());
        addItemViewDelegate(new RouteReceivingDelegate());
    }
}
