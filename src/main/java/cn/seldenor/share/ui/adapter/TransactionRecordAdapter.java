/*
 * Fills a bill row with its note, update time and signed amount.
 */
package cn.seldenor.share.ui.adapter;

import android.content.Context;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.BillListBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class TransactionRecordAdapter extends BaseRecyclerAdapter<BillListBean.DataBeanX.ResultBean.DataBean> {

    public TransactionRecordAdapter(Context c, List<BillListBean.DataBeanX.ResultBean.DataBean> l, int item) {
        super(c, l, item);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, BillListBean.DataBeanX.ResultBean.DataBean item) {
        holder.setText(R.id.withdraw_title, item.getNote());
        holder.setText(R.id.withdraw_time,item.getUpdated_at());
        // A statusX of 30 gets a plus sign and any other status gets a minus, so status 30 with
        // price_log 20 shows +20.
        holder.setText(R.id.withdraw_price,(item.getStatusX() == 30 ? "+" : "-")+item.getPrice_log());
    }
}
