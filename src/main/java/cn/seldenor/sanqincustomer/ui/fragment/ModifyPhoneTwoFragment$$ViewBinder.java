/*
 * Binds ModifyPhoneTwoFragment's phone input by id and sends taps on the next view to its
 * argument-free onClick through DebouncingOnClickListener; unbind nulls the input field.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class ModifyPhoneTwoFragment$$ViewBinder<T extends ModifyPhoneTwoFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mEtPhone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.mEtPhone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.tvNext, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtPhone = null;
  }
}
