/*
 * Fills a coupon row from a coupon entry: its value after a yuan sign, its name, a usage-limit
 * sentence built from two string resources, and an end date formatted by DateUtils2.
 */
package cn.seldenor.share.ui.adapter;

import android.content.Context;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.CouponListBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public class MyCouponAdapter extends BaseRecyclerAdapter<CouponListBean.DataBean.MyCouponBean> {

    public MyCouponAdapter(Context c, List<CouponListBean.DataBean.MyCouponBean> l, int item) {
        super(c, l, item);
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, CouponListBean.DataBean.MyCouponBean item) {
        holder.setText(R.id.item_coupon_price, "¥ " + item.getValue());
        // The sentence places use_limit between the enough and can_use strings. use_limit is also
        // passed again on its own, with colorAccent, to SpannableUtil.applySpans.
        holder.setText(R.id.item_coupon_limite, SpannableUtil.applySpans(context, 1, R.color.colorAccent,
                context.getString(R.string.enough) + item.getUse_limit() + context.getString(R.string.can_use), new String[]{item.getUse_limit()}));
        holder.setText(R.id.item_coupon_title, item.getName());
        holder.setText(R.id.item_coupon_time, context.getString(R.string.end_at) + DateUtils2.formatDate(item.getEnd_at()));
    }
}
