/*
 * Lists the user's shared-car coupons, or an empty-state view when there are none. initData only
 * wires up the views. The presenter answers loadCoupons(1, 0) through showCoupons, which sets the
 * empty view and attaches a new adapter for each reply.
 */
package cn.seldenor.share.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.CouponListBean;
import cn.seldenor.share.presenter.CouponPresenter;
import cn.seldenor.share.ui.adapter.MyCouponAdapter;

import vellanix.ezcx.net.apublic.base.BaseActivity;

/**
 * 我的优惠券 (共享汽车)
 */
public class MyCouponActivity extends BaseActivity<MyCouponActivity, CouponPresenter> {
    private RecyclerView couponList;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_coupon;
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleBarRes(R.string.my_coupon, null, false, 0, null);
        couponList = (RecyclerView) findViewById(R.id.rv_share_coupon);
        couponList.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.tv_share_coupon_empty);
    }

    @Override
    protected void clearFirstResume() {
        presenter.loadCoupons(1, 0);
    }

    public void showCoupons(CouponListBean.DataBean data) {
        // A null reply, a null coupon list and an empty list all count as empty.
        boolean empty = data == null || data.getMycoupon() == null || data.getMycoupon().isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // A new adapter replaces the old one on every call; when the result is empty it gets a new
        // empty list instead of null.
        couponList.setAdapter(new MyCouponAdapter(this,
                empty ? new ArrayList<CouponListBean.DataBean.MyCouponBean>() : data.getMycoupon(), R.layout.share_app_item_coupon));
    }
}
