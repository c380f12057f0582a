/*
 * Shows the app_aty_member_introduce_pressenter layout under the app_action_service title, with no
 * presenter. It does nothing beyond setting that title after the base class's onCreate.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.os.Bundle;

import cn.seldenor.sanqincustomer.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class MemberintroduceAty extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.app_aty_member_introduce_pressenter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.app_action_service,"",false,0,null);
    }
}
