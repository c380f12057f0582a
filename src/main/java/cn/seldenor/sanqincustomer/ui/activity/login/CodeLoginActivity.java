/*
 * Lets the user enter the SMS code sent to the phone passed in the intent, then either logs in or
 * checks the code for registration or password reset, depending on the "state" extra. A 60-second
 * ResendTimer hides the resend link while it counts down and shows it again when done, and
 * resending restarts it. The presenter drives the outcome by calling onLoginSuccess for a login or
 * jumpToNextStep for the other states, and it can use clearPassword to empty the code boxes. On
 * login the user reply is saved to preferences, the WebSocket service starts, LoginActivity is
 * closed and StatusCodes.orderCode is returned as the result.
 */
package cn.seldenor.sanqincustomer.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.CodeLoginPresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.service.WebSocketService;

import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.PasswordView;

public class CodeLoginActivity extends BaseActivity<CodeLoginActivity, CodeLoginPresenter> implements View.OnClickListener {
    private PasswordView passwordView;
    private String phone;
    private TextView resendText;
    private TextView countdownText;
    /**
     * Replaced with a new timer on every startCountDown call.
     */
    private ResendTimer countDownTimer;
    // 0. 登陆 1. 注册 2. 忘记密码
    private int state;
    private TextView confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected CodeLoginPresenter createPresenter() {
        return new CodeLoginPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras come from the launching screen; state falls back to 0 (login) when missing,
        // so the confirm button keeps its login label.
        phone = getIntent().getStringExtra("phone");
        state = getIntent().getIntExtra("state", 0);

        countdownText = findViewById(R.id.tv_code_countdown);
        resendText = findViewById(R.id.tv_resending);
        passwordView = findViewById(R.id.pv_code);
        confirmButton = findViewById(R.id.tv_confirm);

        // Register and reset flows confirm the code and move on to another screen, so the button
        // reads "next".
        if (state != 0) {
            confirmButton.setText(R.string.next);
        }

        TextView textView = (TextView) findViewById(R.id.tv_sms);
        String text = getString(R.string.prefix_verify_code_sents_to) + phone;
        textView.setText(text);

        confirmButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        resendText.setOnClickListener(this);

        // The countdown starts as soon as the screen opens, so the resend link stays hidden for
        // the first 60 seconds.
        startCountDown();

    }

    public void startCountDown() {

        // 60000 ms in total with one tick every 1000 ms; onTick shows the whole seconds left.
        countDownTimer = new ResendTimer(60000, 1000);

        countDownTimer.start();

        countdownText.setVisibility(View.VISIBLE);
        resendText.setVisibility(View.INVISIBLE);
    }

    public void clearPassword() {
        passwordView.clear();
    }

    /**
     * Called after the presenter accepts the code in register (1) or reset (2) state. It forwards
     * the phone, the state under "islogin" and the entered code so the next screen can submit
     * them, then closes this screen.
     */
    public void jumpToNextStep() {
        Intent intent = null;
        if (state == 1) {
            intent = new Intent(this, SettingPwdActivity.class);
        }
        if (state == 2) {
            intent = new Intent(this, ForgetPwdActivity.class);
        }
        intent.putExtra("phone", phone);
        intent.putExtra("islogin", state);
        intent.putExtra("code", passwordView.getStrPassword());
        startActivity(intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks the presenter for a new code in the same state, and the restarted countdown
            // hides the link again.
            case R.id.tv_resending:
                ((CodeLoginPresenter) presenter).sendVerifyCode(phone, state);
                startCountDown();
                break;
            case R.id.tv_confirm:
                // Checks run in order, empty first and then exactly 6 characters. Either failure
                // shows a toast and returns without calling the presenter.
                String code = passwordView.getStrPassword();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast(this, getString(R.string.error_empty_code));
                    return;
                }
                if (code.length() != 6) {
                    ToastUtil.showShortToast(this, getString(R.string.please_input_7_number_code));
                    return;
                }

                // State 0 logs in directly with phone and code. Other states only verify the code,
                // and on success the flow continues through jumpToNextStep.
                if (state == 0) {
                    ((CodeLoginPresenter) presenter).login(phone, code);
                } else {
                    ((CodeLoginPresenter) presenter).checkVerifyCode(phone, code, state);
                }

                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Called by the presenter with the server reply. It registers the stored DeviceId as an alias
     * (an empty string if none was stored), then saves id, token, login flag, profile fields and
     * user_sig under the same preference keys the other login screens' success handlers use.
     */
    public void onLoginSuccess(UserEntry entity) {

        ToastUtil.showToast(getBaseContext(), R.string.login_success);

        String alias = (String) SpUtils.get(CodeLoginActivity.this, "DeviceId", "");
        App.getInstance().addAlias(alias);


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

        // Closes the phone-entry screen so that back navigation does not return into the login
        // flow.
        ActivityUtils.finishActivity(LoginActivity.class);

        Intent newIntent = new Intent(this, WebSocketService.class);
        startService(newIntent);

        Intent intent = new Intent();
        // The caller receives StatusCodes.orderCode as the result code, and the intent carries no
        // extras.
        setResult(StatusCodes.orderCode, intent);

        finish();

    }

    /**
     * An inner class, so its callbacks can switch the activity's countdown and resend labels.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownText.setVisibility(View.INVISIBLE);
            resendText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 5400 ms left shows "5s".
            countdownText.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
