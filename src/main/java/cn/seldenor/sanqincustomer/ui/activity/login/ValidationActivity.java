/*
 * Slide-to-verify screen in which a SeekBar drives a SwipeCaptchaView, and a match asks
 * ValidationPresenter to send a verification code to the phone from the Intent. The captcha
 * picture is a bundled mipmap that Glide loads as a Bitmap and installs 100 ms later, after which
 * createCaptcha builds the puzzle. The status extra chooses both the code type sent and, in
 * goToNextStep, the state handed to CodeLoginActivity, which then replaces this screen.
 */
package cn.seldenor.sanqincustomer.ui.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.ValidationPresenter;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.widget.SwipeCaptchaView;

/**
 * 验证页面
 */

public class ValidationActivity
        extends BaseActivity<ValidationActivity, ValidationPresenter>
        implements SwipeCaptchaView.OnSwipeListener, SeekBar.OnSeekBarChangeListener {

    private SwipeCaptchaView captchaView;
    private SeekBar seekBar;
    /**
     * Intent extra "status", 0 when missing; it is compared with 7 and 137 below.
     */
    private int status;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_validation;
    }

    @Override
    protected ValidationPresenter createPresenter() {
        return new ValidationPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        status = getIntent().getIntExtra("status", 0);
        phone = getIntent().getStringExtra("phone");
        captchaView = findViewById(R.id.captchaView);
        seekBar = findViewById(R.id.seekBar);
        captchaView.setOnSwipeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.ibPrompt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //取出背景图片
        Glide.with(this)
                .load(Integer.valueOf(R.mipmap.login_fruit_bg))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The Handler is created on the callback's thread, so the Runnable runs on
                        // that thread's queue after 100 ms; createCaptcha runs only once the image
                        // is set.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //设置背景
                                captchaView.setImageBitmap(resource);
                                captchaView.createCaptcha();
                            }
                        }, 100);
                    }
                });
    }

    /**
     * 发送短信
     */
    public void requestCode() {
        //滑动验证成功后发送验证码，状态码是7时类型为5，否则为3
        if (status == 7) {
            // Status 7 sends type 5; any other status, including the default 0, sends type 3.
            presenter.sendVerifyCode(phone, 5);
        } else {
            presenter.sendVerifyCode(phone, 3);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Maps status to the CodeLoginActivity state: 7 gives 0, 137 gives 1, anything else 2; every
     * branch sets state, so its initial 2 is always overwritten.
     */
    public void goToNextStep() {
        //根据状态码决定验证码登录页的状态
        int state = 2;
        if (status == 7) {
            state = 0;
        } else if (status == 137) {
            state = 1;
        } else {
            state = 2;
        }
        startCodeLogin(state);
    }

    /**
     * 验证码登录
     */
    private void startCodeLogin(int type) {
        // Passes phone and state, then finishes so that back navigation skips the captcha.
        Intent intent = new Intent(this, CodeLoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("state", type);
        startActivity(intent);
        finish();
    }


    @Override
    public void onMatchFailed(SwipeCaptchaView swipeCaptchaView) {
        // On a mismatch the puzzle is reset and the slider goes back to 0, so the next try starts
        // from the left edge.
        Toast.makeText(this, R.string.login_err_captcha, Toast.LENGTH_SHORT).show();
        swipeCaptchaView.resetCaptcha();
        seekBar.setProgress(0);
    }

    /**
     * The verification code is requested only after the captcha matches.
     */
    @Override
    public void onMatchSuccess(SwipeCaptchaView swipeCaptchaView) {
        requestCode();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each slider change sets the captcha swipe to the same number, which lines up because the
        // slider max is copied from the captcha on touch start.
        captchaView.setCurrentSwipeValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The max is refreshed at each drag start; with a max swipe value of 600 the progress runs
        // from 0 to 600.
        this.seekBar.setMax(captchaView.getMaxSwipeValue());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the slider asks the captcha to check the current position.
        captchaView.matchCaptcha();
    }
}
