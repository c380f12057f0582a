/*
 * Shows the fare breakdown for one order. The uid, token and order id come from the starting
 * intent and go to OrderDetailPresenterImpl, whose reply arrives in onOrderDetails. Each amount is
 * then written into its own text view, followed by the currency unit.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.callback.OrderDetailsCallback;
import cn.seldenor.yueyun.expressbus.presenter.OrderDetailPresenterImpl;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.Order_DetailsBean;

/**
 * 费用明细：总价、起步/里程/时长/远途费、路桥停车费、感谢费、优惠券抵扣、实付
 */
public class OrderDetailsActivity extends BaseActivity implements OrderDetailsCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expressbus_order_details;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Missing int extras become 0 and a missing token is null; all three are passed on
        // unchanged.
        new OrderDetailPresenterImpl(this, this).onNote(getIntent().getIntExtra("uid", 0),
                getIntent().getStringExtra("token"), getIntent().getIntExtra("order_id", 0));
    }

    @Override
    public void onOrderDetails(Order_DetailsBean bean) {
        // The reply is expected to carry data, although any single fee field inside it may still
        // be null.
        Order_DetailsBean.DataBean data = bean.data;
        setText(R.id.tx_total_price, data.total_price);
        setText(R.id.tx_mileage_fee, data.mileage_fee);
        setText(R.id.tx_how_fee, data.how_fee);
        setText(R.id.tx_long_fee, data.long_fee);
        setText(R.id.tx_luqiao_fee, data.luqiao_fee);
        setText(R.id.tx_parking_fee, data.parking_fee);
        setText(R.id.tx_thank_fee, data.thank_fee);
        setText(R.id.tx_coupon_value, data.coupon_value);
        setText(R.id.tx_actual_amount, data.actual_amount);
    }

    /**
     * "12.5" shows as "12.5" followed by the R.string.yuan text, and null shows as "0" followed by
     * the same text.
     */
    private void setText(int id, String yuan) {
        ((TextView) findViewById(id)).setText((yuan == null ? "0" : yuan) + getString(R.string.yuan));
    }
}
