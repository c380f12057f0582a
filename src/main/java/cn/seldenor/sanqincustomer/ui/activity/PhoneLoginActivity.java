/*
 * Logs a user in with a phone number and verification code, or sends them on to the password login
 * or register screens. Views are found and wired in clearFirstResume, and onClick reads the typed
 * phone number before dispatching: the code button asks the presenter to send a code, and the
 * login button sends phone, code and any stored coordinates. startCountDown runs a 60-second lock
 * on the code button, and onLoginSuccess saves the logged-in user to SpUtils before opening
 * MainActivity. onDestroy cancels any running countdown.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.ui.activity.login.LoginActivity;
import cn.seldenor.sanqincustomer.presenter.PhoneLoginPresenter;
import cn.seldenor.sanqincustomer.base.App;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.ClearEditText;

public class PhoneLoginActivity extends BaseActivity<PhoneLoginActivity, PhoneLoginPresenter> implements View.OnClickListener {

    //手机号
    private ClearEditText phoneInput;
    //验证码
    private EditText codeInput;
    //获取验证码按钮
    private TextView getCodeButton;
    //手机号登录按钮
    private TextView loginButton;
    //密码登录
    private TextView goLoginText;
    //注册
    private TextView goRegisterText;

    /**
     * Null until startCountDown runs; onDestroy cancels and clears it.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * These stay 0 unless both lat and lon are stored; once parsed they keep their values for
     * later login taps.
     */
    private double latitude = 0;
    private double longitude = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    /**
     * Views are looked up only here, so onClick and the timer need the base class to have called
     * this first.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        initView();
    }

    @Override
    protected PhoneLoginPresenter createPresenter() {
        return new PhoneLoginPresenter();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        phoneInput = (ClearEditText) findViewById(R.id.phoneInput);
        codeInput = (EditText) findViewById(R.id.codeInput);
        getCodeButton = (TextView) findViewById(R.id.getCodeButton);
        loginButton = (TextView) findViewById(R.id.loginButton);
        goLoginText = (TextView) findViewById(R.id.goLoginText);
        goRegisterText = (TextView) findViewById(R.id.goRegisterText);

        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        goLoginText.setOnClickListener(this);
        goRegisterText.setOnClickListener(this);
    }

    /* 开始验证码倒计时 */
    public void startCountDown() {
        // 60 000 ms in 1000 ms steps; each call builds and starts a new timer in the field.
        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    //倒计时
    class VerifyCodeTimer extends CountDownTimer {
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText(getString(R.string.get_verify_code));
            getCodeButton.setTextColor(getResources().getColor(R.color.theme_color));
            getCodeButton.setClickable(true);
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setTextColor(Color.parseColor("#666666"));
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);
            getCodeButton.setText((millisUntilFinished / 1000) + getString(R.string.second));
        }
    }


    @Override
    public void onClick(View v) {
        // The phone text is read before the switch for every clicked view and passed on as typed.
        String phone = phoneInput.getText().toString();
        Class clazz = null;
        switch (v.getId()) {
            case R.id.getCodeButton:
                presenter.sendVerifyCode(phone);
                break;

            case R.id.loginButton:
                String code = codeInput.getText().toString();
                // Coordinates are stored as strings under lat and lon; both must be non-empty to
                // be parsed, and each must then be a valid double.
                if (!TextUtils.isEmpty((CharSequence) SpUtils.get(this, "lat", "")) && !TextUtils.isEmpty((CharSequence) SpUtils.get(this, "lon", ""))) {
                    latitude = Double.parseDouble((String) SpUtils.get(this, "lat", ""));
                    longitude = Double.parseDouble((String) SpUtils.get(this, "lon", ""));
                }
                presenter.phoneLogin(phone, code, latitude, longitude);
                break;

            case R.id.goLoginText://密码登录
                clazz = LoginActivity.class;
                break;
            case R.id.goRegisterText://注册
                clazz = RegisterActivity.class;
                break;
        }
        // Only the two navigation cases set clazz; they open the other screen and finish this one,
        // so back does not return here.
        if (clazz != null) {
            openActivity(clazz);
            finish();
        }
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess(UserEntry user) {
        // 登录成功
        ToastUtil.showToast(PhoneLoginActivity.this.getBaseContext(), R.string.login_success);
        // 绑定别名(主体别名)
        App.getInstance().addAlias(((String) SpUtils.get(this, "DeviceId", "")));
        //用户ID
        SpUtils.put(this, "uid", user.getData().getUser().getId());
        //用户token
        SpUtils.put(this, "token", user.getData().getToken());
        //已经登录
        SpUtils.put(this, "isLogin", true);
        //用户昵称
        SpUtils.put(this, "nickname", user.getData().getUser().getNickname());
        //用户手机号
        SpUtils.putWithContext(this, "mobile_phone", user.getData().getUser().getMobile_phone(), PhoneLoginActivity.this.getBaseContext());
        //用户头像
        SpUtils.put(this, "avator", user.getData().getUser().getAvatar());

        // The whole user bean is stored under "user", the key PersonalCenterAty reads on every
        // resume, as it also reads nickname, avator and gender above.
        SpUtils.putObject(this, "user", user.getData().getUser());
        //性别
        SpUtils.put(this, "gender", user.getData().getUser().getGender());
        SpUtils.put(this, "grade", user.getData().getUser().getGrade());
        //userSig
        SpUtils.put(getApplicationContext(), "user_sig", user.getData().getUser_sig());

        // The in-memory current user is set only after all SpUtils writes.
        App.setCurrentUser(user.getData().getUser());

        // Finishing after starting MainActivity keeps back from returning to this login screen.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消倒计时
        if (countDownTimer != null) {
            // Cancelling stops onTick and onFinish, which touch getCodeButton, from running after
            // the activity is destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
