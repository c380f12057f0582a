/*
 * First step of the rental user certification: collects a name, an ID number and photos of both
 * sides of the ID card. Tapping a photo area launches TackPictureActivity with a request code per
 * side. onActivityResult uses that code to store the returned file path and show a preview. next()
 * checks the fields in order and, once all pass, copies them into the host's authInfo and asks the
 * host to show step 2. No presenter is needed, since nothing here touches the network.
 */
package cn.seldenor.yunda.carrental.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.ui.activity.CarrentalModifyIdentityAuthenticationAty;
import vellanix.ezcx.net.apublic.base.BaseFragment;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.ui.TackPictureActivity;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.IdCardUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 租车用户认证第一步：姓名、身份证号、身份证正反面照片，填好后进入驾驶证一步
 */
public class UserIdentityAuthenticationOneFragment extends BaseFragment<UserIdentityAuthenticationOneFragment, BasePresenter<UserIdentityAuthenticationOneFragment>, CarrentalModifyIdentityAuthenticationAty> implements View.OnClickListener {
    /**
     * The two request codes are how onActivityResult tells which side of the card a returned photo
     * belongs to.
     */
    private static final int ID_CARD_FRONT = 101;
    private static final int ID_CARD_BACK = 102;

    private EditText nameView;
    private EditText numberView;
    private ImageView frontView;
    private ImageView backView;
    /**
     * Both paths stay null until a photo comes back, and next() will not continue while either is
     * empty.
     */
    private String frontPath;
    private String backPath;

    @Override
    protected int getLayoutId() {
        return R.layout.carrental_fragment_identity_authentication_one;
    }

    @Override
    protected BasePresenter<UserIdentityAuthenticationOneFragment> createPresenter() {
        // No presenter is created; this step only gathers input.
        return null;
    }

    @Override
    protected void initViews(View view) {
        nameView = (EditText) view.findViewById(R.id.authentication_name);
        numberView = (EditText) view.findViewById(R.id.authentication_id_number);
        frontView = (ImageView) view.findViewById(R.id.authentication_idcard_zm);
        backView = (ImageView) view.findViewById(R.id.authentication_idcard_fm);
        TextView nextView = (TextView) view.findViewById(R.id.authentication_next);
        frontView.setOnClickListener(this);
        backView.setOnClickListener(this);
        nextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.authentication_idcard_zm) {
            // Each side is saved under its own fixed file name in the image directory.
            TackPictureActivity.startTackPicture(getActivity(), FileUtil.getImageDir(), "idcard_front.jpg", ID_CARD_FRONT);
        } else if (id == R.id.authentication_idcard_fm) {
            TackPictureActivity.startTackPicture(getActivity(), FileUtil.getImageDir(), "idcard_back.jpg", ID_CARD_BACK);
        } else if (id == R.id.authentication_next) {
            next();
        }
    }

    private void next() {
        // Name and number are trimmed, so input made only of spaces counts as empty.
        String name = nameView.getText().toString().trim();
        String number = numberView.getText().toString().trim();
        // Checks run in order: name, ID number format, then both photos. The first failure shows
        // one toast and stops.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(getActivity(), "请输入姓名");
        } else if (!IdCardUtils.isValidIdCard(number)) {
            ToastUtil.showShortToast(getActivity(), "请输入正确的身份证号");
        } else if (TextUtils.isEmpty(frontPath) || TextUtils.isEmpty(backPath)) {
            ToastUtil.showShortToast(getActivity(), "请上传身份证正反面照片");
        } else {
            // authInfo is filled before switching steps, so the licence step can read these values
            // from the host.
            activity.authInfo.setIdName(name);
            activity.authInfo.setIdNumber(number);
            activity.authInfo.setIdCardFrontPath(frontPath);
            activity.authInfo.setIdCardBackPath(backPath);
            activity.showFragment(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 100 || data == null) { // TackPictureActivity answers 100 with the photo's filePath
            return;
        }
        // Any result code other than 100, such as a cancel, returns earlier and keeps the previous
        // path and preview.
        String path = data.getStringExtra("filePath");
        if (requestCode == ID_CARD_FRONT) {
            // The path is stored before decoding, so next() accepts the side even if the preview
            // cannot be drawn.
            frontPath = path;
            frontView.setImageBitmap(BitmapUtil.decodeSampledBitmap(path, 720, 1280));
        } else if (requestCode == ID_CARD_BACK) {
            backPath = path;
            backView.setImageBitmap(BitmapUtil.decodeSampledBitmap(path, 720, 1280));
        }
    }
}
