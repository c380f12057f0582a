/*
 * Lets the user cancel an order with a reason. clearFirstResume reads order_id from the Intent,
 * wires the cancel button and the header, and checks the first reason. Pressing the cancel button
 * sends the checked radio button's text with the order id to the presenter. The header's right
 * text opens the about screen with type 9.
 */
package vellanix.ezcx.net.specializecar.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.presenter.CancelOrderPresenter;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public final class CancelOrderActivity extends BaseActivity<CancelOrderActivity, CancelOrderPresenter>
  implements View.OnClickListener, HeadLayout.OnRightTextClickListener
{
  private HashMap viewCache;
  /**
   * 0 when the launching Intent carries no order_id.
   */
  private int orderId;

  // Sends the cancellation with the text of the checked reason button.
  private final void submitCancel()
  {
    RadioButton button = (RadioButton)findCachedViewById(R.id.rb_1);
    String reason;
    // Buttons are checked from rb_1 to rb_4, and each checked one overwrites reason, so the
    // highest-numbered checked button wins; with none checked the reason is the empty string. For
    // example, with rb_3 checked the reason is rb_3's label.
    if (button.isChecked())
    {
      button = (RadioButton)findCachedViewById(R.id.rb_1);
      reason = button.getText().toString();
    }
    else
    {
      reason = "";
    }
    button = (RadioButton)findCachedViewById(R.id.rb_2);
    if (button.isChecked())
    {
      button = (RadioButton)findCachedViewById(R.id.rb_2);
      reason = button.getText().toString();
    }
    button = (RadioButton)findCachedViewById(R.id.rb_3);
    if (button.isChecked())
    {
      button = (RadioButton)findCachedViewById(R.id.rb_3);
      reason = button.getText().toString();
    }
    button = (RadioButton)findCachedViewById(R.id.rb_4);
    if (button.isChecked())
    {
      button = (RadioButton)findCachedViewById(R.id.rb_4);
      reason = button.getText().toString();
    }
    presenter.cancelOrder(this.orderId, reason);
  }

  /**
   * Caches views by id for the activity's lifetime; a null lookup is cached but still looked up
   * again, since it reads as a miss.
   */
  public View findCachedViewById(int id)
  {
    if (this.viewCache == null)
      this.viewCache = new HashMap();
    View cachedView = (View)this.viewCache.get(Integer.valueOf(id));
    View view = cachedView;
    if (cachedView == null)
    {
      view = findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_taxi_cancelorder;
  }

  @Override
  protected CancelOrderPresenter createPresenter()
  {
    return new CancelOrderPresenter();
  }

  @Override
  protected void clearFirstResume()
  {
    super.clearFirstResume();
    this.orderId = getIntent().getIntExtra("order_id", 0);
    ((Button)findCachedViewById(R.id.btncancel)).setOnClickListener(this);
    ((HeadLayout)findCachedViewById(R.id.cancel_headview)).setOnRightTextClickListener(this);
    RadioButton firstReason = (RadioButton)findCachedViewById(R.id.rb_1);
    // Because rb_1 is preselected, a reason is normally present when the button is pressed.
    firstReason.setChecked(true);
  }

  @Override
  public void onClick(View view)
  {
    Integer viewId;
    if (view != null)
      viewId = Integer.valueOf(view.getId());
    else
      viewId = null;
    int cancelId = R.id.btncancel;
    // A null view or any other id does nothing.
    if ((viewId != null) && (viewId.intValue() == cancelId))
      this.submitCancel();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  public void onRightTextClick()
  {
    Intent intent = (Intent)Router.navigate(this, "activity://app.AboutAty");
    intent.putExtra("type", 9);
    startActivity(intent);
  }
}
