/*
 * Shows the violation record for one order. start passes the order id, clearFirstResume asks the
 * presenter for the record, and the presenter hands the result to showPeccancy. showPeccancy
 * either shows the details block or shows the no-record text instead.
 */
package cn.seldenor.share.newenergy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;
import cn.seldenor.share.newenergy.presenter.ViolationInquiryPresenter;
import cn.seldenor.share.newenergy.data.bean.PeccancyBean;

import vellanix.ezcx.net.apublic.base.BaseActivity;

public class ViolationInquiryActivity extends BaseActivity<ViolationInquiryActivity, ViolationInquiryPresenter> {
    //控件
    private TextView numberView;
    private TextView descView;
    private TextView noRecordView;
    private FrameLayout containerLayout;

    /**
     * The id goes under the "orderId" extra, which clearFirstResume reads back.
     */
    public static void start(Context context, int orderId) {
        Intent intent = new Intent(context, ViolationInquiryActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_violation_inquiry;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // A missing extra is sent as order id 0.
        presenter.loadPeccancy(getIntent().getIntExtra("orderId", 0));
    }

    @Override
    protected ViolationInquiryPresenter createPresenter() {
        return new ViolationInquiryPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        numberView = (TextView) findViewById(R.id.tv_number);
        descView = (TextView) findViewById(R.id.tv_desc);
        noRecordView = (TextView) findViewById(R.id.tv_no_record);
        containerLayout = (FrameLayout) findViewById(R.id.fl_container);
    }

    /**
     * dataBean is used directly, so it must not be null.
     */
    public void showPeccancy(PeccancyBean.DataBean dataBean) {
        // A null or empty plate number counts as no record and hides the details block.
        if (TextUtils.isEmpty(dataBean.getPlate_number())) {
            containerLayout.setVisibility(View.GONE);
            noRecordView.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.VISIBLE);
            noRecordView.setVisibility(View.GONE);
            // Car model and plate number go on one line, joined by " | ".
            numberView.setText(dataBean.getCar_model() + " | " + dataBean.getPlate_number());
            String archive = dataBean.getArchive();
            String wz_time = dataBean.getWz_time();
            String location = dataBean.getLocation();
            String reason = dataBean.getReason();
            String department = dataBean.getDepartment();
            String rmb = getString(R.string.rmb);
            String count = dataBean.getCount();
            String yuan = getString(R.string.yuan);
            String degree = dataBean.getDegree();
            // Each field goes on its own labelled line, and the fine is built as currency sign,
            // count and unit, then the points in brackets. Null fields show as "null" through
            // string concatenation.
            descView.setText("决定书号：" + archive +
                    "\n违章时间：" + wz_time +
                    "\n违章地点：" + location +
                    "\n违章行为：" + reason +
                    "\n处理机构：" + department +
                    "\n罚款数额：" + rmb + count + yuan +
                    "(扣" + degree + "分)");
        }

    }
}
