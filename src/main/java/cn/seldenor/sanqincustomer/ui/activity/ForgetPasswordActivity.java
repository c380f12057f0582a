/*
 * Password-reset screen where the user enters a phone number, asks for an SMS code, types a new
 * password twice and submits. onCreate makes the window fullscreen and binds the views, and one
 * onClick dispatches every click by view id, passing requests to ForgetPasswordPresenter or
 * toggling password masking. Two flags remember whether each password field is currently masked.
 * The public startCountDown runs a 60-second CodeCountDownTimer that locks the code button and
 * shows the seconds left. returnToLogin leaves for the login screen, and onDestroy cancels any
 * running timer.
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
import cn.seldenor.sanqincustomer.presenter.ForgetPasswordPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.ClearEditText;

/**
 *
 * 忘记密码
 *
 */
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordActivity,ForgetPasswordPresenter> {

        @Bind(R.id.forget_phone)
        ClearEditText forgetPhone;
        @Bind(R.id.forget_verification)
        ClearEditText forgetVerification;
        @Bind(R.id.forget_obtain)
        TextView forgetObtain;
        @Bind(R.id.forget_password)
        EditText forgetPassword;
        @Bind(R.id.forget_passwordvisible)
        ImageView forgetPasswordvisible;
        @Bind(R.id.userlogin_repassword)
        EditText userloginRepassword;
        @Bind(R.id.forget_repasswordvisible)
        ImageView forgetRepasswordvisible;
        @Bind(R.id.forget_commit)
        TextView forgetCommit;
        @Bind(R.id.userforget_login)
        TextView userforgetLogin;

        /**
         * Null until startCountDown runs; kept in a field so onDestroy can cancel it.
         */
        CodeCountDownTimer countDownTimer;

        /**
         * True means the next tap on the eye icon reveals the text; each tap flips it, and
         * repasswordVisible does the same for the confirm field.
         */
        boolean passwordVisible = true;

        boolean repasswordVisible = true;


        @Override
        protected int getLayoutId() {
                return R.layout.activity_forget_password;
        }

        @Override
        protected ForgetPasswordPresenter createPresenter() {
                return new ForgetPasswordPresenter();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                //去除状态栏
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // Fields are bound last in onCreate, so they stay null until this line and nothing
                // earlier in onCreate may touch them.
                ButterKnife.bind(this);
        }



        /**
         * 提示并返回登录页面
         */
        public void returnToLogin() {

            // The activity is finished after starting login, so Back does not return to the reset
            // form.
            ToastUtil.showToast(getBaseContext(),R.string.seldenor_android_1000059);

            startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class));

            finish();


        }


        /**
         * 开启倒计时
         */
        public void startCountDown() {

                // 60 * 1000 gives 60000 ms in total with a tick every 1000 ms; each tick shows the
                // whole seconds left.
                countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);

                countDownTimer.start();

        }


        @OnClick({R.id.forget_obtain,R.id.forget_passwordvisible,R.id.forget_repasswordvisible,R.id.forget_commit,R.id.userforget_login})
        public void onClick(View view) {

                // Ids not listed in a case fall through the switch and do nothing.
                switch (view.getId()) {

                        case R.id.forget_commit://确定重置密码
                                // The four inputs are passed as raw strings with no checks here;
                                // an empty field arrives as an empty string.
                                presenter.resetPassword(forgetPhone.getText().toString(),forgetVerification.getText().toString(),forgetPassword.getText().toString(),userloginRepassword.getText().toString());
                                break;
                        case R.id.forget_obtain://获取验证码
                                // Only the phone number is sent; the countdown is not started here
                                // but only when startCountDown is called.
                                presenter.sendSmsCode(forgetPhone.getText().toString());
                                break;
                        case R.id.forget_passwordvisible://眼睛点击事件
                                // HideReturnsTransformationMethod shows the characters as typed,
                                // and the icon is swapped to match the new state.
                                if(passwordVisible){
                                        //设置EditText文本为可见的
                                        forgetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                        forgetPasswordvisible.setImageResource(R.drawable.login_eyevisible);
                                        passwordVisible=false;
                                }else{
                                        //设置EditText文本为隐藏的
                                        forgetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                        forgetPasswordvisible.setImageResource(R.drawable.login_eyeinvisible);
                                        passwordVisible=true;
                                }
                                // Redraws the field so the new masking shows at once.
                                forgetPassword.postInvalidate();
                                //切换后将EditText光标置于末尾
                                Editable edt = forgetPassword.getText();
                                // Selection.setSelection needs a Spannable, hence the check before
                                // moving the cursor to the end.
                                if (edt instanceof Spannable) {
                                        Selection.setSelection(edt, edt.length());
                                }
                                break;
                        case R.id.forget_repasswordvisible://眼睛点击事件
                                // This field has its own flag, so the two password fields are
                                // shown or hidden independently.
                                if(repasswordVisible){
                                        //设置EditText文本为可见的
                                        userloginRepassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                        forgetRepasswordvisible.setImageResource(R.drawable.login_eyevisible);
                                        repasswordVisible=false;
                                }else{
                                        //设置EditText文本为隐藏的
                                        userloginRepassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                        forgetRepasswordvisible.setImageResource(R.drawable.login_eyeinvisible);
                                        repasswordVisible=true;
                                }
                                userloginRepassword.postInvalidate();
                                //切换后将EditText光标置于末尾
                                Editable edtag = userloginRepassword.getText();
                                if (edtag instanceof Spannable) {
                                        Selection.setSelection(edtag, edtag.length());
                                }
                                break;
                        case R.id.userforget_login://已有账号，前往登录
                                // finish removes the reset screen, so Back from login does not
                                // return here.
                                startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class));
                                finish();
                                break;

                }


        }

        /**
         * 验证码倒计时
         */
        class CodeCountDownTimer extends CountDownTimer {


                public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
                        super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {//倒计时完毕时被调用
                        // Text, color, clickable and enabled are all restored so a new code can be
                        // requested.
                        forgetObtain.setText(getString(R.string.seldenor_android_1000056));
                        forgetObtain.setTextColor(getResources().getColor(R.color.codeyellow));
                        forgetObtain.setClickable(true);
                        forgetObtain.setEnabled(true);
                }

                @Override
                public void onTick(long millisUntilFinished) {//参数millisUntilFinished---剩余时间
                        // Every tick disables the button again; the label is whole seconds plus a
                        // suffix string, e.g. 42999 ms left shows 42 followed by the suffix.
                        forgetObtain.setTextColor(Color.parseColor("#666666"));
                        forgetObtain.setClickable(false);
                        forgetObtain.setEnabled(false);
                        forgetObtain.setText(millisUntilFinished / 1000 + getString(R.string.seldenor_android_1000048));
                }
        }


        @Override
        protected void onDestroy() {
                super.onDestroy();

                // Cancelling stops further onTick or onFinish calls from reaching views of this
                // destroyed activity, and nulling drops the reference.
                if (countDownTimer != null) {
                        countDownTimer.cancel();// 销毁掉
                        countDownTimer = null;
                }
        }
}
