/*
 * Collects the passenger for a car called on someone else's behalf and returns it to the caller as
 * a result Intent. The name and phone go under nameKey and phoneKey, plus is_inform set to 1 when
 * the notify box is ticked. The fields can be typed, or filled from a picked contact in
 * onActivityResult once the contacts permission is granted. A tapped history row is returned at
 * once, while the header's right text first validates the typed fields. Views are found through
 * getViewById, which caches them by id.
 */
package vellanix.ezcx.net.specializecar.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellanix.ezcx.net.specializecar.R;
import vellanix.ezcx.net.specializecar.adapter.HistoryAdapter;
import vellanix.ezcx.net.specializecar.bean.HistoryBean;
import vellanix.ezcx.net.specializecar.presenter.ChangeInfoPresenter;

import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import java.util.HashMap;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * Lets the user enter, pick from contacts or choose from history the passenger a special car is called for.
 */

public final class CallForOtherPersonActivity extends
        BaseActivity<CallForOtherPersonActivity, ChangeInfoPresenter>
        implements HeadLayout.OnRightTextClickListener {
    /**
     * Views keyed by boxed id and filled lazily by getViewById; an id that findViewById cannot
     * resolve stores null and is looked up again on the next call.
     */
    private HashMap viewCache;

    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        Object cached = this.viewCache.get(Integer.valueOf(id));
        Object view = cached;
        if (cached == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return (View)view;
    }

    /**
     * Extra names of the result Intent; the history click handler reads them back through
     * getNameKey and getPhoneKey.
     */
    private String nameKey = "name";
    private String phoneKey = "phone_number";

    /**
     * The picker starts only inside the granted callback, so a refusal leaves the fields
     * untouched; its result arrives in onActivityResult under request code 0.
     */
    private final void requestContactPermission() {
        requestPermission(new PermissionActivity.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                CallForOtherPersonActivity.this.startActivityForResult(
                        new Intent("android.intent.action.PICK",
                                ContactsContract.Contacts.CONTENT_URI), 0);
            }
        }, R.string.need_contact_permission,
                "android.permission.READ_CONTACTS");
    }

    public static final void pickContact(CallForOtherPersonActivity activity) {
        activity.requestContactPermission();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taxi_call_for_other_person;
    }

    @Override
    protected ChangeInfoPresenter createPresenter() {
        return new ChangeInfoPresenter();
    }

    @Override
    protected void initData() {
        // Tapping the contacts row goes through pickContact, so the permission is requested on
        // every tap.
        super.initData();
        ((LinearLayout)getViewById(R.id.ll_telephone_list))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        pickContact(CallForOtherPersonActivity.this);
                    }
                });
        ((HeadLayout)getViewById(R.id.hl_head)).setOnRightTextClickListener(this);
    }

    public final String getNameKey() {
        return this.nameKey;
    }

    public final String getPhoneKey() {
        return this.phoneKey;
    }

    public final void showEmptyView() {
        TextView noDataView = (TextView)getViewById(R.id.tx_nodata);
        // 0 is View.VISIBLE.
        noDataView.setVisibility(0);
    }

    @Override
    public void onRightTextClick() {
        // Checks run in order: empty name, empty phone, then the trimmed phone through
        // PhoneUtils.isMobileNumber. The first failure shows its toast and keeps the screen open.
        EditText nameText = (EditText)getViewById(R.id.et_contact_name);
        if (TextUtils.isEmpty(nameText.getText().toString())) {
            ToastUtil.showShortToast(getApplicationContext(),
                    getString(R.string.please_input_passenger_name));
            return;
        }
        EditText phoneText = (EditText)getViewById(R.id.et_contact_phone);
        if (TextUtils.isEmpty(phoneText.getText().toString())) {
            ToastUtil.showShortToast(getApplicationContext(),
                    getString(R.string.please_input_passenger_phone));
            return;
        }
        phoneText = (EditText)getViewById(R.id.et_contact_phone);
        String phone = phoneText.getText().toString().trim();
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtil.showShortToast(getApplicationContext(),
                    getString(R.string.please_input_the_right_phone));
            return;
        }
        Intent intent = new Intent();
        String key = this.nameKey;
        EditText editText = (EditText)getViewById(R.id.et_contact_name);
        // The name goes out as typed and untrimmed, while the phone is trimmed just as it was
        // validated.
        intent.putExtra(key, editText.getText().toString());
        key = this.phoneKey;
        editText = (EditText)getViewById(R.id.et_contact_phone);
        intent.putExtra(key, editText.getText().toString().trim());
        CheckBox notifyBox = (CheckBox)getViewById(R.id.cb_notify_passenger);
        if (notifyBox.isChecked()) {
            // is_inform is added only when the box is checked; otherwise the extra is absent
            // rather than 0.
            intent.putExtra("is_inform", 1);
        }
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    public final void showHistory(final List<? extends HistoryBean.DataBean.ChangeInfoBean> changeInfo) {
        RecyclerView rv_history_passenger = (RecyclerView)getViewById(R.id.rv_history_passenger);
        rv_history_passenger.setLayoutManager(new LinearLayoutManager(this));
        rv_history_passenger = (RecyclerView)getViewById(R.id.rv_history_passenger);
        // Rows come from HistoryAdapter with the item_specializecar_history layout, bound to the
        // same changeInfo list that the click handler indexes.
        rv_history_passenger.setAdapter(new HistoryAdapter(this, changeInfo,
                R.layout.item_specializecar_history));
        rv_history_passenger = (RecyclerView)getViewById(R.id.rv_history_passenger);
        rv_history_passenger
                .addOnItemTouchListener(
                        new OnRecyclerItemClickListener((RecyclerView)getViewById(
                                R.id.rv_history_passenger)) {
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder) {
                                // getLayoutPosition indexes changeInfo directly, which holds
                                // because the adapter was given this same list. A tapped row
                                // returns its saved name and mobile without the typed-field
                                // checks.
                                HistoryBean.DataBean.ChangeInfoBean bean = changeInfo.get(holder.getLayoutPosition());
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra(getNameKey(), bean.name);
                                resultIntent.putExtra(getPhoneKey(), bean.mobile);
                                CheckBox notifyBox = (CheckBox)getViewById(R.id.cb_notify_passenger);
                                if (notifyBox.isChecked()) {
                                    resultIntent.putExtra("is_inform", 1);
                                }
                                setResult(-1, resultIntent);
                                finish();
                            }

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                            }
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is treated as a contact pick, since the picker is the only activity
        // started for a result here.
        if (resultCode == -1) {
            ContentResolver contentResolver = getContentResolver();
            // The picked contact's row supplies display_name and _id; moveToFirst positions the
            // cursor on it before reading.
            Cursor contactCursor = managedQuery(data.getData(), null, null, null, null);
            contactCursor.moveToFirst();
            String userName = contactCursor
                    .getString(contactCursor.getColumnIndex("display_name"));
            String contactId = contactCursor
                    .getString(contactCursor.getColumnIndex("_id"));
            // Phone rows are selected by contact_id equal to that _id; data1 is the number column
            // of a phone row.
            Cursor phoneCursor = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    "contact_id = " + contactId, null, null);
            if (phoneCursor != null) {
                // Every phone row overwrites the fields, so with several numbers the last
                // non-empty one stays. The name is set again on each row, and not at all when the
                // contact has no phones.
                while (phoneCursor.moveToNext()) {
                    String userNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    if (!TextUtils.isEmpty(userName)) {
                        EditText nameText = (EditText)getViewById(R.id.et_contact_name);
                        nameText.setText(userName);
                    }
                    if (!TextUtils.isEmpty(userNumber)) {
                        EditText phoneText = (EditText)getViewById(R.id.et_contact_phone);
                        // Spaces are stripped, so a stored 138 0013 8000 becomes 13800138000
                        // before the mobile check on submit.
                        phoneText.setText(userNumber.replace(" ", ""));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // History loading starts after the base onCreate has run; showHistory and showEmptyView
        // are the public methods for showing its outcome.
        presenter.loadChangeInfo();
    }
}
