/*
 * Final step of a password reset. It reads the phone number and verification code from the
 * launching Intent and shows part of the phone in a prompt. On the finish button it sends phone,
 * typed password and code to SetPasswordPresenter.resetPassword. onLoginSuccess stores the
 * returned user and token through SpUtils, makes the user current in App, starts WebSocketService,
 * closes LoginActivity and returns StatusCodes.loginCode to the caller. The same click handler
 * also switches the password between plain and masked text.
 */
package cn.seldenor.sanqincustomer.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.SetPasswordPresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.service.WebSocketService;

import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class SettingPwdActivity extends BaseActivity<SettingPwdActivity, SetPasswordPresenter>
        implements View.OnClickListener {
    private String phone;
    private String code;
    private EditText etPassword;
    private ImageView ivPasswordToggle;
    /**
     * True means the next tap on the toggle shows the password in plain text; each tap flips it.
     */
    boolean passwordVisible = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    protected SetPasswordPresenter createPresenter() {
        return new SetPasswordPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        etPassword = findViewById(R.id.etPassword);
        TextView tvPromptTitle = findViewById(R.id.tvPromptTitle);
        // The phone extra must have at least 11 characters, since substring(7, 11) takes
        // characters 7 to 10; for "12345678901" the prompt shows "8901" between the two strings.
        tvPromptTitle.setText(getString(R.string.e_yuphone) + phone.substring(7, 11) + getString(R.string.e_duanxincode));
        findViewById(R.id.btnFinish).setOnClickListener(this);
        findViewById(R.id.ibPrompt).setOnClickListener(this);
        ivPasswordToggle = findViewById(R.id.ivPasswordToggle);
        ivPasswordToggle.setOnClickListener(this);
    }

    /**
     * Every value is read through userEntry.getData(), so a response without data or user throws
     * before any result is set.
     */
    public void onLoginSuccess(UserEntry userEntry) {
        ToastUtil.showToast(getBaseContext(), R.string.loginsuccess);
        // DeviceId defaults to an empty string when it was never stored, and that value goes to
        // addAlias as is.
        App.getInstance().addAlias((String) SpUtils.get(SettingPwdActivity.this, "DeviceId", ""));
        SpUtils.put(this, "uid", userEntry.getData().getUser().getId());
        SpUtils.put(this, "token", userEntry.getData().getToken());
        SpUtils.put(this, "isLogin", true);
        SpUtils.put(this, "nickname", userEntry.getData().getUser().getNickname());
        // Only mobile_phone is written through putWithContext, with the base context as an extra
        // argument.
        SpUtils.putWithContext(this, "mobile_phone", userEntry.getData().getUser().getMobile_phone(), getBaseContext());
        SpUtils.put(this, "avator", userEntry.getData().getUser().getAvatar());
        SpUtils.putObject(this, "user", userEntry.getData().getUser());
        SpUtils.put(this, "gender", userEntry.getData().getUser().getGender());
        SpUtils.put(this, "grade", userEntry.getData().getUser().getGrade());

        //保存myUserSign
        SpUtils.put(getApplicationContext(), "user_sig", userEntry.getData().getUser_sig());

        App.setCurrentUser(userEntry.getData().getUser());
        //登录成功后开启WebSocketService服务
        Intent service = new Intent(this, WebSocketService.class);
        startService(service);
        // LoginActivity is closed from here through ActivityUtils, and the result code tells the
        // starter of this activity that login finished.
        ActivityUtils.finishActivity(LoginActivity.class);
        Intent intent = new Intent();
        SettingPwdActivity.this.setResult(StatusCodes.loginCode, intent);

        SettingPwdActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibPrompt:
                finish();
                break;
            case R.id.btnFinish:
                // The password is sent exactly as typed, with no empty check here, together with
                // the phone and code from the Intent.
                presenter.resetPassword(phone, etPassword.getText().toString(), code);
                break;
            case R.id.ivPasswordToggle:
                // When passwordVisible is true, HideReturnsTransformationMethod shows plain text
                // with the show icon; when false, PasswordTransformationMethod masks it again with
                // the hide icon.
                if (passwordVisible) {
                    //显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivPasswordToggle.setImageResource(R.mipmap.password_show);
                    passwordVisible = !passwordVisible;
                } else {
                    //隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivPasswordToggle.setImageResource(R.mipmap.password_hide);
                    passwordVisible = !passwordVisible;
                }
                //切换后将EditText光标置于末尾
                etPassword.postInvalidate();
                // Changing the transformation method can move the caret, so it is put after the
                // last character; getText may be null, hence the check.
                Spannable spannable = etPassword.getText();
                if (spannable != null) {
                    Selection.setSelection(spannable, spannable.length());
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set right after BaseActivity's onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


}
