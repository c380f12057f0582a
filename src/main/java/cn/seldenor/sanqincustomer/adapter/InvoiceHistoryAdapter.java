/*
 * Shows invoice history entries appended through addInvoices. Each row shows the creation date,
 * review state, a service type label, the trip count and a divider. Tapping a row's detail area
 * starts InvoiceDetailsActivity with the invoice's fields as extras. The Context used for strings
 * and for launching is captured in onCreateViewHolder, so binding and clicks depend on a holder
 * having been created first.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.InvoiceDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.model.entity.InvoiceHistoryBean;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class InvoiceHistoryAdapter extends RecyclerView.Adapter<InvoiceHistoryAdapter.InvoiceHistoryViewHolder> {

    /**
     * Reassigned from the parent's context on each holder creation; used by binding and by
     * PositionClickListener.
     */
    private Context context;

    /**
     * Starts empty and only grows through addInvoices; no code here removes entries.
     */
    List<InvoiceHistoryBean.DataBean.InvoicesBean> invoices = new ArrayList<>();

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public InvoiceHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the adapter has no constructor that takes a Context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_history, parent, false);
        // Child views are looked up once per holder here, so binding only sets their values.
        InvoiceHistoryViewHolder invoiceHistoryViewHolder = new InvoiceHistoryViewHolder(view);
        invoiceHistoryViewHolder.dividerView = view.findViewById(R.id.divider);
        invoiceHistoryViewHolder.dateView = view.findViewById(R.id.tv_date);
        invoiceHistoryViewHolder.statusView = view.findViewById(R.id.tv_status);
        invoiceHistoryViewHolder.extraView = view.findViewById(R.id.tv_extra);
        invoiceHistoryViewHolder.serviceTypeView = view.findViewById(R.id.tv_service_type);
        invoiceHistoryViewHolder.orderCountView = view.findViewById(R.id.tv_order_count);
        invoiceHistoryViewHolder.detailLayout = view.findViewById(R.id.ll_detail);
        return invoiceHistoryViewHolder;
    }

    @Override
    public void onBindViewHolder(InvoiceHistoryViewHolder holder, int position) {

        // Rows are bound only for positions below getItemCount, so this check holds whenever this
        // method runs.
        if (invoices.size() > 0) {
            // 只在最后一项显示
            holder.dividerView.setVisibility(position == (invoices.size() - 1) ? View.VISIBLE : View.GONE);

            // created_at is passed to DateUtils2.formatChineseDateTime exactly as stored.
            holder.dateView.setText(DateUtils2.formatChineseDateTime(invoices.get(position).created_at));

            // state 0 reads as under review; any other value reads as issued.
            holder.statusView.setText(invoices.get(position).state == 0 ? context.getString(R.string.under_review) : context.getString(R.string.issued));

            // Only service types 2, 5 and 6 set a label. For any other value the view keeps its
            // previous text, which on a recycled holder is an earlier row's label.
            if (invoices.get(position).service_type == 2) {
                holder.serviceTypeView.setText(context.getString(R.string.carpool) + " | " + context.getString(R.string.take_taxi));
            }
            if (invoices.get(position).service_type == 5) {
                holder.serviceTypeView.setText(context.getString(R.string.carpool) + "| " + context.getString(R.string.secretary));
            }
            if (invoices.get(position).service_type == 6) {
                holder.serviceTypeView.setText(context.getString(R.string.carpool) + " | " + context.getString(R.string.daili_take));
            }

            // Example: order_num 3 gives the rode_count string followed by "3个行程".
            holder.orderCountView.setText(context.getString(R.string.rode_count) + invoices.get(position).order_num + "个行程");

            // A new listener is made on each bind and captures this row's position. The click
            // reads whatever invoice is at that index when it happens.
            holder.detailLayout.setOnClickListener(new PositionClickListener(position));
        }
    }

    /**
     * Keeps the bind-time position and looks up the invoice from the list only when clicked.
     */
    class PositionClickListener implements View.OnClickListener {
        int position;

        public PositionClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, InvoiceDetailsActivity.class);
            intent.putExtra("location", invoices.get(position).location);
            intent.putExtra("detailed_address", invoices.get(position).detailed_address);
            intent.putExtra("name", invoices.get(position).recipient_name);
            intent.putExtra("phone", invoices.get(position).phone);
            intent.putExtra("state", invoices.get(position).state);
            intent.putExtra("company_name", invoices.get(position).company_name);
            intent.putExtra("invoice_content", invoices.get(position).invoice_content);
            intent.putExtra("invoice_amount", invoices.get(position).invoice_amount);
            intent.putExtra("time", invoices.get(position).created_at);
            // order_num is sent as a String under "num", while state and the other fields go out
            // as their own types.
            intent.putExtra("num", invoices.get(position).order_num + "");
            // NEW_TASK lets startActivity run from a Context that may not be an Activity, such as
            // parent.getContext().
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * The fields are filled by onCreateViewHolder, not by this constructor.
     */
    class InvoiceHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView serviceTypeView;
        TextView orderCountView;
        TextView dateView;
        TextView statusView;
        TextView extraView;
        TextView dividerView;
        LinearLayout detailLayout;

        public InvoiceHistoryViewHolder(View itemView) {
            super(itemView);

        }
    }



    /**
     * 更新开票历史
     */
    public void addInvoices(List<InvoiceHistoryBean.DataBean.InvoicesBean> invoices) {
        // Appends at the end while holding a lock on the class object, which every instance
        // shares. The notify call runs after the lock is released.
        synchronized (InvoiceHistoryAdapter.class) {
            this.invoices.addAll(this.invoices.size(), invoices);
        }
        // Rebinds every row, which also moves the divider to the new last item.
        notifyDataSetChanged();
    }

}
