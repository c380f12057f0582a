/*
 * Connects the views of the personal center screen to PersonalCenterAty's fields and click
 * handler. bind finds each view in source by its generated id, casts it to the field's type and
 * stores it on target, and five of the views also get a listener that forwards taps to
 * target.onClick. unbind clears the same nine fields so the activity no longer holds its views.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by PersonalCenterAty so bind and unbind can reach its package-visible view fields
 * and onClick directly.
 */
public class PersonalCenterAty$$ViewBinder<T extends PersonalCenterAty>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails when no view has this id, and castView fails when the view is not the
    // expected type; the description strings only name the field and method in those errors.
    View view = (View)finder.findRequiredView(source, 2131296808, "field 'ivBack' and method 'onClick'");
    target.ivBack = ((ImageView)finder.castView(view, 2131296808, "field 'ivBack'"));
    // The debouncing listener ignores rapid repeat taps, then hands the view to target.onClick,
    // whose switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // Fields with no click handler are looked up and cast in one expression and get no listener.
    target.mycenterName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297131, "field 'mycenterName'"), 2131297131, "field 'mycenterName'"));
    target.mycenterRemark = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297132, "field 'mycenterRemark'"), 2131297132, "field 'mycenterRemark'"));
    view = (View)finder.findRequiredView(source, 2131296620, "field 'editProfile' and method 'onClick'");
    target.editProfile = ((TextView)finder.castView(view, 2131296620, "field 'editProfile'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.mycenterAvator = ((ImageView)finder.castView((View)finder.findRequiredView(source, 2131297130, "field 'mycenterAvator'"), 2131297130, "field 'mycenterAvator'"));
    view = (View)finder.findRequiredView(source, 2131297280, "field 'regularMembers' and method 'onClick'");
    target.regularMembers = ((TextView)finder.castView(view, 2131297280, "field 'regularMembers'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, 2131297267, "field 'realnameAuthenticationStatus' and method 'onClick'");
    target.realnameAuthenticationStatus = ((TextView)finder.castView(view, 2131297267, "field 'realnameAuthenticationStatus'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, 2131296440, "field 'carAuthenticationStatus' and method 'onClick'");
    target.carAuthenticationStatus = ((TextView)finder.castView(view, 2131296440, "field 'carAuthenticationStatus'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // carPaymentStatus is display-only: onClick has no case for it.
    target.carPaymentStatus = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131296445, "field 'carPaymentStatus'"), 2131296445, "field 'carPaymentStatus'"));
  }
  
  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target)
  {
    target.ivBack = null;
    target.mycenterName = null;
    target.mycenterRemark = null;
    target.editProfile = null;
    target.mycenterAvator = null;
    target.regularMembers = null;
    target.realnameAuthenticationStatus = null;
    target.carAuthenticationStatus = null;
    target.carPaymentStatus = null;
  }
}
