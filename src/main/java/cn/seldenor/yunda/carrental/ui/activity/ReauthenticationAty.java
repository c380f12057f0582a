/*
 * Shows the signed-in user's stored verification details, read from SpUtils under "user". It shows
 * a success icon and title when shared_certify is 1, the real name, and a masked ID card number.
 * initData binds the four TextViews and clearFirstResume fills them, so initData must run first.
 * No presenter is created.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

public class ReauthenticationAty extends BaseActivity {
    TextView authTitle;
    TextView realName;
    TextView idCard;
    TextView licenseNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_activity_reauthentication;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // The stored user must exist; a null result would throw at the next line.
        UserEntry.DataBean.UserBean bean = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        // For any other value, the layout's default title and icon stay.
        if (bean.getShared_certify() == 1) {
            authTitle.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_success), null, null);
            authTitle.setText(R.string.carrental_authentication_succeed);
        }
        // A null or empty name shows as an empty string.
        realName.setText(TextUtils.isEmpty(bean.getShared_real_name()) ? "" : bean.getShared_real_name());
        String identityCard = bean.getShared_identity_card();
        String maskIdentityCard = "";
        if (!TextUtils.isEmpty(identityCard)) {
            // Longer numbers keep their first 3 and last 4 characters: for 18 characters,
            // substring(3, 14) cuts out the middle 11, which are replaced by the replacement
            // string. Numbers of 5 characters or fewer are shown unmasked, and an empty number
            // shows as "".
            if (identityCard.length() > 5)
                maskIdentityCard = identityCard.replace(identityCard.substring(3, identityCard.length() - 4), getString(R.string.carrental_replacement_id_card));
            else
                maskIdentityCard = identityCard;
        }
        idCard.setText(maskIdentityCard);
        licenseNumber.setText(maskIdentityCard);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, because the screen only reads locally stored data.
        return null;
    }

    @Override
    protected void initData() {
        authTitle = (TextView) findViewById(R.id.tv_auth_title);
        realName = (TextView) findViewById(R.id.driver_relaname);
        idCard = (TextView) findViewById(R.id.driver_idcard);
        licenseNumber = (TextView) findViewById(R.id.driver_license_number);
    }
}
