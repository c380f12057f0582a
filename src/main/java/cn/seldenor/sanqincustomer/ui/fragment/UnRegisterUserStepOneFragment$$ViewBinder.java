/*
 * Binds the phone text view and the circle icon of the first unregister step. It also routes taps
 * on tv_next to the fragment's onClick through a debouncing listener. unbind clears the two view
 * fields and leaves the listener in place.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class UnRegisterUserStepOneFragment$$ViewBinder<T extends UnRegisterUserStepOneFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvCurrPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_curr_phone, "field 'mTvCurrPhone'"), R.id.tv_curr_phone, "field 'mTvCurrPhone'");
        target.unregisterCircleIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_unregister_circle, "field 'unregisterCircleIcon'"), R.id.iv_unregister_circle, "field 'unregisterCircleIcon'");
        ((View) finder.findRequiredView(source, R.id.tv_next, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mTvCurrPhone = null;
        target.unregisterCircleIcon=null;
    }
}
