/*
 * Renders account transaction rows: a title, a formatted creation time, a status label and a
 * signed amount. The item's type picks the family of status texts and the sign, and its state
 * picks the text within that family.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class TransactionRecordAdapter extends BaseRecyclerAdapter<TransactionRecordBean.DataBean.AccountsBean> {

    public TransactionRecordAdapter(Context mContext, List<TransactionRecordBean.DataBean.AccountsBean> datas, int layoutId) {
        super(mContext, datas, layoutId);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, TransactionRecordBean.DataBean.AccountsBean items) {
        holder.setText(R.id.tv_record_title, items.getTitle());
        holder.setText(R.id.tv_time, DateUtils2.formatDateTime(items.getCreated_at()));
        TextView tvState = (TextView) holder.getView(R.id.tv_record_state);
        // The same state number means different things per type: state 0 is a success for type 1
        // but in progress for types 2 and 3. A state outside 0 to 2 leaves the label untouched.
        switch (items.getType()) {
            case 1:
                if (items.getState() == 0) {
                    tvState.setText(R.string.recharge_success);
                } else if (items.getState() == 1) {
                    tvState.setText(R.string.recharging);
                } else if (items.getState() == 2) {
                    tvState.setText(R.string.recharge_fail);
                }
                // Only type 1 is shown as incoming with a plus sign; types 2 to 5 get a minus
                // sign. Example: type 2, state 1, amount 50 displays cash_finished and "-50".
                holder.setText(R.id.tv_record_amount, "+" + items.getAmount());
                break;
            case 2:
                if (items.getState() == 0) {
                    tvState.setText(R.string.cash_ing);
                } else if (items.getState() == 1) {
                    tvState.setText(R.string.cash_finished);
                } else if (items.getState() == 2) {
                    tvState.setText(R.string.withdraw_fail);
                }
                holder.setText(R.id.tv_record_amount, "-" + items.getAmount());
                break;
            case 3:
                if (items.getState() == 0) {
                    tvState.setText(R.string.fast_cashing);
                } else if (items.getState() == 1) {
                    tvState.setText(R.string.fast_cash_success);
                } else if (items.getState() == 2) {
                    tvState.setText(R.string.fast_cash_fail);
                }
                holder.setText(R.id.tv_record_amount, "-" + items.getAmount());

                break;
            case 4:
            case 5:
                // Types 4 and 5 have no fixed labels and show the item's details text instead.
                tvState.setText(items.getDetails());
                holder.setText(R.id.tv_record_amount, "-" + items.getAmount());
                break;

            // Unknown types set only the title and time; label and amount keep whatever the layout
            // or a reused row already held.
            default:
                break;
        }
    }
}
