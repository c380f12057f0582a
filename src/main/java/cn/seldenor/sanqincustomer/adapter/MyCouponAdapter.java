/*
 * Binds each coupon to a row showing its name, its validity date range, its value styled as yuan
 * or as a discount, and a line with the service type and usage limits.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;

import cn.seldenor.sanqincustomer.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public class MyCouponAdapter extends BaseRecyclerAdapter<CouponBean.DataBean.MyCouponBean> {

    /**
     * Kept from the constructor for string lookups during binding.
     */
    private Context context;

    public MyCouponAdapter(Context c, List<CouponBean.DataBean.MyCouponBean> d, int layoutId) {
        super(c, d, layoutId);
        this.context = c;
    }

    @Override
    public void bindItem(RecyclerViewHolder holder, CouponBean.DataBean.MyCouponBean o) {
        holder.setText(R.id.order_name,o.getName());
        holder.setText(R.id.order_time,context.getString(R.string.available)+ DateUtils2.formatDate(o.getStart_at())+context.getString(R.string.to_f) + DateUtils2.formatDate(o.getEnd_at()));
        // Type 5 shows the value followed by the yuan string; every other type uses the discount
        // string instead.
        holder.setText(R.id.order_count,o.getType()==5? SpannableUtil.applySpans(context,2,30,o.getValue()+ context.getString(R.string.yuan),new String[]{o.getValue()}):SpannableUtil.applySpans(context,2,30,o.getValue()+ context.getString(R.string.zhe_kou),new String[]{o.getValue()}));
        // Service types 11, 2, 12, 4, 14 and 5 map to their own names, and any other value falls
        // through to the daili_take string. The label is then joined with qi_beizhu, use_limit,
        // ge, use_date and ke_yongyu, in that order.
        holder.setText(R.id.order_type,(o.getService_type()==11 ? context.getString(R.string.f_shared) : (o.getService_type() == 2 ? context.getString(R.string.take_taxi) : (o.getService_type()==12 ? context.getString(R.string.f_customer_car) : (o.getService_type()==4 ? context.getString(R.string.f_title_bus) : (o.getService_type()==14 ? context.getString(R.string.train_carpool) : (o.getService_type()==5 ? context.getString(R.string.secretary) : context.getString(R.string.daili_take))))))) + context.getString(R.string.qi_beizhu) + o.getUse_limit() + context.getString(R.string.ge) + o.getUse_date() + context.getString(R.string.ke_yongyu));
    }
}
