/*
 * Wires ModifyLoginPwdOneFragment to its layout. It looks up the prompt text and the code input by
 * id and stores them in the fragment's fields. Taps on the get-code and next views go to the
 * fragment's onClick through ButterKnife's DebouncingOnClickListener, which drops taps that come
 * too close together. unbind clears the two view fields, while the click listeners stay on the
 * views.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class ModifyLoginPwdOneFragment$$ViewBinder<T extends ModifyLoginPwdOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.mTvPromptTitle, "field 'mTvPromptTitle'");
    target.mTvPromptTitle = finder.castView(view, R.id.mTvPromptTitle, "field 'mTvPromptTitle'");
    view = finder.findRequiredView(source, R.id.mEtCode, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.mEtCode, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.mTvGetCode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNext, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvPromptTitle = null;
    target.mEtCode = null;
  }
}
