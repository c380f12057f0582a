/*
 * Lets the user top up their balance by choosing an amount and a payment type, then sending both
 * to the presenter. A preset amount picked from a three-column grid, or an amount typed in the
 * box, ends up in selectedAmount. The submit button sends that amount with a type, and type 2 is
 * sent only when cb_user is checked. The two check boxes act as a pair, so checking one unchecks
 * the other. Payment results arrive as WxPayResult events on the main thread: success reloads user
 * info, and updateUserInfo writes the new balance to App and to the label.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.RechargeAdapter;
import cn.seldenor.sanqincustomer.presenter.RechargePresenter;
import cn.seldenor.sanqincustomer.base.App;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.RechargeCountBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.model.entity.WxPayResult;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;
import vellanix.ezcx.net.apublic.widget.MarqueeView;

/**
 * @Remark 充值
 */
public class RechargeActivity extends BaseActivity<RechargeActivity, RechargePresenter> implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    private EditText amountInput;
    private TextView balanceText;
    /**
     * Position of the grid item last picked, or -1 before any pick. Typing an amount clears that
     * item's isSelect flag but leaves this index unchanged.
     */
    int selectedIndex = -1;
    private LinearLayout rechargeListLayout;
    private CheckBox firstPayCheckBox;
    private CheckBox secondPayCheckBox;
    private MarqueeView marqueeView;
    private RecyclerView recyclerView;
    private TextView submitButton;
    /**
     * The amount that submit sends, taken from either a grid pick or the typed text. An empty
     * value means nothing is chosen, and submit rejects it with a toast.
     */
    private String selectedAmount = "";

    private RechargeAdapter rechargeAdapter;
    private List<RechargeCountBean.DataBean.DatasBean> rechargeList;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_recharge;
    }

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        recyclerView = (RecyclerView) findViewById(R.id.rc_reclist);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        rechargeListLayout = (LinearLayout) findViewById(R.id.ll_rec_list);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        // Three columns, so six presets fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(RechargeActivity.this, 3));

        findViewById(R.id.iv_clear_input).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        firstPayCheckBox = (CheckBox) findViewById(R.id.cb_wechat);
        secondPayCheckBox = (CheckBox) findViewById(R.id.cb_user);

        amountInput = (EditText) findViewById(R.id.et_charge);
        ((HeadLayout) findViewById(R.id.headerLayout)).setBackClickListener(new HeadLayout.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // These run before the listeners are attached at the end of this method, so they fire no
        // onCheckedChanged.
        firstPayCheckBox.setChecked(true);
        secondPayCheckBox.setChecked(false);
        // The submit button gets its click listener only in showRechargeData, so it does nothing
        // from this class until that runs.
        presenter.loadRechargeCount();

        amountInput.addTextChangedListener(this);

        // Shows the balance from the object saved under the key "user". updateUserInfo replaces
        // this text later.
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(this, "user");
        balanceText.setText(user.getBalance() + getString(R.string.yuan));

        secondPayCheckBox.setOnCheckedChangeListener(this);
        firstPayCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * 充值信息
     *
     * @param data
     */
    public void showRechargeData(RechargeCountBean.DataBean data) {

        // A null or empty title hides the marquee instead of showing blank text.
        if (!TextUtils.isEmpty(data.title)) {
            marqueeView.setContent(data.title);
        } else {
            marqueeView.setVisibility(View.GONE);
        }
        rechargeList = data.datas;
        // With no preset list, this method does not make the grid section visible, and only a
        // typed amount can be submitted.
        if (null != rechargeList && rechargeList.size() > 0) {
            rechargeListLayout.setVisibility(View.VISIBLE);
            rechargeAdapter = new RechargeAdapter(this, data.datas, R.layout.item_rec_data, data.config);
            recyclerView.setAdapter(rechargeAdapter);
            rechargeAdapter.setOnSelectListener(new RechargeAdapter.OnRechargeSelectListener() {
                @Override
                public void onItemSelected(String amount, int position) {
                    // Clearing the text first matters. It triggers afterTextChanged, which empties
                    // selectedAmount, and only after that is the picked amount stored; in the
                    // reverse order the pick would be wiped.
                    amountInput.setText("");
                    amountInput.clearFocus();
                    selectedAmount = amount;
                    selectedIndex = position;
                }
            });
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(selectedAmount)) {
                    ToastUtil.showShortToast(RechargeActivity.this, getString(R.string.recharge_amount_empty));
                    return;
                }
                // A checked cb_user sends type 2. Anything else, including both boxes unchecked,
                // sends type 1.
                if (secondPayCheckBox.isChecked()) {
                    presenter.recharge(2, selectedAmount);
                } else {
                    presenter.recharge(1, selectedAmount);
                }
            }
        });
    }

    /**
     * 更新用户余额
     *
     * @param data
     */
    public void updateUserInfo(UserEntry.DataBean data) {
        // Stores the new user object app-wide before showing its balance.
        App.setCurrentUser(data.getUser());
        balanceText.setText(data.getUser().getBalance() + getString(R.string.yuan));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: with item 2 picked, typing "5" sets item 2's isSelect to false, redraws the
        // grid and makes selectedAmount "5". Deleting the text back to empty leaves selectedAmount
        // empty.
        String content = amountInput.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (selectedIndex != -1) {
                rechargeList.get(selectedIndex).isSelect = false;
                rechargeAdapter.notifyDataSetChanged();
            }
        } else {
            content = "";
        }
        selectedAmount = content;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Asks the presenter for fresh user info; onWxPayEvent calls this after a successful payment.
     */
    public void requestRechargeCount() {
        presenter.loadUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Without this registration, onWxPayEvent would
        // never be called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(WxPayResult wxPayResult) {
        // 0 means success, -1 means error and -2 means cancel. Any other code is ignored and shows
        // no toast.
        switch (wxPayResult.errCode) {
            case 0:
                ToastUtil.showShortToast(this, getString(R.string.wx_pay_success));
                requestRechargeCount();
                break;
            case -1:
                ToastUtil.showShortToast(getBaseContext(), getString(R.string.wx_pay_error));
                break;
            case -2:
                ToastUtil.showShortToast(getBaseContext(), getString(R.string.wx_pay_cancel));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Returns result code 1 with an empty Intent to the caller. The header's back arrow also
        // routes here.
        setResult(1, new Intent());
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // setChecked calls back only when the state actually changes, so the nested calls stop.
        // Example: tapping cb_user while cb_wechat is checked briefly unchecks cb_user through the
        // nested cb_wechat callback, then the outer call sets it back, leaving only cb_user
        // checked. Unchecking the checked box leaves both boxes unchecked.
        if (compoundButton.getId() == R.id.cb_wechat) {
            secondPayCheckBox.setChecked(false);
            firstPayCheckBox.setChecked(b);
        } else {
            firstPayCheckBox.setChecked(false);
            secondPayCheckBox.setChecked(b);
        }
    }
}
