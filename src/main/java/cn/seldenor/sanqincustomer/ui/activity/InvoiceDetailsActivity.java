/*
 * Read-only invoice detail page filled entirely from Intent extras when the screen is created,
 * with no presenter. Each extra is written into a TextView through the small setText helper.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.DateUtils2;

/**
 * 发票详情：开票历史里一条记录的抬头、内容、金额、状态、收件人（数据由 InvoiceHistoryAdapter 放在 Intent 里）
 */
public class InvoiceDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_details;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.invoice_details_title, "", false, 0, null);
        Intent intent = getIntent();
        setText(R.id.tv_company_name, intent.getStringExtra("company_name"));
        setText(R.id.tv_invoice_content, intent.getStringExtra("invoice_content"));
        // A missing amount extra shows as "null" followed by the currency unit, because string
        // concatenation turns null into "null".
        setText(R.id.tv_invoice_amount, intent.getStringExtra("invoice_amount") + getString(R.string.yuan));
        // State 0, or an absent extra, shows as under review; any other value shows as issued.
        setText(R.id.tv_invoice_state, intent.getIntExtra("state", 0) == 0 ? getString(R.string.under_review) : getString(R.string.issued));
        // A missing time defaults to 0, which is passed to the formatter unchanged.
        setText(R.id.tv_invoice_time, DateUtils2.formatChineseDateTime(intent.getLongExtra("time", 0)));
        setText(R.id.tv_order_num, intent.getStringExtra("num"));
        // Name and phone are joined with a single space; a missing part shows as "null".
        setText(R.id.tv_recipient, intent.getStringExtra("name") + " " + intent.getStringExtra("phone"));
        // Region and street address are concatenated with no separator.
        setText(R.id.tv_address, intent.getStringExtra("location") + intent.getStringExtra("detailed_address"));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
