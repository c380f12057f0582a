/*
 * Shows transaction records in two swipeable tabs, income on the left page and expenses on the
 * right, each a pull-to-refresh list with paging and a month filter. Setup in clearFirstResume
 * builds both pages and wires the tabs, pager, refresh listeners and the header's month picker,
 * then asks the presenter for page 1. Every request goes through presenter.loadTransactionRecords
 * with pageNumber, accountType and selectedMonth. Results come back through handleRecords, which
 * picks the list by its type argument. Both tabs share pageNumber and accountType, so switching
 * tabs, refreshing or confirming a month sets pageNumber to 1 before loading.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.seldenor.sanqincustomer.R;
import cn.seldenor.sanqincustomer.adapter.TransactionRecordAdapter;
import cn.seldenor.sanqincustomer.presenter.TransactionRecordPresenter;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vellanix.ezcx.net.apublic.adapter.ViewPagerAdapter;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class IncomeAndExpensesAty extends BaseActivity<IncomeAndExpensesAty, TransactionRecordPresenter> {

    @Bind(R.id.tabstrip)
    TabLayout tabstrip;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.hl_head)
    HeadLayout hlHead;
    View leftPageView;
    View rightPageView;
    /**
     * Page views and titles are kept in the same order, index 0 income and index 1 expenses,
     * because ViewPagerAdapter takes both lists and onPageSelected maps position to accountType by
     * that order.
     */
    List<View> pageViews = new ArrayList<>();
    ArrayList<String> pageTitles = new ArrayList<>();
    RecyclerView leftRecycler;
    RecyclerView rightRecycler;
    MaterialRefreshLayout leftRefresh;
    MaterialRefreshLayout rightRefresh;
    private TransactionRecordAdapter incomeAdapter;
    private TransactionRecordAdapter expensesAdapter;
    private BaseDialog monthPicker;
    /**
     * Filled from the device calendar in clearFirstResume; currentMonth is 1-based and drives the
     * month list built in showMonthPicker.
     */
    int currentYear, currentMonth;
    /**
     * selectedMonth is sent with every request; it starts as an empty string and changes only when
     * a month is confirmed in the picker, then holding an entry from the month list such as Y-03.
     */
    String monthKey, pickedMonth, selectedMonth = "";
    /**
     * Each fresh load sets this to 1 and only load-more increments it; handleRecords and
     * finishRefresh read it to choose between replacing and appending and between the two spinner
     * endings.
     */
    private int pageNumber = 1;         //当前页
    /**
     * These lists are handed to the adapters by reference, so they are cleared and appended in
     * place rather than replaced; item clicks index into them by layout position.
     */
    private List<TransactionRecordBean.DataBean.AccountsBean> leftAccounts = new ArrayList<>();
    private List<TransactionRecordBean.DataBean.AccountsBean> rightAccounts = new ArrayList<>();
    /**
     * Changed only in onPageSelected; the initial 1 matches the pager opening on page 0.
     */
    int accountType = 1;                //1 收入  2 支出

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_and_expenses;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        // The header's right icon opens the month picker.
        hlHead.setRightImage(this, R.drawable.ic_ulb_free);
        hlHead.setOnRightImgClickListener(new HeadLayout.OnRightImgClickListener() {
            @Override
            public void onRightImgClick() {
                showMonthPicker();
            }
        });

        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added: January becomes 1.
        currentMonth = cal.get(Calendar.MONTH) + 1;
        // Both pages inflate the same layout, each holding its own recycler and refresh view,
        // looked up below by id.
        leftPageView = LayoutInflater.from(this).inflate(R.layout.item_ful_recyclerview, null, false);
        rightPageView = LayoutInflater.from(this).inflate(R.layout.item_ful_recyclerview, null, false);
        pageViews.add(leftPageView);
        pageViews.add(rightPageView);
        pageTitles.add(getString(R.string.income));
        pageTitles.add(getString(R.string.expenditure));
        tabstrip.setTabMode(TabLayout.MODE_FIXED);
        tabstrip.addTab(tabstrip.newTab().setText(pageTitles.get(0)));
        tabstrip.addTab(tabstrip.newTab().setText(pageTitles.get(1)));
        // Keeps up to two pages on each side of the current one, which covers both tabs.
        viewpager.setOffscreenPageLimit(2);

        leftRecycler = (RecyclerView) leftPageView.findViewById(R.id.recycler);
        leftRefresh = (MaterialRefreshLayout) leftPageView.findViewById(R.id.refresh);
        rightRecycler = (RecyclerView) rightPageView.findViewById(R.id.recycler);
        rightRefresh = (MaterialRefreshLayout) rightPageView.findViewById(R.id.refresh);
        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews, pageTitles);
        viewpager.setAdapter(adapter);
        // setupWithViewPager links tab taps and page swipes; the tabs are then reset from the
        // adapter's titles.
        tabstrip.setupWithViewPager(viewpager);
        tabstrip.setTabsFromPagerAdapter(adapter);
        // First load: page 1 of income, accountType 1, with selectedMonth as initialised.
        presenter.loadTransactionRecords(pageNumber, accountType, selectedMonth);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab switches accountType to that page's type and reloads from page
                // 1, so the list is fetched again on each switch. Other positions are ignored.
                switch (position) {
                    case 0:
                        accountType = 1;
                        pageNumber = 1;
                        presenter.loadTransactionRecords(pageNumber, accountType, selectedMonth);
                        break;
                    case 1:
                        accountType = 2;
                        pageNumber = 1;
                        presenter.loadTransactionRecords(pageNumber, accountType, selectedMonth);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The two refresh listeners mirror each other and both send the shared accountType, which
        // matches the visible page because onPageSelected keeps it in step.
        leftRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNumber = 1;
                presenter.loadTransactionRecords(pageNumber, accountType, selectedMonth);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more only advances the page when this list already holds records; on an
                // empty list no request is made.
                if (leftAccounts.size() > 0) {
                    pageNumber++;
                    presenter.loadTransactionRecords(pageNumber, accountType, selectedMonth);

                }
            }
        });
        rightRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNumber = 1;
                presenter.loadTransactionRecords(pageNumber, accountType, selectedMonth);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (rightAccounts.size() > 0) {
                    pageNumber++;
                    presenter.loadTransactionRecords(pageNumber, accountType, selectedMonth);

                }
            }
        });
    }

    /**
     * 显示日期选择器
     */
    private void showMonthPicker() {
        // The dialog and its month list are built on the first open only and reused afterwards, so
        // the list reflects currentYear and currentMonth as they were then.
        if (monthPicker == null) {
            monthPicker = new BaseDialog(this)
                    .setContentLayout(R.layout.popup_contact)
                    .build();
            View pickerView = monthPicker.getContentView();
            Button cancelBtn = (Button) pickerView.findViewById(R.id.cancel_btn);
            Button chooseBtn = (Button) pickerView.findViewById(R.id.ensure_btn);
            TextView titleTv = (TextView) pickerView.findViewById(R.id.title_tv);
            titleTv.setText(R.string.select_month);
            WheelView wheelView = (WheelView) pickerView.findViewById(R.id.contact_wv);
            ArrayList<String> months = new ArrayList<>();
            // Outside December the list runs from the same month of last year up to this month.
            // For currentMonth 3 in year Y it is (Y-1)-03 through (Y-1)-12, then Y-01 through
            // Y-03: 13 entries. Months below 10 get a leading zero.
            if (currentMonth != 12) {
                for (int i = currentMonth; i <= 12; i++) {
                    if (i < 10)
                        months.add((currentYear - 1) + "-0" + i);
                    else
                        months.add((currentYear - 1) + "-" + i);
                }
                for (int i = 1; i <= currentMonth; i++) {
                    if (i < 10)
                        months.add(currentYear + "-0" + i);
                    else
                        months.add(currentYear + "-" + i);
                }
            } else {
                // In December the list is just January to December of the current year, 12
                // entries.
                months.add(currentYear + "-01");

                months.add(currentYear + "-02");

                months.add(currentYear + "-03");

                months.add(currentYear + "-04");

                months.add(currentYear + "-05");

                months.add(currentYear + "-06");

                months.add(currentYear + "-07");

                months.add(currentYear + "-08");

                months.add(currentYear + "-09");

                months.add(currentYear + "-10");

                months.add(currentYear + "-11");

                months.add(currentYear + "-12");
            }
            wheelView.setAdapter(new ArrayWheelAdapter<>(months));
            wheelView.setCyclic(false);
            wheelView.setTextSize(15);
            // monthKey is the same on every pass and matches only the last entry, so the wheel
            // starts at the end: index 12 in the example above, index 11 in December.
            for (int i = 0; i < months.size(); i++) {
                if (currentMonth < 10)
                    monthKey = currentYear + "-0" + currentMonth;
                else
                    monthKey = currentYear + "-" + currentMonth;
                if (monthKey.equals(months.get(i))) {
                    wheelView.setCurrentItem(i);
                }
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthPicker.dismiss();
                }
            });
            chooseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the wheel position on confirm; the chosen string becomes selectedMonth
                    // and stays in use for later tab switches, refreshes and paging.
                    pickedMonth = months.get(wheelView.getCurrentItem());
                    selectedMonth = pickedMonth;
                    leftAccounts.clear();
                    // Reloads the current tab from page 1 for the chosen month.
                    pageNumber = 1;
                    presenter.loadTransactionRecords(pageNumber, accountType, selectedMonth);
                    monthPicker.dismiss();
                }
            });
        }

        monthPicker.show();
    }

    @Override
    protected TransactionRecordPresenter createPresenter() {
        return new TransactionRecordPresenter();
    }

    /**
     * 处理请求到的数据
     *
     * @param bean 请求结果
     * @param i    1 收入列表 2 支出列表
     */
    public void handleRecords(TransactionRecordBean bean, int i) {
        // Type 1 fills the income list; any other value fills the expense list.
        if (i == 1) {
            // Ends the pending spinner first; finishRefresh reads pageNumber to decide whether a
            // refresh or a load-more is ending.
            finishRefresh(1);
            // Page 1 replaces the list and later pages append to it. For example, loading page 2
            // with 10 records onto 10 existing ones gives 20. An empty result adds nothing.
            if (pageNumber == 1) {
                leftAccounts.clear();
            }
            if (bean != null && bean.getData().getAccounts().size() > 0) {
                leftAccounts.addAll(bean.getData().getAccounts());
            }
            // The layout manager, divider, adapter and click listener are set up on the first
            // result only. Later results just notify the existing adapter, which shares
            // leftAccounts.
            if (incomeAdapter == null) {
                leftRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                leftRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), LinearLayoutManager.VERTICAL));
                incomeAdapter = new TransactionRecordAdapter(this, leftAccounts, R.layout.item_income_and_expenditure);
                leftRecycler.setAdapter(incomeAdapter);
                leftRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(leftRecycler) {


                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh) {
                        Intent intent = new Intent(getBaseContext(), IncomeDetailedAty.class);
                        // Extras pass the tapped record's fields to IncomeDetailedAty, which reads
                        // them under the same keys, createdAt and type through getIntExtra.
                        intent.putExtra("createdAt", leftAccounts.get(vh.getLayoutPosition()).getCreated_at());
                        intent.putExtra("type", leftAccounts.get(vh.getLayoutPosition()).getType());
                        intent.putExtra("title", leftAccounts.get(vh.getLayoutPosition()).getTitle());
                        intent.putExtra("amount", leftAccounts.get(vh.getLayoutPosition()).getAmount());
                        intent.putExtra("order_sn", leftAccounts.get(vh.getLayoutPosition()).getOrder_sn());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder vh) {
                    }
                });
            } else
                incomeAdapter.notifyDataSetChanged();
            // Pull-up loading stays enabled only while the response's more value is non-zero.
            leftRefresh.setLoadMore(bean.getData().getMore() != 0);
        } else {
            // Same flow as the income branch, applied to the right page's list, adapter and
            // refresh view.
            finishRefresh(2);
            if (pageNumber == 1) {
                rightAccounts.clear();
            }
            if (bean != null && bean.getData().getAccounts().size() > 0) {
                rightAccounts.addAll(bean.getData().getAccounts());
            }
            if (expensesAdapter == null) {
                rightRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                rightRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), LinearLayoutManager.VERTICAL));
                expensesAdapter = new TransactionRecordAdapter(this, rightAccounts, R.layout.item_income_and_expenditure);
                rightRecycler.setAdapter(expensesAdapter);
                rightRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(rightRecycler) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh) {
                        Intent intent = new Intent(getBaseContext(), IncomeDetailedAty.class);
                        intent.putExtra("createdAt", rightAccounts.get(vh.getLayoutPosition()).getCreated_at());
                        intent.putExtra("type", rightAccounts.get(vh.getLayoutPosition()).getType());
                        intent.putExtra("title", rightAccounts.get(vh.getLayoutPosition()).getTitle());
                        intent.putExtra("amount", rightAccounts.get(vh.getLayoutPosition()).getAmount());
                        intent.putExtra("order_sn", rightAccounts.get(vh.getLayoutPosition()).getOrder_sn());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder vh) {
                    }
                });
            } else
                expensesAdapter.notifyDataSetChanged();
            rightRefresh.setLoadMore(bean.getData().getMore() != 0);
        }
    }

    /**
     * 完成下拉刷线OR 完成上拉加载
     *
     * @param i 1 获取收入列表 2 获取支出列表
     */
    private void finishRefresh(int i) {
        // Returns without effect if the refresh view has not been found yet. Page 1 ends a
        // pull-down refresh; any higher page ends a load-more.
        if (i == 1) {
            if (leftRefresh == null) {
                return;
            } else if (pageNumber == 1)
                leftRefresh.finishRefresh();
            else
                leftRefresh.finishRefreshLoadMore();

        } else if (i == 2) {
            if (rightRefresh == null) {
                return;
            } else if (pageNumber == 1)
                rightRefresh.finishRefresh();
            else
                rightRefresh.finishRefreshLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @Bind fields that clearFirstResume uses.
        ButterKnife.bind(this);
    }
}
