/*
 * Recycler adapter that lists the user's coupons and hands a tapped coupon back to the calling
 * activity as its result. Each row shows the name, a validity range built from the formatted start
 * and end dates, a styled value, and a remark chosen by service type. addCoupons appends further
 * coupons.
 */
package cn.seldenor.yunda.carrental.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.model.bean.CouponBean
import com.tencent.mm.opensdk.utils.Log
import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder
import vellanix.ezcx.net.apublic.utils.DateUtils2
import vellanix.ezcx.net.apublic.utils.SpannableUtil

class MyCouponAdapter(context: Context, datas: List<CouponBean.DataBean.MyCouponBean>, layoutId: Int) : BaseRecyclerAdapter<CouponBean.DataBean.MyCouponBean>(context, datas, layoutId) {

    /**
     * Synchronized on the adapter so concurrent appends do not interleave. Inserting at datas.size
     * appends at the end, and the full refresh redraws every row.
     */
    @Synchronized
    fun addCoupons(couponList: MutableList<out CouponBean.DataBean.MyCouponBean>) {
        datas.addAll(this.datas.size, couponList)
        notifyDataSetChanged()
    }

    override fun bindItem(holder: RecyclerViewHolder, coupon: CouponBean.DataBean.MyCouponBean) {
        holder.setText(R.id.coupon_name, coupon.name)
        holder.setText(R.id.coupon_time, "使用日期：" + DateUtils2.formatDate(coupon.start_at) + "至" + DateUtils2.formatDate(coupon.end_at))
        // Type 5 appends the rmb_zhe string to the value, and every other type appends rmb_yuan.
        if (coupon.type == 5) {
            holder.setText(R.id.coupon_price, SpannableUtil.applySpans(context, 2, 30, coupon.value + context.getString(R.string.rmb_zhe), coupon.value))
        } else {
            holder.setText(R.id.coupon_price, SpannableUtil.applySpans(context, 2, 30, coupon.value + context.getString(R.string.rmb_yuan), coupon.value))
        }
        // Service types not listed, including unknown ones, fall to the else label. Every remark
        // embeds use_limit and use_date.
        holder.setText(R.id.coupon_remark, "" +
                when (coupon.service_type) {
                11 -> "顺风车优惠券，满${coupon.use_limit}元可用，自领取后${coupon.use_date}天内使用"
                2 -> "快车优惠券，满${coupon.use_limit}元可用，自领取后${coupon.use_date}天内使用"
                12 -> "出租车优惠券，满${coupon.use_limit}元可用，自领取后${coupon.use_date}天内使用"
                4 -> "代驾优惠券，满${coupon.use_limit}元可用，自领取后${coupon.use_date}天内使用"
                14 -> "共享汽车优惠券，满${coupon.use_limit}元可用，自领取后${coupon.use_date}天内使用"
                else -> "租车优惠券，满${coupon.use_limit}元可用，自领取后${coupon.use_date}天内使用"
                })
        // Looks the coupon up again with indexOf, which compares with equals, and returns its id
        // as the coupon_id extra. The cast requires the context to be an Activity, which then
        // finishes with RESULT_OK.
        holder.convertView.setOnClickListener {
            Log.e("position", datas.indexOf(coupon).toString())
            val intent = Intent()
            intent.putExtra("coupon_id", datas[datas.indexOf(coupon)].id)
            val activity = context as Activity
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
