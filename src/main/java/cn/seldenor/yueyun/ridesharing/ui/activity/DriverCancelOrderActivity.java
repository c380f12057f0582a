/*
 * Lets a driver pick one of three cancellation reasons for an order and submit it. The order id
 * comes in as the "orderId" extra set by start, and the reason is the text of the checked radio
 * button, which defaults to the first one. Commit passes the id and that text to the presenter.
 * notifyAndFinish sends the "DriverCancelorder" broadcast and closes this screen together with
 * StrokeDetailActivity.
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
import cn.seldenor.yueyun.ridesharing.presenter.DriverCancelPresenter;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class DriverCancelOrderActivity extends BaseActivity<DriverCancelOrderActivity, DriverCancelPresenter> implements View.OnClickListener {
    private HeadLayout headLayout;
    private TextView cancelDescView;
    private RadioGroup reasonGroup;
    private RadioButton reasonOne;
    private RadioButton reasonTwo;
    private RadioButton reasonThree;
    private TextView commitButton;

    /**
     * Holds the visible text of the checked radio button, not an id or index; this text is what
     * gets submitted.
     */
    private String reason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_cancel_order;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        //突出显示取消原因的提示
        String reason = getString(R.string.please_commit_the_reason_of_cancel);
        String prompt = getString(R.string.driver_cancel_order_prompt);
        // The heading comes first and is the only entry in the target array, so only it gets the
        // color and size spans and the prompt after the newline stays plain.
        cancelDescView.setText(SpannableUtil.applySpans(this,
                3,
                R.color.black,
                14,
                reason + "\n" + prompt,
                new String[]{reason}));
    }


    @Override
    protected DriverCancelPresenter createPresenter() {
        return new DriverCancelPresenter();
    }

    @Override
    protected void initData() {
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        cancelDescView = (TextView) findViewById(R.id.tv_cancel_desc);
        reasonGroup = (RadioGroup) findViewById(R.id.rg_reason);
        reasonOne = (RadioButton) findViewById(R.id.rb_reason_one);
        reasonTwo = (RadioButton) findViewById(R.id.rb_reason_two);
        reasonThree = (RadioButton) findViewById(R.id.rb_reason_three);
        commitButton = (TextView) findViewById(R.id.tv_commit);

        // Sets the reason before the listener is attached, because check() on the next line runs
        // with no listener yet and would not update it. Without this line, committing without
        // touching the group would send null.
        reason = reasonOne.getText().toString();
        reasonGroup.check(reasonOne.getId());
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other id, such as -1 when the group is cleared, keeps the previous reason.
                if (checkedId == reasonOne.getId()) {
                    reason = reasonOne.getText().toString();
                } else if (checkedId == reasonTwo.getId()) {
                    reason = reasonTwo.getText().toString();
                } else if (checkedId == reasonThree.getId()) {
                    reason = reasonThree.getText().toString();
                }
            }
        });

        commitButton.setOnClickListener(this);

        headLayout.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                // Router resolves the route string and its result is cast to Intent; the "type"
                // value 9 is passed through unchanged.
                Intent intent = (Intent) Router.navigate(DriverCancelOrderActivity.this, "activity://app.AboutAty");
                intent.putExtra("type", 9);
                startActivity(intent);
            }
        });
    }


    /**
     * The parameter is stored under "orderId", and onClick reads that key. DriverOrderDeailedAty
     * passes an order id here.
     */
    public static void start(Context context, int driverStoreId) {
        Intent intent = new Intent(context, DriverCancelOrderActivity.class);
        intent.putExtra("orderId", driverStoreId);
        context.startActivity(intent);
    }

    public void notifyAndFinish() {
        //广播通知订单已取消
        Intent intent = new Intent("DriverCancelorder");
        sendBroadcast(intent);

        // Both class names are passed, so this screen and the stroke detail screen are closed
        // together.
        ActivityUtils.finishActivities(DriverCancelOrderActivity.class.getName(), StrokeDetailActivity.class.getName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // If the extra is missing, 0 is sent as the order id.
            presenter.cancelOrder(getIntent().getIntExtra("orderId", 0), reason);
        }
    }
}
