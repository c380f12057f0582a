/*
 * Shows and edits the user's profile. loadUserInfo reads the cached user from SpUtils under "user"
 * and fills the avatar, nickname, gender, age and masked phone. Each edit comes from a camera or
 * gallery photo (request codes 1 and 2), the nickname screen (code 3), or the gender or age
 * pickers. Each edit calls presenter.updateUserInfo with one field set, passing null or -1 for the
 * rest. onInfoUpdated stores the returned user and redraws. Loaded photo bitmaps are kept until
 * onDestroy, which recycles them and clears the image directory.
 */
package cn.seldenor.share.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import cn.seldenor.share.R;
import cn.seldenor.share.presenter.PersonalInfoPresenter;
import cn.seldenor.share.widget.ImageSelectPopupWindow;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends BaseActivity<PersonalInfoActivity, PersonalInfoPresenter> implements View.OnClickListener {
    ImageView avatarView;
    TextView nameView;
    TextView sexView;
    TextView ageView;
    TextView telView;
    /**
     * Created once, with 1 and 2, the same values onActivityResult handles as the camera and album
     * results.
     */
    private ImageSelectPopupWindow photoSelector;//头像选择器
    private List<String> genderOptions;
    private OptionsPickerView genderPicker;
    /**
     * Every bitmap decoded for an avatar upload is collected here so onDestroy can recycle it.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private List<String> ageOptions;//年龄选项
    private OptionsPickerView agePicker;//年龄选择

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_personal_info;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        loadUserInfo();
    }

    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    @Override
    protected void initData() {
        avatarView = (ImageView) findViewById(R.id.personal_info_iv_head_img);
        nameView = (TextView) findViewById(R.id.personal_info_tv_name);
        sexView = (TextView) findViewById(R.id.personal_info_tv_sex);
        ageView = (TextView) findViewById(R.id.personal_info_tv_age);
        telView = (TextView) findViewById(R.id.personal_info_tv_tel);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        ageView.setOnClickListener(this);
        telView.setOnClickListener(this);
    }

    /**
     * 用户信息更改成功后
     */
    public void onInfoUpdated(UserEntry.DataBean.UserBean userBean) {
        ToastUtil.showShortToast(getApplicationContext(), getString(R.string.modify_success));
        // The returned user is stored before loadUserInfo runs, because that method reads only
        // from SpUtils.
        SpUtils.putObject(getApplicationContext(), "user", userBean);
        loadUserInfo();
    }

    /**
     * 界面返回的处理结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                case 1://拍照返回的数据
                    String filePath = data.getStringExtra("filePath");
                    handleSelectedPhoto(filePath);
                    break;
                case 2://相册返回的数据
                    // An album result is used only when it is RESULT_OK and carries a Uri.
                    if (resultCode == RESULT_OK && data.getData() != null) {
                        Uri uri = data.getData();
                        try {
                            // The picked image is copied into the image directory under a
                            // millisecond-timestamp .jpg name, so later steps work on a file path.
                            // If the stream can't be opened, the error is printed and no upload
                            // happens.
                            String photoPath = FileUtil.saveStreamToFile(FileUtil.getImageDir(), Long.toString(System.currentTimeMillis()).concat(".jpg"), getContentResolver().openInputStream(uri));
                            handleSelectedPhoto(photoPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    String nickname = data.getStringExtra("nickname");
                    // Only the nickname is sent; the other arguments are null or -1.
                    presenter.updateUserInfo(null, nickname, -1, null);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_info_iv_head_img) {//用户头像
            openPhotoSelector();
        } else if (id == R.id.personal_info_tv_name) {//用户昵称
            // Code 3 matches the nickname branch of onActivityResult.
            openActivityForResult(UpdateNameActivity.class, 3);
        } else if (id == R.id.personal_info_tv_sex) {//用户性别
            showGenderPicker();
        } else if (id == R.id.personal_info_tv_age) {//用户年龄
            showAgePicker();
        } else if (id == R.id.personal_info_tv_tel) {//用户手机号码
            openActivity(ModifyPhoneActivity.class);
        }
    }

    /**
     * 开启头像选择
     */
    private void openPhotoSelector() {
        if (photoSelector == null) {
            photoSelector = new ImageSelectPopupWindow(PersonalInfoActivity.this, 1, 2);
        }
        // A new timestamp file name is set on every open, so each capture gets its own file.
        photoSelector.setFileName(Long.toString(System.currentTimeMillis()).concat(".jpg"));
        photoSelector.show();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        DrawableRequestBuilder request = Glide.with(this).load(TextUtils.isEmpty(user.getAvatar()) ? Integer.valueOf(R.mipmap.avatar) : user.getAvatar());
        request.placeholder(R.mipmap.avatar);
        request.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        request.into(avatarView);
        nameView.setText(user.getNickname());
        // Gender 1 is shown as male; any other value is shown as female.
        sexView.setText(user.getGender() == 1 ? getString(R.string.male) : getString(R.string.female));
        // Age 0 displays as "00" plus the suffix; other ages display directly, e.g. 90 becomes
        // "90" plus the suffix.
        ageView.setText(user.getAge() == 0 ? user.getAge() + "0" + getString(R.string.later) : user.getAge()+ getString(R.string.later));
        // Characters 3 to 6 are masked. For "13812345678", substring(3,7) is "1234", and every
        // occurrence of it is replaced. The phone number needs at least 7 characters.
        telView.setText(user.getMobile_phone().replace(user.getMobile_phone().substring(3, 7), getString(R.string.replacement_phone)));
    }

    /**
     * 对拿到的相片文件进行操作
     */
    private void handleSelectedPhoto(String filePath) {
        // The photo is re-encoded as JPEG at quality 90 over the same path, and that path is
        // uploaded. The bitmap is kept for recycling.
        Bitmap bitmap = BitmapUtil.loadBitmap(filePath);
        BitmapUtil.saveBitmap(bitmap, 90, filePath, Bitmap.CompressFormat.JPEG);
        LogUtil2.log(filePath);
        presenter.updateUserInfo(filePath, null, -1, null);
        bitmaps.add(bitmap);
    }

    @Override
    public void onDestroy() {
        // Saved avatar files are deleted and the bitmaps recycled before the superclass teardown.
        FileUtil.clearDir(FileUtil.getImageDir());
        for (int i = 0, len = bitmaps.size(); i < len; i++) {
            if (bitmaps.get(i) != null) {
                bitmaps.get(i).recycle();
            }
        }
        super.onDestroy();
    }

    /**
     * 显示性别的选择器
     */
    private void showGenderPicker() {
        // The picker and its option list are built on first use and reused after that.
        if (genderPicker == null) {
            genderPicker = new OptionsPickerView<>(this);
            genderOptions = new ArrayList<>();
            // The options come from the gender array; index 0 maps to gender 1 and any other index
            // to 0, matching the display rule in loadUserInfo.
            genderOptions.addAll(Arrays.asList(getResources().getStringArray(R.array.gender)));
            genderPicker.setPicker((ArrayList) genderOptions);
            genderPicker.setCyclic(false);
            genderPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    genderPicker.dismiss();
                    //0-->男性
                    presenter.updateUserInfo(null, null, options1 == 0 ? 1 : 0, null);
                }
            });
        }
        genderPicker.show();
    }

    /**
     * 年龄选择
     */
    private void showAgePicker() {
        if (agePicker == null) {
            agePicker = new OptionsPickerView<>(this);
            ageOptions = new ArrayList<>();
            ageOptions.addAll(Arrays.asList(getResources().getStringArray(R.array.age_range)));
            agePicker.setPicker((ArrayList) ageOptions);
            // The suffix label is shown beside each age option in the picker wheel.
            agePicker.setLabels(getString(R.string.later));
            agePicker.setCyclic(false);
            agePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    agePicker.dismiss();
                    // The chosen option string itself is sent as the age.
                    presenter.updateUserInfo(null, null, -1, ageOptions.get(options1));
                }
            });
        }
        agePicker.show();
    }
}
