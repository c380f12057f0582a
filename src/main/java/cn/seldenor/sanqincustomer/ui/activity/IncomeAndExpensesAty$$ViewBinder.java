/*
 * Connects IncomeAndExpensesAty's tab strip, pager and header fields to the views with matching
 * ids in a layout, and clears them again on unbind.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class IncomeAndExpensesAty$$ViewBinder<T extends IncomeAndExpensesAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, and
        // castView checks the view's type before the field is assigned.
        view = (View) finder.findRequiredView(source, R.id.tabstrip, "field 'tabstrip'");
        target.tabstrip = (TabLayout) finder.castView(view, R.id.tabstrip, "field 'tabstrip'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = (View) finder.findRequiredView(source, R.id.hl_head, "field 'hlHead'");
        target.hlHead = (HeadLayout) finder.castView(view, R.id.hl_head, "field 'hlHead'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields on unbind drops the activity's references to the old view tree.
        target.tabstrip = null;
        target.viewpager = null;
        target.hlHead = null;
    }
}
