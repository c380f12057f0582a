/*
 * Shows the fare breakdown of one taxi order. After the first resume it reads the order id and
 * coupon id from the launching intent and asks the presenter to load the order's detail.
 * showOrderDetail then makes the detail block visible and fills each fee field from a detail bean.
 * All view lookups go through a lazily built map from id to View, so later lookups of the same id
 * skip findViewById.
 */
package cn.seldenor.taxi.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.taxi.R;
import cn.seldenor.taxi.map.OrderDetailPresenter;
import cn.seldenor.taxi.model.bean.OrderDetailBean;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseActivity;

public final class OrderDetailActivity extends BaseActivity<OrderDetailActivity, OrderDetailPresenter> {
    /**
     * Maps a view id to the View found for it. It is created on the first getView call and never
     * cleared.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taxiorderdetail;
    }


    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Both extras default to 0 when the intent lacks them, so a missing order id or coupon id
        // is passed on as 0.
        int orderId = getIntent().getIntExtra("order_id", 0);
        int couponId = getIntent().getIntExtra("couponsId", 0);
        presenter.loadOrderDetail(orderId, couponId);
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    /**
     * Fills the fee rows from data. Each fee is shown as its value followed by the yuan suffix,
     * while the total price is shown bare. The detail container is set visible only here.
     */
    public final void showOrderDetail(OrderDetailBean.DataBean data) {
        LinearLayout ll_detail = (LinearLayout) getView(cn.seldenor.taxi.R.id.ll_detail);
        ll_detail.setVisibility(View.VISIBLE);
        TextView tx_price = (TextView) getView(cn.seldenor.taxi.R.id.tx_price);
        tx_price.setText(String.valueOf(data.getTotal_prices()));
        TextView base_price = (TextView) getView(cn.seldenor.taxi.R.id.base_price);
        base_price.setText(data.getBase_price() + "元");
        TextView toll_fee = (TextView) getView(cn.seldenor.taxi.R.id.toll_fee);
        toll_fee.setText(data.getToll_fee() + "元");
        TextView luqiao_fee = (TextView) getView(cn.seldenor.taxi.R.id.luqiao_fee);
        luqiao_fee.setText(data.getLuqiao_fee() + "元");
        TextView thank_fee = (TextView) getView(cn.seldenor.taxi.R.id.thank_fee);
        thank_fee.setText(data.getThank_fee() + "元");
        TextView parking_fee = (TextView) getView(cn.seldenor.taxi.R.id.parking_fee);
        parking_fee.setText(data.getParking_fee() + "元");
        TextView luqiao_fee2 = (TextView) getView(cn.seldenor.taxi.R.id.luqiao_fee);
        luqiao_fee2.setText(data.getLuqiao_fee() + "元");
        TextView coupon_value = (TextView) getView(cn.seldenor.taxi.R.id.coupon_value);
        coupon_value.setText(data.getCoupon_value() + "元");

        // The actual-amount row is hidden when no actual amount is given or it equals the total
        // price; otherwise its text is the actual amount plus the yuan suffix. For example, an
        // empty actual amount hides the row.
        if (TextUtils.isEmpty(data.getActual_amount()) || data.getActual_amount().equals(data.getTotal_prices())) {
            RelativeLayout rl_actual_amount = (RelativeLayout) getView(cn.seldenor.taxi.R.id.rl_actual_amount);
            rl_actual_amount.setVisibility(View.GONE);
        } else {
            TextView actual_amount = (TextView) getView(cn.seldenor.taxi.R.id.actual_amount);
            actual_amount.setText(data.getActual_amount() + "元");
        }
    }

    // Looks up a view by id, caching the result
    public View getView(int id) {
        // The cache is built on the first lookup rather than at construction.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        // On a miss, findViewById runs and its result is stored, so later calls for that id return
        // the stored View. A null result is stored too, but it reads back as a miss, so such an id
        // is searched again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
