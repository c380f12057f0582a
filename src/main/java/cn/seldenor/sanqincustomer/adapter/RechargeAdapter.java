/*
 * Binds a list of recharge amounts into selectable tiles, one of which can be marked as selected.
 * Each item shows its max_recharge amount plus an extra line whose text depends on the mode given
 * at construction. Selection lives in each item's isSelect flag. A tap rewrites the flags across
 * the whole list, reports the chosen amount to the registered listener, and redraws every row so
 * bindItem can restyle them.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.RechargeCountBean;

public class RechargeAdapter extends BaseRecyclerAdapter<RechargeCountBean.DataBean.DatasBean> {
    private OnRechargeSelectListener listener;
    /**
     * Only "discount", "recharge_give" and "close" change the extra line; any other value leaves
     * it as the layout defines it.
     */
    private String mode = "";

    public RechargeAdapter(Context mContext, List<RechargeCountBean.DataBean.DatasBean> datas, int layoutId, String mode) {
        super(mContext, datas, layoutId);
        this.mode = mode;
    }

    public void setOnSelectListener(OnRechargeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(final RecyclerViewHolder holder, RechargeCountBean.DataBean.DatasBean items) {
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        TextView tvExtend = (TextView) holder.getView(R.id.tv_extend);
        RelativeLayout llRecharge = (RelativeLayout) holder.getView(R.id.ll_recharge);
        tvMoney.setText(items.max_recharge);
        switch (mode) {
            case "discount":
                tvExtend.setText(context.getString(R.string.discount) + items.real_money);
                break;
            case "recharge_give":
                tvExtend.setText(context.getString(R.string.give_balance) + items.give_balance);
                break;
            case "close":
                // In "close" mode the extra line is hidden but keeps its space, and the amount
                // gets new wrap-content params centered in the tile.
                tvExtend.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                tvMoney.setLayoutParams(params);
                break;
        }
        // Styling follows isSelect alone, so a row's look changes only when the flags change and
        // the list is rebound.
        if (items.isSelect) {
            llRecharge.setBackgroundResource(R.drawable.icon_recharge_item_bg_selected);
            tvMoney.setTextColor(context.getResources().getColor(R.color.colorTheme));
            tvExtend.setTextColor(context.getResources().getColor(R.color.colorTheme));
        } else {
            llRecharge.setBackgroundResource(R.drawable.icon_recharge_item_bg);
            tvMoney.setTextColor(context.getResources().getColor(R.color.c_black));
            tvExtend.setTextColor(context.getResources().getColor(R.color.c_gray));
        }
        llRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly the tapped position ends up selected. Example: with three items and a
                // tap on the second, flags become false, true, false, and the listener gets that
                // item's max_recharge with index 1.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == holder.getPosition()) {
                        datas.get(i).isSelect = true;
                        if (listener != null) {
                            listener.onItemSelected(datas.get(i).max_recharge, i);
                        }
                    } else {
                        datas.get(i).isSelect = false;
                    }
                }
                // Rebinds all rows so the previously selected tile loses its highlighted
                // background and colors.
                notifyDataSetChanged();
            }
        });
    }

    public interface OnRechargeSelectListener {
        void onItemSelected(String money, int position);
    }
}
