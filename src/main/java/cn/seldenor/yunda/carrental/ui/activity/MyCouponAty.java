/*
 * Lists the user's coupons usable for an order amount taken from the "price" extra, loading them a
 * page at a time through CouponPresenter. clearFirstResume configures the list and requests page
 * 1. The presenter hands each page to showCoupons, which builds the adapter from the first
 * non-empty page and appends later pages to it. Loading more stays enabled only while a page comes
 * back with exactly 10 coupons, and onLoadMore advances the page counter before the next request.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.adapter.CouponPresenter;
import cn.seldenor.yunda.carrental.adapter.MyCouponAdapter;
import cn.seldenor.yunda.carrental.model.bean.CouponBean;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;

public final class MyCouponAty extends BaseActivity<MyCouponAty, CouponPresenter> implements XRecyclerView.LoadingListener {
    /**
     * Sent with every coupon request; 0.00 when the extra is missing.
     */
    private double price;
    /**
     * Next page to request; starts at 1 and is only ever increased.
     */
    private int page = 1;
    private MyCouponAdapter adapter;
    private HashMap<Integer, View> viewCache;


    @Override
    protected int getLayoutId() {
        return R.layout.carrental_activity_mycoupon;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        price = getIntent().getDoubleExtra("price", 0.00);
        XRecyclerView couponrecycler = (XRecyclerView) findCachedViewById(R.id.couponrecycler);
        couponrecycler.setPullRefreshEnabled(false);//设置不允许刷新
        // Kept off until showCoupons sees a full page.
        couponrecycler.setLoadingMoreEnabled(false);
        couponrecycler.setLayoutManager(new LinearLayoutManager(this));
        couponrecycler.setLoadingListener(this);
        presenter.loadCoupons(price, page);
    }

    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    public final void showCoupons(CouponBean.DataBean data) {
        List<CouponBean.DataBean.MyCouponBean> my_coupon = data.my_coupon;
        XRecyclerView couponrecycler = (XRecyclerView) findCachedViewById(R.id.couponrecycler);
        if (my_coupon != null && my_coupon.size() > 0) {
            // A page of exactly 10 is treated as full, so more may follow: 10 items enables
            // load-more, while 7 disables it.
            couponrecycler.setLoadingMoreEnabled(data.my_coupon.size() == 10);
            if (adapter == null) {
                List<CouponBean.DataBean.MyCouponBean> my_coupon1 = data.my_coupon;
                int carrent_item_mycount = R.layout.carrent_item_mycount;
                adapter = new MyCouponAdapter(this, my_coupon1, carrent_item_mycount);
                couponrecycler.setAdapter(adapter);

            } else {
                List<CouponBean.DataBean.MyCouponBean> my_coupon1 = data.my_coupon;
                adapter.addCoupons(my_coupon1);
            }
        } else {
            // A null or empty page stops further load-more requests.
            couponrecycler.setLoadingMoreEnabled(false);
        }
    }

    // Looks a view up once and keeps it by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null lookup is stored as well, but get returns null for it again, so the lookup is
        // retried on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Left empty because pull-to-refresh is disabled in clearFirstResume.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and the footer is marked complete right after
        // the request is issued rather than when showCoupons runs.
        ++page;
        presenter.loadCoupons(price, page);
        ((XRecyclerView) findCachedViewById(R.id.couponrecycler)).loadMoreComplete();

    }

}
