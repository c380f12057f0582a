/*
 * Shows the system message list by hosting one SystemMessageFragment in fl_message_content, with
 * no presenter of its own.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.fragment.SystemMessageFragment;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 我的消息：系统消息列表（SystemMessageFragment）
 */
public class MyMessageAty extends BaseActivity<MyMessageAty, BasePresenter<MyMessageAty>> {

    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_my_message;
    }

    @Override
    protected BasePresenter<MyMessageAty> createPresenter() {
        // No presenter is created, because the screen has no logic beyond hosting the fragment.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Adds the fragment into the empty container; commit is asynchronous, so the fragment
        // appears after this method returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_message_content, new SystemMessageFragment())
                .commit();
    }
}
