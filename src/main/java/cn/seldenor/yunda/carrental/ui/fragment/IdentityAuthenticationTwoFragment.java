/*
 * Second step of the owner certification: reads the first licence date, expiry date and vehicle
 * class from the page into the host activity's shared AuthInfoBean. The first step already holds
 * the name, ID number and photo paths there. All fields then go out through
 * IdentityAuthPresenter.submitIdentity. onIdentitySubmitted opens the waiting-for-review page and
 * closes the host. onRequestError hides the loading and shows a toast.
 */
package cn.seldenor.yunda.carrental.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.model.bean.AuthInfoBean;
import cn.seldenor.yunda.carrental.presenter.IdentityAuthPresenter;
import cn.seldenor.yunda.carrental.ui.activity.ModifyIdentityAuthenticationActivity;
import cn.seldenor.yunda.carrental.ui.activity.WaitingVerifyActivity;
import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 车主认证第二步：驾驶证信息（初次领证日期、有效期、准驾车型），提交认证
 */
public class IdentityAuthenticationTwoFragment extends BaseFragment<IdentityAuthenticationTwoFragment, IdentityAuthPresenter, ModifyIdentityAuthenticationActivity> implements View.OnClickListener {
    private TextView firstDateView;
    private TextView endDateView;
    private EditText carTypeView;

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_fragment_identity_authentication_two;
    }

    @Override
    protected IdentityAuthPresenter createPresenter() {
        return new IdentityAuthPresenter();
    }

    @Override
    protected void initViews(View view) {
        carTypeView = (EditText) view.findViewById(R.id.authentication_driving_type);
        endDateView = (TextView) view.findViewById(R.id.authentication_end_date);
        firstDateView = (TextView) view.findViewById(R.id.authentication_first_date);
        view.findViewById(R.id.authentication_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The commit button is the only view that registers this listener.
        if (v.getId() != R.id.authentication_commit) {
            return;
        }
        // The activity's AuthInfoBean is shared across steps. The values are written into it
        // before validation, so a failed check still leaves the typed text stored.
        AuthInfoBean info = activity.authInfo;
        info.setFirstGetDate(firstDateView.getText().toString());
        info.setEndDate(endDateView.getText().toString());
        info.setCarType(carTypeView.getText().toString());
        // All three fields are required; if any is empty, a prompt is shown and no request is
        // made.
        if (TextUtils.isEmpty(info.getFirstGetDate()) || TextUtils.isEmpty(info.getEndDate()) || TextUtils.isEmpty(info.getCarType())) {
            ToastUtil.showShortToast(getActivity(), getString(R.string.carrental_input_driving_license_prompt));
            return;
        }
        // Fields gathered by both steps go out in a single call.
        presenter.submitIdentity(info.getIdName(), info.getIdNumber(), info.getIdNumber(), info.getIdCardFrontPath(),
                info.getIdCardBackPath(), info.getLicenceFrontPath(), info.getLicenceBackPath(),
                info.getFirstGetDate(), info.getEndDate(), info.getCarType());
    }

    /** 认证资料已提交：等待审核 */
    public void onIdentitySubmitted() {
        // The waiting page opens before the host finishes, so pressing back does not return to the
        // form.
        openActivity(WaitingVerifyActivity.class);
        activity.finish();
    }

    public void onRequestError() {
        hideLoading();
        ToastUtil.showShortToast(getActivity(), "网络错误");
    }
}
