/*
 * Entry screen of the login flow. The user types a phone number and must tick the agreement radio
 * button before the presenter sends a login code. Other links open ValidationActivity with a
 * status number (7 when SMS cannot be received, 1 for the next link), or open AboutAty from the
 * agreement line. goToPwdLogin and goToValidation pass the typed phone on to the next screen.
 * onLoginSuccess stores the user reply in preferences like the other login screens, starts
 * WebSocketService and returns orderCode.
 */
package cn.seldenor.sanqincustomer.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.presenter.LoginPresenter;
import cn.seldenor.sanqincustomer.service.WebSocketService;
import cn.seldenor.sanqincustomer.ui.activity.AboutAty;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class LoginActivity extends BaseActivity<LoginActivity, LoginPresenter> implements View.OnClickListener {
    /**
     * The phone field that the send, validation and navigation paths all read.
     */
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
        // Styles the protocol name inside the agreement sentence. The click listener is on the
        // whole TextView, so tapping anywhere on the line opens the agreement.
        loginProtocol.setText(SpannableUtil.applySpans(this, 3, R.color.text_main, 12, getString(R.string.aggred_user_protocal),
                new String[]{getString(R.string.user_protocal)}));
        loginProtocol.setOnClickListener(this);

        boolean booleanExtra = (Boolean) SpUtils.get(this, "isFirstLogin", true);
    }

    /**
     * Passes the raw text of the phone field, which is not validated here.
     */
    public void goToPwdLogin() {
        Intent intent = new Intent(this, PwdLoginActivity.class);
        intent.putExtra("phone", phoneInput.getText().toString());
        startActivity(intent);
    }

    /**
     * status tells ValidationActivity which flow to run; this class passes 7 or 1.
     */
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
                // The agreement RadioButton is looked up on each tap. If it is unchecked, a toast
                // is shown and no code is sent.
                boolean checked = ((RadioButton) findViewById(R.id.rb)).isChecked();
                if (checked) {
                    ((LoginPresenter) presenter).sendLoginCode(phoneInput.getText().toString());
                } else {
                    ToastUtil.showShortToast(this, "请先阅读并同意《云途用户协议及隐私政策》");
                }
                break;
            case R.id.tv_can_not_receive_sms:
                String phone = phoneInput.getText().toString();
                // Both validation links check the phone with isValidPhone first and do nothing if
                // it fails.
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
                // Opens AboutAty with type 4 when the agreement line is tapped.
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

    /**
     * 密码登录成功（LoginPresenter2）：保存用户，连接推送与长连接，返回
     */
    public void onLoginSuccess(UserEntry entity) {
        // Unlike the other login screens, it does not call
        // ActivityUtils.finishActivity(LoginActivity.class), because this is LoginActivity and it
        // finishes itself at the end.
        ToastUtil.showToast(getBaseContext(), R.string.login_success);
        App.getInstance().addAlias((String) SpUtils.get(this, "DeviceId", ""));
        SpUtils.put(this, "uid", entity.getData().getUser().getId());
        SpUtils.put(this, "token", entity.getData().getToken());
        SpUtils.put(this, "isLogin", true);
        SpUtils.put(this, "nickname", entity.getData().getUser().getNickname());
        SpUtils.putWithContext(this, "mobile_phone", entity.getData().getUser().getMobile_phone(), getBaseContext());
        SpUtils.put(this, "avator", entity.getData().getUser().getAvatar());
        SpUtils.putObject(this, "user", entity.getData().getUser());
        SpUtils.put(this, "gender", entity.getData().getUser().getGender());
        SpUtils.put(this, "grade", entity.getData().getUser().getGrade());
        SpUtils.put(getApplicationContext(), "user_sig", entity.getData().getUser_sig());
        App.setCurrentUser(entity.getData().getUser());
        startService(new Intent(this, WebSocketService.class));
        setResult(StatusCodes.orderCode, new Intent());
        finish();
    }
}
