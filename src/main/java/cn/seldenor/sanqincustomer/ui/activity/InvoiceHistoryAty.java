/*
 * Paged invoice history. createPresenter keeps its own typed reference to the presenter, whose
 * results come back through onHistoryLoaded. Pull-to-refresh and the first load go through reload,
 * which resets to page 1 on a fresh adapter, while load-more asks for the next page and appends to
 * the current adapter. Each response stops both refresh indicators, sets whether more pages can
 * load and toggles the empty view.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.InvoiceHistoryAdapter;
import cn.seldenor.sanqincustomer.presenter.InvoiceHistoryPresenter;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceHistoryListener;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.InvoiceHistoryBean;

/**
 * 开票历史：分页列出已申请的发票，点一条看详情（InvoiceDetailsActivity）
 */
public class InvoiceHistoryAty extends BaseActivity implements InvoiceHistoryListener {

    /**
     * Typed reference, because the raw BaseActivity does not expose the presenter as
     * InvoiceHistoryPresenter.
     */
    private InvoiceHistoryPresenter historyPresenter;
    private RecyclerView historyList;
    private MaterialRefreshLayout refreshLayout;
    private View emptyView;
    private InvoiceHistoryAdapter adapter;
    /**
     * Page number of the last request, starting at 1.
     */
    private int byNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_history;
    }

    @Override
    protected BasePresenter createPresenter() {
        historyPresenter = new InvoiceHistoryPresenter(this, this);
        return historyPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.invoice_history_title, "", false, 0, null);
        historyList = (RecyclerView) findViewById(R.id.rv_invoice_history);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_invoice_history);
        emptyView = findViewById(R.id.tv_invoice_history_empty);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reload();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Incremented before the request; for example, after page 1 a pull-up asks for
                // page 2.
                byNo++;
                historyPresenter.loadInvoiceHistory(byNo);
            }
        });
        reload();
    }

    private void reload() {
        byNo = 1;
        // A new adapter drops every earlier page, so a refresh never shows duplicate rows.
        adapter = new InvoiceHistoryAdapter();
        historyList.setAdapter(adapter);
        historyPresenter.loadInvoiceHistory(byNo);
    }

    @Override
    public void onHistoryLoaded(InvoiceHistoryBean invoiceHistoryBean) {
        // Both indicators are stopped, since this one callback serves refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishRefreshLoadMore();
        if (invoiceHistoryBean.data != null && invoiceHistoryBean.data.invoices != null) {
            adapter.addInvoices(invoiceHistoryBean.data.invoices);
            // More pages load only when the server sets more to 1. With no data the previous
            // load-more setting stays.
            refreshLayout.setLoadMore(invoiceHistoryBean.data.more == 1);
        }
        // Decided from the adapter's total, so an empty later page does not show the empty view
        // while earlier rows remain.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
