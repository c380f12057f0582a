/*
 * Fills IncomeDetailedAty's five detail views, four text views and one linear layout, from the
 * views with matching ids, and nulls them on unbind.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;

public class IncomeDetailedAty$$ViewBinder<T extends IncomeDetailedAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field description if the layout lacks that id, and
        // castView checks the type before assignment. Ids such as income_detailed_ordeno must
        // match the layout exactly as spelled.
        view = (View) finder.findRequiredView(source, R.id.income_detailed_price, "field 'incomeDetailedPrice'");
        target.incomeDetailedPrice = (TextView) finder.castView(view, R.id.income_detailed_price, "field 'incomeDetailedPrice'");
        view = (View) finder.findRequiredView(source, R.id.income_detailed_remark, "field 'incomeDetailedRemark'");
        target.incomeDetailedRemark = (TextView) finder.castView(view, R.id.income_detailed_remark, "field 'incomeDetailedRemark'");
        view = (View) finder.findRequiredView(source, R.id.income_detailed_time, "field 'incomeDetailedTime'");
        target.incomeDetailedTime = (TextView) finder.castView(view, R.id.income_detailed_time, "field 'incomeDetailedTime'");
        view = (View) finder.findRequiredView(source, R.id.income_detailed_ordeno, "field 'incomeDetailedOrdeno'");
        target.incomeDetailedOrdeno = (TextView) finder.castView(view, R.id.income_detailed_ordeno, "field 'incomeDetailedOrdeno'");
        view = (View) finder.findRequiredView(source, R.id.income_detailed_ll, "field 'incomeDetailedLl'");
        target.incomeDetailedLl = (LinearLayout) finder.castView(view, R.id.income_detailed_ll, "field 'incomeDetailedLl'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the activity's hold on the views once unbound.
        target.incomeDetailedPrice = null;
        target.incomeDetailedRemark = null;
        target.incomeDetailedTime = null;
        target.incomeDetailedOrdeno = null;
        target.incomeDetailedLl = null;
    }
}
