/*
 * Final step of a password reset. It takes the phone and the already-checked SMS code from the
 * intent, lets the user type a new password, and sends all three to the presenter. An eye icon
 * switches the field between plain and masked text. When the presenter reports success through
 * onLoginSuccess, the user counts as logged in: the reply is saved to preferences, the WebSocket
 * service starts, LoginActivity is closed and orderCode is set as the result.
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
import cn.seldenor.sanqincustomer.presenter.ForgetPwdPresenter;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.service.WebSocketService;

import vellanix.ezcx.net.apublic.config.StatusCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdActivity, ForgetPwdPresenter> implements View.OnClickListener {
    private EditText newPwdInput;
    private String phone;
    /**
     * True means the next eye tap reveals the text: the first tap switches to plain text and the
     * closed-eye icon.
     */
    boolean passwordVisible = true;
    private ImageView eyeIcon;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected ForgetPwdPresenter createPresenter() {
        return new ForgetPwdPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        // CodeLoginActivity.jumpToNextStep supplies this under "code".
        code = getIntent().getStringExtra("code");
        newPwdInput = (EditText) findViewById(R.id.et_input);
        TextView setPwdTip = (TextView) findViewById(R.id.tv_forget_pwd_tip);
        // substring(7, 11) takes the last four digits of an 11-digit number, so "13812345678"
        // gives "5678". The phone must have at least 11 characters, or this throws.
        setPwdTip.setText(getString(R.string.please_set_pwd_for) + phone.substring(7, 11) + getString(R.string.text_exclamation));
        findViewById(R.id.tv_submit).setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);
        eyeIcon = (ImageView) findViewById(R.id.tv_eye);
        eyeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_submit:
                ((ForgetPwdPresenter) presenter).resetPassword(phone, newPwdInput.getText().toString(), code);
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_eye:
                // Swaps between the plain and masked transformations and the matching icon, then
                // flips the flag so the next tap does the opposite.
                if (passwordVisible) {
                    newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.ic_eye_close);
                    passwordVisible = false;
                } else {
                    newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeIcon.setImageResource(R.drawable.ic_eye);
                    passwordVisible = true;
                }
                // Redraws the field with its new transformation.
                newPwdInput.postInvalidate();
                Spannable spn = newPwdInput.getText();
                // Puts the cursor back at the end of the text after the switch.
                if (spn != null) {
                    Selection.setSelection(spn, spn.length());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Saves the same keys in the same order as CodeLoginActivity.onLoginSuccess. The only
     * difference is that the service starts before LoginActivity is closed.
     */
    public void onLoginSuccess(UserEntry entity) {
        ToastUtil.showToast(getBaseContext(), R.string.login_success);

        String alias = (String) SpUtils.get(ForgetPwdActivity.this, "DeviceId", "");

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
        Intent intent1 = new Intent();
        setResult(StatusCodes.orderCode, intent1);

        finish();
    }
}
