/*
 * Connects PaymentAty to its layout. bind finds the wx_payment, alipay_payment and bank_payment
 * text views, stores them in the activity's fields and gives each a debouncing click listener that
 * forwards to onClick. unbind clears the three fields.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class PaymentAty$$ViewBinder<T extends PaymentAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the bound layout, so all three views
    // must exist there.
    view = finder.findRequiredView(source, R.id.wx_payment, "field 'wxPayment' and method 'onClick'");
    target.wxPayment = finder.castView(view, R.id.wx_payment, "field 'wxPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alipay_payment, "field 'alipayPayment' and method 'onClick'");
    target.alipayPayment = finder.castView(view, R.id.alipay_payment, "field 'alipayPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_payment, "field 'bankPayment' and method 'onClick'");
    target.bankPayment = finder.castView(view, R.id.bank_payment, "field 'bankPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views after unbinding.
    target.wxPayment = null;
    target.alipayPayment = null;
    target.bankPayment = null;
  }
}
