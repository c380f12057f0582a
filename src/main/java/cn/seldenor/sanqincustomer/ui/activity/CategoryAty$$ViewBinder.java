/*
 * Binds the rv_order RecyclerView of a CategoryAty to its rvOrder field and clears that field on
 * unbind; a layout without this id makes bind fail.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

public class CategoryAty$$ViewBinder<T extends CategoryAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_order, "field 'rvOrder'");
        target.rvOrder = finder.castView(view, R.id.rv_order, "field 'rvOrder'");
    }

    @Override
    public void unbind(T target) {
        target.rvOrder = null;
    }
}
