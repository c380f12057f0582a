/*
 * Shows cancellation reasons as rows with a tick icon and keeps the choice single-select. Tapping
 * any row clears the flag on every bean in the shared data list, sets it on the tapped bean, then
 * redraws the whole list so each icon matches its bean.
 */
package vellanix.ezcx.net.apublic.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.CancelReasonBean;

/**
 * 取消订单适配器
 */

public class CancelOrderAdapter extends BaseRecyclerAdapter<CancelReasonBean> {
    public CancelOrderAdapter(Context context, List<CancelReasonBean> data, int layoutRes) {
        super(context, data, layoutRes);
    }

    /**
     * Replaces the backing list by reference, without copying, so later changes to the caller's
     * list show up here; the full refresh then redraws every row.
     */
    public void setReasons(List<CancelReasonBean> cancelReasonList) {
        this.datas=cancelReasonList;
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, final CancelReasonBean item) {
        holder.setText(R.id.tx_cancelreason,item.reason);
        // The icon follows the bean's flag: icon_choice when unselected, icon_choice_on when
        // selected.
        holder.setImageResource(R.id.iv_select,!item.isSelect?R.mipmap.icon_choice:R.mipmap.icon_choice_on);
        holder.setOnClickListener(R.id.rl_item_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting one is what makes the choice exclusive; e.g.
                // with A selected and B not, tapping B leaves only B selected.
                for (CancelReasonBean bean : datas) {
                    bean.isSelect=false;
                }
                item.isSelect=true;
                notifyDataSetChanged();
            }
        });
    }
}
