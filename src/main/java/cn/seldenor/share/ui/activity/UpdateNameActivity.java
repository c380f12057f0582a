/*
 * Lets the user enter a new nickname and returns it to the caller. A tap on the header's right
 * text checks the input; if it is not blank, the screen finishes with RESULT_OK and the text under
 * the key nickname.
 */
package cn.seldenor.share.ui.activity;

import android.content.Intent;

import cn.seldenor.share.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.ClearEditText;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class UpdateNameActivity extends BaseActivity {


    ClearEditText nameInput;
    HeadLayout headLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_update_nickname;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        nameInput = (ClearEditText) findViewById(R.id.et_update_nickname);
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // The listener is attached to the header's right text; initData must already have bound
        // headLayout and nameInput.
        headLayout.setOnRightTextClickListener(new HeadLayout.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                // A blank entry only shows a toast and keeps the screen open; otherwise the text
                // is returned exactly as read from the field.
                if (CommonUtils.isBlank(nameInput.getText().toString())) {
                    ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_input_nickname));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("nickname", nameInput.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
