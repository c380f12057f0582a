/*
 * Binds InvoiceAty's four row layouts by id and sends a click on any of them to the activity's
 * single onClick, which tells the rows apart by view id.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class InvoiceAty$$ViewBinder<T extends InvoiceAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method because this view feeds both; if the
        // id is missing, the lookup fails with that text.
        view = (View) finder.findRequiredView(source, R.id.invoice_express_bus, "field 'invoiceExpressBus' and method 'onClick'");
        target.invoiceExpressBus = (RelativeLayout) finder.castView(view, R.id.invoice_express_bus, "field 'invoiceExpressBus'");
        // DebouncingOnClickListener passes one click through and drops further clicks until the
        // main thread has moved on, so a double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.invoice_expressage, "field 'invoiceExpressage' and method 'onClick'");
        target.invoiceExpressage = (RelativeLayout) finder.castView(view, R.id.invoice_expressage, "field 'invoiceExpressage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // The remaining rows repeat the same pattern, and all four listeners call the same
        // target.onClick.
        view = (View) finder.findRequiredView(source, R.id.invoice_rental_car, "field 'invoiceRentalCar' and method 'onClick'");
        target.invoiceRentalCar = (RelativeLayout) finder.castView(view, R.id.invoice_rental_car, "field 'invoiceRentalCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.invoice_hostory, "field 'invoiceHostory' and method 'onClick'");
        target.invoiceHostory = (RelativeLayout) finder.castView(view, R.id.invoice_hostory, "field 'invoiceHostory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Unbind clears only the fields; the click listeners stay set on the views.
        target.invoiceExpressBus = null;
        target.invoiceExpressage = null;
        target.invoiceRentalCar = null;
        target.invoiceHostory = null;
    }
}
