/*
 * Wires two views, found by numeric resource id, to CommonAddressActivity.onClick through
 * debounced listeners. No fields are stored, so unbind has nothing to clear.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommonAddressActivity$$ViewBinder<T extends CommonAddressActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the clicked view is forwarded so that
        // onClick can switch on its id.
        view = finder.findRequiredView(source, 2131297331, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, 2131297321, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
