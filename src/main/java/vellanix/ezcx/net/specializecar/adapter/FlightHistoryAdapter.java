/*
 * Shows flight pickup records in a recycler list: BaseRecyclerAdapter inflates layoutId for each
 * row and calls bindItem, which writes the record's arrPort field into the tx_name text view.
 */
package vellanix.ezcx.net.specializecar.adapter;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean;

/**
 * Function:航班接机记录
 */
public final class FlightHistoryAdapter extends BaseRecyclerAdapter<HistoryFlightBean.DataBean.RecordInfoBean> {

    public FlightHistoryAdapter(Context context, List<? extends HistoryFlightBean.DataBean.RecordInfoBean> list, int layoutId) {
        // The cast to the exact element type is unchecked but sound at runtime, since every
        // element of the wildcard list is a RecordInfoBean or a subtype of it.
        super(context, (List<HistoryFlightBean.DataBean.RecordInfoBean>) list, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, HistoryFlightBean.DataBean.RecordInfoBean bean) {
        if (holder != null) {
            // A null bean sets null text instead of failing; only a null holder is an error,
            // raised as a NullPointerException through throwNpe.
            holder.setText(R.id.tx_name, bean != null ? bean.arrPort : null);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }


}
