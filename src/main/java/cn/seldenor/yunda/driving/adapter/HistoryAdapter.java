/*
 * Shows one row per change-history entry in a recycler list, putting each entry's name into the
 * tx_name text view, while the base adapter holds the data list and the row layout.
 */
package cn.seldenor.yunda.driving.adapter;

import android.content.Context;

import cn.seldenor.yunda.driving.R;
import cn.seldenor.yunda.driving.mode.bean.HistoryBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class HistoryAdapter extends BaseRecyclerAdapter<HistoryBean.DataBean.ChangeInfoBean> {
    public HistoryAdapter(Context context, List<? extends HistoryBean.DataBean.ChangeInfoBean> data, int layout) {
        // The unchecked cast lets callers pass a list of any ChangeInfoBean subtype to a base
        // class that expects the exact element type.
        super(context, (List<HistoryBean.DataBean.ChangeInfoBean>) data, layout);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, HistoryBean.DataBean.ChangeInfoBean t) {
        // A null entry sets the text to null instead of throwing.
        holder.setText(R.id.tx_name, t != null ? t.name : null);
    }
}
