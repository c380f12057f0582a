/*
 * Binds nothing per row: each string yields one unchanged copy of the item layout, and bindItem
 * ignores the string's value.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class CarrentalUserHomeAdapter extends BaseRecyclerAdapter<String> {
    public CarrentalUserHomeAdapter(Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, String s) {
        // No views to bind.
    }
}
