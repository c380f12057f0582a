package cn.seldenor.sanqincustomer.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.LoginPresenter;
import cn.seldenor.sanqincustomer.ui.activity.AboutAty;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class LoginActivity extends BaseActivity<LoginActivity, LoginPresenter> implements View.OnClickListener {
    private EditText phoneInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        findViewById(R.id.tv_confirm).setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.tv_can_not_receive_sms).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        TextView loginProtocol = (TextView) findViewById(R.id.tv_tip);
        loginProtocol.setText(SpannableUtil.applySpans(this, 3, R.color.text_main, 12, getString(R.string.aggred_user_protocal),
                new String[]{getString(R.string.user_protocal)}));
        loginProtocol.setOnClickListener(this);

        boolean booleanExtra = (Boolean) SpUtils.get(this, "isFirstLogin", true);
    }

    public void goToPwdLogin() {
        Intent intent = new Intent(this, PwdLoginActivity.class);
        intent.putExtra("phone", phoneInput.getText().toString());
        startActivity(intent);
    }

    public void goToValidation(int status) {
        Intent intent = new Intent(this, ValidationActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("phone", phoneInput.getText().toString());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                boolean checked = ((RadioButton) findViewById(R.id.rb)).isChecked();
                if (checked) {
                    ((LoginPresenter) presenter).sendLoginCode(phoneInput.getText().toString());
                } else {
                    ToastUtil.showShortToast(this, "请先阅读并同意《云途用户协议及隐私政策》");
                }
                break;
            case R.id.tv_can_not_receive_sms:
                String phone = phoneInput.getText().toString();
                if (((LoginPresenter) presenter).isValidPhone(phone)) {
                    goToValidation(7);
                }
                break;
            case R.id.tv_next:
                phone = phoneInput.getText().toString();
                if (((LoginPresenter) presenter).isValidPhone(phone)) {
                    goToValidation(1);
                }
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_tip:
                Intent intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
