/*
 * Lists orders, each with number, pickup and drop-off addresses, time and a status label. The
 * label and tap target are chosen from state and, when state is 0, from pay_status. An unpaid
 * order opens PayMentActivity with the order id, price and from=1. Awaiting-pickup, in-progress
 * and completed orders open OrderDeatilActivity with a status extra. Cancelled orders get no tap
 * action.
 */
package cn.seldenor.yunda.carrental.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.OrderListBean;
import cn.seldenor.yunda.carrental.ui.activity.OrderDeatilActivity;
import cn.seldenor.yunda.carrental.ui.activity.PayMentActivity;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public final class OrderListAdapter extends BaseRecyclerAdapter<OrderListBean.DataBeanX.ResultBean.DataBean> {
    public OrderListAdapter(Context context, List<OrderListBean.DataBeanX.ResultBean.DataBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * A static accessor for the base class's context, which the click listeners use to build
     * intents and start activities.
     */
    public static final Context contextOf(OrderListAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Empties the backing list without notifying. A following addDatas call performs the redraw.
     */
    public final void clear (){
        this.datas.clear ();
    }
    public final void addDatas(List<OrderListBean.DataBeanX.ResultBean.DataBean> datas) {
        // Locks on the class object, which is shared by all instances. It appends, then rebinds
        // every row.
        synchronized (OrderListAdapter.class){
            this.datas.addAll(this.datas.size(), datas);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, final OrderListBean.DataBeanX.ResultBean.DataBean dataBean) {
        holder.setText(R.id.tv_order_num, "订单号:" + dataBean.order_sn);
        holder.setText(R.id.tv_start_address, dataBean.pick_address);
        holder.setText(R.id.tv_end_address, dataBean.jiaoche_address);
        LinearLayout item_order = (LinearLayout) holder.getView(R.id.ll_item);
        // Clearing first matters because holders are recycled. Without it, a cancelled row would
        // keep the listener of whatever order the view showed before.
        item_order.setOnClickListener(null);
        switch (dataBean.state) {
            case 0:
                // The two pay_status checks are separate ifs, but only one can match a given
                // value.
                if (dataBean.pay_status == 0) {
                    holder.setText(R.id.tv_status, "未支付");
                    item_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            Intent intent = new Intent(OrderListAdapter.contextOf(OrderListAdapter.this), PayMentActivity.class);
                            intent.putExtra("order_id", dataBean.id);
                            intent.putExtra("price", dataBean.total_price);
                            // from=1 is sent on every navigation from this list.
                            intent.putExtra("from", 1);
                            Context context = OrderListAdapter.contextOf(OrderListAdapter.this);

                            context.startActivity(intent);
                        }
                    });
                }
                if (dataBean.pay_status == 1) {
                    holder.setText(R.id.tv_status, "待取车");
                    item_order.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            Intent intent = new Intent(OrderListAdapter.contextOf(OrderListAdapter.this), OrderDeatilActivity.class);
                            // Awaiting pickup and in progress both send status 0. Only completed
                            // orders send 2.
                            intent.putExtra("status", 0);
                            intent.putExtra("from", 1);
                            intent.putExtra("order_id", dataBean.id);
                            OrderListAdapter.contextOf(OrderListAdapter.this).startActivity(intent);
                        }
                    });
                }
                break;
            case 1:
                holder.setText(R.id.tv_status, "进行中");
                item_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Intent intent = new Intent(OrderListAdapter.contextOf(OrderListAdapter.this), OrderDeatilActivity.class);
                        intent.putExtra("status", 0);
                        intent.putExtra("from", 1);
                        intent.putExtra("order_id", dataBean.id);
                        OrderListAdapter.contextOf(OrderListAdapter.this).startActivity(intent);
                    }
                });
                break;
            case 2:
                holder.setText(R.id.tv_status, "已完成");
                item_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Intent intent = new Intent(OrderListAdapter.contextOf(OrderListAdapter.this), OrderDeatilActivity.class);
                        intent.putExtra("status", 2);
                        intent.putExtra("from", 1);
                        intent.putExtra("order_id", dataBean.id);
                        OrderListAdapter.contextOf(OrderListAdapter.this).startActivity(intent);
                    }
                });
                break;
            // Cancelled rows keep the null listener set above, so tapping does nothing.
            case -1:
                holder.setText(R.id.tv_status, "已取消");

        }
        holder.setText(R.id.tv_order_time, dataBean.created_at);
    }
}
