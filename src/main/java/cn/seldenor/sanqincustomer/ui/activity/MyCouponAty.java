/*
 * Coupon list with two redemption paths: an inline code box handled by the presenter, and the
 * header's right text, which opens ExchangeCouponAty for a result. When an orderId extra is
 * present the list is loaded for that order and rows become selectable, returning the coupon's id,
 * value and type. Without it the rows cannot be selected. Page 1 is loaded on start and again each
 * time the exchange screen returns.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.MyCouponAdapter;
import cn.seldenor.sanqincustomer.presenter.CouponPresenter2;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 我的优惠券：列表，输入兑换码兑换（或进兑换页）；
 * 带 orderId 打开时（行程支付页选券）列出该订单的券，点一张返回 couponsId、couponsPrice、couponsType
 */
public class MyCouponAty extends BaseActivity<MyCouponAty, CouponPresenter2> {

    /**
     * Request code that identifies the exchange screen's result in onActivityResult.
     */
    private static final int REQUEST_EXCHANGE = 1;

    /**
     * Shared with MyCouponAdapter, so showCoupons changes it in place and then notifies the
     * adapter.
     */
    private final List<CouponBean.DataBean.MyCouponBean> coupons = new ArrayList<>();
    private MyCouponAdapter adapter;
    private TextView emptyView;
    private EditText codeInput;
    /** 选券的订单，-1 为从钱包进入 */
    private int orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_coupon;
    }

    @Override
    protected CouponPresenter2 createPresenter() {
        return new CouponPresenter2();
    }

    @Override
    protected void initData() {
        // -1 when the extra is absent; that value is also passed to the presenter when loading.
        orderId = getIntent().getIntExtra("orderId", -1);
        HeadLayout head = (HeadLayout) findViewById(R.id.hl_coupon_head);
        head.setTitle(getString(R.string.my_coupon_title));
        head.setRightText(getString(R.string.exchange_coupon_title));
        head.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyCouponAty.this, ExchangeCouponAty.class), REQUEST_EXCHANGE);
            }
        });
        emptyView = (TextView) findViewById(R.id.tv_coupon_empty);
        codeInput = (EditText) findViewById(R.id.et_exchange_code);
        findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.exchangeCoupon(codeInput.getText().toString().trim());
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCouponAdapter(this, coupons, R.layout.item_my_coupon);
        // The click listener is attached only in order mode, so coupons opened from the wallet
        // cannot be picked.
        if (orderId != -1) {
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerViewHolder holder, int position) {
                    CouponBean.DataBean.MyCouponBean coupon = coupons.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("couponsId", coupon.getId());
                    intent.putExtra("couponsPrice", coupon.getValue());
                    intent.putExtra("couponsType", coupon.getType());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
        recyclerView.setAdapter(adapter);
        // Always page 1; this screen never asks for later pages.
        presenter.loadCoupons(1, orderId);
    }

    public void showCoupons(CouponBean.DataBean data) {
        coupons.clear();
        // A null response or a null coupon list leaves the list empty and shows the empty view.
        if (data != null && data.getMy_coupon() != null) {
            coupons.addAll(data.getMy_coupon());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXCHANGE) {
            // Reloads whatever result code comes back, so cancelling the exchange screen also
            // refreshes the list.
            presenter.loadCoupons(1, orderId);
        }
    }
}
