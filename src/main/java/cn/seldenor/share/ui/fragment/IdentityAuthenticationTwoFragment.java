/*
 * Collects the identity form and four document photos, then submits them through the presenter.
 * Each photo view opens TakePictureActivity with request code index + 1. The host activity
 * forwards the result back here, where the file path is stored in photoPaths and the image is
 * shown in the matching view. Submit only goes ahead when all five text fields and all four paths
 * are filled. On success the presenter calls onAuthSubmitted, which moves the host to the deposit
 * step.
 */
package cn.seldenor.share.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.presenter.IdentityAuthTwoPresenter;
import cn.seldenor.share.ui.activity.ModifyIdentityAuthenticationActivity;
import cn.seldenor.share.ui.activity.TakePictureActivity;

import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 身份认证第二步: 姓名、身份证号、身份证正反面与驾驶证主副页照片、领证日期、有效期、准驾车型, 提交认证
 */
public class IdentityAuthenticationTwoFragment extends BaseFragment<IdentityAuthenticationTwoFragment, IdentityAuthTwoPresenter, ModifyIdentityAuthenticationActivity> implements View.OnClickListener {
    /** 照片: 身份证正面、反面, 驾驶证主页、副页 (请求码为下标 + 1) */
    private static final int[] PHOTO_VIEWS = {R.id.authentication_identity_card_zm, R.id.authentication_identity_card_fm,
            R.id.authentication_licence_zm, R.id.authentication_licence_fm};
    /**
     * File names line up by index with PHOTO_VIEWS, so both arrays must keep the same order and
     * length.
     */
    private static final String[] PHOTO_NAMES = {"identity_front.jpg", "identity_back.jpg", "driving_main.jpg", "driving_minor.jpg"};
    /**
     * Each entry stays null until its picture comes back; index i belongs to PHOTO_VIEWS[i].
     */
    private final String[] photoPaths = new String[4];
    /**
     * Kept so that text() and onActivityResult can find views after initViews has run.
     */
    private View rootView;

    @Override
    protected IdentityAuthTwoPresenter createPresenter() {
        return new IdentityAuthTwoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_fragment_identity_two;
    }

    @Override
    protected void initViews(View view) {
        rootView = view;
        for (int id : PHOTO_VIEWS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.authentication_commit).setOnClickListener(this);
    }

    private String text(int id) {
        // The text is trimmed, so input made only of spaces counts as empty.
        return ((TextView) rootView.findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Photo clicks are matched first; any other click is taken as the commit button.
        for (int i = 0; i < PHOTO_VIEWS.length; i++) {
            if (v.getId() == PHOTO_VIEWS[i]) {
                // Request code i + 1 leaves 0 unused; for example, the licence main page at index
                // 2 uses code 3.
                TakePictureActivity.start(getActivity(), FileUtil.getImageDir(), PHOTO_NAMES[i], 0, i + 1);
                return;
            }
        }
        String name = text(R.id.authentication_name);
        String idCard = text(R.id.authentication_idcard);
        String firstDate = text(R.id.authentication_first_date);
        String endDate = text(R.id.authentication_end_date);
        String allowModel = text(R.id.authentication_driving_type);
        // All nine values must be non-empty, so a single missing photo blocks the whole submit.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(firstDate) || TextUtils.isEmpty(endDate)
                || TextUtils.isEmpty(allowModel) || TextUtils.isEmpty(photoPaths[0]) || TextUtils.isEmpty(photoPaths[1])
                || TextUtils.isEmpty(photoPaths[2]) || TextUtils.isEmpty(photoPaths[3])) {
            ToastUtil.showShortToast(getActivity(), "请完善认证资料");
            return;
        }
        // 驾驶证号即身份证号
        presenter.submitIdentity(name, idCard, idCard, photoPaths[0], photoPaths[1], photoPaths[2], photoPaths[3],
                firstDate, endDate, allowModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes outside 1 to 4 belong to other requests and are ignored.
        if (resultCode != 100 || data == null || requestCode < 1 || requestCode > 4) { // TakePictureActivity answers 100 with filePath
            return;
        }
        // Code 3, for example, stores the path in photoPaths[2] and shows that file in the licence
        // main-page view.
        photoPaths[requestCode - 1] = data.getStringExtra("filePath");
        ((ImageView) rootView.findViewById(PHOTO_VIEWS[requestCode - 1]))
                .setImageBitmap(BitmapUtil.decodeSampledBitmap(photoPaths[requestCode - 1], 720, 1280));
    }

    public void showDefaultLoading() {
        showLoading();
    }

    public void onRequestFinished() {
        hideLoading();
    }

    public void onNetworkError() {
        hideLoading();
    }

    /** 证件已提交: 下一步缴纳保证金 */
    public void onAuthSubmitted() {
        activity.showDepositStep();
    }
}
