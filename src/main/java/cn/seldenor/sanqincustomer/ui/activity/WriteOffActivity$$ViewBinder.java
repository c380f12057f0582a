/*
 * Binds WriteOffActivity's prompt text view by resource id and sends clicks on a second view to
 * the activity's no-argument onClick. Unbind clears the prompt field, and each lookup fails rather
 * than returning null when the view is missing.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

//Generated code from Butter Knife. Do not modify!
public class WriteOffActivity$$ViewBinder<T extends cn.seldenor.sanqincustomer.ui.activity.WriteOffActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131298007, "field 'mTvPrompt'");
    target.mTvPrompt = finder.castView(view, 2131298007, "field 'mTvPrompt'");
    // This view is not stored in a field. Only its debounced click listener is attached.
    view = finder.findRequiredView(source, 2131298006, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvPrompt = null;
  }
}
