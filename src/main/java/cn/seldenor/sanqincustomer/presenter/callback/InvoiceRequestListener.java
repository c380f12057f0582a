/*
 * Callback with one no-argument method that signals a finished request.
 */
package cn.seldenor.sanqincustomer.presenter.callback;

public interface InvoiceRequestListener {
    void onRequestDone();
}
