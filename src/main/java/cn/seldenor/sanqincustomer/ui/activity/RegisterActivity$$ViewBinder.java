/*
 * Connects RegisterActivity's eleven bound fields to its views and routes six of them to the
 * activity's onClick. Each view is looked up by numeric id as required, cast to the field's type
 * and stored on the target. Each clickable view gets its own DebouncingOnClickListener, which
 * passes the clicked view so onClick can switch on its id. The five text inputs (phone, code,
 * nickname and both passwords) get no listener here. unbind nulls all eleven fields.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each clickable view so the same reference can be cast into its field and then given a
    // listener.
    View view;
    target.userregisterPhone = finder.castView((View) finder.findRequiredView(source, 2131298134, "field 'userregisterPhone'"), 2131298134, "field 'userregisterPhone'");
    target.userregisterVerification = finder.castView((View) finder.findRequiredView(source, 2131298138, "field 'userregisterVerification'"), 2131298138, "field 'userregisterVerification'");
    // This is a required lookup: a missing view raises an error whose message names this field and
    // method.
    view = finder.findRequiredView(source, 2131298131, "field 'userregisterObtain' and method 'onClick'");
    target.userregisterObtain = finder.castView(view, 2131298131, "field 'userregisterObtain'");
    // Debouncing keeps a rapid double tap on the code button from calling onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.userregisterNickname = finder.castView((View) finder.findRequiredView(source, 2131298130, "field 'userregisterNickname'"), 2131298130, "field 'userregisterNickname'");
    target.userregisterPassword = finder.castView((View) finder.findRequiredView(source, 2131298132, "field 'userregisterPassword'"), 2131298132, "field 'userregisterPassword'");
    // The password eye icon routes to the same onClick, which tells it apart by id.
    view = finder.findRequiredView(source, 2131298133, "field 'userregisterPasswordvisible' and method 'onClick'");
    target.userregisterPasswordvisible = finder.castView(view, 2131298133, "field 'userregisterPasswordvisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.userregisterRepassword = finder.castView((View) finder.findRequiredView(source, 2131298136, "field 'userregisterRepassword'"), 2131298136, "field 'userregisterRepassword'");
    view = finder.findRequiredView(source, 2131298137, "field 'userregisterRepasswordvisible' and method 'onClick'");
    target.userregisterRepasswordvisible = finder.castView(view, 2131298137, "field 'userregisterRepasswordvisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The login link shares the same single onClick entry point.
    view = finder.findRequiredView(source, 2131298129, "field 'userregisterLogin' and method 'onClick'");
    target.userregisterLogin = finder.castView(view, 2131298129, "field 'userregisterLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The submit button gets the same debounce, so a quick double tap does not reach register
    // twice in a row.
    view = finder.findRequiredView(source, 2131298128, "field 'userregisterCommit' and method 'onClick'");
    target.userregisterCommit = finder.castView(view, 2131298128, "field 'userregisterCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The protocol label is clickable too, and onClick opens AboutAty for it.
    view = finder.findRequiredView(source, 2131298135, "field 'userregisterProtocol' and method 'onClick'");
    target.userregisterProtocol = finder.castView(view, 2131298135, "field 'userregisterProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Drops all eleven view references, so any later use of them in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.userregisterPhone = null;
    target.userregisterVerification = null;
    target.userregisterObtain = null;
    target.userregisterNickname = null;
    target.userregisterPassword = null;
    target.userregisterPasswordvisible = null;
    target.userregisterRepassword = null;
    target.userregisterRepasswordvisible = null;
    target.userregisterLogin = null;
    target.userregisterCommit = null;
    target.userregisterProtocol = null;
  }
}
