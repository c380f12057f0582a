/*
 * Shows the fee breakdown of an order. clearFirstResume passes order_id and couponsId to the
 * presenter, and showOrderDetail fills the fee views from the returned bean and reveals the detail
 * block.
 */
package vellanix.ezcx.net.specializecar.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.presenter.OrderDetailPresenter;
import vellanix.ezcx.net.specializecar.bean.OrderDetailBean;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseActivity;

public final class OrderDetailActivity extends BaseActivity<OrderDetailActivity, OrderDetailPresenter> {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taxiorderdetail;
    }


    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Both extras default to 0 when absent and are passed to the presenter unchanged.
        int orderId = getIntent().getIntExtra("order_id", 0);
        int couponId = getIntent().getIntExtra("couponsId", 0);
        presenter.loadOrderDetail(orderId, couponId);
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    public final void showOrderDetail(OrderDetailBean bean) {
        OrderDetailBean.DataBean data = bean.data;
        LinearLayout ll_detail = (LinearLayout) getView(R.id.ll_detail);
        ll_detail.setVisibility(View.VISIBLE);
        TextView tx_price = (TextView) getView(R.id.tx_price);
        // The total is shown as is, while every other fee gets the 元 suffix.
        tx_price.setText(String.valueOf(data.total_prices));
        TextView base_price = (TextView) getView(R.id.base_price);
        base_price.setText(data.mileage_fee + "元");
        TextView toll_fee = (TextView) getView(R.id.toll_fee);
        toll_fee.setText(data.toll_fee + "元");
        TextView luqiao_fee = (TextView) getView(R.id.luqiao_fee);
        luqiao_fee.setText(data.luqiao_fee + "元");
        TextView thank_fee = (TextView) getView(R.id.thank_fee);
        thank_fee.setText(data.thank_fee + "元");
        TextView parking_fee = (TextView) getView(R.id.parking_fee);
        parking_fee.setText(data.parking_fee + "元");
        TextView luqiao_fee2 = (TextView) getView(R.id.luqiao_fee);
        luqiao_fee2.setText(data.luqiao_fee + "元");
        TextView coupon_value = (TextView) getView(R.id.coupon_value);
        coupon_value.setText(data.coupon_value + "元");

        // The actual-amount row stays visible only when actual_amount is non-empty and differs
        // from total_prices. For example, 25.00 against a total of 30.00 shows 25.00元, while equal
        // values hide the row.
        if (TextUtils.isEmpty(data.actual_amount) || data.actual_amount.equals(data.total_prices)) {
            RelativeLayout rl_actual_amount = (RelativeLayout) getView(R.id.rl_actual_amount);
            rl_actual_amount.setVisibility(View.GONE);
        } else {
            TextView actual_amount = (TextView) getView(R.id.actual_amount);
            actual_amount.setText(data.actual_amount + "元");
        }
    }

    // Looks up a view by id, caching the result
    public View getView(int id) {
        // Lazily created map from id to view; because a cached null reads as a miss, ids absent
        // from the layout are looked up again on each call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
