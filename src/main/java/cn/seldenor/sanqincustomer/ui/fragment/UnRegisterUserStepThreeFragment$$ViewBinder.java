/*
 * Binds the code EditText of the third unregister step and sends debounced taps on tv_submit to
 * the fragment's onClick. unbind clears only mEtCode.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

public class UnRegisterUserStepThreeFragment$$ViewBinder<T extends UnRegisterUserStepThreeFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // If the layout lacks et_code, findRequiredView throws with "field 'mEtCode'" in its
        // message. A layout change that drops the id therefore fails when binding, not later.
        target.mEtCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'"), R.id.et_code, "field 'mEtCode'");
        ((View) finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mEtCode = null;
    }
}
