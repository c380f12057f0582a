/*
 * Emergency-contact management. The presenter loads the list, and results come back through
 * setContacts. Adding validates the name and mobile before calling the presenter, and
 * reloadContacts then refetches the whole list. A swipe menu on each row requests deletion,
 * remembering the row in selectedPosition so that deleteSelectedContact can drop it once the
 * presenter reports success. Tapping a row asks the presenter to flip that contact's checked flag.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.EmergencyContactAdapter;
import cn.seldenor.sanqincustomer.presenter.EmergencyContactPresenter;

import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.EmergencyContactListBean;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.PhoneUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 紧急联系人：添加、左滑删除、点选行程中要通知的联系人
 */
public class EmergencyContactActivity extends BaseActivity<EmergencyContactActivity, EmergencyContactPresenter> {

    private SwipeMenuRecyclerView contactList;
    private EditText nameEdit;
    private EditText mobileEdit;

    /**
     * The same list instance is given to the adapter, so it is changed in place with clear, addAll
     * and remove, never replaced.
     */
    private final List<EmergencyContactListBean.DataBean.EmergencyContactBean> contacts = new ArrayList<>();
    private EmergencyContactAdapter adapter;
    /**
     * Row waiting for a delete response, or -1 when none. Only one is tracked, so a later swipe
     * replaces it.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emergency_contact;
    }

    @Override
    protected EmergencyContactPresenter createPresenter() {
        return new EmergencyContactPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarRes(R.string.emergency_contact_title, "", false, 0, null);
        contactList = (SwipeMenuRecyclerView) findViewById(R.id.rv_emergency_contact);
        nameEdit = (EditText) findViewById(R.id.et_contact_name);
        mobileEdit = (EditText) findViewById(R.id.et_contact_mobile);

        adapter = new EmergencyContactAdapter(contacts);
        adapter.setClickListener(new EmergencyContactAdapter.ContactClickListener() {
            @Override
            public void onContactClick(int position) {
                EmergencyContactListBean.DataBean.EmergencyContactBean contact = contacts.get(position);
                // Toggles the flag: 0 becomes 1, and any other value becomes 0. The local list is
                // not changed here.
                presenter.setContactChecked(contact.getId(), contact.checked == 0 ? 1 : 0);
            }
        });
        contactList.setLayoutManager(new LinearLayoutManager(this));
        contactList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(EmergencyContactActivity.this)
                        .setText(getString(R.string.emergency_contact_delete))
                        .setWidth(DensityUtil.dpToPx(EmergencyContactActivity.this, 70))
                        .setHeight(-1);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        contactList.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                closeable.smoothCloseMenu();
                // Recorded before the request so the success callback knows which row to remove.
                selectedPosition = adapterPosition;
                presenter.deleteContact(contacts.get(adapterPosition).getId());
            }
        });
        contactList.setAdapter(adapter);

        findViewById(R.id.btn_add_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact();
            }
        });
        presenter.loadContacts();
    }

    private void addContact() {
        String name = nameEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        // The name is checked first, so an empty name is reported even when the mobile is also
        // invalid.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, getString(R.string.emergency_contact_name_hint));
        } else if (!PhoneUtils.isMobileNumber(mobile)) {
            ToastUtil.showShortToast(this, getString(R.string.invalid_phone));
        } else {
            presenter.addContact(name, mobile);
        }
    }

    /** 添加成功：清空输入，重新拉取列表 */
    public void reloadContacts() {
        nameEdit.setText("");
        mobileEdit.setText("");
        presenter.loadContacts();
    }

    /**
     * Replaces the list contents; a null list leaves it empty.
     */
    public void setContacts(List<EmergencyContactListBean.DataBean.EmergencyContactBean> list) {
        contacts.clear();
        if (list != null) {
            contacts.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /** 删除成功：从列表里去掉左滑删除的那一项 */
    public void deleteSelectedContact() {
        // Bounds check guards against the list changing between the swipe and the response, for
        // example when setContacts has just replaced it.
        if (selectedPosition >= 0 && selectedPosition < contacts.size()) {
            contacts.remove(selectedPosition);
            adapter.notifyDataSetChanged();
        }
        // Reset in every case, so a stale position is never reused by a later call.
        selectedPosition = -1;
    }
}
