/*
 * Second step of the phone-change flow. Like step one, it shows the saved user's mobile number
 * with the middle digits masked. On commit it reads the typed verification code, and only a
 * non-empty code is passed to the host activity's showUpdatePhoneStep, which moves the flow on. An
 * empty code shows a toast and keeps the user on this step. No presenter is created.
 */
package cn.seldenor.share.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.ui.activity.ModifyPhoneActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.ClearEditText;

public class ModifyPhoneTwoFragment extends BaseFragment<ModifyPhoneTwoFragment, BasePresenter<ModifyPhoneTwoFragment>, ModifyPhoneActivity> implements View.OnClickListener {


    TextView modifyphoneTwoPhone;
    TextView modifyphoneTwoObtain;
    /**
     * Read only when commit is pressed; its text becomes the code handed to the activity.
     */
    ClearEditText modifyphoneTwoVerification;
    TextView modifyphoneTwoCommit;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        modifyphoneTwoCommit = (TextView) rootView.findViewById(R.id.modifyphone_two_commit);
        modifyphoneTwoVerification = (ClearEditText) rootView.findViewById(R.id.modifyphone_two_verification);
        modifyphoneTwoObtain = (TextView) rootView.findViewById(R.id.modifyphone_two_obtain);
        modifyphoneTwoPhone = (TextView) rootView.findViewById(R.id.modifyphone_two_phone);
        modifyphoneTwoObtain.setOnClickListener(this);
        modifyphoneTwoCommit.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_fragment_modify_phone_two;
    }


    @Override
    protected void initData() {
        super.initData();
        // Reads the object stored under the "user" key and casts it to UserBean, so that key must
        // hold a UserBean.
        UserEntry.DataBean.UserBean userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(getActivity().getApplicationContext(), "user");
        String phone = userBean.getMobile_phone();
        String reg1 = getString(R.string.replacement_phone);
        // Same masking as step one: indexes 3–6 are replaced, so "13812345678" shows as "138" +
        // replacement + "5678". Numbers shorter than 7 characters throw here.
        phone = phone.substring(0, 3) + reg1 + phone.substring(7);
        modifyphoneTwoPhone.setText(phone);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.modifyphone_two_obtain) {

        } else if (id == R.id.modifyphone_two_commit) {
            submitVerificationCode();
        }
    }

    /**
     * Checks the code locally, then hands it to the activity without verifying it here.
     */
    private void submitVerificationCode() {
        String verificationCode = modifyphoneTwoVerification.getText().toString();
        // TextUtils.isEmpty is true for both null and "", so an untouched field is rejected too.
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(activity.getApplicationContext(), R.string.enter_your_verification_code);
            return;
        }
        // The raw text is passed exactly as typed, with no trimming.
        activity.showUpdatePhoneStep(verificationCode);
    }
}
