/*
 * Binds each change-history entry into a recycler row by writing its name field into the tx_name
 * text view. The base adapter holds the list and handles row inflation and view holders.
 */
package cn.seldenor.taxi.adapter;

import android.content.Context;

import cn.seldenor.taxi.R;
import cn.seldenor.taxi.model.bean.HistoryBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class HistoryAdapter extends BaseRecyclerAdapter<HistoryBean.DataBean.ChangeInfoBean> {

    public HistoryAdapter(Context context, List<? extends HistoryBean.DataBean.ChangeInfoBean> list, int layoutResId) {
        // The wildcard list is cast to the element type the base class expects; rows only read
        // entries from it.
        super(context,(List<HistoryBean.DataBean.ChangeInfoBean>) list, layoutResId);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, HistoryBean.DataBean.ChangeInfoBean bean) {
        // A null entry gives a null text instead of throwing.
        holder.setText(R.id.tx_name,bean != null ? bean.name : null);
    }
}
