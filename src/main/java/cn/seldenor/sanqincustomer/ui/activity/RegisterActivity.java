/*
 * Handles sign-up: the user asks for a code, then fills in phone, nickname, two passwords and the
 * code, and the presenter does the sending and registering. startCountDown locks the code button
 * for 60 seconds with a per-second label, and onDestroy cancels that timer. On success,
 * onRegisterSuccess saves the returned session and user values through SpUtils, sets App's current
 * user and opens MainActivity. Two eye icons toggle each password field between masked and plain
 * text, each with its own flag.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;
import cn.seldenor.sanqincustomer.presenter.RegisterPresenter;
import cn.seldenor.sanqincustomer.base.App;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.ClearEditText;

/**
 * @Remark 用户注册
 */
public class RegisterActivity extends BaseActivity<RegisterActivity, RegisterPresenter> {

    /**
     * true means the field is masked, so the next tap on its eye shows the text. The flag flips on
     * every tap.
     */
    boolean passwordVisible = true;
    boolean repasswordVisible = true;

    /**
     * Kept so onDestroy can cancel it. It is null before the first countdown and after destroy.
     */
    private ObtainCodeTimer countDownTimer;
    @Bind(R.id.userregister_phone)
    ClearEditText userregisterPhone;
    @Bind(R.id.userregister_verification)
    ClearEditText userregisterVerification;
    @Bind(R.id.userregister_obtain)
    TextView userregisterObtain;
    @Bind(R.id.userregister_nickname)
    ClearEditText userregisterNickname;
    @Bind(R.id.userregister_password)
    EditText userregisterPassword;
    @Bind(R.id.userregister_passwordvisible)
    ImageView userregisterPasswordvisible;
    @Bind(R.id.userregister_repassword)
    EditText userregisterRepassword;
    @Bind(R.id.userregister_repasswordvisible)
    ImageView userregisterRepasswordvisible;
    @Bind(R.id.userregister_login)
    TextView userregisterLogin;
    @Bind(R.id.userregister_commit)
    TextView userregisterCommit;
    @Bind(R.id.userregister_protocol)
    TextView userregisterProtocol;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_userregister;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    /**
     * Each call stores a new timer in the field. 60000 ms in 1000 ms steps shows labels counting
     * down from about 60 before onFinish.
     */
    public void startCountDown() {
        countDownTimer = new ObtainCodeTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    public void onRegisterSuccess(UserEntry entry) {

        ToastUtil.showToast(getBaseContext(), R.string.regis_success);
        // The alias is the value stored under "DeviceId", or an empty string if none is stored.
        App.getInstance().addAlias((String) SpUtils.get(this, "DeviceId", ""));
        // Stores the new session and user details. The "user" object saved below is what
        // RechargeActivity reads for its starting balance.
        SpUtils.put(RegisterActivity.this, "uid", entry.getData().getUser().getId());
        SpUtils.put(RegisterActivity.this, "token", entry.getData().getToken());
        SpUtils.put(RegisterActivity.this, "isLogin", true);
        SpUtils.put(RegisterActivity.this, "nickname", entry.getData().getUser().getNickname());
        SpUtils.putWithContext(RegisterActivity.this, "mobile_phone", entry.getData().getUser().getMobile_phone(), getBaseContext());
        SpUtils.put(RegisterActivity.this, "avator", entry.getData().getUser().getAvatar());
        SpUtils.putObject(RegisterActivity.this, "user", entry.getData().getUser());
        SpUtils.put(RegisterActivity.this, "gender", entry.getData().getUser().getGender());
        SpUtils.put(RegisterActivity.this, "grade", entry.getData().getUser().getGrade());
        SpUtils.put(getApplicationContext(), "user_sig", entry.getData().getUser_sig());
        App.setCurrentUser(entry.getData().getUser());
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the sign-up screen, so back from MainActivity does not return to it.
        finish();
    }

    @OnClick({R.id.userregister_obtain, R.id.userregister_passwordvisible, R.id.userregister_repasswordvisible, R.id.userregister_login, R.id.userregister_commit, R.id.userregister_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userregister_obtain: // 获取验证码
                // Sends the raw phone text to the presenter. This click does not start the
                // countdown; startCountDown does.
                presenter.sendCode(userregisterPhone.getText().toString());
                break;
            case R.id.userregister_passwordvisible: // 登录密码眼睛
                if (passwordVisible) {
                    // Plain-text display comes from swapping the transformation method. The eyeon
                    // icon means the text is currently shown.
                    userregisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    userregisterPasswordvisible.setImageResource(R.drawable.ic_login_eyeon);
                    passwordVisible = false;
                } else {
                    userregisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    userregisterPasswordvisible.setImageResource(R.drawable.ic_login_eyeoff);
                    passwordVisible = true;
                }
                userregisterPassword.postInvalidate();
                // Puts the cursor back at the end of the text, so typing continues after the last
                // character.
                Editable pass = userregisterPassword.getText();
                if (pass instanceof Spannable) {
                    Spannable spanText = pass;
                    Selection.setSelection(spanText, spanText.length());
                }
                break;
            case R.id.userregister_repasswordvisible: // 重复登录密码眼睛
                // The same toggle as above, for the repeat field. Its own flag lets each field be
                // shown or hidden on its own.
                if (repasswordVisible) {
                    userregisterRepassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    userregisterRepasswordvisible.setImageResource(R.drawable.ic_login_eyeon);
                    repasswordVisible = false;
                } else {
                    userregisterRepassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    userregisterRepasswordvisible.setImageResource(R.drawable.ic_login_eyeoff);
                    repasswordVisible = true;
                }
                userregisterRepassword.postInvalidate();
                Editable repass = userregisterRepassword.getText();
                if (repass instanceof Spannable) {
                    Spannable spanText = repass;
                    Selection.setSelection(spanText, spanText.length());
                }
                break;
            case R.id.userregister_login: // 去登录
                // Going to login also finishes this screen instead of stacking it under the login
                // screen.
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.userregister_commit: // 提交按钮
                // All five fields are sent as typed; nothing is checked here before the call.
                presenter.register(userregisterPhone.getText().toString(), userregisterPassword.getText().toString(),
                        userregisterRepassword.getText().toString(), userregisterNickname.getText().toString(), userregisterVerification.getText().toString());
                break;
            case R.id.userregister_protocol:
                Intent protocolIntent = new Intent(this, AboutAty.class);
                protocolIntent.putExtra("type", 4);
                startActivity(protocolIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Must run before the protocol text is set, because userregisterProtocol is a bound field.
        ButterKnife.bind(this);
        // Only the 《用户协议》 part of the sentence is styled with colorPrimary. Taps on the whole
        // label reach onClick.
        userregisterProtocol.setText(SpannableUtil.applySpans(this, 1, R.color.colorPrimary, "注册表示阅读并同意《用户协议》", new String[]{"《用户协议》"}));
    }

    /**
     * Drives the code button: each tick disables it and shows the remaining seconds, and onFinish
     * re-enables it with its original text and color.
     */
    class ObtainCodeTimer extends CountDownTimer {
        public ObtainCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            userregisterObtain.setText(getString(R.string.regis_obtain_code));
            userregisterObtain.setTextColor(getResources().getColor(R.color.colorPrimary));
            userregisterObtain.setClickable(true);
            userregisterObtain.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            userregisterObtain.setTextColor(Color.parseColor("#666666"));
            userregisterObtain.setClickable(false);
            userregisterObtain.setEnabled(false);
            // Example: 42350 ms left shows 42 followed by the seconds string, because integer
            // division drops the fraction.
            userregisterObtain.setText((millisUntilFinished / 1000) + getString(R.string.second));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the views once the screen is gone. The null check
        // covers the case where no code was ever requested.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
