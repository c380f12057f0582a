/*
 * Displays one transaction record passed in through intent extras: the signed amount, the
 * formatted time, the order number and the title. It has no presenter; all data arrives with the
 * intent, which IncomeAndExpensesAty builds with the same keys.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

public class IncomeDetailedAty extends BaseActivity {

    int createdTime;
    int recordType;
    String title;
    String amount;
    String orderNumber;
    @Bind(R.id.income_detailed_price)
    TextView incomeDetailedPrice;
    @Bind(R.id.income_detailed_remark)
    TextView incomeDetailedRemark;
    @Bind(R.id.income_detailed_time)
    TextView incomeDetailedTime;
    @Bind(R.id.income_detailed_ordeno)
    TextView incomeDetailedOrdeno;
    @Bind(R.id.income_detailed_ll)
    LinearLayout incomeDetailedLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detailed;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // Missing int extras default to 0, and createdAt is passed to DateUtils2.formatDateTime
        // unchanged.
        createdTime = getIntent().getIntExtra("createdAt", 0);
        recordType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        amount = getIntent().getStringExtra("amount");
        orderNumber = getIntent().getStringExtra("order_sn");
        // Only type 1 gets a plus sign. Any other value, including the default 0, shows a minus,
        // so amount 12.50 with type 2 reads -12.50.
        if (recordType == 1) {
            //收入
            incomeDetailedPrice.setText("+" + amount);
        } else
            //支出
            incomeDetailedPrice.setText("-" + amount);
        incomeDetailedTime.setText(DateUtils2.formatDateTime(createdTime));
        incomeDetailedOrdeno.setText(orderNumber);
        incomeDetailedRemark.setText(title);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter, since nothing on this screen loads data.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
