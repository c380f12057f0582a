/*
 * Password login for a phone number passed in by intent. The user types a password and taps submit
 * to send phone and password to the presenter. The eye icon toggles between plain and masked text,
 * a link switches to SMS verification through ValidationActivity with status 1, and the back
 * button closes the screen. On success the reply is saved to preferences under the same keys as
 * the other login screens, WebSocketService starts, LoginActivity is closed and orderCode is
 * returned.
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
import cn.seldenor.sanqincustomer.presenter.PwdLoginPresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.service.WebSocketService;
import cn.seldenor.sanqincustomer.ui.activity.MainActivity;

import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class PwdLoginActivity extends BaseActivity<PwdLoginActivity, PwdLoginPresenter> implements View.OnClickListener {
    private EditText pwdInput;
    /**
     * Bound to R.id.tv_submit; clicking it sends the password login.
     */
    private TextView forgetPwdButton;
    boolean passwordVisible = true;
    private ImageView eyeIcon;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected PwdLoginPresenter createPresenter() {
        return new PwdLoginPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        String uid = getIntent().getStringExtra("code");
        pwdInput = (EditText) findViewById(R.id.et_input);
        forgetPwdButton = (TextView) findViewById(R.id.tv_submit);

        TextView pwdLoginTip = (TextView) findViewById(R.id.tv_tip);
        // phone.substring(7, 11) needs at least 11 characters. For "13812345678" it inserts "5678"
        // between the two strings.
        pwdLoginTip.setText(getString(R.string.forget_pwd) + phone.substring(7, 11) + getString(R.string.prefix_tip_pwd_login));


        eyeIcon = findViewById(R.id.tv_eye);

        forgetPwdButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_verify_code_login).setOnClickListener(this);
    }


    public void onLoginSuccess(UserEntry entity) {

        ToastUtil.showToast(getBaseContext(), R.string.login_success);

        String alias = (String) SpUtils.get(PwdLoginActivity.this, "DeviceId", "");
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

        Intent intent = new Intent(this, WebSocketService.class);
        startService(intent);
        ActivityUtils.finishActivity(LoginActivity.class);
        // The result intent names MainActivity as its component. It is only handed back with
        // orderCode, and nothing here starts it.
        Intent intent1 = new Intent(this, MainActivity.class);
        setResult(StatusCodes.orderCode, intent1);
        finish();

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by id in an if-chain. The final else catches btn_back, the only other
        // view given this listener.
        if (v.getId() == R.id.tv_eye) {
            if (passwordVisible) {
                pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                eyeIcon.setImageResource(R.drawable.ic_eye_close);
                passwordVisible = false;
            } else {
                pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                eyeIcon.setImageResource(R.drawable.ic_eye);
                passwordVisible = true;
            }
            // Redraws with the new transformation and then moves the cursor back to the end of the
            // text.
            pwdInput.postInvalidate();
            Spannable spn = pwdInput.getText();
            if (spn != null) {
                Selection.setSelection(spn, spn.length());
            }

        } else if (v.getId() == R.id.tv_submit) {
            // The password is sent exactly as typed, with no check here.
            String pwd = pwdInput.getText().toString();
            ((PwdLoginPresenter) presenter).pwdLogin(phone, pwd);

        } else if (v.getId() == R.id.tv_verify_code_login) {
            Intent intent = new Intent(this, ValidationActivity.class);
            // Status 1 is the same value LoginActivity passes for its next link.
            intent.putExtra("status", 1);
            intent.putExtra("phone", phone);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
