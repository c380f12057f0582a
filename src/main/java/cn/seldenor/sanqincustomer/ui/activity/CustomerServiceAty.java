/*
 * Customer-service menu with three entries handled by one click listener. The phone entry shows
 * and dials ServiceConfig.servicePhone, the online entry opens a web page in AboutAty, and the
 * message entry opens ContactCustomerAty.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.ui.ContactCustomerAty;

/**
 * 客服：电话客服（config/systemSettings 的 phone）、在线客服（customer_service_site 网页）、留言（联系我们）
 */
public class CustomerServiceAty extends BaseActivity<CustomerServiceAty, BasePresenter<CustomerServiceAty>> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_customer_service;
    }

    @Override
    protected BasePresenter<CustomerServiceAty> createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        TextView phoneText = (TextView) findViewById(R.id.tv_service_phone);
        // The number shown is the same ServiceConfig value that the phone entry dials.
        phoneText.setText(ServiceConfig.servicePhone);
        findViewById(R.id.ll_service_phone).setOnClickListener(this);
        findViewById(R.id.ll_service_online).setOnClickListener(this);
        findViewById(R.id.ll_service_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The choice is made by view id; ids other than the three registered rows do nothing.
        int id = v.getId();
        if (id == R.id.ll_service_phone) {
            callPhone(ServiceConfig.servicePhone);
        } else if (id == R.id.ll_service_online) {
            // AboutAty gets type -1 plus a title and a URL extra, which lets it show the
            // online-service page rather than its own content.
            Intent intent = new Intent(this, AboutAty.class);
            intent.putExtra("type", -1);
            intent.putExtra("name", getString(R.string.customer_service_online));
            intent.putExtra("url", ServiceConfig.serviceUrl);
            startActivity(intent);
        } else if (id == R.id.ll_service_message) {
            openActivity(ContactCustomerAty.class);
        }
    }
}
