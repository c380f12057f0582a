/*
 * Generated binder that links the add-card form's ten views to fields on the activity. Four of
 * them, the bank type, city, send-code and commit views, are both stored and given debounced click
 * listeners, and each listener forwards to the target's one onClick, which tells them apart by
 * view id. Each lookup is required, so a layout that lacks any of these ids fails during bind
 * rather than later. unbind nulls all ten fields so the activity stops holding views, but it does
 * not remove the click listeners.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vellanix.ezcx.net.apublic.widget.ClearEditText;

public class AddNewcradAty$$ViewBinder<T extends AddNewcradAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296457, "field 'cardholder'");
    target.cardholder = finder.castView(view, 2131296457, "field 'cardholder'");
    view = finder.findRequiredView(source, 2131296364, "field 'bankcardno'");
    target.bankcardno = finder.castView(view, 2131296364, "field 'bankcardno'");
    view = finder.findRequiredView(source, 2131296363, "field 'bankcardlhh'");
    target.bankcardlhh = finder.castView(view, 2131296363, "field 'bankcardlhh'");
    // For the views that are both a field and a click source, one lookup serves both: the view is
    // cast into the field and then the same instance gets the listener.
    view = finder.findRequiredView(source, 2131296367, "field 'bankcardtype' and method 'onClick'");
    target.bankcardtype = finder.castView(view, 2131296367, "field 'bankcardtype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296360, "field 'bankcardcity' and method 'onClick'");
    target.bankcardcity = finder.castView(view, 2131296360, "field 'bankcardcity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296365, "field 'bankcardphone'");
    target.bankcardphone = finder.castView(view, 2131296365, "field 'bankcardphone'");
    view = finder.findRequiredView(source, 2131296366, "field 'bankcardselect' and method 'onClick'");
    target.bankcardselect = finder.castView(view, 2131296366, "field 'bankcardselect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296361, "field 'bankcardcode'");
    target.bankcardcode = finder.castView(view, 2131296361, "field 'bankcardcode'");
    // The commit view gets the same forwarding listener, so submission goes through the activity's
    // onClick.
    view = finder.findRequiredView(source, 2131296362, "field 'bankcardcommit' and method 'onClick'");
    target.bankcardcommit = finder.castView(view, 2131296362, "field 'bankcardcommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131297286, "field 'remark'");
    target.remark = finder.castView(view, 2131297286, "field 'remark'");
  }

  /**
   * Clears fields in the same set that bind assigned. Every field bound above is reset here.
   */
  @Override
  public void unbind(T target) {
    target.cardholder = null;
    target.bankcardno = null;
    target.bankcardlhh = null;
    target.bankcardtype = null;
    target.bankcardcity = null;
    target.bankcardphone = null;
    target.bankcardselect = null;
    target.bankcardcode = null;
    target.bankcardcommit = null;
    target.remark = null;
  }
}
