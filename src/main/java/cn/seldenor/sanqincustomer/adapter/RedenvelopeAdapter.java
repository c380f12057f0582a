/*
 * Binds coupon entries, each showing name, value and limit, with a type marker and a status area
 * driven by the coupon's state flag. Taps on the use button are forwarded, with the coupon id and
 * the current row position, to the listener set through setOnCouponOnclickListener.
 */
package cn.seldenor.sanqincustomer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.AdvertBean;

public class RedenvelopeAdapter extends RecyclerSingleAdapter<AdvertBean.DataBean.CouponDataBean> {


    private TextView stateView;
    private ImageView useButton;
    public OnCouponClickListener couponListener;

    public RedenvelopeAdapter(Context mContext, int layoutId, List<AdvertBean.DataBean.CouponDataBean> list) {
        super(mContext, layoutId, list);
    }


    @Override
    protected void convert(final RecyclerViewHolder holder, final AdvertBean.DataBean.CouponDataBean bean, int position) {
        holder.setText(R.id.tv_name, bean.name);
        holder.setText(R.id.tv_money, bean.value);
        holder.setText(R.id.tv_limit, bean.limit);
        // Type 2 shows the rl_type block and type 5 shows the discount marker; any other type
        // hides both.
        holder.setVisible(R.id.rl_type, bean.type == 2);
        holder.setVisible(R.id.iv_discount_off, bean.type == 5);
        stateView = (TextView) holder.getView(R.id.tv_state);
        stateView.setText(bean.state ? context.getString(R.string.red_item_type) : context.getString(R.string.finished_text));
        // The state-true text gets three ems of width and the finished text gets two.
        stateView.setEms(bean.state ? 3 : 2);

        useButton = (ImageView) holder.getView(R.id.tv_use);
        // The button is enabled only when state is false, while the purple background goes with
        // state true.
        useButton.setEnabled(!bean.state);
        useButton.setBackgroundResource(bean.state ? R.drawable.bg_cornor15_purple : R.drawable.bg_cornor15_gray);
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponListener != null) {
                    // getLayoutPosition is read at tap time, so the reported position follows the
                    // row's current place rather than its place at bind.
                    couponListener.onCouponClick(bean.id, holder.getLayoutPosition());
                }
            }
        });


    }

    public interface OnCouponClickListener {
        void onCouponClick(int id, int position);
    }

    public void setOnCouponOnclickListener(OnCouponClickListener listener) {
        this.couponListener = listener;

    }

}
