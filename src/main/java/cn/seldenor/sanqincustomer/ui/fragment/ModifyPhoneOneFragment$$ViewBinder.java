/*
 * Looks up the current-phone text and the semicircle icon by id into ModifyPhoneOneFragment's
 * fields. Taps on the change view go to the fragment's argument-free onClick through
 * DebouncingOnClickListener, which drops rapid repeat taps. unbind nulls the two fields.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class ModifyPhoneOneFragment$$ViewBinder<T extends ModifyPhoneOneFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTvCurrPhone, "field 'mTvCurrPhone'");
    target.mTvCurrPhone = finder.castView(view, R.id.mTvCurrPhone, "field 'mTvCurrPhone'");
    view = finder.findRequiredView(source, R.id.semi_circle_icon, "field 'semiCircleIcon'");
    target.semiCircleIcon = finder.castView(view, R.id.semi_circle_icon, "field 'semiCircleIcon'");
    view = finder.findRequiredView(source, R.id.tvChange, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvCurrPhone = null;
    target.semiCircleIcon = null;
  }
}
