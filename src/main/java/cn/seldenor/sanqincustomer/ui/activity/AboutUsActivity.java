/*
 * Shows an about-us screen that has no presenter. Each of its two clickable entries opens AboutAty
 * with a different "type" extra, 21 or 1, which AboutAty uses to pick both its title and its page.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.seldenor.sanqincustomer.R;

import butterknife.OnClick;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.id_5ac, R.id.id_651})
    public void onClick(View view) {
        Intent intent;
        // The two ids match the views wired by the binder; any other id does nothing.
        switch (view.getId()) {
            case R.id.id_5ac:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 21);
                startActivity(intent);
                break;
            case R.id.id_651:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }

    }
}
