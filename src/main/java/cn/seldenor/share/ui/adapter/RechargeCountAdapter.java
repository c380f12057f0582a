/*
 * Shows recharge amounts as selectable tiles. The mode given at construction decides the secondary
 * line: hidden with the amount centred, a discounted price, or a bonus balance. Tapping a tile
 * rewrites isSelect on every entry so only the tapped one is set. It then reports the chosen
 * amount to an optional OnRechargeSelectListener and rebinds the whole list so the colours follow
 * the flags.
 */
package cn.seldenor.share.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.RechargeCountBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class RechargeCountAdapter extends RecyclerSingleAdapter<RechargeCountBean.DataBean.DatasBean> {
    /**
     * Must not be null, because convert switches on it and a switch on a null String throws
     * NullPointerException. Unknown modes leave the discount text untouched.
     */
    private String mode = "";

    public RechargeCountAdapter(Context context, int layoutId, List<RechargeCountBean.DataBean.DatasBean> list, String mode) {
        super(context, layoutId, list);
        this.mode = mode;
    }


    @Override
    protected void convert(final RecyclerViewHolder holder, RechargeCountBean.DataBean.DatasBean item, final int position) {

        TextView tvCount = (TextView) holder.getView(R.id.tv_price);
        TextView tvDiscountPrice = (TextView) holder.getView(R.id.tv_discount_price);
        RelativeLayout mRl = (RelativeLayout) holder.getView(R.id.rl_item);

        tvCount.setText(item.max_recharge);

        switch (mode){
            case "close":
                // INVISIBLE keeps the view's space in the layout, and tvCount gets fresh params
                // centred in its parent.
                tvDiscountPrice.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tvCount.setLayoutParams(layoutParams);
                break;
            case "discount":
                tvDiscountPrice.setText("折后价" + item.real_money);
                break;
            case "recharge_give":
                tvDiscountPrice.setText("赠送" + item.give_balance);
                break;
        }

        // Selected tiles use the blue background with white text; the others use the white
        // background with dominant and gray text.
        if (item.isSelect) {//选中状态下
            mRl.setBackgroundResource(R.drawable.bg_rectangle_recharge_blue);
            tvCount.setTextColor(context.getResources().getColor(R.color.white));
            tvDiscountPrice.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            mRl.setBackgroundResource(R.drawable.bg_rectangle_recharge_withe);
            tvCount.setTextColor(context.getResources().getColor(R.color.dominant));
            tvDiscountPrice.setTextColor(context.getResources().getColor(R.color.gray_666));
        }
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the tapped index ends up selected. For example, tapping the third of four
                // tiles gives false, false, true, false and calls onSelect with that entry's
                // max_recharge and 2.
                for (int i = 0; i < data.size(); i++) {
                    if (i == holder.getPosition()) {
                        data.get(i).isSelect = true;
                        if (selectListener != null) {
                            selectListener.onSelect(data.get(i).max_recharge, i);
                        }
                    } else {
                        data.get(i).isSelect = false;
                    }

                }
                // Every row must be rebound, because the previously selected tile elsewhere in the
                // list has to lose its highlight too.
                notifyDataSetChanged();
            }
        });
    }


    OnRechargeSelectListener selectListener;

    public void setSelectListener(OnRechargeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnRechargeSelectListener {
        void onSelect(String money, int position);
    }
}
