/*
 * Final step of the phone-change flow. It binds the step-three layout and registers this fragment
 * as the click listener for the obtain and commit buttons. Pressing commit closes the host
 * activity, which ends the whole flow. There is no presenter, and no field or network state is
 * shared with the other steps.
 */
package cn.seldenor.share.ui.fragment;

import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.ui.activity.ModifyPhoneActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.widget.ClearEditText;

public class ModifyPhoneThreeFragment extends BaseFragment<ModifyPhoneThreeFragment, BasePresenter<ModifyPhoneThreeFragment>, ModifyPhoneActivity> implements View.OnClickListener {


    /**
     * Only the obtain and commit views are kept as fields; the two input fields are looked up as
     * locals in initViews.
     */
    TextView modifyphoneThreeCommit;
    TextView modifyphoneThreeObtain;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        modifyphoneThreeCommit = (TextView) rootView.findViewById(R.id.modifyphone_three_commit);
        ClearEditText modifyphoneThreeVerification = (ClearEditText) rootView.findViewById(R.id.modifyphone_three_verification);
        modifyphoneThreeObtain = (TextView) rootView.findViewById(R.id.modifyphone_three_obtain);
        ClearEditText modifyphoneThreePhone = (ClearEditText) rootView.findViewById(R.id.modifyphone_three_phone);
        modifyphoneThreeObtain.setOnClickListener(this);
        modifyphoneThreeCommit.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_fragment_modify_phone_three;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id selects the action.
        int id = v.getId();
        if (id == R.id.modifyphone_three_obtain) {
        } else if (id == R.id.modifyphone_three_commit) {
            // Finishing the host activity removes every step fragment with it and returns to the
            // previous screen.
            activity.finish();
        }
    }
}
