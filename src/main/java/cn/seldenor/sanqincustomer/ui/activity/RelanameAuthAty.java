/*
 * Lets the user submit a real name and an ID card number for identity verification, and shows the
 * result. onResume reads the cached "user" object and, depending on its autonym value, shows
 * either the input form or a masked summary. onClick validates the input and calls
 * RealNameAuthPresenter.realNameAuth, whose answer arrives in onAuthSaved. onAuthSaved copies the
 * three verified fields onto the cached user, hands it to App.setCurrentUser and closes the
 * screen.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.base.App;
import cn.seldenor.sanqincustomer.presenter.RealNameAuthPresenter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.RelanameAuthBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.IdCardUtils;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 实名认证界面
 */
public class RelanameAuthAty extends BaseActivity<RelanameAuthAty, RealNameAuthPresenter> {

    @Bind(R.id.relaname_authentication_relaname)
    EditText relanameAuthenticationRelaname;
    @Bind(R.id.relaname_authentication_cardid)
    EditText relanameAuthenticationCardid;
    @Bind(R.id.relaname_authentication_commit)
    TextView relanameAuthenticationCommit;
    @Bind(R.id.ll_unverified)
    LinearLayout llUnverified;
    @Bind(R.id.auth_information)
    TextView authInformation;
    @Bind(R.id.ll_verified)
    LinearLayout llVerified;
    @Bind(R.id.tv_audit)
    TextView tvAudit;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_relaname_auth;
    }

    @Override
    protected RealNameAuthPresenter createPresenter() {
        return new RealNameAuthPresenter();
    }

    public void onAuthSaved(RelanameAuthBean.DataBean dataBean) {
        UserEntry.DataBean.UserBean userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(this, "user");
        // Only autonym, real name and identity card are replaced; every other field of the cached
        // user stays as it was.
        userBean.setAutonym(dataBean.getAutonym());
        userBean.setReal_name(dataBean.getReal_name());
        userBean.setIdentity_card(dataBean.getIdentity_card());
        //更新本地信息
        App.setCurrentUser(userBean);
        finish();
    }

    /**
     * 校验姓名格式
     */
    public boolean isValidName(String s) {
        // Accepts one or more characters from the range U+4E00 to U+9FA5 or the middle dot.
        // matches() requires the whole string to fit, so any space, Latin letter or digit fails
        // the check.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5·]+");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    @OnClick({R.id.relaname_authentication_commit})
    public void onClick() {
        String relaname = relanameAuthenticationRelaname.getText().toString();
        String cardid = relanameAuthenticationCardid.getText().toString();
        // Checks run in order and stop at the first failure, each with its own message: empty
        // name, a name shorter than two characters, a character outside the allowed set, then the
        // ID number through IdCardUtils. The request is sent only when all of them pass.
        if (TextUtils.isEmpty(relaname)) {
            ToastUtil.showToast(this, R.string.toast_relaname);
            return;
        } else if (relaname.length() < 2) {
            Toast.makeText(this, R.string.input_minlength_error, Toast.LENGTH_SHORT).show();
            return;
        } else if (!isValidName(relaname)) {
            Toast.makeText(this, R.string.special_symbol, Toast.LENGTH_SHORT).show();
            return;
        } else if (!IdCardUtils.isValidIdCard(cardid)) {
            Toast.makeText(this, R.string.wrong_idcard, Toast.LENGTH_SHORT).show();
            return;
        }
        presenter.realNameAuth(relaname, cardid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题栏，放在super后面
        setTitleBarRes(R.string.relanme_authenticatio, "", false, 0, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserEntry.DataBean.UserBean userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(this, "user");
        // An autonym of 0 shows the form and 1 shows the verified panel; for any other value this
        // method changes no visibility. tvAudit is hidden in both handled cases, and because this
        // runs in onResume the panels are set again each time the screen comes back.
        if (userBean.getAutonym() == 0) {
            llUnverified.setVisibility(View.VISIBLE);
            llVerified.setVisibility(View.GONE);
            tvAudit.setVisibility(View.GONE);
        } else if (userBean.getAutonym() == 1) {
            llUnverified.setVisibility(View.GONE);
            llVerified.setVisibility(View.VISIBLE);
            tvAudit.setVisibility(View.GONE);
            //显示数据
            String real_name = userBean.getReal_name();//真实姓名
            String identity_card = userBean.getIdentity_card();//身份证
            // Shows the name, a space, then the first three and last three characters of the ID
            // number with eleven asterisks between them. An 18-character number therefore shows 17
            // characters, its middle 12 replaced by 11 stars.
            authInformation.setText(real_name + " " + identity_card.substring(0, 3) + "***********" + identity_card.substring(identity_card.length() - 3, identity_card.length()));
        }
    }
}
