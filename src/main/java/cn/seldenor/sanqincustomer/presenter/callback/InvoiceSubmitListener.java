/*
 * Callback receiving the title, tax number and email given for an invoice.
 */
package cn.seldenor.sanqincustomer.presenter.callback;

public interface InvoiceSubmitListener {
    void onInvoiceSubmitted(String title, String tax_number, String email);
}
