/*
 * Form for booking on behalf of another passenger: it collects a name and a mobile number, typed
 * in or picked from the contacts app, and returns them to the caller. start opens it for a result
 * with an optional name and phone, which clearFirstResume copies into the fields only if both are
 * non-empty. The header's right text runs submit. Submit checks the name, a non-empty phone and
 * the mobile format, then returns RESULT_OK with the name, the trimmed phone and an inform flag.
 * The notify box starts checked, and no presenter is used.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.seldenor.yueyun.ridesharing.R;

import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class CallForOtherPersonActivity extends BaseActivity implements View.OnClickListener {

  private HeadLayout headLayout;
  private EditText nameEdit;
  private EditText phoneEdit;
  private LinearLayout telephoneList;
  private CheckBox notifyCheck;
  /**
   * Keys shared by the extras that start sends in and the result extras that submit sends back.
   */
  public static String NAME_KEY = "name";
  public static String PHONE_KEY = "phone";

  // 选择联系人
  private void pickContact() {
    // The contact picker opens only after READ_CONTACTS is granted, and uses request code 0.
    requestPermission(new PermissionActivity.PermissionCallback() {
      @Override
      public void onPermissionGranted() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
      }
    }, R.string.need_contact_permission, Manifest.permission.READ_CONTACTS);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any RESULT_OK result is treated as a picked contact; the request code is not checked.
    if (resultCode == Activity.RESULT_OK) {
      String phoneNumber = "";
      String contactName = "";
      ContentResolver contentResolver = getContentResolver();
      // Reads the picked contact's first row to get its display name and _id.
      Cursor cursor = this.managedQuery(data.getData(), null,
              null, null, null);
      cursor.moveToFirst();
      int nameFieldColumnIndex = cursor
              .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
      contactName = cursor.getString(nameFieldColumnIndex);// 获取联系人的姓名
      String contactId = cursor
              .getString(cursor
                      .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
      // Looks up all phone rows whose CONTACT_ID equals the picked contact's id; the id is joined
      // straight into the selection text.
      Cursor phones = contentResolver
              .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                      "" + ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                              + " = " + contactId, null, null);
      if (null != phones) {
        // Each phone row overwrites the fields, so with numbers A then B the phone field ends up
        // with B, spaces removed; with no phone rows, not even the name is filled.
        while (phones.moveToNext()) {
          phoneNumber = phones
                  .getString(phones
                          .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));// 获取电话
          if (!TextUtils.isEmpty(contactName)) {
            nameEdit.setText(contactName);
          }
          if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber.replace(" ", ""));
          }
        }
      }
    }
  }

  private void submit() {
    if (TextUtils.isEmpty(nameEdit.getText().toString())) {
      ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_input_passenger_name));
      return;
    }
    if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
      ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_input_passenger_phone));
      return;
    }
    // The format check and the returned value both use the trimmed number, while the empty check
    // above uses the raw text.
    if (!PhoneUtils.isMobileNumber(phoneEdit.getText().toString().trim())) {
      ToastUtil.showShortToast(getApplicationContext(), getString(R.string.please_input_the_right_phone));
      return;
    }
    Intent intent = new Intent();
    intent.putExtra(NAME_KEY, nameEdit.getText().toString());
    intent.putExtra(PHONE_KEY, phoneEdit.getText().toString().trim());
    if (notifyCheck.isChecked()) {
      // "is_inform" is added only when the box is checked; otherwise the extra is absent.
      intent.putExtra("is_inform", 1);
    }
    setResult(RESULT_OK, intent);
    finish();
  }

  public static void start(Activity ctx, String name, String phone, int requestCode) {
    Intent intent = new Intent(ctx, CallForOtherPersonActivity.class);
    intent.putExtra(NAME_KEY, name);
    intent.putExtra(PHONE_KEY, phone);
    ctx.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_ride_call_for_other_person;
  }

  @Override
  protected void clearFirstResume() {
    super.clearFirstResume();
    // Prefill happens only when both name and phone were passed in.
    if (!TextUtils.isEmpty(getIntent().getStringExtra(NAME_KEY)) && !TextUtils.isEmpty(getIntent().getStringExtra(PHONE_KEY))) {
      nameEdit.setText(getIntent().getStringExtra(NAME_KEY));
      phoneEdit.setText(getIntent().getStringExtra(PHONE_KEY));
    }
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void initData() {
    headLayout = (HeadLayout) findViewById(R.id.hl_head);
    nameEdit = (EditText) findViewById(R.id.et_contact_name);
    phoneEdit = (EditText) findViewById(R.id.et_contact_phone);
    telephoneList = (LinearLayout) findViewById(R.id.ll_telephone_list);
    notifyCheck = (CheckBox) findViewById(R.id.cb_notify_passenger);
    telephoneList.setOnClickListener(this);
    headLayout.getRightTextView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submit();
      }
    });
    // Informing the passenger is on by default.
    notifyCheck.setChecked(true);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.ll_telephone_list) {
      pickContact();
    }
  }
}
