/*
 * Lets a passenger pick one of three preset reasons and submit a cancellation for the order whose
 * id came in the launch intent. The `type` extra decides whether the presenter cancels the order
 * (1) or the trip (2); any other value makes the submit button do nothing. `initData` binds the
 * views, seeds the reason and wires the listeners. `clearFirstResume` reads the type and styles
 * the description, so it depends on `initData` having already bound `descView`. The presenter
 * reports back through `showSuccessAndFinish` and `clearActivityStack`.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.PassengerCancelOrderPresenter;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class PassengerCancelOrderActivity extends BaseActivity<PassengerCancelOrderActivity, PassengerCancelOrderPresenter> implements View.OnClickListener {
    private HeadLayout headLayout;
    private TextView descView;
    private RadioGroup reasonGroup;
    private RadioButton reasonOneButton;
    private RadioButton reasonTwoButton;
    private RadioButton reasonThreeButton;
    private TextView commitView;
    /**
     * Holds the text of the currently checked radio button; this text, not an index, is what gets
     * sent to the presenter.
     */
    private String reason;
    //取消类型
    private int type;

    /**
     * The extra keys "orderId" and "type" must match the ones read in `clearFirstResume` and
     * `onClick`; a mismatch silently falls back to 0 for both.
     */
    public static void start(Context context, int orderId, int type) {
        Intent intent = new Intent(context, PassengerCancelOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passenger_cancel_order;
    }

    @Override
    protected PassengerCancelOrderPresenter createPresenter() {
        return new PassengerCancelOrderPresenter();
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Defaults to 0 when the extra is missing, and 0 matches neither branch in `onClick`.
        type = getIntent().getIntExtra("type", 0);

        String cancelReason = getString(R.string.please_commit_the_reason_of_cancel);
        String cancelPrompt = getString(R.string.passenger_cancel_order_prompt);
        // The description is the reason line and the prompt joined by a newline, and only the
        // reason line, passed in the array, receives the black 14-size styling.
        descView.setText(SpannableUtil.applySpans(
                this, 3, R.color.black, 14, cancelReason + "\n" + cancelPrompt, new String[]{cancelReason}));
    }

    @Override
    protected void initData() {
        headLayout = findViewById(R.id.hl_head);
        descView = findViewById(R.id.tv_cancel_desc);
        reasonGroup = findViewById(R.id.rg_reason);
        reasonOneButton = findViewById(R.id.rb_reason_one);
        reasonTwoButton = findViewById(R.id.rb_reason_two);
        reasonThreeButton = findViewById(R.id.rb_reason_three);
        commitView = findViewById(R.id.tv_commit);

        // Seeds `reason` to match the default check below, so committing without touching the
        // group still sends reason one.
        reason = reasonOneButton.getText().toString();

        // Checking before the listener is attached means this initial selection does not fire the
        // listener.
        reasonGroup.check(reasonOneButton.getId());
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id that matches none of the three buttons, such as -1 when the group is
                // cleared, leaves the previous reason in place.
                if (checkedId == reasonOneButton.getId()) {
                    reason = reasonOneButton.getText().toString();
                } else if (checkedId == reasonTwoButton.getId()) {
                    reason = reasonTwoButton.getText().toString();
                } else if (checkedId == reasonThreeButton.getId()) {
                    reason = reasonThreeButton.getText().toString();
                }
            }
        });
        commitView.setOnClickListener(this);

        headLayout.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                // The routed about screen is opened with type 9 as its extra.
                Intent intent = (Intent) Router.navigate(PassengerCancelOrderActivity.this, "activity://app.AboutAty");
                intent.putExtra("type", 9);
                startActivity(intent);
            }
        });
    }

    public void clearActivityStack() {
        // Finishes every open instance of this screen and of the stroke detail screen through
        // `ActivityUtils`.
        ActivityUtils.finishActivities(PassengerCancelOrderActivity.class.getName(),
                StrokeDetailActivity.class.getName());
    }

    public void showSuccessAndFinish() {
        // Uses the application context because the activity finishes right after the toast is
        // shown.
        ToastUtil.showShortToast(getApplicationContext(), "\u63d0\u4ea4\u6210\u529f");
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // The order id is re-read from the intent here, with 0 as the default if it is absent.
            if (type == 1) {
                presenter.cancelOrder(getIntent().getIntExtra("orderId", 0), reason);
            } else if (type == 2) {
                presenter.cancelTrip(getIntent().getIntExtra("orderId", 0), reason);
            }
        }
    }
}
