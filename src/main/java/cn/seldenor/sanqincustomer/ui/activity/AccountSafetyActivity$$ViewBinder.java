/*
 * Wires the account-safety screen's views to its activity: bind finds each required view in the
 * source by numeric id, stores the phone TextView in the target's field, and sends clicks on four
 * more views to the target's single onClick through debounced listeners. unbind clears only the
 * stored field, and the click listeners stay on their views.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AccountSafetyActivity$$ViewBinder<T extends AccountSafetyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method in the error ButterKnife raises when the
    // view cannot be found or cast.
    view = finder.findRequiredView(source, 2131297863, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, 2131297863, "field 'mTvPhone'");
    view = finder.findRequiredView(source, 2131296692, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297805, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297662, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131298114, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvPhone = null;
  }
}
