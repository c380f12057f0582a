/*
 * Shows the signed-in user's profile for editing and sends changes through
 * PersonalMessagePresenter. onCreate fills the views from values cached in SpUtils ("avator",
 * "nickname", "gender" and the "user" object). onClick opens a picker, a popup or CategoryAty for
 * each editable row. A new avatar comes back through onActivityResult, where it is shrunk, saved
 * to disk, shown at once and uploaded alone with type 0; the commit button uploads every field
 * with type 1. onUserInfoSaved writes the saved profile back into SpUtils, so the next onCreate
 * shows it, and it finishes the screen only for type 1.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.presenter.PersonalMessagePresenter;
import cn.seldenor.sanqincustomer.presenter.callback.InvoiceSubmitListener;
import cn.seldenor.sanqincustomer.utils.CityPicker;

import com.tencent.qcloud.tim.presenter.UserInfoPresenter;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.network.CircleTransformation;
import vellanix.ezcx.net.apublic.utils.BitmapUtil;
import vellanix.ezcx.net.apublic.utils.FileUtil;
import vellanix.ezcx.net.apublic.utils.KeyboardUtils;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.AvatarPopup;

/**
 * 个人资料界面
 */
public class PersonnalMessageAty extends BaseActivity<PersonnalMessageAty, PersonalMessagePresenter> {

    @Bind(R.id.person_avator)
    ImageView personAvator;
    @Bind(R.id.person_nickname)
    EditText personNickname;
    @Bind(R.id.person_gender)
    TextView personGender;
    @Bind(R.id.person_age)
    TextView personAge;
    @Bind(R.id.person_signature)
    EditText personSignature;
    @Bind(R.id.person_profession)
    TextView personProfession;
    @Bind(R.id.person_hometown)
    TextView personHometown;
    @Bind(R.id.person_hobby)
    EditText personHobby;
    @Bind(R.id.personal_commit)
    TextView personalCommit;
    @Bind(R.id.ll_fd)
    LinearLayout ll_fd;


    /**
     * The pickers and the avatar popup are built on first use and then reused, so their lists and
     * listeners are set up once per activity instance.
     */
    private OptionsPickerView agePicker;
    private OptionsPickerView genderPicker;
    private AvatarPopup avatarPicker;
    /**
     * Each list is filled when its picker is first built; the picker listeners index into it with
     * the chosen position.
     */
    ArrayList<String> genderOptions = null;
    ArrayList<String> ageOptions = null;
    /**
     * Local path of the last processed avatar image; it stays null until an avatar is picked on
     * this screen.
     */
    String portraitPath;


    @Override
    protected int getLayoutId() {
        return R.layout.aty_personnal_message;
    }

    @Override
    protected PersonalMessagePresenter createPresenter() {
        return new PersonalMessagePresenter();
    }

    //初始化弹窗选择的数据数组
    public ArrayList<String> createAgeOptions() {
        // Builds ages 15 through 80 inclusive, 66 entries in all, so picker position 0 maps to
        // "15" and position 65 to "80".
        ArrayList<String> ages = new ArrayList<>();
        for (int i = 15; i < 81; i++) {
            ages.add(i + "");
        }
        return ages;
    }

    public ArrayList<String> createGenderOptions() {
        // Order matters: position 0 is male and 1 is female, the same 0/1 codes that onCreate and
        // the commit button use for gender.
        ArrayList<String> gender = new ArrayList<>();
        gender.add(getString(R.string.male));
        gender.add(getString(R.string.female));
        return gender;
    }

