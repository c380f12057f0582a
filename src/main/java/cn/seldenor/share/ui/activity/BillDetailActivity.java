/*
 * Shows one month's bills in two tabs, expense and income, each a pull-to-refresh list fed by
 * BillDetailPresenter.loadBills(page, type, date). initData looks up the views. clearFirstResume
 * then picks the current month, builds both pages, makes the first request and wires up the tab
 * and refresh listeners. The presenter answers through showBillList, which replaces or appends
 * rows for the tab that its type names, and onRequestFinished or onNetworkError stop the spinners.
 * Both tabs share one page counter, type and date, so switching tab or month restarts at page 1.
 */
package cn.seldenor.share.ui.activity;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seldenor.share.R;
import cn.seldenor.share.model.entity.BillListBean;
import cn.seldenor.share.presenter.BillDetailPresenter;
import cn.seldenor.share.ui.adapter.TransactionRecordAdapter;
import cn.seldenor.share.ui.adapter.ViewPagerAdapter;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class BillDetailActivity extends BaseActivity<BillDetailActivity,BillDetailPresenter> implements View.OnClickListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView dateText;

    View incomeView;
    View expandView;

    /**
     * Each tab's refresh layout and list come from its own inflated page view, not from the
     * activity layout.
     */
    MaterialRefreshLayout incomeRefresh,expandRefresh;
    RecyclerView incomeList,expandList;

    List<View> pageViews = new ArrayList();
    ArrayList<String> pageTitles = new ArrayList<>();


    private TransactionRecordAdapter expandAdapter, incomeAdapter;
    /**
     * Next page to request. It is reset to 1 on a tab switch, a month change or a pull-down,
     * raised by one on load-more, and lowered again if that request fails.
     */
    private int page = 1;
    private List<BillListBean.DataBeanX.ResultBean.DataBean> expandData = new ArrayList<>();
    private List<BillListBean.DataBeanX.ResultBean.DataBean> incomeData = new ArrayList<>();
    /**
     * type is 1 for the expense tab and 2 for income, matching pager positions 0 and 1; year and
     * month hold the current calendar month, with month counted from 1.
     */
    int type = 1, year, month;
    String date;
    String selectedDate;
    private BaseDialog datePopup;

    /**
     * Stops the refresh and load-more spinners on both tabs, whichever tab started the request.
     */
    private void resetRefresh() {
        expandRefresh.finishRefresh();
        expandRefresh.finishRefreshLoadMore();
        incomeRefresh.finishRefresh();
        incomeRefresh.finishRefreshLoadMore();
    }

    /**
     * Builds the month picker only on first open and reuses it afterwards, so its month list and
     * listeners stay fixed to the year and month set in clearFirstResume.
     */
    private void showDatePicker() {
        if (datePopup == null) {
            datePopup = new BaseDialog(this).setContentLayout(R.layout.share_app_pop_bankcard_time).build();
            View contentView = datePopup.getContentView();
            Button cancel = (Button) contentView.findViewById(R.id.btnCancel);
            Button ensure = (Button) contentView.findViewById(R.id.btnSubmit);
            TextView title = (TextView) contentView.findViewById(R.id.tvTitle);
            title.setText("请选择月份");
            final WheelView yearWheel = (WheelView) contentView.findViewById(R.id.year);
            final ArrayList<String> items = new ArrayList<>();
            // Lists the twelve months up to the current one plus the same month a year back. With
            // month 3 the items run from last year's 03 to 12, then this year's 01 to 03: thirteen
            // in all.
            if (month != 12) {
                for (int i = month; i <= 12; i++) {
                    if (i < 10) {
                        items.add((year - 1) + "-0" + i);
                    } else {
                        items.add((year - 1) + "-" + i);
                    }
                }
                for (int i = 1; i <= month; i++) {
                    if (i < 10) {
                        items.add(year + "-0" + i);
                    } else {
                        items.add(year + "-" + i);
                    }
                }
            } else {
                // For December only this year's January to December is listed, twelve items, each
                // month padded to two digits.
                items.add(year + "-01");
                items.add(year + "-02");
                items.add(year + "-03");
                items.add(year + "-04");
                items.add(year + "-05");
                items.add(year + "-06");
                items.add(year + "-07");
                items.add(year + "-08");
                items.add(year + "-09");
                items.add(year + "-10");
                items.add(year + "-11");
                items.add(year + "-12");
            }
            yearWheel.setAdapter(new ArrayWheelAdapter<>(items));
            yearWheel.setCyclic(false);
            yearWheel.setTextSize(15);
            // Scrolls the wheel to the entry that equals the current month as "yyyy-MM". As the
            // list is built above, that entry is always the last item, e.g. index 12 for month 3
            // and index 11 for month 12.
            for (int i = 0; i < items.size(); i++) {
                String value;
                if (month < 10) {
                    value = year + "-0" + month;
                } else {
                    value = year + "-" + month;
                }
                date = value;
                if (value.equals(items.get(i))) {
                    yearWheel.setCurrentItem(i);
                }
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    datePopup.dismiss();
                }
            });
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming reads the month under the wheel, shows it and reloads the current
                    // tab from page 1 for that month. The expense rows are cleared here, and
                    // showBillList clears the answering tab's rows again because page is 1.
                    selectedDate = items.get(yearWheel.getCurrentItem());
                    date = selectedDate;
                    dateText.setText(date);
                    expandData.clear();
                    page = 1;
                    presenter.loadBills(page,type,date);
                    datePopup.dismiss();
                }
            });
        }
        datePopup.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_app_activity_bill_detail;
    }

    /**
     * Relies on initData having already set dateText, tabLayout and viewPager, which are used here
     * without null checks.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        //默认当前月数据
        Calendar cd = Calendar.getInstance();
        year = cd.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January comes back as 0 and is shifted to 1.
        month = cd.get(Calendar.MONTH) + 1;
        // Formats the month as "yyyy-MM", padding months below 10: month 3 gives year + "-03",
        // month 11 gives year + "-11".
        date = year + "-" + (month < 10 ? "0" + month : month);
        LogUtil2.log(date);
        dateText.setText(date);

        // Both pages inflate the same item layout, so each holds its own rv_order list and
        // mrl_refresh layout, found below by searching inside that page. Index 0 (expense) and
        // index 1 (income) must match type 1 and 2 in onPageSelected.
        expandView = LayoutInflater.from(this).inflate(R.layout.viewpager_item, null);
        incomeView = LayoutInflater.from(this).inflate(R.layout.viewpager_item, null);
        pageViews.add(expandView);
        pageViews.add(incomeView);
        pageTitles.add(getString(R.string.expand));
        pageTitles.add(getString(R.string.income));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(1)));
        // Keeps both pages attached, so neither list nor its refresh state is dropped while the
        // other tab is shown.
        viewPager.setOffscreenPageLimit(2);

        expandList = (RecyclerView) expandView.findViewById(R.id.rv_order);
        expandRefresh = (MaterialRefreshLayout) expandView.findViewById(R.id.mrl_refresh);

        incomeList = (RecyclerView) incomeView.findViewById(R.id.rv_order);
        incomeRefresh = (MaterialRefreshLayout) incomeView.findViewById(R.id.mrl_refresh);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews,pageTitles);
        viewPager.setAdapter(pagerAdapter);
        //关联tabLayout和ViewPager
        tabLayout.setupWithViewPager(viewPager);
        //将PagerTile（titles）依次添加到选项卡上
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // First request: page 1 of the expense tab (type 1) for the current month.
        presenter.loadBills(page,type,date);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each tab change resets page to 1 and reloads the tab just shown, position 0
                // mapping to type 1 and position 1 to type 2.
                switch (position) {
                    case 0:
                        type = 1;
                        page = 1;
                        presenter.loadBills(page,type,date);
                        break;
                    case 1:
                        type = 2;
                        page = 1;
                        presenter.loadBills(page,type,date);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        expandRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                presenter.loadBills(page,type,date);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Asks for another page only when the list already has rows, so an empty tab never
                // moves page past 1.
                if (expandData.size() > 0) {
                    page++;
                    presenter.loadBills(page, type, date);
                }
            }
        });

        incomeRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                presenter.loadBills(page,type,date);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Same rule as the expense tab, checked against the income rows; the request still
                // uses the shared type, which follows the selected tab.
                if (incomeData.size() > 0) {
                    page++;
                    presenter.loadBills(page, type, date);
                }
            }
        });
    }

    @Override
    protected BillDetailPresenter createPresenter() {
        return new BillDetailPresenter();
    }


    @Override
    protected void initData() {
        super.initData();

        // FLAG_TRANSLUCENT_STATUS is available from API level 19, hence SDK_INT > 18, and lets the
        // content draw under the status bar.
        if (Build.VERSION.SDK_INT > 18) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = (ViewGroup) w.getDecorView().findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            //注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其不为系统 View 预留空间.
            mChildView.setFitsSystemWindows(false);
        }

        tabLayout = (TabLayout) findViewById(R.id.tabstrip);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        dateText = (TextView) findViewById(R.id.tv_date);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_date).setOnClickListener(this);
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        // Undoes the page++ of a failed load-more, so the next attempt asks for the same page
        // again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        resetRefresh();
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        resetRefresh();
    }

    /**
     * Presenter callback. Type 1 fills the expense list and any other value fills the income list.
     * A page 1 response replaces the tab's rows and later pages append. A null result or a null
     * row list leaves the rows unchanged but still sets up the adapter on the first call.
     */
    public void showBillList(BillListBean.DataBeanX.ResultBean data,int type){
        switch (type) {
            case 1:
                if (data != null) {
                    if (data.getData() != null) {
                        if (page == 1) {
                            expandData.clear();
                        }
                        expandData.addAll(data.getData());
                    }
                }
                // On the first response for this tab, the layout manager, divider, adapter and
                // touch listener are attached; later responses only refresh the existing adapter.
                if (expandAdapter == null) {
                    expandList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                    expandList.addItemDecoration(new DividerItemDecoration(getBaseContext(), LinearLayout.VERTICAL));
                    expandAdapter = new TransactionRecordAdapter(this, expandData, R.layout.share_app_transaction_record_item);
                    expandList.setAdapter(expandAdapter);
                    expandList.addOnItemTouchListener(new OnRecyclerItemClickListener(expandList) {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder) {

                        }

                        @Override
                        public void onItemLongClick(RecyclerView.ViewHolder holder) {

                        }

                    });
                } else {
                    expandAdapter.notifyDataSetChanged();
                }
                // Load-more stays on while the server reports further pages: current_page 2 with
                // last_page 5 enables it, 5 of 5 disables it, and a null result disables it.
                expandRefresh.setLoadMore(data != null && data.getLast_page() > data.getCurrent_page());
                break;
            // Every type other than 1 lands here, so the income tab is the fallback.
            default:
                if (data != null) {
                    if (data.getData() != null) {
                        if (page == 1) {
                            incomeData.clear();
                        }
                        incomeData.addAll(data.getData());
                    }
                }
                if (incomeAdapter == null) {
                    incomeList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                    incomeList.addItemDecoration(new DividerItemDecoration(getBaseContext(), LinearLayout.VERTICAL));
                    incomeAdapter = new TransactionRecordAdapter(this, incomeData, R.layout.share_app_transaction_record_item);
                    incomeList.setAdapter(incomeAdapter);
                    incomeList.addOnItemTouchListener(new OnRecyclerItemClickListener(incomeList) {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder) {

                        }

                        @Override
                        public void onItemLongClick(RecyclerView.ViewHolder holder) {

                        }

                    });
                } else {
                    incomeAdapter.notifyDataSetChanged();
                }
                incomeRefresh.setLoadMore(data != null && data.getLast_page() > data.getCurrent_page());
                break;
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_date) {
            showDatePicker();
        }
    }
}
