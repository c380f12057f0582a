/*
 * Connects MyWalletAty to its layout. bind finds each required view in source by id and casts it
 * into the matching activity field. For six of the views it also installs a click listener that
 * forwards to the activity's onClick. unbind clears all nine fields.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class MyWalletAty$$ViewBinder<T extends MyWalletAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when an id is missing, so every view listed here must exist in the
    // bound layout.
    View view;
    view = finder.findRequiredView(source, R.id.mywallet_payment, "field 'mywalletPayment' and method 'onClick'");
    target.mywalletPayment = finder.castView(view, R.id.mywallet_payment, "field 'mywalletPayment'");
    // DebouncingOnClickListener drops extra clicks that arrive right after one it has just
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the clicked view, and onClick picks the
        // action from that view's id.
        target.onClick(p0);
      }
    });
    // The balance and coupon-number text views get no listener; they only display values set by
    // the activity.
    view = finder.findRequiredView(source, R.id.mywallet_balance_price, "field 'mywalletBalancePrice'");
    target.mywalletBalancePrice = finder.castView(view, R.id.mywallet_balance_price, "field 'mywalletBalancePrice'");
    view = finder.findRequiredView(source, R.id.mywallet_balance, "field 'mywalletBalance' and method 'onClick'");
    target.mywalletBalance = finder.castView(view, R.id.mywallet_balance, "field 'mywalletBalance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mywallet_coupon_num, "field 'mywalletCouponNum'");
    target.mywalletCouponNum = finder.castView(view, R.id.mywallet_coupon_num, "field 'mywalletCouponNum'");
    view = finder.findRequiredView(source, R.id.mywallet_coupon, "field 'mywalletCoupon' and method 'onClick'");
    target.mywalletCoupon = finder.castView(view, R.id.mywallet_coupon, "field 'mywalletCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mywallet_invoice, "field 'mywalletInvoice' and method 'onClick'");
    target.mywalletInvoice = finder.castView(view, R.id.mywallet_invoice, "field 'mywalletInvoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // iv_back is wired to onClick like the rows, and there its id leads to finishing the activity.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mywallet_recharge, "field 'mywalletRecharge' and method 'onClick'");
    target.mywalletRecharge = finder.castView(view, R.id.mywallet_recharge, "field 'mywalletRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field stops the activity from referencing views after it has been
    // unbound.
    target.mywalletPayment = null;
    target.mywalletBalancePrice = null;
    target.mywalletBalance = null;
    target.mywalletCouponNum = null;
    target.mywalletCoupon = null;
    target.mywalletInvoice = null;
    target.tv_title = null;
    target.iv_back = null;
    target.mywalletRecharge = null;
  }
}