    //控制键盘的焦点
   /*
     * 此接口 用于定义 当EditText获得焦点和失去焦点时的 操作
     */

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        // Keeps the focus of the three text fields in step with the event: a field that gains
        // focus requests it explicitly, and one that loses focus clears it.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    v.requestFocus();
                }else {
                    v.clearFocus();
                }
        }
    };

    /**
     * The commit button sends type 1 and an avatar change sends type 0; any other type value only
     * stores the data.
     */
    public void onUserInfoSaved(int type,UserEntry.DataBean dataBean) {
        // Overwrites every cached key, including uid and token, so later reads see the saved
        // values rather than the edited text.
        UserEntry.DataBean.UserBean userBean = dataBean.getUser();
        SpUtils.put(this, "uid", dataBean.getUser().getId());
        SpUtils.put(this, "token", dataBean.getToken());
        SpUtils.put(this, "nickname", dataBean.getUser().getNickname());
        SpUtils.put(this, "avator", dataBean.getUser().getAvatar());
        SpUtils.put(this, "gender", dataBean.getUser().getGender());
        SpUtils.put(this, "grade", dataBean.getUser().getGrade());
        SpUtils.putObject(this, "user",userBean);

        // A full commit closes the screen. An avatar-only update keeps the screen open and passes
        // the new avatar URL to UserInfoPresenter.
        if (type == 1) {
            finish();
        } else if (type == 0) {
            //将头像信息更新至TUI
            LogUtil2.log("avatar = " + dataBean.getUser().getAvatar());
            new UserInfoPresenter().updateSelfAvatar(dataBean.getUser().getAvatar());
        }
    }

    private void showGenderPicker() {
        // Built once, and setSelectOptions(0) starts the wheel on male.
        if (genderPicker == null) {
            genderPicker = new OptionsPickerView<>(this);
        /* 创建数据源 */
            genderOptions = createGenderOptions();
            genderPicker.setPicker(genderOptions);
            genderPicker.setCyclic(false);
            genderPicker.setTitle(getString(R.string.sex));
            genderPicker.setSelectOptions(0);
            genderPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is the picked position in genderOptions, so 1 writes the female
                    // string. The commit button later converts this label text, not a code, back
                    // to 0 or 1.
                    personGender.setText(genderOptions.get(options1));
                }
            });
        }
        genderPicker.show();
    }

    private void showAgePicker() {
        if (agePicker == null) {
            agePicker = new OptionsPickerView<>(this);
            /* 创建数据源 */
            ageOptions = createAgeOptions();
            agePicker.setPicker(ageOptions);
            agePicker.setCyclic(false);
            agePicker.setTitle(getString(R.string.age));
            agePicker.setSelectOptions(0);
            agePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Position 0 writes "15" and position 10 writes "25"; the age field holds only
                    // text and is sent as text on commit.
                    personAge.setText(ageOptions.get(options1));
                }
            });
        }
        agePicker.show();
    }

    private void showAvatarPicker() {
        // Hides the soft keyboard first so that it does not cover the popup while a text field
        // still has focus.
        KeyboardUtils.hideSoftInput(this);
        // The popup is anchored to ll_fd and built only once.
        if (avatarPicker == null) {
            avatarPicker = new AvatarPopup<>(this);


            avatarPicker.setParentView(this.ll_fd);
            avatarPicker.setContentLayout(R.layout.popup_personal_avatar);
            avatarPicker.build();
        }
        // The file name is set again on every show, to the same "avator.jpg" that onActivityResult
        // uses when it copies a gallery image.
        avatarPicker.setFileName("avator" + ".jpg");
        avatarPicker.show();
    }

    private void showHometownPicker() {
        CityPicker.getInstance().showPicker(this, new InvoiceSubmitListener() {
            @Override
            public void onInvoiceSubmitted(String province, String city, String district) {
                // Drops the district and joins province and city with no separator.
                personHometown.setText(province + city);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题栏,在super的后面
        setTitleBarRes(R.string.quality_person, "", false, 0, null);

        // Loads the avatar URL cached under "avator" and crops it to a circle.
        DrawableRequestBuilder imageRequest = Glide.with(this).load(SpUtils.get(this, "avator", ""));
        imageRequest.transform(new BitmapTransformation[]{new CircleTransformation(this)});
        imageRequest.into(personAvator);
        personNickname.setText((String) SpUtils.get(this, "nickname", ""));
        UserEntry.DataBean.UserBean userBean = (UserEntry.DataBean.UserBean) SpUtils.getObject(PersonnalMessageAty.this, "user");
        // A stored gender of 0 shows male and any other value shows female, matching the 0/1 codes
        // the commit button sends.
        int gender = (int) SpUtils.get(this, "gender", 0);
        if (gender == 0) {
            personGender.setText(R.string.male);
        } else {
            personGender.setText(R.string.female);
        }
        personNickname.setOnFocusChangeListener(focusChangeListener);
        personSignature.setOnFocusChangeListener(focusChangeListener);
        personHobby.setOnFocusChangeListener(focusChangeListener);
        // Age is an int on the bean, and appending "" turns it into text such as "25". The other
        // fields come from the cached "user" object that onUserInfoSaved writes.
        personAge.setText(userBean.getAge() + "");
        personSignature.setText(userBean.getSignature());
        personProfession.setText(userBean.getProfession());
        personHometown.setText(userBean.getHometown());
        personHobby.setText(userBean.getHobby());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 bring back an avatar image; code 3 returns from CategoryAty, which
        // the profession row starts.
        switch (requestCode) {
            case 1:
                // Code 1 counts only with result code 100, and the image path arrives in the
                // "filePath" extra. The file is decoded with a 200 by 200 target and overwritten
                // as a JPEG at quality 70 before it is uploaded.
                if (resultCode == 100) {
                    String filePath = data.getStringExtra("filePath");
                    LogUtil2.log(filePath);
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(filePath, 200, 200);
                    BitmapUtil.saveBitmap(bitmap, 70, filePath, Bitmap.CompressFormat.JPEG);

                    portraitPath = filePath;
                    DrawableRequestBuilder imageRequest = Glide.with(this).load(filePath);
                    imageRequest.transform(new BitmapTransformation[]{new CircleTransformation(this)});
                    imageRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                    imageRequest.skipMemoryCache(true);
                    imageRequest.into(personAvator);


                    // Uploads only the avatar: type 0, empty strings for every text field, and the
                    // stored gender code so that the gender is sent unchanged.
                    presenter.updatePersonalInfo(0, "", (int) SpUtils.get(this, "gender", 0), "", "", "", "", "", portraitPath);
                }
                break;
            case 2:
                //拿到路径，压缩存储
                if (data == null || data.getData() == null) {
                    return;
                }

                Uri uri = data.getData();
                try {
                    // Copies the picked content into the image directory as "avator.jpg", then
                    // shrinks and recompresses that copy in place, so each pick overwrites the
                    // previous file.
                    String avatorPath = FileUtil.saveStreamToFile(FileUtil.getImageDir(),"avator" + ".jpg", getContentResolver().openInputStream(uri));
                    Bitmap bitmap = BitmapUtil.decodeSampledBitmap(avatorPath, 200, 200);

                    BitmapUtil.saveBitmap(bitmap, 70, avatorPath, Bitmap.CompressFormat.JPEG);
                    portraitPath = avatorPath;
                    Log.e("portraitPath", avatorPath);
                    DrawableRequestBuilder imageRequest = Glide.with(this).load(avatorPath);
                    // Glide's memory and disk caches are bypassed because the file path stays the
                    // same between picks, and a cached load would keep showing the old avatar.
                    imageRequest.skipMemoryCache(true);
                    imageRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                    imageRequest.transform(new BitmapTransformation[]{new CircleTransformation(this)});
                    imageRequest.into(personAvator);

                    presenter.updatePersonalInfo(0, "", (int) SpUtils.get(this, "gender", 0), "", "", "", "", "", portraitPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                // -1 is Activity.RESULT_OK. The chosen profession comes back in the "title" extra
                // and only updates the field, to be sent with the next commit.
                if (resultCode == -1) {
                    String str = data.getStringExtra("title");
                    personProfession.setText(str);
                }
                break;
        }
    }

    @OnClick({R.id.person_avator, R.id.person_gender, R.id.person_age, R.id.person_profession, R.id.person_hometown, R.id.personal_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_avator:
                showAvatarPicker();
                break;
            case R.id.person_gender:
                showGenderPicker();
                break;
            case R.id.person_age:
                showAgePicker();
                break;
            case R.id.person_profession:
                // Passes the current profession as "oldtitle" and uses request code 3, which
                // onActivityResult matches.
                Intent intent = new Intent(PersonnalMessageAty.this, CategoryAty.class);
                intent.putExtra("oldtitle", personProfession.getText().toString());
                startActivityForResult(intent, 3);

                Log.i("", "initData:oldtitle11== " + personProfession.getText().toString());
                break;
            case R.id.person_hometown:
                showHometownPicker();
                break;
            case R.id.personal_commit:
                // Maps the gender label back to a code: the female string gives 1, the male string
                // gives 0, and any other text also falls back to 0.
                int gender = 0;
                if (getString(R.string.female).equals(personGender.getText().toString())) {
                    //女
                    gender = 1;
                } else if (getString(R.string.male).equals(personGender.getText().toString())) {
                    //男
                    gender = 0;
                }

                // Type 1 sends every field as the text currently shown, plus portraitPath, which
                // is null unless an avatar was picked on this screen.
                presenter.updatePersonalInfo(1, personNickname.getText().toString(), gender, personAge.getText().toString(), personSignature.getText().toString(),
                        personProfession.getText().toString(), personHometown.getText().toString(), personHobby.getText().toString(), portraitPath);
                break;
        }
    }

    /** 文字没通过内容审核：SpamChecker 已提示原因 */
    public void onContentRejected() {
        // Only dismisses the loading indicator; the screen stays open with the entered text so the
        // user can change it.
        hideLoading();
    }

    public void onRequestError() {
        // Hands a failed request to BaseActivity's shared network-error handling.
        onNetworkError();
    }
}
