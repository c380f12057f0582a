/*
 * Connects WithdrawAty's views to its fields when the activity is bound, looking each one up by
 * resource id in the given source, and clears those fields again on unbind. Three of the views,
 * the card label, the withdraw button and the rule text, also send their clicks to the activity's
 * single onClick, which tells them apart by view id.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

//Generated code from Butter Knife. Do not modify!
public class WithdrawAty$$ViewBinder<T extends cn.seldenor.sanqincustomer.ui.activity.WithdrawAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id. The string
    // only names the field and method for that failure's message.
    view = finder.findRequiredView(source, 2131296358, "field 'bankcardName' and method 'onClick'");
    target.bankcardName = finder.castView(view, 2131296358, "field 'bankcardName'");
    // The debouncing listener drops taps that come straight after an accepted one, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296650, "field 'mEtmoney'");
    target.mEtmoney = finder.castView(view, 2131296650, "field 'mEtmoney'");
    view = finder.findRequiredView(source, 2131296751, "field 'immediateWithdrawal' and method 'onClick'");
    target.immediateWithdrawal = finder.castView(view, 2131296751, "field 'immediateWithdrawal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298181, "field 'withdrawalRecord'");
    target.withdrawalRecord = finder.castView(view, 2131298181, "field 'withdrawalRecord'");
    view = finder.findRequiredView(source, 2131297378, "field 'ruleDescription' and method 'onClick'");
    target.ruleDescription = finder.castView(view, 2131297378, "field 'ruleDescription'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.bankcardName = null;
    target.mEtmoney = null;
    target.immediateWithdrawal = null;
    target.withdrawalRecord = null;
    target.ruleDescription = null;
  }
}
