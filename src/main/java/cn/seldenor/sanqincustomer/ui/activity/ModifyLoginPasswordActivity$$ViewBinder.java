/*
 * Fills ModifyLoginPasswordActivity's required mHlHead header from source and casts it to
 * HeadLayout. unbind clears it back to null.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class ModifyLoginPasswordActivity$$ViewBinder<T extends ModifyLoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mHlHead, "field 'mHlHead'");
        target.mHlHead = finder.castView(view, R.id.mHlHead, "field 'mHlHead'");
    }

    /**
     * Only the field is cleared. The back listener set on the header view stays on that view.
     */
    @Override
    public void unbind(T target) {
        target.mHlHead = null;
    }
}
