/*
 * Callback that receives a single loaded invoice history result.
 */
package cn.seldenor.sanqincustomer.presenter.callback;

import vellanix.ezcx.net.apublic.model.entity.InvoiceHistoryBean;

public interface InvoiceHistoryListener {
    void onHistoryLoaded(InvoiceHistoryBean invoiceHistoryBean);
}
