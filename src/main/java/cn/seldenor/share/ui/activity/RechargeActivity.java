/*
 * Runs the top-up screen. It shows the balance handed in by the caller and the user's masked phone
 * number, and offers preset amounts that the presenter loads into a three-column grid. The amount
 * comes either from a preset tile, through the adapter's select listener, or from the free-text
 * box, and typing clears the preset selection. Recharge sends payment mode 2 (Alipay) or 1
 * (WeChat) with the amount to the presenter, and pay hands the returned string to PaymentHelper. A
 * runtime-registered receiver catches the two pay-success broadcasts and asks the presenter to
 * reload the balance, which refreshBalance then displays.
 */
package cn.seldenor.share.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.pay.PaymentHelper;
import cn.seldenor.share.presenter.RechargePresenter;
import cn.seldenor.share.model.entity.RechargeCountBean;
import cn.seldenor.share.ui.adapter.RechargeCountAdapter;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity<RechargeActivity, RechargePresenter> implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {
    private RecyclerView rechargeList;
    private RechargeCountAdapter adapter;
    private TextView rechargeButton;
    private TextView balanceView;
    private TextView accountView;
    private String balance;
    private DynamicReceiver receiver;
    private LinearLayout rechargeLayout;
    private CheckBox weixinCheckBox;
    private CheckBox aliCheckBox;
    private EditText priceEdit;
    /**
     * Empty means no amount is chosen; the recharge click refuses to proceed with a toast in that
     * case.
     */
    private String amount = "";
    /**
     * Index of the preset tile last picked, or -1 when none has been picked yet.
     */
    int selectedPosition = -1;
    private PaymentHelper payHelper;
    private List<RechargeCountBean.DataBean.DatasBean> datas;

    private void setBalanceText(String balance) {
        balanceView.setText(balance);
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity; the chosen requestCode
     * comes back in that Activity's result callback.
     */
    public static void start(Context context,String balance, int requestCode){
        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("balance", balance);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_account_balance;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        payHelper = new PaymentHelper(this);
        balance = getIntent().getStringExtra("balance");
        setBalanceText(balance);
        UserEntry.DataBean.UserBean user = (UserEntry.DataBean.UserBean) SpUtils.getObject(getApplicationContext(), "user");
        // Masks the four characters after the third, e.g. "13812345678" becomes "138****5678".
        // String.replace swaps every occurrence of those four characters, and the number must have
        // at least 7 characters.
        accountView.setText(user.getMobile_phone().replace(user.getMobile_phone().substring(3, 7), "****"));
        receiver =new DynamicReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("cn.seldenor.share.ALI_PAY_SUCCESS");
        intentFilter.addAction("cn.seldenor.share.WX_PAY_SUCCESS");
        // The receiver is registered here and removed in onDestroy, guarded by a null check in
        // case this step never ran.
        registerReceiver(receiver, intentFilter);


    }

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // translucent status bar
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        }
        rechargeList = (RecyclerView) findViewById(R.id.rv_recharge);
        rechargeButton = (TextView) findViewById(R.id.tv_recharge);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        accountView = (TextView) findViewById(R.id.tv_account);
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_recharge);
        rechargeList.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_weixin).setOnClickListener(this);
        findViewById(R.id.rl_ali).setOnClickListener(this);
        weixinCheckBox=(CheckBox)findViewById(R.id.cb_weixin);
        aliCheckBox=(CheckBox)findViewById(R.id.cb_ali);
        priceEdit=(EditText)findViewById(R.id.ed_price);
        // WeChat is the default payment method.
        weixinCheckBox.setChecked(true);
        aliCheckBox.setChecked(false);
        presenter.loadRechargeCount();
        // The listeners are attached after the initial setChecked calls, so that setup does not
        // trigger onCheckedChanged.
        priceEdit.addTextChangedListener(this);
        aliCheckBox.setOnCheckedChangeListener(this);
        weixinCheckBox.setOnCheckedChangeListener(this);
    }

    public void bindRechargeCounts(RechargeCountBean.DataBean data) {
        datas = data.datas;
        // With no presets, the recharge layout stays as the layout declares it and the recharge
        // button gets no click listener.
        if(datas==null||datas.size()<=0)
            return;
        //充值
        rechargeLayout.setVisibility(View.VISIBLE);
        adapter = new RechargeCountAdapter(this, R.layout.share_app_item_recharge, data.datas, data.config);
        rechargeList.setAdapter(adapter);
        adapter.setSelectListener(new RechargeCountAdapter.OnRechargeSelectListener() {
            @Override
            public void onSelect(String amount, int position) {
                //设置，输入框为空
                priceEdit.setText("");
                priceEdit.clearFocus();
                RechargeActivity.this.amount = amount;
                selectedPosition = position;
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.showShortToast(RechargeActivity.this, "请选择充值金额");
                    return;
                }else{
                        // If neither box is checked, mode 1 (WeChat) is sent.
                        presenter.rechargeMoney(aliCheckBox.isChecked()?2:1, amount);
                }
            }
        });
    }

    public void pay(String url, int payMode) {
        // Mode 1 starts WeChat pay and mode 2 starts Alipay; any other value does nothing.
        switch (payMode){
            case 1:
                payHelper.startWxPay(url);
                break;
            case 2:
                payHelper.startAliPay(url);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing any text clears the highlighted preset tile and makes the typed text the amount.
        // selectedPosition keeps its old index, and the text is not checked for being a number.
        String price=priceEdit.getText().toString();
        if(!TextUtils.isEmpty(price)){
            if(selectedPosition!=-1){
                datas.get(selectedPosition).isSelect=false;
                adapter.notifyDataSetChanged();
            }
        }else
            price="";
        amount=price;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 显示新的余额
     *
     * @param balance
     */
    public void refreshBalance(String balance) {
        setBalanceText(balance);
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the two boxes exclusive. Unchecking the other box can re-enter this listener and
        // clear this box too, so the final setChecked(isChecked) restores it. Checking WeChat
        // while Alipay is on ends with WeChat true and Alipay false.
        if (buttonView.getId() == R.id.cb_weixin) {
            aliCheckBox.setChecked(false);
            weixinCheckBox.setChecked(isChecked);
        } else {
            weixinCheckBox.setChecked(false);
            aliCheckBox.setChecked(isChecked);
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping a payment row toggles its box and clears the other. Tapping the checked row
        // leaves both unchecked.
        if (R.id.iv_back == v.getId()) {
            finish();
        }else if(v.getId()==R.id.rl_weixin){
            aliCheckBox.setChecked(false);
            weixinCheckBox.setChecked(!weixinCheckBox.isChecked());
        }else if(v.getId()==R.id.rl_ali){
            weixinCheckBox.setChecked(false);
            aliCheckBox.setChecked(!aliCheckBox.isChecked());
        }

    }

    /**
     * On either pay-success action it shows a toast and asks the presenter to reload the balance.
     * Any other action is only logged.
     */
    public class DynamicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            LogUtil2.log("action = " + action);
            if ("cn.seldenor.share.ALI_PAY_SUCCESS".equals(action)||"cn.seldenor.share.WX_PAY_SUCCESS".equals(action)) {
                ToastUtil.showLongToast(getApplicationContext(), getString(R.string.recharge_success));
                presenter.loadBalance();
            }
        }
    }
}
