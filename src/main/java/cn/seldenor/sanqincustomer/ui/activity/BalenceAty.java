/*
 * Shows the user's account balance, bank card and coupon counts, total income and this month's
 * transactions, and opens related screens from them. onCreate binds the views, hides the
 * withdrawal controls when ServiceConfig.showWithdraw is false and moves the balance block down to
 * fill the gap. On every resume, onResume asks the presenter for the transactions of the current
 * month. updateAccountInfo fills the views from a TransactionRecordBean and caches the
 * withdrawable amount and bank card details in fields that onClick later puts into intents for the
 * withdraw and withdrawal-management screens.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.TransactionRecordAdapter;
import cn.seldenor.sanqincustomer.presenter.BalancePresenter;

import ezcx.seldenor.thirdlibrary.router.Router;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vellanix.ezcx.net.apublic.config.ServiceConfig;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.CommonUtils;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class BalenceAty extends BaseActivity<BalenceAty, BalancePresenter> {
    @Bind(R.id.account_balance)
    TextView accountBalance;
    @Bind(R.id.bankcard_num)
    TextView bankcardNum;
    @Bind(R.id.coupon_num)
    TextView couponNum;
    @Bind(R.id.immediate_withdrawal)
    TextView immediateWithdrawal;
    @Bind(R.id.total_income)
    TextView totalIncome;
    @Bind(R.id.bill_list)
    RecyclerView billList;
    @Bind(R.id.ll_head)
    HeadLayout hl_head;
    /**
     * Created on the first updateAccountInfo call and reused afterwards, so a null value means the
     * list has not been set up yet.
     */
    private TransactionRecordAdapter transactionAdapter;
    /**
     * Backing list shared by the adapter and the row-tap listener; it is cleared and refilled in
     * place rather than replaced, so the adapter keeps reading the same list object.
     */
    private List<TransactionRecordBean.DataBean.AccountsBean> accountList = new ArrayList<>();
    /**
     * Current month as year, dash and a two-digit month, set in onResume before the load request.
     */
    String currentMonth;
    String balance;
    @Bind(R.id.rl_withdraw)
    RelativeLayout rl_withdraw;
    @Bind(R.id.tv_withdraw_manage_title)
    TextView tvWithDrawManageTitle;
    @Bind(R.id.img_with_draw_rules)
    ImageView imgWithDrawRules;
    /**
     * Withdrawable amount as a string; it stays null until the first updateAccountInfo, and
     * onClick will not open the withdraw screen while it is null.
     */
    String putBalance;
    /**
     * A field rather than a local because both branches of the withdrawal case assign it before
     * one shared startActivity.
     */
    Intent withdrawIntent;
    /**
     * Bank card details are filled by updateAccountInfo and forwarded as extras by onClick; before
     * the first load they hold null or 0.
     */
    String bankCardType;
    int bankCardId;
    String bankCardNumber;
    @Bind(R.id.lin_account_balance)
    LinearLayout linAccountBalance;
    @Bind(R.id.lin_account_balance_icon)
    ImageView linAccountBalanceIcon; // 图标

    @Override
    protected int getLayoutId() {
        return R.layout.aty_balence;
    }

    @Override
    protected BalancePresenter createPresenter() {
        return new BalancePresenter();
    }

    /**
     * Reads every value from the record's data, writes the totals and counts into their views,
     * then rebuilds the transaction list.
     */
    public void updateAccountInfo(TransactionRecordBean transactionRecordBean) {
        balance = transactionRecordBean.getData().getBalance();
        putBalance = transactionRecordBean.getData().getPut_balance(); // 可提现金额
        int bankCardNum = transactionRecordBean.getData().getBank_card_num();
        int couponNum = transactionRecordBean.getData().getCoupon_num();

        totalIncome.setText(getString(R.string.total_payments)
                + transactionRecordBean.getData().getAccruing_amounts()
                + getString(R.string.yuan));

        bankCardType = transactionRecordBean.getData().getBank_card_type();
        bankCardId = transactionRecordBean.getData().getBank_card_id();
        bankCardNumber = transactionRecordBean.getData().getBank_card();

        // The count appears inside the full sentence and is also passed on its own in the array
        // given to SpannableUtil.applySpans, together with the app's main color.
        bankcardNum.setText(SpannableUtil.applySpans(BalenceAty.this,
                1, R.color.app_main_color,
                getString(R.string.bankcard_num) + bankCardNum + getString(R.string.the),
                new String[]{bankCardNum + ""}));
        this.couponNum.setText(SpannableUtil.applySpans(BalenceAty.this,
                1, R.color.app_main_color,
                getString(R.string.coupon_num) + couponNum + getString(R.string.the),
                new String[]{couponNum + ""}));
        // Double.parseDouble needs balance to be a non-null numeric string; otherwise it throws
        // before any view below is updated.
        String mBalance = CommonUtils.formatTwoDecimals(Double.parseDouble(balance));
        accountBalance.setText(SpannableUtil.applySpans(BalenceAty.this, 2, 20, mBalance + "元", new String[]{"元"}));

        // Clearing first means an empty accounts list leaves the bill list empty instead of still
        // showing the previous entries.
        accountList.clear();
        if (transactionRecordBean != null
                && transactionRecordBean.getData().getAccounts().size() > 0) {
            accountList.addAll(transactionRecordBean.getData().getAccounts());
        }
        // Only the first call sets up the layout manager, divider, adapter and touch listener;
        // later calls just notify, so repeated reloads on resume do not stack extra decorations or
        // listeners on the RecyclerView.
        if (transactionAdapter == null) {
            billList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            billList.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            transactionAdapter = new TransactionRecordAdapter(BalenceAty.this,
                    accountList, R.layout.item_transaction_record);
            billList.setAdapter(transactionAdapter);
            // A row tap opens IncomeDetailedAty with five fields of the tapped entry, using the
            // row's layout position as the index into accountList, so rows and list entries must
            // line up one to one.
            billList.addOnItemTouchListener(new OnRecyclerItemClickListener(billList) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                    Intent intent = new Intent(getBaseContext(), IncomeDetailedAty.class);
                    intent.putExtra("createdAt", accountList.get(viewHolder.getLayoutPosition()).getCreated_at());
                    intent.putExtra("type", accountList.get(viewHolder.getLayoutPosition()).getType());
                    intent.putExtra("title", accountList.get(viewHolder.getLayoutPosition()).getTitle());
                    intent.putExtra("amount", accountList.get(viewHolder.getLayoutPosition()).getAmount());
                    intent.putExtra("order_sn", accountList.get(viewHolder.getLayoutPosition()).getOrder_sn());
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

                }
            });
        } else transactionAdapter.notifyDataSetChanged();
    }

    /**
     * The binder sends clicks from all five bound views here, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.bankcard_num, R.id.coupon_num, R.id.immediate_withdrawal, R.id.img_with_draw_rules, R.id.rl_withdraw})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.bankcard_num: // 我的银行卡
                startActivity(new Intent(BalenceAty.this, MyBankCardAty.class));
                break;
            case R.id.coupon_num:// 我的优惠券
                startActivity(new Intent(BalenceAty.this, MyCouponAty.class));
                break;
            case R.id.immediate_withdrawal: // 立即提现
                // Reads the cached user saved under the "user" key. An unverified user gets a
                // toast and is sent to RelanameAuthAty instead, and the startActivity after the
                // if/else launches whichever intent was set.
                if (((UserEntry.DataBean.UserBean) SpUtils.getObject(BalenceAty.this, "user")).getAutonym() == 0) {  // 0:否
                    ToastUtil.showShortToast(BalenceAty.this, getString(R.string.pls_go_to_autonym));
                    withdrawIntent = new Intent(BalenceAty.this, RelanameAuthAty.class);
                } else {
                    // Until the first load has set putBalance the click is ignored, and break also
                    // skips the startActivity below.
                    if (putBalance == null) break;
                    withdrawIntent = new Intent(BalenceAty.this, WithdrawAty.class);
                    withdrawIntent.putExtra("type", 0);
                    withdrawIntent.putExtra("BankCardName", bankCardType);
                    withdrawIntent.putExtra("BankCardId", bankCardId);
                    withdrawIntent.putExtra("BankCardNumber", bankCardNumber);
                    // The amount goes out as a parsed double, not the string, so putBalance must
                    // be numeric.
                    withdrawIntent.putExtra("amount", Double.parseDouble(putBalance));
                }
                startActivity(withdrawIntent);
                break;
            case R.id.rl_withdraw: // 提现管理
                intent = new Intent(BalenceAty.this, WithdrawManageAty.class);
                intent.putExtra("BankCardName", bankCardType);
                intent.putExtra("BankCardId", bankCardId);
                intent.putExtra("BankCardNumber", bankCardNumber);
                intent.putExtra("type", 0);
                // Request code 1 is used here. Coming back to this screen runs onResume again,
                // which reloads the account data.
                startActivityForResult(intent, 1);
                break;
            case R.id.img_with_draw_rules:
                // Router.navigate's result is cast to Intent, so the route must resolve to one;
                // the type extra 25 is passed to that screen as is.
                intent = (Intent) Router.navigate(BalenceAty.this, "activity://app.AboutAty");
                intent.putExtra("type", 25);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding needs the layout's views to exist, so it runs after super.onCreate.
        ButterKnife.bind(this);

        hl_head.setRightText(getString(R.string.income_and_expenses));
        // The header's right-hand text becomes a link to IncomeAndExpensesAty.
        hl_head.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BalenceAty.this, IncomeAndExpensesAty.class);
                startActivity(intent);
            }
        });

        // getColor returns the resolved color value rather than a resource id, and the filter
        // tints the balance icon with it.
        int colorId = getResources().getColor(R.color.color_red);
        linAccountBalanceIcon.setColorFilter(colorId);

        // One flag drives all five withdrawal-related views; GONE also removes them from layout,
        // which is why the margin below is adjusted.
        immediateWithdrawal.setVisibility(ServiceConfig.showWithdraw ? View.VISIBLE : View.GONE);
        rl_withdraw.setVisibility(ServiceConfig.showWithdraw ? View.VISIBLE : View.GONE);
        tvWithDrawManageTitle.setVisibility(ServiceConfig.showWithdraw ? View.VISIBLE : View.GONE);
        totalIncome.setVisibility(ServiceConfig.showWithdraw ? View.VISIBLE : View.GONE);
        imgWithDrawRules.setVisibility(ServiceConfig.showWithdraw ? View.VISIBLE : View.GONE);

        // 根据是否提现动态调整布局
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linAccountBalance.getLayoutParams();
        // With withdrawal hidden, the balance block gets a 40dp top margin, converted to pixels by
        // DensityUtil. With withdrawal shown the margin is 0.
        layoutParams.topMargin = ServiceConfig.showWithdraw ? 0 : DensityUtil.dpToPx(this, 40.0F);
        // Setting the params back on the view is what applies the changed margin.
        linAccountBalance.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar myCalendar = Calendar.getInstance();
        int year = myCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = myCalendar.get(Calendar.MONTH) + 1;

        // Single-digit months get a leading zero, so month 3 gives the year followed by "-03" and
        // month 11 the year followed by "-11".
        currentMonth = month < 10 ? year + "-0" + month : year + "-" + month;
        // Runs on every resume, so the data is refreshed after returning from the bank card,
        // coupon or withdrawal screens.
        presenter.loadTransactions(1, 3, currentMonth);
    }
}
