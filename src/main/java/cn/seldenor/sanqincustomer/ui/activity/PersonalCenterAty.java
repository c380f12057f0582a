/*
 * Shows the user's profile and certification state and routes taps to the related screens. On
 * every resume it reads the avatar, nickname, gender and cached user object from SpUtils, turns
 * the two certification step states into certifyStatus through updateCertifyStatus, and fills the
 * labels. A tap on the car certification row uses certifyStatus to open the first or second driver
 * certification step, or, in state 3, asks the presenter for the current status.
 * handleCertifyStatus writes a fetched status back into the cached user and SpUtils, then opens
 * the reauthentication screen.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.CertificationStatusPresenter;
import cn.seldenor.yueyun.ridesharing.bean.CertificationstatusBean;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverAuthAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.DriverAuthNextAty;
import cn.seldenor.yueyun.ridesharing.ui.activity.ReauthenticationAty;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.StatusBarUtil;

public class PersonalCenterAty extends BaseActivity<PersonalCenterAty, CertificationStatusPresenter> {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.mycenterName)
    TextView mycenterName;
    @Bind(R.id.mycenterRemark)
    TextView mycenterRemark;
    @Bind(R.id.editProfile)
    TextView editProfile;
    @Bind(R.id.mycenterAvator)
    ImageView mycenterAvator;
    @Bind(R.id.regularMembers)
    TextView regularMembers;
    @Bind(R.id.realnameAuthenticationStatus)
    TextView realnameAuthenticationStatus;
    @Bind(R.id.carAuthenticationStatus)
    TextView carAuthenticationStatus;
    @Bind(R.id.carPaymentStatus)
    TextView carPaymentStatus;
    /**
     * Recomputed on each resume from the stored gender and placed at the end of the name label.
     */
    Drawable genderDrawable;

    // 1.表示车主认证都未提交
    // 2.身份证认证提交了，车主认证未提交
    // 3.车主认证审核中、被驳回
    // 4.车主认证提交已通过
    int certifyStatus = 1;
    // 0.未审核 1.通过 2.驳回 3.未提交
    int certifyOneState = 3;
    /**
     * The defaults of 3 hold only until onResume loads the real values from the cached user.
     */
    int certifyTwoState = 3;
    /**
     * Read from SpUtils in onResume and null until then; handleCertifyStatus writes into it, so it
     * needs onResume to have run first.
     */
    UserEntry.DataBean.UserBean user;
    CertificationstatusBean.DataBean.CertifyOneBean certifyOne;
    CertificationstatusBean.DataBean.CertifyTwoBean certifyTwo;
    /**
     * Only the car certification branch of onClick keeps its intent here; the other branches use a
     * local variable.
     */
    Intent intent;
    /**
     * Id of the first certification step, passed as certify_id when the second step screen opens.
     */
    int certifyId = 0;

    /**
     * Maps the two step states onto the four certifyStatus codes. Both 3 gives 1. Otherwise the
     * middle branch is taken whenever the second state is not 3: any 0 or 2 in either state gives
     * 3, else 4 (one=1, two=1 gives 4; one=3, two=1 also gives 4). The last branch is reached only
     * when the first state is not 3 and the second is 3, giving 2 (one=1, two=3 and one=0, two=3
     * both give 2).
     */
    private void updateCertifyStatus(int certifyOneState, int certifyTwoState) {
        if (certifyOneState == 3 && certifyTwoState == 3) {
            certifyStatus = 1;
        } else if (certifyOneState == 3 || certifyTwoState != 3) {
            if (certifyOneState == 2 || certifyTwoState == 2 || certifyOneState == 0 || certifyTwoState == 0) {
                certifyStatus = 3;
            } else {
                certifyStatus = 4;
            }
        } else {
            certifyStatus = 2;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_personal_center;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
    }

    @Override
    protected CertificationStatusPresenter createPresenter() {
        return new CertificationStatusPresenter();
    }


    // 认证状态
    public void handleCertifyStatus(CertificationstatusBean.DataBean bean) {
        // Both step objects in bean are dereferenced, so bean must carry both; their states and
        // the first step's id replace the values read in onResume.
        certifyOneState = bean.getCertify_one().getState();
        certifyTwoState = bean.getCertify_two().getState();
        certifyId = bean.getCertify_one().getCertify_id();

        // The user is written back under the same "user" key onResume reads, so the next resume
        // sees these states; the default profession, signature and hometown onResume set in memory
        // are saved along with it.
        user.setCertify_one(certifyOneState);
        user.setCertify_two(certifyTwoState);
        user.setCertify_id(certifyId);
        SpUtils.putObject(this, "user", user);
        this.certifyOne = bean.getCertify_one();
        certifyTwo = bean.getCertify_two();
        SpUtils.putObject(this, "beanOne", certifyOne);
        SpUtils.putObject(this, "beanTwo", certifyTwo);

        // certifyStatus is not recomputed here; onResume derives it again when this screen returns
        // to the front.
        startActivity(new Intent(this, ReauthenticationAty.class));
    }

    @OnClick({R.id.iv_back, R.id.editProfile, R.id.regularMembers, R.id.realnameAuthenticationStatus, R.id.carAuthenticationStatus})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.editProfile://个人信息
                intent = new Intent(this, PersonnalMessageAty.class);
                startActivity(intent);
                break;
            case R.id.regularMembers://会员说
                intent = new Intent(this, AboutAty.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.realnameAuthenticationStatus://实名认证
                intent = new Intent(this, RelanameAuthAty.class);
                startActivity(intent);
                break;
            case R.id.carAuthenticationStatus://车主认证
                // Status 1 starts the first driver step; 2 goes to the next step with the saved
                // certify_id; 3 fetches the current status through the presenter instead of
                // opening a screen; 4 matches no branch, so the tap does nothing.
                if (certifyStatus == 1) {
                    this.intent = new Intent(this, DriverAuthAty.class);
                    this.intent.putExtra("from", "driverfragment");
                    startActivity(this.intent);
                } else if (certifyStatus == 2) {
                    this.intent = new Intent(this, DriverAuthNextAty.class);
                    this.intent.putExtra("from", "driverfragment");
                    this.intent.putExtra("certify_id", certifyId);
                    startActivity(this.intent);
                } else if (certifyStatus == 3) {
                    presenter.loadCertificationStatus();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar work waits until the main thread's message queue is idle, after the
        // pending startup messages have run. Returning false removes this idle handler after its
        // single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                StatusBarUtil.applyStatusBarBackground(PersonalCenterAty.this);
                // From then on every layout change of the window's decor view applies the status
                // bar background again.
                getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                StatusBarUtil.applyStatusBarBackground(PersonalCenterAty.this);
                            }
                        }
                );
                return false;

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are refreshed on every resume, so values another screen saved under these keys
        // show when this screen comes back. The avatar address comes from the avator key, empty
        // when unset, and is drawn through CircleTransformation.
        DrawableRequestBuilder avatorRequest = Glide.with(this).load(SpUtils.get(this, "avator", ""));
        avatorRequest.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        avatorRequest.into(mycenterAvator);
        mycenterName.setText((String) SpUtils.get(this, "nickname", ""));
        // Gender 0 picks the man icon; any other stored value picks the woman icon.
        int gender = (int) SpUtils.get(this, "gender", 0);
        genderDrawable = gender == 0 ? getResources().getDrawable(R.drawable.man) : getResources().getDrawable(R.drawable.woman);
        mycenterName.setCompoundDrawablesWithIntrinsicBounds(null, null, genderDrawable, null);

        // A user object must already be stored under "user"; its certification fields seed the
        // states and certifyId, and certifyStatus is derived from them before any click can read
        // it.
        user = (UserEntry.DataBean.UserBean) SpUtils.getObject(this, "user");
        certifyOneState = user.getCertify_one();
        certifyTwoState = user.getCertify_two();
        certifyId = user.getCertify_id();
        updateCertifyStatus(certifyOneState, certifyTwoState);

        // Empty profession, signature or hometown get string resource defaults in the cached
        // object only; nothing is written to SpUtils here.
        if (TextUtils.isEmpty(user.getProfession())) {
            user.setProfession(getString(R.string.UserBean_defalut_profession));
        }
        if (TextUtils.isEmpty(user.getSignature())) {
            user.setSignature(getString(R.string.UserBean_defalut_signature));
        }
        // The hometown check changes only the label layout: a default hometown joins the first
        // line as decade·profession·hometown, while a real one gets its own line; signature and
        // hobby follow on separate lines in both cases.
        if (TextUtils.isEmpty(user.getHometown())) {
            user.setHometown(getString(R.string.UserBean_defalut_hometown));
            //配置用户标签
            mycenterRemark.setText(user.getDecade()+getString(R.string.UserBean_theYearsAfterDecade)+"·"+user.getProfession()+"·"+ user.getHometown()+ "\n"+ user.getSignature() + "\n" + user.getHobby());
        } else {
            //配置用户标签
            mycenterRemark.setText(user.getDecade()+getString(R.string.UserBean_theYearsAfterDecade)+"·"+user.getProfession()+"\n"+ user.getHometown() + "\n"+ user.getSignature() + "\n" + user.getHobby());
        }

        // Autonym 0 and 1 set text and colour; any other value leaves the label unchanged.
        if (user.getAutonym() == 0) {
            realnameAuthenticationStatus.setText(R.string.personalcenteraty_authenticating);
            realnameAuthenticationStatus.setTextColor(Color.parseColor("#1f75fe"));
        } else if (user.getAutonym() == 1) {
            realnameAuthenticationStatus.setText(R.string.personalcenteraty_authenticated);
            realnameAuthenticationStatus.setTextColor(Color.parseColor("#41b97e"));
        }

        // Unlike autonym, owner_certify and pay_certification fall back to the authenticating text
        // for any value other than 0 or 1.
        if (user.getOwner_certify() == 0) {
            carAuthenticationStatus.setText(R.string.personalcenteraty_unauthenticated);
            carAuthenticationStatus.setTextColor(Color.parseColor("#1f75fe"));
        } else if (user.getOwner_certify() == 1) {
            carAuthenticationStatus.setText(R.string.personalcenteraty_authenticated);
            carAuthenticationStatus.setTextColor(Color.parseColor("#41b97e"));
        } else {
            carAuthenticationStatus.setText(R.string.personalcenteraty_authenticating);
            carAuthenticationStatus.setTextColor(Color.parseColor("#1f75fe"));
        }

        if (user.getPay_certification() == 0) {
            carPaymentStatus.setText(R.string.personalcenteraty_unauthenticated);
            carPaymentStatus.setTextColor(Color.parseColor("#1f75fe"));
        } else if (user.getPay_certification() == 1) {
            carPaymentStatus.setText(R.string.personalcenteraty_authenticated);
            carPaymentStatus.setTextColor(Color.parseColor("#41b97e"));
        } else {
            carPaymentStatus.setText(R.string.personalcenteraty_authenticating);
            carPaymentStatus.setTextColor(Color.parseColor("#1f75fe"));
        }

    }
}
