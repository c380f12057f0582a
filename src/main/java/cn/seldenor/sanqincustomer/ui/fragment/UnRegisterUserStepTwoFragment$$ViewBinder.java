/*
 * Binds the phone TextView of the second unregister step and sends debounced taps on
 * tv_required_code to the fragment's onClick. unbind clears tvPhone.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class UnRegisterUserStepTwoFragment$$ViewBinder<T extends UnRegisterUserStepTwoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        ((View) finder.findRequiredView(source, R.id.tv_required_code, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.tvPhone = null;
    }
}
