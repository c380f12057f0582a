/*
 * Lets the user pay the order given by the "order_id" extra, for the amount in the "price" extra.
 * clearFirstResume shows the pay-method card when the price is above 0, or otherwise a discount
 * button, and wires each choice to PayPresenter.pay with a pay-type code. WeChat results arrive as
 * WxPayResult events on the main thread. On success, onWxPayEvent leaves through
 * finishOrBackToMain, the same exit used by the header back button. fromType, read from the "from"
 * extra, decides how that exit works.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum;
import cn.seldenor.yunda.carrental.presenter.PayPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.WxPayResult;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public final class PayMentActivity extends BaseActivity<PayMentActivity, PayPresenter> {
    /**
     * 0, the default, posts a refresh and calls finishOtherActivities with the MainActivity class
     * name; any other value only finishes this screen.
     */
    private int fromType;
    private HashMap<Integer, View> viewCache;

    /**
     * Static accessor that the anonymous click listeners use to reach the presenter.
     */
    public static final PayPresenter getPresenter(PayMentActivity activity) {
        return activity.presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carrent_activity_payment;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // 0 when the extra is missing; it is final so every listener uses the id read here.
        final int orderId = getIntent().getIntExtra("order_id", 0);
        String price = getIntent().getStringExtra("price");
        // price must be present and numeric: Double.parseDouble throws NullPointerException for
        // null and NumberFormatException for text like "abc" during setup.
        double priceNum = Double.parseDouble(price);
        Button btn_discount = (Button) findCachedViewById(R.id.btn_discount);

        // pay types: 2 alipay, 1 wechat, 4 balance, 6 zero-price order
        if (priceNum > 0) {
            ((CardView) findCachedViewById(R.id.card_pay)).setVisibility(View.VISIBLE);
            // Exactly one of the card and the discount button is shown; a price of 0 or below,
            // such as "0.00", shows only the discount button.
            btn_discount.setVisibility(View.GONE);
        } else {
            ((CardView) findCachedViewById(R.id.card_pay)).setVisibility(View.GONE);
            btn_discount.setVisibility(View.VISIBLE);
        }
        fromType = getIntent().getIntExtra("from", 0);
        ((TextView) findCachedViewById(R.id.tv_price)).setText(SpannableUtil.applySpans(this, 3, R.color.app_color, 25, "共" + price + "元", new String[]{price}));
        ((RelativeLayout) findCachedViewById(R.id.rl_alipay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter(PayMentActivity.this).pay(orderId, 2);
            }
        });

        ((RelativeLayout) findCachedViewById(R.id.rl_wxpay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter(PayMentActivity.this).pay(orderId, 1);
            }
        });

        ((RelativeLayout) findCachedViewById(R.id.rl_yue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter(PayMentActivity.this).pay(orderId, 4);
            }
        });
        ((HeadLayout) findCachedViewById(R.id.head)).setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public final void onBackClick() {
                // The header back button takes the same exit path as a successful WeChat payment.
                finishOrBackToMain();
            }
        });
        btn_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter(PayMentActivity.this).pay(orderId, 6);
            }
        });
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter();
    }

    // Looks a view up once and keeps it by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void finishOrBackToMain() {
        if (fromType == 0) {
            // Posted before the other activities are finished, for subscribers of reFrshData.
            EventBus.getDefault().post(UserHomeEnum.reFrshData);
            ActivityUtils.finishOtherActivities(new String[]{"cn.seldenor.sanqincustomer.ui.activity.MainActivity"});
        } else {
            finish();
        }
    }

    /**
     * Delivered on the main thread, so it can show toasts and finish the activity directly. Only
     * errCode 0 leaves the screen; -1 and -2 show a toast and keep the user here, and any other
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onWxPayEvent(WxPayResult result) {
        switch (result.errCode) {
            case 0:
                ToastUtil.showShortToast(this, "支付成功");
                finishOrBackToMain();
                break;
            case -1:
                ToastUtil.showShortToast(getBaseContext(), "支付失败，请检查签名或者APPID异常");
                break;
            case -2:
                ToastUtil.showShortToast(getBaseContext(), "用户取消支付");
                break;
        }
    }
}
