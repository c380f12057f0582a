/*
 * Connects MyRouteAty to its layout: bind looks up the rv_order and mrl_refresh views in source,
 * casts them and stores them in the activity's two fields, and unbind clears those fields again.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

import com.cjj.MaterialRefreshLayout;

public class MyRouteAty$$ViewBinder<T extends MyRouteAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_order, "field 'rvOrder'");
    target.rvOrder = finder.castView(view, R.id.rv_order, "field 'rvOrder'");
    view = finder.findRequiredView(source, R.id.mrl_refresh, "field 'mrlRefresh'");
    target.mrlRefresh = finder.castView(view, R.id.mrl_refresh, "field 'mrlRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references keeps the activity from holding on to views once it has been
    // unbound.
    target.rvOrder = null;
    target.mrlRefresh = null;
  }
}
