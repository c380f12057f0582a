/*
 * Shows a read-only breakdown of a payment: the total, the car price, the platform price and the
 * fees, each read as a string extra and shown with "元" appended. The total is styled through
 * SpannableUtil.applySpans so the amount stands out inside "共…元". The deposit row is fixed text.
 * Views come from findCachedViewById, and the presenter is a plain BasePresenter.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public final class PayDetailActivity extends BaseActivity<PayDetailActivity, BasePresenter<PayDetailActivity>> {
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.carrent_activity_paydetail;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Missing extras come back as null, and string concatenation then shows them as "null元".
        String platform_price = getIntent().getStringExtra("platform_price");
        String fees = getIntent().getStringExtra("fees");
        String total_price = getIntent().getStringExtra("total_price");
        String car_price = getIntent().getStringExtra("car_price");
        ((TextView) findCachedViewById(R.id.price)).setText(SpannableUtil.applySpans(this, 3, R.color.app_color, 18, "共" + total_price + "元", new String[]{total_price}));
        ((TextView) findCachedViewById(R.id.car_price)).setText(car_price + "元");
        ((TextView) findCachedViewById(R.id.tv_baoxian)).setText(platform_price + "元");
        ((TextView) findCachedViewById(R.id.tv_shouxufei)).setText(fees + "元");
        ((TextView) findCachedViewById(R.id.yajin)).setText("押金预授权金额\n(还车后15天内无违章，解除冻结押金)");
    }


    @Override
    protected BasePresenter<PayDetailActivity> createPresenter() {
        return new BasePresenter<>();
    }

    // Looks a view up once and keeps it by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            // A null lookup is stored as well, but get returns null for it again, so the lookup is
            // retried on the next call.
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
