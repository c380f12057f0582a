/*
 * Lets the user type the rider's name and phone, fill them from a contact, or pick a past rider,
 * then returns the pair to the calling activity as extras "name" and "phone_number". Typed values
 * are checked in onRightTextClick before choose builds the result. A history row click calls
 * choose directly with that row's name and mobile. A picked contact only fills the two fields, so
 * the user still confirms through the header's right text and the same checks run.
 */
package cn.seldenor.yunda.driving.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.seldenor.yunda.driving.R;
import cn.seldenor.yunda.driving.adapter.HistoryAdapter;
import cn.seldenor.yunda.driving.mode.bean.HistoryBean;
import cn.seldenor.yunda.driving.presenter.ChangeHistoryPresenter;

import ezcx.seldenor.thirdlibrary.permissionlib.PermissionActivity;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * 帮人叫代驾：填写、从通讯录选择或从历史乘车人中选择实际乘车人，姓名和电话返回给叫代驾页面
 * （结果：name、phone_number）
 */
public final class CallForOtherPersonActivity extends BaseActivity<CallForOtherPersonActivity, ChangeHistoryPresenter>
        implements HeadLayout.OnRightTextClickListener {

    /**
     * Request code passed to the contact picker and checked again in onActivityResult.
     */
    private static final int PICK_CONTACT = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driving_call_for_other_person;
    }

    @Override
    protected ChangeHistoryPresenter createPresenter() {
        return new ChangeHistoryPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.ll_telephone_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only once READ_CONTACTS is granted; if it is refused, the base
                // class shows the need_contact_permission text instead.
                requestPermission(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
                    }
                }, R.string.need_contact_permission, "android.permission.READ_CONTACTS");
            }
        });
        ((HeadLayout) findViewById(R.id.hl_head)).setOnRightTextClickListener(this);
        // Starts loading the past riders through the presenter; showHistory and showEmptyView are
        // the view calls that display the outcome.
        presenter.loadChangeInfo();
    }

    /**
     * The checks run in order and stop at the first failure with its own toast: empty name, then
     * empty phone, then a phone that PhoneUtils rejects as a mobile number. Both values are
     * trimmed first, so a name of only spaces counts as empty.
     */
    @Override
    public void onRightTextClick() {
        String name = ((EditText) findViewById(R.id.et_contact_name)).getText().toString().trim();
        String phone = ((EditText) findViewById(R.id.et_contact_phone)).getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, getString(R.string.please_input_passenger_name));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, getString(R.string.please_input_passenger_phone));
            return;
        }
        if (!PhoneUtils.isMobileNumber(phone)) {
            ToastUtil.showShortToast(this, getString(R.string.please_input_the_right_phone));
            return;
        }
        choose(name, phone);
    }

    /**
     * Finishes with RESULT_OK and both extras set, which is the only way this page returns a
     * result.
     */
    private void choose(String name, String phone) {
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("phone_number", phone);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a new adapter on every call and hides the no-data text, so a later empty result needs
     * showEmptyView to show that text again.
     */
    public void showHistory(final List<HistoryBean.DataBean.ChangeInfoBean> changeInfo) {
        findViewById(R.id.tx_nodata).setVisibility(View.GONE);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_history_passenger);
        list.setLayoutManager(new LinearLayoutManager(this));
        HistoryAdapter adapter = new HistoryAdapter(this, changeInfo, R.layout.item_driving_history);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder holder, int position) {
                // The position indexes the same list given to the adapter, so a history pick
                // returns the stored name and mobile without the typed-value checks.
                HistoryBean.DataBean.ChangeInfoBean bean = changeInfo.get(position);
                choose(bean.name, bean.mobile);
            }
        });
        list.setAdapter(adapter);
    }

    public void showEmptyView() {
        findViewById(R.id.tx_nodata).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and a result with no contact URI.
        if (requestCode != PICK_CONTACT || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The URI from the picker points at one contact row, which gives the display name and the
        // _ID used for the phone lookup.
        Cursor contact = getContentResolver().query(data.getData(), null, null, null, null);
        if (contact == null) {
            return;
        }
        try {
            if (!contact.moveToFirst()) {
                return;
            }
            String name = contact.getString(contact.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
            // An empty display name leaves whatever the user already typed in the name field.
            if (!TextUtils.isEmpty(name)) {
                ((EditText) findViewById(R.id.et_contact_name)).setText(name);
            }
            // Looks up the phone rows whose CONTACT_ID matches the picked contact.
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phones != null) {
                if (phones.moveToFirst()) {
                    // Only the first phone row is used, and its spaces are removed, so "139 1234
                    // 5678" becomes "13912345678"; format checking waits until confirm.
                    String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    ((EditText) findViewById(R.id.et_contact_phone)).setText(number.replace(" ", ""));
                }
                phones.close();
            }
        } finally {
            // Runs on every path after the query succeeded, including the early return when the
            // cursor is empty.
            contact.close();
        }
    }
}
