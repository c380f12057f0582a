package cn.seldenor.yunda.driving.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import cn.seldenor.yunda.driving.R;
import cn.seldenor.yunda.driving.presenter.PayOrderDetailPresenter;
import cn.seldenor.yunda.driving.mode.bean.PayOrderDeatilBean;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public final class PayOrderDetailActivity extends BaseActivity<PayOrderDetailActivity, PayOrderDetailPresenter> implements HeadLayout.OnRightTextClickListener {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_orderdetail;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        String price = getIntent().getStringExtra("price");
        // order_id and couponsId default to 0 when absent, and a missing price leaves tx_price
        // empty.
        int orderId = getIntent().getIntExtra("order_id", 0);
        int couponsId = getIntent().getIntExtra("couponsId", 0);
        TextView priceView = (TextView) findViewCached(R.id.tx_price);
        Intrinsics.checkExpressionValueIsNotNull(priceView, "tx_price");
        // showPayOrderDetail later compares actual_amount against this text, so it has to be in
        // place before that comparison runs.
        priceView.setText(price);
        this.presenter.loadPayOrderDetail(orderId, couponsId);
        ((HeadLayout) findViewCached(R.id.headview)).setOnRightTextClickListener(this);
    }

    @Override
    protected PayOrderDetailPresenter createPresenter() {
        return new PayOrderDetailPresenter();
    }

    @Override
    public void onRightTextClick() {
        Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
        // The router result is cast directly to Intent, and type 38 is handed to the opened page.
        intent.putExtra("type", 38);
        startActivity(intent);
    }


    /**
     * Does nothing when t is null. Otherwise it fills every fee row from t.data, each value
     * followed by 元, and finishes by deciding whether the actual-amount row shows.
     */
    public final void showPayOrderDetail(PayOrderDeatilBean t) {
        if (t != null) {
            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.ll_detail);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "ll_detail");
            // 0 is View.VISIBLE.
            linearLayout.setVisibility(0);
            TextView startMileageView = (TextView) findViewCached(R.id.start_mileage);
            Intrinsics.checkExpressionValueIsNotNull(startMileageView, "start_mileage");
            StringBuilder sb = new StringBuilder();
            sb.append("起步价(含");
            boolean hasActualAmount = true;
            sb.append(t.data.start_mileage);
            sb.append("公里)");
            startMileageView.setText(sb.toString());
            TextView startPriceView = (TextView) findViewCached(R.id.start_price);
            Intrinsics.checkExpressionValueIsNotNull(startPriceView, "start_price");
            startPriceView.setText(t.data.starting_price + "元");
            Intrinsics.checkExpressionValueIsNotNull(t.data.start_mileage, "t.data.start_mileage");
            // Uses the fields' own compareTo. Exceed 2 against start 3 reads 里程费(超起步0公里), while
            // exceed 5 against start 3 reads 里程费(超起步5公里) with the raw exceed value.
            if (t.data.exceed_mileage.compareTo(t.data.start_mileage) <= 0) {
                TextView exceedMileageView = (TextView) findViewCached(R.id.exceed_mileage);
                Intrinsics.checkExpressionValueIsNotNull(exceedMileageView, "exceed_mileage");
                exceedMileageView.setText("里程费(超起步0公里)");
            } else {
                TextView exceedMileageView = (TextView) findViewCached(R.id.exceed_mileage);
                Intrinsics.checkExpressionValueIsNotNull(exceedMileageView, "exceed_mileage");
                exceedMileageView.setText("里程费(超起步" + t.data.exceed_mileage + "公里)");
            }
            TextView mileageFeeView = (TextView) findViewCached(R.id.mileage_fee);
            Intrinsics.checkExpressionValueIsNotNull(mileageFeeView, "mileage_fee");
            mileageFeeView.setText(t.data.exceed_mileage_fee + "元");
            TextView tollFeeView = (TextView) findViewCached(R.id.toll_fee);
            Intrinsics.checkExpressionValueIsNotNull(tollFeeView, "toll_fee");
            tollFeeView.setText(t.data.toll_fee + "元");
            TextView luqiaoFeeView = (TextView) findViewCached(R.id.luqiao_fee);
            Intrinsics.checkExpressionValueIsNotNull(luqiaoFeeView, "luqiao_fee");
            luqiaoFeeView.setText(t.data.luqiao_fee + "元");
            TextView refuelingFeeView = (TextView) findViewCached(R.id.refueling_fee);
            Intrinsics.checkExpressionValueIsNotNull(refuelingFeeView, "refueling_fee");
            refuelingFeeView.setText(t.data.refueling_fee + "元");
            TextView couponValueView = (TextView) findViewCached(R.id.coupon_value);
            Intrinsics.checkExpressionValueIsNotNull(couponValueView, "coupon_value");
            couponValueView.setText(t.data.coupon_value + "元");
            // A null or empty actual_amount hides the whole actual-amount row and ends the method.
            if (TextUtils.isEmpty(t.data.actual_amount)) {
                hasActualAmount = false;
            }
            if (!hasActualAmount) {
                RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.rl_actual_amount);
                Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "rl_actual_amount");
                relativeLayout.setVisibility(View.GONE);
                return;
            }
            String actualAmount = t.data.actual_amount;
            TextView priceView = (TextView) findViewCached(R.id.tx_price);
            Intrinsics.checkExpressionValueIsNotNull(priceView, "tx_price");
            // This is an exact string match with the shown price. A price of 58 with actual_amount
            // 58 hides the row, and 50 is shown as 50元. Note that 58.0 would not match 58.
            if (actualAmount.equals(priceView.getText().toString())) {
                RelativeLayout relativeLayout2 = (RelativeLayout) findViewCached(R.id.rl_actual_amount);
                Intrinsics.checkExpressionValueIsNotNull(relativeLayout2, "rl_actual_amount");
                relativeLayout2.setVisibility(View.GONE);
                return;
            }
            // The row's visibility is not changed here, so it keeps whatever state the layout or
            // an earlier call left.
            TextView actualAmountView = (TextView) findViewCached(R.id.actual_amount);
            Intrinsics.checkExpressionValueIsNotNull(actualAmountView, "actual_amount");
            actualAmountView.setText(t.data.actual_amount + "元");
        }
    }

    /**
     * Lazily created map from boxed view id to view, shared by every lookup in this activity.
     */
    private HashMap viewCache;

    /**
     * Checks the cache and falls back to findViewById, storing what it finds. A stored null is not
     * honoured, so a missing view is searched for again on each call.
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
