/*
 * Shows a fixed layout with no presenter: createPresenter returns null, so this screen loads
 * nothing and handles no input.
 */
package cn.seldenor.share.newenergy.ui.activity;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class AccountingRulesActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ne_accounting_rules;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
