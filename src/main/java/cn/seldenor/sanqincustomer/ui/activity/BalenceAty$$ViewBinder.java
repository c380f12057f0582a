/*
 * Connects the balance screen's layout views to the fields of a BalenceAty and routes clicks on
 * five of them to the activity's single onClick method. bind looks up each view by resource id in
 * the source, casts it to the type of the field it fills and stores it on the target. Views that
 * also take clicks get a debouncing listener that forwards the clicked view, so onClick can switch
 * on its id. unbind nulls every field that bind set, so the fields are only usable between a bind
 * and the matching unbind.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class BalenceAty$$ViewBinder<T extends BalenceAty> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is only needed until its field and
        // listener are set.
        View view;
        // findRequiredView fails with an exception that quotes the description string when the id
        // is absent from the source, so a layout missing any of these ids stops binding at that
        // point.
        view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance'");
        target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
        // The description names both the field and the method because this view is stored on the
        // target and also wired to onClick.
        view = finder.findRequiredView(source, R.id.bankcard_num, "field 'bankcardNum' and method 'onClick'");
        target.bankcardNum = finder.castView(view, R.id.bankcard_num, "field 'bankcardNum'");
        // The listener hands the clicked view itself to onClick, which tells the five clickable
        // views apart by getId; the debouncing base class drops a repeat click that arrives before
        // the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.coupon_num, "field 'couponNum' and method 'onClick'");
        target.couponNum = finder.castView(view, R.id.coupon_num, "field 'couponNum'");
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.immediate_withdrawal, "field 'immediateWithdrawal' and method 'onClick'");
        target.immediateWithdrawal = finder.castView(view, R.id.immediate_withdrawal, "field 'immediateWithdrawal'");
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.total_income, "field 'totalIncome'");
        target.totalIncome = finder.castView(view, R.id.total_income, "field 'totalIncome'");
        view = finder.findRequiredView(source, R.id.bill_list, "field 'billList'");
        target.billList = finder.castView(view, R.id.bill_list, "field 'billList'");
        view = finder.findRequiredView(source, R.id.ll_head, "field 'hl_head'");
        // castView turns the ll_head view into the HeadLayout type of hl_head, so the layout must
        // use that widget for this id.
        target.hl_head = finder.castView(view, R.id.ll_head, "field 'hl_head'");
        view = finder.findRequiredView(source, R.id.rl_withdraw, "field 'rl_withdraw' and method 'onClick'");
        target.rl_withdraw = finder.castView(view, R.id.rl_withdraw, "field 'rl_withdraw'");
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_withdraw_manage_title, "field 'tvWithDrawManageTitle'");
        target.tvWithDrawManageTitle = finder.castView(view, R.id.tv_withdraw_manage_title, "field 'tvWithDrawManageTitle'");
        view = finder.findRequiredView(source, R.id.img_with_draw_rules, "field 'imgWithDrawRules' and method 'onClick'");
        target.imgWithDrawRules = finder.castView(view, R.id.img_with_draw_rules, "field 'imgWithDrawRules'");
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The balance container is bound as a field so that onCreate can change its top margin.
        view = finder.findRequiredView(source, R.id.lin_account_balance, "field 'linAccountBalance'");
        target.linAccountBalance = finder.castView(view, R.id.lin_account_balance, "field 'linAccountBalance'");
        view = finder.findRequiredView(source, R.id.lin_account_balance_icon, "field 'linAccountBalanceIcon'");
        target.linAccountBalanceIcon = finder.castView(view, R.id.lin_account_balance_icon, "field 'linAccountBalanceIcon'");
    }

    @Override
    public void unbind(T target) {
        // Releasing each reference lets the activity drop its views; after this every bound field
        // reads null.
        target.accountBalance = null;
        target.bankcardNum = null;
        target.couponNum = null;
        target.immediateWithdrawal = null;
        target.totalIncome = null;
        target.billList = null;
        target.hl_head = null;
        target.rl_withdraw = null;
        target.tvWithDrawManageTitle = null;
        target.imgWithDrawRules = null;
        target.linAccountBalance = null;
        target.linAccountBalanceIcon = null;
    }
}
