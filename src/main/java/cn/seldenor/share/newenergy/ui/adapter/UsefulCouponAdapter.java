/*
 * Fills one recycler row per usable coupon: the value behind a yen sign, a minimum-spend line, the
 * coupon name, and the end date formatted by DateUtils2.
 */
package cn.seldenor.share.newenergy.ui.adapter;

import android.content.Context;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.data.bean.UsefulCouponListBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class UsefulCouponAdapter extends RecyclerSingleAdapter<UsefulCouponListBean.DataBean.MyCouponBean> {
    public UsefulCouponAdapter(Context context, int layoutRes, List<UsefulCouponListBean.DataBean.MyCouponBean> datas) {
        super(context, layoutRes, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, UsefulCouponListBean.DataBean.MyCouponBean item, int position) {
        holder.setText(R.id.item_coupon_price,"¥ "+item.getValue());
        // The sentence is built from the enough and can_use strings around the use limit.
        // SpannableUtil.applySpans receives that limit together with colorAccent, and the styled
        // text it returns is what the row shows.
        holder.setText(R.id.item_coupon_limite,SpannableUtil.applySpans(context,1,R.color.colorAccent,context.getString(R.string.enough)+item.getUse_limit()+context.getString(R.string.can_use),new String[]{item.getUse_limit()}));
        holder.setText(R.id.item_coupon_title,item.getName());
        // The end date is prefixed with the localized end_at label.
        holder.setText(R.id.item_coupon_time,context.getString(R.string.end_at)+ DateUtils2.formatDate(item.getEnd_at()));
    }
}
