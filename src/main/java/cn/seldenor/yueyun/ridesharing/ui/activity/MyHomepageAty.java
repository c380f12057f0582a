/*
 * Shows a rideshare user's profile page in one of two modes. From 0 is the signed-in user's own
 * page, and from 1 or 2 is another user's page, identified by v_uid. The start method packs the
 * launch extras. initData finds the views and makes this activity their click listener.
 * clearFirstResume uses those views, so it relies on initData having run first: it reads the
 * extras and the stored driver flag and sets which sections are visible. onResume asks the
 * presenter for data. The public bind and updateRelation methods fill the views and store
 * followState, chatState, ownerCertify and mobilePhone, which onClick reads later to decide where
 * to navigate.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.presenter.MyHomepagePresenter;
import cn.seldenor.yueyun.ridesharing.bean.HomePage2Bean;
import cn.seldenor.yueyun.ridesharing.bean.HomePageBean;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.tencent.imsdk.TIMConversationType;

import ezcx.seldenor.thirdlibrary.router.Router;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.NoScrollGridView;

public class MyHomepageAty extends BaseActivity<MyHomepageAty, MyHomepagePresenter> implements View.OnClickListener {

    TextView attentionText;
    LinearLayout contactLayout;
    LinearLayout attentionLayout;
    LinearLayout ffLayout;
    LinearLayout tripLayout;
    FrameLayout headFrame;
    Drawable sexDrawable;
    Drawable ownerDrawable;
    Drawable autonymDrawable;
    Drawable zmxyDrawable;
    Drawable wxpayDrawable;
    ImageView backIcon;
    TextView nameText;
    TextView remarkText;
    ImageView avatarImage;
    TextView myCarText;
    CardView carCard;
    TextView ownerAuthText;
    TextView autonymAuthText;
    TextView creditAuthText;
    TextView payAuthText;
    TextView tripNumText;
    TextView ridesharingNumText;
    TextView balanceText;
    TextView commonRouteText;
    TextView fellowTravellerText;
    ProgressBar creditProgressBar;
    TextView creditValueText;
    XLHRatingBar ratingBar;
    ImageView followIcon;
    TextView followText;
    LinearLayout followLayout;
    ImageView attentionIcon;
    /**
     * Follow state as drawn by updateButtons: 0 shows the follow label and 1 shows the unfollow
     * label; onClick sends followState + 1 to the presenter.
     */
    int followState = 0;
    /**
     * Private-message state: 0 greys out and disables the message and contact layouts, 1 enables
     * them; any other value leaves them as they were.
     */
    int chatState = 0;
    /**
     * Launch mode read from the "from" extra, defaulting to 0 (own page); it decides section
     * visibility and which presenter load runs in onResume.
     */
    int from = 0;
    /**
     * Driver flag read from preferences under "is_driver", defaulting to 0; it controls the ff
     * section on the own page and is passed to both presenter loads.
     */
    int isDriver = 0;
    /**
     * Uid of the profile being viewed, from the "v_uid" extra (default 0); used for detail loads
     * and follow requests.
     */
    int visitorUid = 0;
    /**
     * Owner certification status from the last bind call; onClick opens DriverAuthAty for 3,
     * ReauthenticationAty for 0 or 2, and does nothing for any other value.
     */
    int ownerCertify = 0;
    int autonym = 0;
    int payCertification = 0;
    /**
     * Phone number of the shown user, passed as the chat "identify" extra; it stays empty until a
     * bind method has run.
     */
    String mobilePhone = "";

    /**
     * Keys "v_uid" and "from" must match those read in clearFirstResume; the activity starts with
     * context.startActivity, so no result is returned.
     */
    public static void start(Context context, int vUid, int from) {
        Intent intent = new Intent(context, MyHomepageAty.class);
        intent.putExtra("v_uid", vUid);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Values other than 0 or 1 for either argument skip that block, so the follow or message
     * widgets keep their previous look and enabled state.
     */
    private void updateButtons(int followState, int chatState) {
        if (followState == 0) {
            followIcon.setBackgroundResource(R.mipmap.icon_follow);
            followText.setText("关注TA");
            followText.setTextColor(Color.parseColor("#122139"));
        } else if (followState == 1) {
            followIcon.setBackgroundResource(R.mipmap.icon_unfollow);
            followText.setText("取消关注");
            followText.setTextColor(Color.parseColor("#1f75fe"));
        }
        if (chatState == 0) {
            attentionIcon.setBackgroundResource(R.mipmap.private_letter);
            attentionText.setText("私信TA");
            attentionText.setTextColor(Color.parseColor("#a4a5a6"));
            // Disabling contactLayout stops its click from reaching onClick, so a chat can only be
            // opened when chatState is 1.
            attentionLayout.setEnabled(false);
            contactLayout.setEnabled(false);
        } else if (chatState == 1) {
            attentionIcon.setBackgroundResource(R.mipmap.private_letter_on);
            attentionText.setText("私信TA");
            attentionText.setTextColor(Color.parseColor("#000000"));
            attentionLayout.setEnabled(true);
            contactLayout.setEnabled(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_my_homepage;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        from = getIntent().getIntExtra("from", 0);
        // SpUtils.get returns an Object that is cast to int here, with 0 as the default when the
        // key is absent.
        isDriver = (int) SpUtils.get(this, "is_driver", 0);
        visitorUid = getIntent().getIntExtra("v_uid", 0);
        // On the own page the relation buttons and car card are hidden and the trip section is
        // shown; the ff section appears only when isDriver is non-zero.
        if (from == 0) {
            if (isDriver == 0) {
                ffLayout.setVisibility(View.GONE);
            } else {
                ffLayout.setVisibility(View.VISIBLE);
            }
            attentionLayout.setVisibility(View.GONE);
            carCard.setVisibility(View.GONE);
            tripLayout.setVisibility(View.VISIBLE);
        } else if (from == 1 || from == 2) {
            // For another user's page, from 1 shows the car card and ff section, while from 2
            // hides both; the trip section is hidden in both cases.
            if (from == 1) {
                attentionLayout.setVisibility(View.VISIBLE);
                carCard.setVisibility(View.VISIBLE);
                ffLayout.setVisibility(View.VISIBLE);
            } else if (from == 2) {
                attentionLayout.setVisibility(View.VISIBLE);
                carCard.setVisibility(View.GONE);
                ffLayout.setVisibility(View.GONE);
            }
            tripLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected MyHomepagePresenter createPresenter() {
        return new MyHomepagePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        backIcon = (ImageView) findViewById(R.id.iv_back);
        nameText = (TextView) findViewById(R.id.tv_name);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        myCarText = (TextView) findViewById(R.id.tv_mycar);
        carCard = (CardView) findViewById(R.id.cv_car);
        ownerAuthText = (TextView) findViewById(R.id.tv_owner_authentication);
        autonymAuthText = (TextView) findViewById(R.id.tv_autonym_authentication);
        creditAuthText = (TextView) findViewById(R.id.tv_credit_authentication);
        payAuthText = (TextView) findViewById(R.id.tv_pay_authentication);
        tripNumText = (TextView) findViewById(R.id.trip_num);
        ridesharingNumText = (TextView) findViewById(R.id.tv_ridesharing_num);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        commonRouteText = (TextView) findViewById(R.id.common_route);
        fellowTravellerText = (TextView) findViewById(R.id.tv_fellow_traveller);
        creditProgressBar = (ProgressBar) findViewById(R.id.pb_credit);
        creditValueText = (TextView) findViewById(R.id.tv_credit_values);
        ratingBar = (XLHRatingBar) findViewById(R.id.river_xin);
        NoScrollGridView mycarGrid = (NoScrollGridView) findViewById(R.id.gv_mycars_licence_grid);
        followIcon = (ImageView) findViewById(R.id.iv_guanzhu);
        followText = (TextView) findViewById(R.id.tv_guanzhu);
        followLayout = (LinearLayout) findViewById(R.id.ll_guanzhu);
        attentionIcon = (ImageView) findViewById(R.id.iv_attention);
        attentionText = (TextView) findViewById(R.id.tv_attention);
        contactLayout = (LinearLayout) findViewById(R.id.ll_contact);
        attentionLayout = (LinearLayout) findViewById(R.id.ll_attention);
        headFrame = (FrameLayout) findViewById(R.id.fl_head);

        headFrame.setOnClickListener(this);
        ffLayout = (LinearLayout) findViewById(R.id.ll_ff);
        tripLayout = (LinearLayout) findViewById(R.id.ll_trip);

        backIcon.setOnClickListener(this);

        // Only these views, the head frame and the back icon route to onClick; any other id there
        // falls through to a plain return.
        followLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        commonRouteText.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        ridesharingNumText.setOnClickListener(this);
        fellowTravellerText.setOnClickListener(this);
        autonymAuthText.setOnClickListener(this);
        ownerAuthText.setOnClickListener(this);
    }

    /**
     * 绑定关系数据
     */
    public void updateRelation(int isConcern, int isFocus) {
        // Any isConcern value other than 1 counts as not followed, while isFocus is copied
        // unchanged, so an unexpected value leaves the message widgets as they were.
        if (isConcern == 1) {
            followState = 1;
        } else {
            followState = 0;
        }
        chatState = isFocus;
        updateButtons(followState, chatState);
    }

    /**
     * 绑定2数据
     */
    public void bindHomePage2Data(HomePage2Bean.DataBean data) {
        // Fills the profile, certification, credit and car views from the detail bean and
        // refreshes the relation buttons from it; the four counter views are left untouched.
        HomePage2Bean.DataBean.UserBean user = data.getUser();
        mobilePhone = user.getMobile_phone();
        // Glide loads the avatar URL, crops it to a circle with CircleTransformation and draws it
        // into avatarImage.
        DrawableRequestBuilder head = Glide.with(this).load(user.getAvatar());
        head.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        head.into(avatarImage);
        nameText.setText(user.getNickname());
        // Gender 0 selects the female icon; any other value selects the male icon, drawn to the
        // right of the nickname.
        sexDrawable = user.getGender() == 0 ?
                getResources().getDrawable(R.mipmap.passenger_sex_female)
                : getResources().getDrawable(R.mipmap.passenger_sex_male);
        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, sexDrawable, null);
        // Defaults are written back into the bean before the remark text is built, so later reads
        // of the same bean see them.
        if (TextUtils.isEmpty(user.getProfession())) {
            user.setProfession("其他行业");
        }
        if (TextUtils.isEmpty(user.getSignature())) {
            user.setSignature("还未填写个性签名，介绍一下自己吧");
        }
        // With an empty hometown, the placeholder joins the first line, for example "90后·其他行业·居住地"
        // followed by the signature and hobby lines; with a hometown set, the hometown gets its
        // own line.
        if (TextUtils.isEmpty(user.getHometown())) {
            user.setHometown("居住地");
            remarkText.setText(user.getDecade() + "后·" + user.getProfession() + "·" + user.getHometown() + "\n" + user.getSignature() + "\n" + user.getHobby());
        } else {
            remarkText.setText(user.getDecade() + "后·" + user.getProfession() + "\n" + user.getHometown() + "\n" + user.getSignature() + "\n" + user.getHobby());
        }
        // The car line is the version and colour joined by one space.
        myCarText.setText(data.getCar_version() + " " + data.getCar_color());

        // A flag value of 1 shows the lit icon and any other value the plain one; the stored value
        // is read later in onClick.
        ownerCertify = user.getOwner_certify();
        ownerDrawable = ownerCertify == 1 ?
                getResources().getDrawable(R.mipmap.sfchome_chezhurz_on)
                : getResources().getDrawable(R.mipmap.sfchome_chezhurz);
        ownerAuthText.setCompoundDrawablesWithIntrinsicBounds(ownerDrawable, null, null, null);
        autonym = user.getAutonym();
        autonymDrawable = autonym == 1 ?
                getResources().getDrawable(R.mipmap.sfchome_certification_on)
                : getResources().getDrawable(R.mipmap.sfchome_certification);
        autonymAuthText.setCompoundDrawablesWithIntrinsicBounds(autonymDrawable, null, null, null);
        zmxyDrawable = user.getOwner_certify() == 1 ?
                getResources().getDrawable(R.mipmap.sfchome_zmxy_on)
                : getResources().getDrawable(R.mipmap.sfchome_zmxy);
        creditAuthText.setCompoundDrawablesWithIntrinsicBounds(zmxyDrawable, null, null, null);
        payCertification = user.getPay_certification();
        // Only 1 counts as passed; any other value shows the not-passed icon and text.
        if (payCertification == 1) {
            wxpayDrawable = getResources().getDrawable(R.mipmap.sfchome_wxpay_rz_on);
            payAuthText.setText("支付验证\n已通过支付认证");
        } else {
            wxpayDrawable = getResources().getDrawable(R.mipmap.sfchome_wxpay_rz);
            payAuthText.setText("支付验证\n还未通过支付认证");
        }
        payAuthText.setCompoundDrawablesWithIntrinsicBounds(wxpayDrawable, null, null, null);

        // The full-width opening bracket and ASCII closing bracket are as written, so the label
        // reads like "出行次数（12)".
        tripNumText.setText("出行次数（" + data.getStroke_num() + ")");
        // Credit bands are below 30, 30–69, 70–89 and 90 or more, so every integer falls in
        // exactly one; for example, 75 gives "75分,信用值较高".
        if (user.getCredit() < 30) {
            creditValueText.setText(user.getCredit() + "分,信用值较差");
        } else if (user.getCredit() < 70 && user.getCredit() >= 30) {
            creditValueText.setText(user.getCredit() + "分,信用值一般");
        } else if (user.getCredit() < 90 && user.getCredit() >= 70) {
            creditValueText.setText(user.getCredit() + "分,信用值较高");
        } else if (user.getCredit() >= 90) {
            creditValueText.setText(user.getCredit() + "分,信用值超好");
        }

        // The raw credit is used as progress, and ProgressBar clamps it to the bar's range.
        creditProgressBar.setProgress(user.getCredit());
        // The int cast drops the fraction, so a good rate of 4.8 selects 4 stars.
        ratingBar.setCountSelected((int) user.getComment_goodrate());

        // The relation buttons are refreshed from this bean here; the own-page bind below never
        // calls updateButtons.
        followState = data.getIs_concern();
        chatState = data.getIs_focus();
        updateButtons(followState, chatState);
    }

    /**
     * 绑定数据
     */
    public void bindHomePageData(HomePageBean.DataBean data) {
        HomePageBean.DataBean.UserBean user = data.getUser();
        DrawableRequestBuilder head = Glide.with(this).load(user.getAvatar());
        head.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        head.into(avatarImage);
        nameText.setText(user.getNickname());
        sexDrawable = user.getGender() == 0 ?
                getResources().getDrawable(R.mipmap.passenger_sex_female)
                : getResources().getDrawable(R.mipmap.passenger_sex_male);
        mobilePhone = data.getUser().getMobile_phone();

        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, sexDrawable, null);
        if (TextUtils.isEmpty(user.getProfession())) {
            user.setProfession("其他行业");
        }
        if (TextUtils.isEmpty(user.getSignature())) {
            user.setSignature("还未填写个性签名，介绍一下自己吧");
        }
        if (TextUtils.isEmpty(user.getHometown())) {
            user.setHometown("居住地");
            remarkText.setText(user.getDecade() + "后·" + user.getProfession() + "·" + user.getHometown() + "\n" + user.getSignature() + "\n" + user.getHobby());
        } else {
            remarkText.setText(user.getDecade() + "后·" + user.getProfession() + "\n" + user.getHometown() + "\n" + user.getSignature() + "\n" + user.getHobby());
        }

        ownerCertify = user.getOwner_certify();
        ownerDrawable = ownerCertify == 1 ?
                getResources().getDrawable(R.mipmap.sfchome_chezhurz_on)
                : getResources().getDrawable(R.mipmap.sfchome_chezhurz);
        ownerAuthText.setCompoundDrawablesWithIntrinsicBounds(ownerDrawable, null, null, null);
        autonym = user.getAutonym();
        autonymDrawable = autonym == 1 ?
                getResources().getDrawable(R.mipmap.sfchome_certification_on)
                : getResources().getDrawable(R.mipmap.sfchome_certification);
        autonymAuthText.setCompoundDrawablesWithIntrinsicBounds(autonymDrawable, null, null, null);
        zmxyDrawable = user.getOwner_certify() == 1 ?
                getResources().getDrawable(R.mipmap.sfchome_zmxy_on)
                : getResources().getDrawable(R.mipmap.sfchome_zmxy);
        creditAuthText.setCompoundDrawablesWithIntrinsicBounds(zmxyDrawable, null, null, null);
        payCertification = user.getPay_certification();
        if (payCertification == 1) {
            wxpayDrawable = getResources().getDrawable(R.mipmap.sfchome_wxpay_rz_on);
            payAuthText.setText("支付验证\n已通过支付认证");
        } else {
            wxpayDrawable = getResources().getDrawable(R.mipmap.sfchome_wxpay_rz);
            payAuthText.setText("支付验证\n还未通过支付认证");
        }
        payAuthText.setCompoundDrawablesWithIntrinsicBounds(wxpayDrawable, null, null, null);

        tripNumText.setText("出行次数（" + data.getStroke_num() + ")");
        // Each counter text is the number, a unit, a newline and a caption, for example
        // "12次\n顺风车行程"; the number string is passed separately so SpannableUtil can style that
        // substring.
        ridesharingNumText.setText(SpannableUtil.applySpans(this, 3,
                R.color.btn_blue_pressed, 18,
                data.getStroke_num() + "次\n顺风车行程",
                new String[]{data.getStroke_num() + ""}));
        balanceText.setText(SpannableUtil.applySpans(this, 3,
                R.color.btn_blue_pressed, 18,
                user.getBalance() + "元\n我的余额",
                new String[]{user.getBalance() + ""}));
        commonRouteText.setText(SpannableUtil.applySpans(this, 3,
                R.color.btn_blue_pressed, 18,
                data.getCommon_route_num() + "条\n常用路线",
                new String[]{data.getCommon_route_num() + ""}));
        fellowTravellerText.setText(SpannableUtil.applySpans(this, 3,
                R.color.btn_blue_pressed, 18,
                data.getFellow_traveler_num() + "位\n同路人",
                new String[]{data.getFellow_traveler_num() + ""}));

        if (user.getCredit() < 30) {
            creditValueText.setText(user.getCredit() + "分,信用值较差");
        } else if (user.getCredit() < 70 && user.getCredit() >= 30) {
            creditValueText.setText(user.getCredit() + "分,信用值一般");
        } else if (user.getCredit() < 90 && user.getCredit() >= 70) {
            creditValueText.setText(user.getCredit() + "分,信用值较高");
        } else if (user.getCredit() >= 90) {
            creditValueText.setText(user.getCredit() + "分,信用值超好");
        }

        creditProgressBar.setProgress(user.getCredit());
        ratingBar.setCountSelected((int) user.getComment_goodrate());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else {
            Intent intent = null;
            if (v.getId() == R.id.tv_ridesharing_num) {
                intent = new Intent(this, PassengerAndDriverRouteAty.class);
            } else if (v.getId() == R.id.tv_balance) {
                // Router.navigate resolves a route string and returns an Object, which is cast to
                // Intent here and in the other routed branches.
                intent = (Intent) Router.navigate(this, "activity://app.BalenceAty");
            } else if (v.getId() == R.id.common_route) {
                intent = new Intent(this, CommonRouteAty.class);
            } else if (v.getId() == R.id.ll_guanzhu) {
                // The action sent is 1 when not following and 2 when following; this branch
                // returns because it makes a request instead of opening a screen.
                presenter.followUser(visitorUid, followState + 1);
                return;
            } else if (v.getId() == R.id.tv_fellow_traveller) {
                intent = new Intent(this, FollowerAty.class);
            } else if (v.getId() == R.id.tv_owner_authentication) {
                if (ownerCertify == 3) {
                    intent = new Intent(this, DriverAuthAty.class);
                } else if (ownerCertify == 0 || ownerCertify == 2) {
                    intent = new Intent(this, ReauthenticationAty.class);
                } else {
                    return;
                }
            } else if (v.getId() == R.id.tv_autonym_authentication) {
                intent = (Intent) Router.navigate(this, "activity://app.RelanameAuthAty");
            } else if (v.getId() == R.id.fl_head) {
                intent = (Intent) Router.navigate(this, "activity://app.PersonnalMessageAty");
            } else if (v.getId() == R.id.ll_contact) {
                // The chat extras carry the shown user's phone as identify, the displayed
                // nickname, and a one-to-one conversation type.
                intent = (Intent) Router.navigate(this, "activity://app.ChatActivity");
                intent.putExtra("identify", mobilePhone);
                intent.putExtra("nickName", nameText.getText().toString());
                intent.putExtra("type", TIMConversationType.C2C);
            } else {
                return;
            }
            // Every branch that reaches this line has assigned intent.
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (from == 0) {
            presenter.loadHomePage(isDriver);
        } else {
            presenter.loadHomePageDetail(isDriver, visitorUid);
        }
    }
}
