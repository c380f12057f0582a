/*
 * Lists orders that can be picked for invoicing. Tapping a card flips that order's state flag.
 * After every selection change, updateTotal counts the selected orders, sums their prices, reports
 * both to the SelectionListener and redraws the list. The help link and header appear only in the
 * first row, and the help link opens AboutAty with type 29. getSelectedOrderIds turns the current
 * selection into a comma-separated id string.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.AboutAty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.InvoiceListBean;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.OrderViewHolder> {

    /**
     * Each order's state field is its selection flag: true means it is chosen for invoicing.
     */
    private List<InvoiceListBean.DataBean.OrdersBean> orders = new ArrayList<>();

    // 监听订单的选择结果
    private SelectionListener listener;

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false);
        OrderViewHolder orderViewHolder = new OrderViewHolder(view);
        orderViewHolder.cardView = view.findViewById(R.id.card_view);
        orderViewHolder.statusIcon = view.findViewById(R.id.iv_status_icon);
        orderViewHolder.helpView = view.findViewById(R.id.tv_help);
        orderViewHolder.dateView = view.findViewById(R.id.tv_date);
        orderViewHolder.originView = view.findViewById(R.id.tv_origin);
        orderViewHolder.destinationView = view.findViewById(R.id.tv_destination);
        orderViewHolder.priceView = view.findViewById(R.id.tv_price);
        orderViewHolder.headerLayout = view.findViewById(R.id.rl_header);
        return orderViewHolder;

    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {

        // Only the first row shows the help link and header, so they read as a header for the
        // whole list.
        holder.helpView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.headerLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // state false shows the unchecked icon; true shows the checked one.
        holder.statusIcon.setBackgroundResource(orders.get(position).state == false ? R.mipmap.ic_invoice_unchecked_20dp : R.mipmap.ic_invoice_checked_20dp);

        holder.dateView.setText(DateUtils2.formatChineseDateTime(orders.get(position).created_at));
        holder.originView.setText(orders.get(position).location.address);
        holder.destinationView.setText(orders.get(position).destination.address);
        // Shown as given; updateTotal later parses this same string as a double.
        holder.priceView.setText(orders.get(position).transaction_price);

        // Both views share one listener class, and onClick tells them apart by view id.
        holder.cardView.setOnClickListener(new OrderClickListener(position));
        holder.helpView.setOnClickListener(new OrderClickListener(position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    class OrderClickListener implements View.OnClickListener {
        int position;

        private OrderClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Any other view id falls through and does nothing.
            switch (v.getId()) {
                case R.id.tv_help:
                    Intent intent = new Intent(v.getContext(), AboutAty.class);
                    intent.putExtra("type", 29);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                    break;
                case R.id.card_view:
                    // Flips the selection. updateTotal then recounts all orders and rebinds every
                    // row, which redraws this row's icon.
                    orders.get(position).state = !orders.get(position).state;
                    updateTotal();
                    break;

            }
        }
    }



    class OrderViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        ImageView statusIcon;

        TextView helpView;
        TextView dateView;
        TextView originView;
        TextView destinationView;
        TextView priceView;
        RelativeLayout headerLayout;

        private OrderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 更新选择的进行的数量和总价格
     */
    private void updateTotal() {
        // Recomputed from scratch over all orders on each call, so the count and total always
        // match the flags.
        int count = 0;
        double price = 0;//总价
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).state) {
                // A transaction_price that is not a number makes parseDouble throw
                // NumberFormatException.
                price += Double.parseDouble(orders.get(i).transaction_price);
                count++;
            }
        }
        // Formatting runs only when a listener is set; the redraw below happens either way.
        if (listener != null) {
            DecimalFormat df = new DecimalFormat("#.00");//保留2位小数
            String str = df.format(price);
            // "#.00" puts no digit before the point for totals under 1. For example, 0.5 formats
            // as ".50" and 0 as ".00", and prefixing "0" turns them into "0.50" and "0.00".
            if (str.startsWith(".")) {
                str = "0" + str;
            }
            listener.onSelectionChanged(count, "" + str);
        }
        notifyDataSetChanged();
    }

    /**
     * 监听订单的选择结果
     */
    public interface SelectionListener {
        void onSelectionChanged(int selectedCount, String totalPrice);
    }


    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 更新开票列表
     */
    public void addOrders(List<InvoiceListBean.DataBean.OrdersBean> orders) {
        // Appends at the end while locked on this adapter; the notify call runs after the lock is
        // released.
        synchronized (this) {
            this.orders.addAll(this.orders.size(), orders);
        }
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void setAllSelected(boolean isSelect) {

        // Sets every flag first, then recomputes the totals once instead of once per order.
        for (int i = 0; i < orders.size(); i++) {
            orders.get(i).state = isSelect;
        }
        updateTotal();
    }


    /**
     * Example: selected orders 12 and 15 build "12,15,", and the trailing comma is cut to give
     * "12,15". With nothing selected it returns "".
     */
    public String getSelectedOrderIds(){
        String ids = "";
        for (int i = 0; i < orders.size(); i++) {
            if(orders.get(i).state){
                ids += orders.get(i).order_id + ",";

            }
        }
        if (ids.length()>0){
            ids = ids.substring(0,ids.length()-1);
        }
        return ids;
    }

}
