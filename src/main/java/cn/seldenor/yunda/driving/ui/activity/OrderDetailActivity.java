package cn.seldenor.yunda.driving.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import cn.seldenor.yunda.driving.R;
import cn.seldenor.yunda.driving.presenter.OrderDetailPresenter;
import cn.seldenor.yunda.driving.mode.bean.OrderBean;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 订单详情
 */
public final class OrderDetailActivity extends BaseActivity<OrderDetailActivity, OrderDetailPresenter> implements HeadLayout.OnRightTextClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // A missing offer_distance extra falls back to 0, while the two string extras are null
        // when absent.
        int offerDistance = getIntent().getIntExtra("offer_distance", 0);
        String cityCode = getIntent().getStringExtra("city_code");
        String price = getIntent().getStringExtra("price");
        TextView priceView = (TextView) findViewCached(R.id.tx_price);
        Intrinsics.checkExpressionValueIsNotNull(priceView, "tx_price");
        priceView.setText(price);
        OrderDetailPresenter orderDetailPresenter = this.presenter;
        // Each of these checks throws before the presenter is called if its extra is absent, even
        // though the price text has already been set above.
        Intrinsics.checkExpressionValueIsNotNull(cityCode, "city_code");
        Intrinsics.checkExpressionValueIsNotNull(price, "price");
        orderDetailPresenter.requestOrderPrice(offerDistance, cityCode, price);
        ((HeadLayout) findViewCached(R.id.headview)).setOnRightTextClickListener(this);
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void onRightTextClick() {
        // The router result is cast straight to Intent, and type 39 travels to the opened page as
        // an extra.
        Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
        intent.putExtra("type", 39);
        startActivity(intent);
    }

    /**
     * Throws if dataBean is null, otherwise makes ll_detail visible and prints the fields as they
     * come. For example, start_mileage 3 and start_price 10 give the rows 起步价(3) and 10元, with no
     * unit added to the mileage.
     */
    public final void showOrderDetail(OrderBean.DataBean dataBean) {
        Intrinsics.checkParameterIsNotNull(dataBean, "orderBean");
        LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.ll_detail);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ll_detail");
        linearLayout.setVisibility(View.VISIBLE);
        TextView startMileageView = (TextView) findViewCached(R.id.start_mileage);
        Intrinsics.checkExpressionValueIsNotNull(startMileageView, "start_mileage");
        StringBuilder sb = new StringBuilder();
        sb.append("起步价(");
        sb.append(dataBean.start_mileage);
        sb.append(")");
        startMileageView.setText(sb.toString());
        TextView exceedMileageView = (TextView) findViewCached(R.id.exceed_mileage);
        Intrinsics.checkExpressionValueIsNotNull(exceedMileageView, "exceed_mileage");
        exceedMileageView.setText("里程费(" + dataBean.exceed_mileage + ")");
        TextView startPriceView = (TextView) findViewCached(R.id.start_price);
        Intrinsics.checkExpressionValueIsNotNull(startPriceView, "start_price");
        startPriceView.setText(dataBean.start_price + "元");
        TextView mileageFeeView = (TextView) findViewCached(R.id.mileage_fee);
        Intrinsics.checkExpressionValueIsNotNull(mileageFeeView, "mileage_fee");
        mileageFeeView.setText(dataBean.mileage_fee + "元");
    }

    /**
     * Maps boxed view ids to views and is created on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for resId, or calls findViewById and stores the result. A null
     * result is stored too, but get returns null again, so the next call repeats the search
     * instead of caching the miss.
     */
    public View findViewCached(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
