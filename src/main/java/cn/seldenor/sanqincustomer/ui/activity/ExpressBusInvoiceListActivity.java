/*
 * Lets the user tick billable trips of one service type from a paged list, then fill in an invoice
 * form and submit it. The list presenter appends pages of orders to an adapter. The adapter's
 * selection callback keeps selectedCount and totalPrice current. The list and the form share one
 * screen, and showForm switches between them. reload is the single reset point: it runs on create,
 * on pull-to-refresh and after a successful submit, and it rebuilds the adapter so earlier pages
 * and ticks are dropped.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.InvoiceListAdapter;
import cn.seldenor.sanqincustomer.presenter.InvoiceListPresenter;
import cn.seldenor.sanqincustomer.presenter.InvoicePresenter;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceListListener;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceRefreshListener;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceSubmitListener;
import cn.seldenor.sanqincustomer.utils.CityPicker;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.InvoiceListBean;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 按行程开票（快车等，服务类型由 Intent 的 serviceType 给出）：勾选可开票的行程（可全选），
 * 下一步填写发票抬头与收件信息，确认后提交；提交成功后重新拉取可开票行程
 */
public class ExpressBusInvoiceListActivity extends BaseActivity implements InvoiceListListener, InvoiceRefreshListener {

    /**
     * Presenter handed to the base class; it loads pages of billable orders and reports back
     * through onInvoiceListLoaded or onListError.
     */
    private InvoiceListPresenter listPresenter;
    /**
     * Validates and submits the form; its success arrives in onRefresh.
     */
    private InvoicePresenter invoicePresenter;
    private String serviceType;
    /**
     * Page number of the last requested page, starting at 1; it is raised before each load-more
     * and rolled back on failure.
     */
    private int byNo = 1;
    /**
     * Number of ticked trips as last reported by the adapter; the next button will not open the
     * form while it is 0.
     */
    private int selectedCount;
    /**
     * Sum of the ticked trip prices, as a string from the adapter; submit also parses it as a
     * double, so it must stay numeric, which is why it starts as "0".
     */
    private String totalPrice = "0";

