/*
 * Shows the stored user's shared-ride certification details: the user object saved under the
 * "user" key is read when the screen first resumes, and the title, real name and a masked ID
 * number are filled in. initData binds the four views, so it has to run before clearFirstResume
 * touches them. The title changes to the success icon and text only when the certify flag equals
 * 1. Otherwise the layout's own title is left as is. No presenter is used.
 */
package cn.seldenor.share.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import cn.seldenor.share.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;

/**
 * 重新认证
 */
public class ReauthenticationAty extends BaseActivity {

    TextView authTitleView;
    TextView driverRelaNameView;
    TextView driverIdCardView;
    TextView driverLicenseNumberView;

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_ride_reauthentication;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        if (user.getShared_certify() == 1) {
            authTitleView.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.mipmap.icon_success), null, null);
            authTitleView.setText(R.string.authentication_succeed);
        }
        // A missing real name is shown as an empty string rather than passed straight to setText.
        driverRelaNameView.setText(TextUtils.isEmpty(user.getShared_real_name())?"":user.getShared_real_name());
        String sharedDriverLicense = user.getShared_identity_card();
        String s = "";
        if(!TextUtils.isEmpty(sharedDriverLicense)){
            // Keeps the first 3 and last 4 characters and replaces the middle with the masking
            // string; an 18-character ID hides 11 characters. The value must be at least 7
            // characters long for the substring bounds to hold.
            s = sharedDriverLicense.replace(sharedDriverLicense.substring(3,
                    sharedDriverLicense.length() - 4), getString(R.string.replacement_id_card));
        }
        driverIdCardView.setText(s);
        // The ID-card and licence views both get the same masked ID value.
        driverLicenseNumberView.setText(s);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        authTitleView = (TextView) findViewById(R.id.tv_auth_title);
        driverRelaNameView = (TextView) findViewById(R.id.driver_relaname);
        driverIdCardView = (TextView) findViewById(R.id.driver_idcard);
        driverLicenseNumberView = (TextView) findViewById(R.id.driver_license_number);
    }
}
