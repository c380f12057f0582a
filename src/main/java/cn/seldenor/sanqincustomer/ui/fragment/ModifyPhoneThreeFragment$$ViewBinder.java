/*
 * Binds ModifyPhoneThreeFragment's code input by id and sends taps on the confirm view to its
 * onClick through DebouncingOnClickListener, which drops taps that follow too closely; unbind
 * clears the input field.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class ModifyPhoneThreeFragment$$ViewBinder<T extends ModifyPhoneThreeFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mEtCode, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.mEtCode, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtCode = null;
  }
}