    private RecyclerView orderList;
    private MaterialRefreshLayout refreshLayout;
    private InvoiceListAdapter adapter;
    private View listLayout;
    private View formLayout;
    private CheckBox selectAllBox;
    private TextView selectionText;
    private TextView areaText;
    private RadioGroup invoiceTypeGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_bus_invoice_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Built here because the base class asks for its presenter; it must exist before reload
        // runs at the end of onCreate.
        listPresenter = new InvoiceListPresenter(this, this);
        return listPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.invoice_by_trip_title, "", false, 0, null);
        // Passed unchanged to every list load and to the submit call; it is null if the starting
        // Intent lacks the extra.
        serviceType = getIntent().getStringExtra("serviceType");
        invoicePresenter = new InvoicePresenter(this, this);

        listLayout = findViewById(R.id.ll_invoice_list);
        formLayout = findViewById(R.id.sv_invoice_form);
        orderList = (RecyclerView) findViewById(R.id.rv_invoice_orders);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_invoice_orders);
        selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
        selectionText = (TextView) findViewById(R.id.tv_invoice_selection);
        areaText = (TextView) findViewById(R.id.tv_invoice_area);
        invoiceTypeGroup = (RadioGroup) findViewById(R.id.rg_invoice_type);

        orderList.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reload();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page is advanced before the request, so byNo 1 becomes 2 and the call sends
                // 2 and 1; onListError undoes the step if the request fails.
                byNo++;
                listPresenter.loadInvoiceList(serviceType, byNo, byNo - 1);
            }
        });
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the box's checked state after the click; the adapter then reports the new
                // count and price through the selection listener.
                adapter.setAllSelected(selectAllBox.isChecked());
            }
        });
        findViewById(R.id.btn_invoice_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the form closed while nothing is ticked, so submit is never reached from
                // here with no orders selected.
                if (selectedCount == 0) {
                    ToastUtil.showShortToast(ExpressBusInvoiceListActivity.this, getString(R.string.invoice_select_trip_hint));
                } else {
                    showForm(true);
                }
            }
        });
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPicker.getInstance().showPicker(ExpressBusInvoiceListActivity.this, new InvoiceSubmitListener() {
                    @Override
                    public void onInvoiceSubmitted(String province, String city, String district) {
                        // The region is shown as one joined string and later sent as-is by submit.
                        areaText.setText(province + city + district);
                    }
                });
            }
        });
        findViewById(R.id.btn_invoice_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        reload();
    }

    private void reload() {
        // Resetting page, count and price keeps the summary text in step with the new, empty
        // adapter.
        byNo = 1;
        selectedCount = 0;
        totalPrice = "0";
        selectAllBox.setChecked(false);
        showSelection();
        // The new adapter replaces the old one and drops loaded pages and ticks, which is why
        // later pages can simply be appended.
        adapter = new InvoiceListAdapter();
        adapter.setListener(new InvoiceListAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int count, String price) {
                selectedCount = count;
                totalPrice = price;
                showSelection();
            }
        });
        orderList.setAdapter(adapter);
        // Requests page 1 again; its results are appended to the fresh adapter.
        listPresenter.loadInvoiceList(serviceType, byNo, 0);
    }

    private void showSelection() {
        // The summary is formatted from the resource string with the count and price, e.g. 2 trips
        // and "36.5".
        selectionText.setText(getString(R.string.invoice_selection, selectedCount, totalPrice));
    }

    private void showForm(boolean show) {
        formLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        listLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private String textOf(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void submit() {
        int checkedType = invoiceTypeGroup.getCheckedRadioButtonId();
        // Maps the checked radio button to a type code: paper gives 1, electronic gives 2, and
        // nothing checked gives 0.
        int invoiceType = checkedType == R.id.rb_invoice_paper ? 1 : checkedType == R.id.rb_invoice_electronic ? 2 : 0;
        // The order ids come from the current adapter, so they cover only trips ticked since the
        // last reload; totalPrice is sent both as text and parsed as a number.
        invoicePresenter.checkInvoiceForm(serviceType, adapter.getSelectedOrderIds(), textOf(R.id.et_invoice_company_name),
                textOf(R.id.et_invoice_content), totalPrice, textOf(R.id.et_invoice_tax_number),
                textOf(R.id.et_invoice_address_phone), textOf(R.id.et_invoice_bank_account), textOf(R.id.et_invoice_remark),
                textOf(R.id.et_invoice_recipient), textOf(R.id.et_invoice_phone), areaText.getText().toString(),
                textOf(R.id.et_invoice_detailed_address), textOf(R.id.et_invoice_email), invoiceType,
                Double.parseDouble(totalPrice));
    }

    @Override
    public void onInvoiceListLoaded(InvoiceListBean invoiceListBean) {
        // Both refresh indicators are stopped, whichever gesture started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        if (invoiceListBean.data != null && invoiceListBean.data.orders != null) {
            adapter.addOrders(invoiceListBean.data.orders);
            // Load-more stays enabled only while the server marks more pages with more == 1.
            refreshLayout.setLoadMore(invoiceListBean.data.more == 1);
        }
        // The empty view follows the item count across all appended pages, not just this page.
        findViewById(R.id.tv_invoice_empty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onListError() {
        // Rolls back the page advanced in onRefreshLoadMore, so the next pull retries the same
        // page; page 1 is never decremented.
        if (byNo > 1) {
            byNo--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
    }

    /** 发票已提交：回到行程列表并刷新（已开票的行程不再出现） */
    @Override
    public void onRefresh() {
        ToastUtil.showShortToast(this, getString(R.string.invoice_submitted));
        // Returns to the list first, then reloads it from page 1.
        showForm(false);
        reload();
    }

    @Override
    public void onBackPressed() {
        // While the form is open, back returns to the list and keeps the ticks, instead of closing
        // the screen.
        if (formLayout.getVisibility() == View.VISIBLE) {
            showForm(false);
        } else {
            super.onBackPressed();
        }
    }
}
