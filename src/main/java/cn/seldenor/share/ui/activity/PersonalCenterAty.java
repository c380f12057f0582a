/*
 * Personal center hub. initData binds the views and routes all taps to onClick. clearFirstResume
 * reads the cached user from SpUtils under "user", then fills in the circular avatar, nickname and
 * deposit label. onResume rewrites the deposit label from that same field rather than rereading
 * SpUtils. The authentication entry and the deposit label both branch on the user's shared_certify
 * value.
 */
package cn.seldenor.share.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.share.R;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 个人中心主页面
 */
public class PersonalCenterAty extends BaseActivity implements View.OnClickListener {
    ImageView avatarView;
    TextView nameView;
    TextView depositView;
    LinearLayout orderLayout;
    LinearLayout walletLayout;
    LinearLayout authenticationLayout;
    LinearLayout inviteLayout;
    LinearLayout discountLayout;
    LinearLayout serviceLayout;
    LinearLayout settingLayout;
    ImageView backView;
    /**
     * Assigned in clearFirstResume; onClick, goAuthentication and onResume all read this field.
     */
    private UserEntry.DataBean.UserBean user;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_mycenter;
    }

    @Override
    protected void clearFirstResume() {
        //设置个人信息
        user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        // An empty avatar URL falls back to the local avatar resource. The same resource is the
        // placeholder, and CircleTransformation crops the result to a circle.
        DrawableRequestBuilder request = Glide.with(this).load(TextUtils.isEmpty(user.getAvatar()) ? Integer.valueOf(R.mipmap.avatar) : user.getAvatar());
        request.placeholder(R.mipmap.avatar);
        request.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        request.into(avatarView);
        nameView.setText(user.getNickname());
        // Label mapping: 1 shows paid, 3 shows waiting, and every other value shows the
        // deposit_500 text.
        if (user.getShared_certify() == 1) {//已经审核通过
            depositView.setText(getString(R.string.deposit_payed));
        }
        else if (user.getShared_certify() == 3) {//等待审核
            depositView.setText(getString(R.string.deposit_wait));
        }
        else {//未缴费，待审核，评审不通过
            depositView.setText(getString(R.string.deposit_500));
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; it only reads cached data and navigates.
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        //透明状态栏
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0)
                    .setFitsSystemWindows(false);
        }
        avatarView = (ImageView) findViewById(R.id.left_avatar);
        nameView = (TextView) findViewById(R.id.left_name);
        depositView = (TextView) findViewById(R.id.left_deposit);
        orderLayout = (LinearLayout) findViewById(R.id.left_order);
        walletLayout = (LinearLayout) findViewById(R.id.left_wallte);
        authenticationLayout = (LinearLayout) findViewById(R.id.left_authentication);
        inviteLayout = (LinearLayout) findViewById(R.id.left_invite_friends);
        discountLayout = (LinearLayout) findViewById(R.id.left_discount);
        serviceLayout = (LinearLayout) findViewById(R.id.left_service);
        settingLayout = (LinearLayout) findViewById(R.id.left_setting);
        backView = (ImageView) findViewById(R.id.title_bar_return);
        avatarView.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        authenticationLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        depositView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_avatar) {//头像，跳转到个人信息界面
            openActivity(PersonalInfoActivity.class);
        } else if (id == R.id.left_order) {//我的订单
            openActivity(MyOrderActivity.class);
        } else if (id == R.id.left_wallte) {//钱包
            openActivity(MyWalletActivity.class);
        } else if (id == R.id.left_authentication) {//保证金与身份认证
            goAuthentication();
        } else if (id == R.id.left_invite_friends) {//邀请好友
            openActivity(RecommendActivity.class);
        } else if (id == R.id.left_discount) {//优惠券
            // The coupon entry is wired as a click target but returns without acting.
            return;
        } else if (id == R.id.left_service) {//客服中心
            // The customer service screen is reached through the router by a route string, and the
            // result is cast to an Intent before starting it.
            startActivity((Intent) Router.navigate(this, "activity://app.CustomerServiceAty"));
        } else if (id == R.id.left_setting) {//设置
            openActivity(SettingActivity.class);
        } else if (id == R.id.title_bar_return) {//返回
            this.finish();
            // The slide-out animation has to run right after finish so it applies to this screen's
            // exit.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else if (id == R.id.left_deposit) {
            // Tapping the deposit label acts only for states 0 and 2; paid, waiting and other
            // states ignore the tap.
            if (user.getShared_certify() == 0 || user.getShared_certify() == 2) {//待认证或未通过
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                openActivityWithBundle(ModifyIdentityAuthenticationActivity.class, bundle);
            }
        }
    }

    /**
     * 跳到身份认证与保证金界面
     */
    private void goAuthentication() {
        // Unlike the wallet's deposit path, state 1 here opens the reauthentication screen rather
        // than the deposit screen.
        if (user.getShared_certify() == 1) {//已经审核通过
            openActivity(ReauthenticationAty.class);
        }
        else if (user.getShared_certify() == 3) {//等待审核
            openActivity(WaitingVerifyActivity.class);
        }
        else if (user.getShared_certify() == 0 || user.getShared_certify() == 2) {//待认证或未通过
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            openActivityWithBundle(ModifyIdentityAuthenticationActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This returns early while the views are not yet bound by initData.
        if (depositView == null) {
            return;
        }
        if (user.getShared_certify() == 1) {//已经审核通过
            depositView.setText(getString(R.string.deposit_payed));
        } else if (user.getShared_certify() == 3) {//等待审核
            depositView.setText(getString(R.string.deposit_wait));
        }
        else {//未缴费，待审核，评审不通过
            depositView.setText(getString(R.string.deposit_500));
        }
    }
}
