/*
 * Binds ModifyLoginPwdTwoFragment's new-password field and visibility icon by id. Taps on the icon
 * and on the finish view go to the fragment's onClick through DebouncingOnClickListener. The icon
 * view is looked up once and serves both as a field and as a click source. unbind nulls both
 * fields.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class ModifyLoginPwdTwoFragment$$ViewBinder<T extends ModifyLoginPwdTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mEtNewPassword, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.mEtNewPassword, "field 'mEtNewPassword'");
    // The description names both uses, so a missing id reports the field and the method together.
    view = finder.findRequiredView(source, R.id.mIvPasswordShow, "field 'mIvPasswordShow' and method 'onClick'");
    target.mIvPasswordShow = finder.castView(view, R.id.mIvPasswordShow, "field 'mIvPasswordShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFinish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtNewPassword = null;
    target.mIvPasswordShow = null;
  }
}
