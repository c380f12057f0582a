/*
 * Shown after a trip has been rated. Tapping help asks the presenter for the emergency number, and
 * the number comes back through showEmergencyCalling.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.view.View;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;
import cn.seldenor.yueyun.expressbus.contract.EvaluateDriverPresenter;
import vellanix.ezcx.net.apublic.base.BaseActivity;

/**
 * 行程评价完成：紧急求助时查询并显示紧急联系电话，确认后拨打
 */
public class EvaluateDriverCompleteActivity extends BaseActivity<EvaluateDriverCompleteActivity, EvaluateDriverPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expressbus_evaluate_complete;
    }

    @Override
    protected EvaluateDriverPresenter createPresenter() {
        return new EvaluateDriverPresenter();
    }

    @Override
    protected void initData() {
        findViewById(R.id.tx_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.callEmergency();
            }
        });
    }

    /**
     * Writes the number into the page and then passes the same number to callPhone.
     */
    public void showEmergencyCalling(String phone) {
        ((TextView) findViewById(R.id.tx_emergency)).setText(phone);
        callPhone(phone);
    }
}
