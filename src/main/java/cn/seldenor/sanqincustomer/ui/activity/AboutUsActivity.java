package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 2131427355;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick({2131297708, 2131297873})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case 2131297708:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 21);
                startActivity(intent);
                break;
            case 2131297873:
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }

    }
}
