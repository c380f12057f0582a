/*
 * Menu of invoice entries whose row clicks all go through onClick, which opens the matching screen
 * for the express bus row and the history row.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class InvoiceAty extends BaseActivity {

    @Bind(R.id.invoice_express_bus)
    RelativeLayout invoiceExpressBus;
    @Bind(R.id.invoice_expressage)
    RelativeLayout invoiceExpressage;
    @Bind(R.id.invoice_rental_car)
    RelativeLayout invoiceRentalCar;
    @Bind(R.id.invoice_hostory)
    RelativeLayout invoiceHostory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * All four row ids are routed here, but only express bus and history have cases. Any other id
     * returns before startActivity, so it never receives a null intent.
     */
    @OnClick({R.id.invoice_express_bus, R.id.invoice_expressage, R.id.invoice_rental_car, R.id.invoice_hostory})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.invoice_express_bus:
                //发票(特快混合小巴)
                intent = new Intent(this, ExpressBusInvoiceListActivity.class);
                // serviceType is put as the string "2", so the receiving screen has to read it
                // with getStringExtra.
                intent.putExtra("serviceType", "2");
                break;
            case R.id.invoice_hostory:
                //开票引导历史页
                intent = new Intent(this, InvoiceHistoryAty.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the click listeners set up in
        // InvoiceAty$$ViewBinder.
        ButterKnife.bind(this);
    }
}
