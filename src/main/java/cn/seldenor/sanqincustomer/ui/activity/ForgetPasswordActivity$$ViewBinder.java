/*
 * Connects the views of a ForgetPasswordActivity to its fields. bind looks up each required view
 * in the source by id, casts it to the field's type and stores it. For the five clickable views it
 * also installs a debouncing listener that forwards to the activity's single onClick. unbind sets
 * all nine fields back to null, so bind must run before any field is read.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 *
 * 忘记密码
 *
 */
public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description when the id is absent from source, so a
   * layout lacking any of these views fails here instead of at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.forgetPhone = finder.castView(finder.<View>findRequiredView(source, 2131296700, "field 'forgetPhone'"), 2131296700, "field 'forgetPhone'");
    target.forgetVerification = finder.castView(finder.<View>findRequiredView(source, 2131296702, "field 'forgetVerification'"), 2131296702, "field 'forgetVerification'");
    // The looked-up view is kept in a local so the same instance is both stored in the field and
    // given the listener.
    view = finder.findRequiredView(source, 2131296697, "field 'forgetObtain' and method 'onClick'");
    target.forgetObtain = finder.castView(view, 2131296697, "field 'forgetObtain'");
    // DebouncingOnClickListener ignores clicks arriving right after one it has just handled, so a
    // quick double tap reaches onClick once; every clickable view funnels into that one method,
    // which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.forgetPassword = finder.castView(finder.<View>findRequiredView(source, 2131296698, "field 'forgetPassword'"), 2131296698, "field 'forgetPassword'");
    view = finder.findRequiredView(source, 2131296699, "field 'forgetPasswordvisible' and method 'onClick'");
    target.forgetPasswordvisible = finder.castView(view, 2131296699, "field 'forgetPasswordvisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.userloginRepassword = finder.castView(finder.<View>findRequiredView(source, 2131298126, "field 'userloginRepassword'"), 2131298126, "field 'userloginRepassword'");
    view = finder.findRequiredView(source, 2131296701, "field 'forgetRepasswordvisible' and method 'onClick'");
    target.forgetRepasswordvisible = finder.castView(view, 2131296701, "field 'forgetRepasswordvisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296696, "field 'forgetCommit' and method 'onClick'");
    target.forgetCommit = finder.castView(view, 2131296696, "field 'forgetCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131298122, "field 'userforgetLogin' and method 'onClick'");
    target.userforgetLogin = finder.castView(view, 2131298122, "field 'userforgetLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * After this call any access to these fields in the activity sees null.
   */
  @Override public void unbind(T target) {
    target.forgetPhone = null;
    target.forgetVerification = null;
    target.forgetObtain = null;
    target.forgetPassword = null;
    target.forgetPasswordvisible = null;
    target.userloginRepassword = null;
    target.forgetRepasswordvisible = null;
    target.forgetCommit = null;
    target.userforgetLogin = null;
  }
}
