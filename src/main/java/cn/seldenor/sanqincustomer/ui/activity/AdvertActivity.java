/*
 * Full-screen splash that shows an advert image for four seconds with a skip control, then moves
 * on. The image URL comes from the launching intent, and an empty or missing one falls back to the
 * bundled splash drawable. Either the timer's onFinish or a tap on the skip text calls goNext,
 * which picks the next screen from the stored login flag. When not logged in, it first resets the
 * saved session values and the push alias.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class AdvertActivity extends AppCompatActivity implements View.OnClickListener {
    private SplashCountDown countDownTimer;  //倒计时类
    private TextView skipText;

    /**
     * The activity is registered only on the skip text, so any click here means skip.
     */
    @Override
    public void onClick(View view) {
        goNext();
    }

    class SplashCountDown extends CountDownTimer {
        public SplashCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            skipText.setText(getString(R.string.skip) + " " + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            goNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_advert);
        ImageView iv = findViewById(R.id.fullscreen_content);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both null and "", and either one loads the bundled splash
        // resource instead of a URL.
        DrawableTypeRequest builder = Glide.with(this).load(TextUtils.isEmpty(url) ? Integer.valueOf(R.mipmap.splash) : url);
        builder.placeholder(R.mipmap.splash);
        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        // Glide's second argument is the GIF loop count, so an animated advert plays once.
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(iv, 1);
        builder.into(target);
        skipText = findViewById(R.id.skip_bar);
        skipText.setOnClickListener(this);
        // 4 000 ms with 1 000 ms ticks, and onTick divides by 1 000 with truncation, so 3 500 ms
        // remaining shows "3s".
        countDownTimer = new SplashCountDown(4000, 1000);
        countDownTimer.start();
    }

    private void goNext() {
        Intent intent;
        // The login flag defaults to false when it was never stored, which takes the logged-out
        // branch.
        if ((Boolean) SpUtils.get(this, "isLogin", false)) {
            intent = new Intent(this, MainActivity.class);
        } else {
            // Resets the stored session keys to their empty values and removes the push alias tied
            // to the saved device id before going on.
            SpUtils.put(this, "isLogin", false);
            SpUtils.put(this, "user", "");
            SpUtils.put(this, "uid", 0);
            SpUtils.put(this, "token", "");
            App.getInstance().removeAlias( (String) SpUtils.get(getBaseContext(), "DeviceId", ""));
            // When the first passenger tag equals the ridesharing string, the login screen is
            // opened through the router; otherwise the main screen opens even without a login.
            if (ServiceConfig.passengerTags.get(0).equals(getString(R.string.ridesharing))) {
                intent = (Intent) Router.navigate(this, "activity://app.LoginActivity");
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        }
        startActivity(intent);
        overridePendingTransition(2130771991, 2130771992);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so onFinish cannot call goNext after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
