/*
 * Binds a SystemMessageFragment's rvOrder and mrlRefresh fields to the views with ids rv_order and
 * mrl_refresh, and sets both fields back to null on unbind.
 */
package cn.seldenor.sanqincustomer.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

import com.cjj.MaterialRefreshLayout;

public class SystemMessageFragment$$ViewBinder<T extends SystemMessageFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description in its message if the id is
        // absent from source, and castView then checks that the view really is a RecyclerView.
        target.rvOrder = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_order, "field 'rvOrder'"), R.id.rv_order, "field 'rvOrder'");
        target.mrlRefresh = (MaterialRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.mrl_refresh, "field 'mrlRefresh'"), R.id.mrl_refresh, "field 'mrlRefresh'");
    }

    @Override public void unbind(T target) {
        target.rvOrder = null;
        target.mrlRefresh = null;
    }
}
