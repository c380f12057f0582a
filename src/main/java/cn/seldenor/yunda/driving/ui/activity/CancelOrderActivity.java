/*
 * Lets the rider cancel an accepted driving order by choosing one of four preset reasons. The
 * cancel button sends the order id and the checked reason's text to CancelOrderPresenter. When
 * that presenter calls back restartToMain, this page and WaitDrivingActivity are both closed. The
 * header's right text opens a rules page instead.
 */
package cn.seldenor.yunda.driving.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;

import cn.seldenor.yunda.driving.R;
import cn.seldenor.yunda.driving.callback.OnRestartMainListener;
import cn.seldenor.yunda.driving.presenter.CancelOrderPresenter;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 司机接单后取消代驾订单：选一个取消原因提交（designatedDriver/cancelOrder，is_driver=0，note=原因）
 */
public final class CancelOrderActivity extends AppCompatActivity
        implements View.OnClickListener, HeadLayout.OnRightTextClickListener, OnRestartMainListener {

    /**
     * Radio buttons scanned for the reason; their label text is what gets submitted.
     */
    private static final int[] REASONS = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4};

    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_cancelorder);
        // Defaults to 0 when the starting intent has no "order_id".
        orderId = getIntent().getIntExtra("order_id", 0);
        findViewById(R.id.btncancel).setOnClickListener(this);
        ((HeadLayout) findViewById(R.id.cancel_headview)).setOnRightTextClickListener(this);
        ((RadioButton) findViewById(R.id.rb_1)).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btncancel) {
            String reason = "";
            // If more than one button were checked, the last one in REASONS would win. The first
            // button is checked in onCreate, so some reason is normally present.
            for (int id : REASONS) {
                RadioButton button = (RadioButton) findViewById(id);
                if (button.isChecked()) {
                    reason = button.getText().toString();
                }
            }
            // This activity is passed as both arguments, so it serves as the context and as the
            // listener that receives restartToMain.
            new CancelOrderPresenter(this, this).cancelOrder(orderId, 1, reason);
        }
    }

    /**
     * 取消规则
     */
    @Override
    public void onRightTextClick() {
        // The router's result is cast to an Intent and given type 9 before it is started.
        Intent intent = (Intent) Router.navigate(this, "activity://app.AboutAty");
        intent.putExtra("type", 9);
        startActivity(intent);
    }

    /**
     * 已取消：关闭本页和等待代驾页
     */
    @Override
    public void restartToMain() {
        // WaitDrivingActivity is closed too, so the user does not land back on the waiting screen
        // after the order is cancelled.
        ActivityUtils.finishActivity(WaitDrivingActivity.class);
        finish();
    }
}
