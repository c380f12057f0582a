/*
 * Callback with one no-argument method that is invoked to signal a refresh.
 */
package cn.seldenor.sanqincustomer.presenter.callback;

public interface InvoiceRefreshListener {
    void onRefresh();
}
