/*
 * Shows change-history entries in a recycler list, with BaseRecyclerAdapter inflating layoutId for
 * each row and bindItem copying each entry's name field into the tx_name text view.
 */
package vellanix.ezcx.net.specializecar.adapter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.bean.HistoryBean;

public final class HistoryAdapter extends BaseRecyclerAdapter<HistoryBean.DataBean.ChangeInfoBean> {

    public HistoryAdapter(Context context, List<? extends HistoryBean.DataBean.ChangeInfoBean> list, int layoutId) {
        // The cast to the exact element type is unchecked but sound, since every element is a
        // ChangeInfoBean or a subtype; a null bean later yields null text, while a null holder
        // throws.
        super(context, (List<HistoryBean.DataBean.ChangeInfoBean>) list, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, HistoryBean.DataBean.ChangeInfoBean bean) {
        if (holder != null) {
            holder.setText(R.id.tx_name, bean != null ? bean.name : null);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

}
