/*
 * Connects RecommendActivity's seven bound fields to its views. Each view is found by numeric id
 * as a required view, cast to the field's type and stored on the target. The share button also
 * gets a debouncing click listener that passes the clicked view to target.onClick. unbind sets the
 * same seven fields back to null.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field and the method, for the error raised when the view is absent.
    view = finder.findRequiredView(source, 2131297273, "field 'recommendBtnShare' and method 'onClick'");
    target.recommendBtnShare = finder.castView(view, 2131297273, "field 'recommendBtnShare'");
    // Debouncing keeps a quick double tap from calling onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recommendIcon = finder.castView((View) finder.findRequiredView(source, 2131297275, "field 'recommendIcon'"), 2131297275, "field 'recommendIcon'");
    target.invitationFriendIcon = finder.castView((View) finder.findRequiredView(source, 2131296764, "field 'invitationFriendIcon'"), 2131296764, "field 'invitationFriendIcon'");
    target.firstArrow = finder.castView((View) finder.findRequiredView(source, 2131296674, "field 'firstArrow'"), 2131296674, "field 'firstArrow'");
    target.friendRegIcon = finder.castView((View) finder.findRequiredView(source, 2131296705, "field 'friendRegIcon'"), 2131296705, "field 'friendRegIcon'");
    target.secondArrow = finder.castView((View) finder.findRequiredView(source, 2131297451, "field 'secondArrow'"), 2131297451, "field 'secondArrow'");
    target.receiveCouponsIcon = finder.castView((View) finder.findRequiredView(source, 2131297268, "field 'receiveCouponsIcon'"), 2131297268, "field 'receiveCouponsIcon'");
  }

  /**
   * Drops the view references, so any later use of these fields in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.recommendBtnShare = null;
    target.recommendIcon = null;
    target.invitationFriendIcon = null;
    target.firstArrow = null;
    target.friendRegIcon = null;
    target.secondArrow = null;
    target.receiveCouponsIcon = null;
  }
}
