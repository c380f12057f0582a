/*
 * Callback for invoice list loading, with separate success and error methods.
 */
package cn.seldenor.sanqincustomer.presenter.callback;

import vellanix.ezcx.net.apublic.model.entity.InvoiceListBean;

public interface InvoiceListListener {
    void onListError();

    void onInvoiceListLoaded(InvoiceListBean invoiceListBean);
}
