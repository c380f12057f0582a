/*
 * Shows the passengers travelling along one saved route and lets the user filter them by day and
 * order them by a sort option, fetching each page through the presenter. The route arrives as an
 * intent extra; clearFirstResume fills the header, builds seven day labels and the sort list, and
 * sends the first query for page 1. Every query result comes back through onStrokeDataLoaded,
 * which appends to strokeList and switches between the result list and the empty tip. While no
 * passengers are found, a Timer re-queries page 1 every ten seconds; the first non-empty result
 * stops it, and onDestroy stops it too.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;


import vellanix.ezcx.net.apublic.utils.DateUtils2;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.SearchCommonPassengerListAdapter;
import cn.seldenor.yueyun.ridesharing.adapter.TextViewAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.SearchCommonRoutePresenter;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutepstrokeBean;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.HeadLayout;
import vellanix.ezcx.net.apublic.widget.CommonPopupWindow;

public class SearchCommonRouteAty extends BaseActivity<SearchCommonRouteAty, SearchCommonRoutePresenter> implements View.OnClickListener {
    HeadLayout headLayout;//标题栏
    RecyclerView horizontalList;
    TextView routeTag;
    TextView routeTime;
    TextView searchTipView;
    TextView searchRemarkView;
    TextView startAddress;
    TextView endAddress;
    TextView passengerNumView;
    TextView sortView;
    RecyclerView fellowList;
    TextView issueRouteView;
    MaterialRefreshLayout refreshLayout;
    private CommonPopupWindow sortPopup;
    RelativeLayout noDriverTipLayout;
    LinearLayout searchLayout;
    /**
     * Day labels for the horizontal picker; position N stands for today plus N days, which the
     * click handler relies on.
     */
    private List<String> dateList = new ArrayList<String>();
    private LinearLayoutManager layoutManager;
    TextViewAdapter dateAdapter;
    TextViewAdapter sortAdapter;
    SearchCommonPassengerListAdapter passengerAdapter;
    CommonrouteBean.DataBean.RouteBean routeBean;
    /**
     * One-based page number sent with every query; each change of date, sort or refresh resets it
     * to 1.
     */
    private int pageIndex = 1;
    /**
     * Sort labels in the order whose index equals the sortType value chosen in the sort popup.
     */
    private ArrayList<String> sortOptions = new ArrayList<String>();
    /**
     * Passengers gathered across pages; results are appended, so every new query that starts at
     * page 1 clears it first.
     */
    List<CommonroutepstrokeBean.DataBean.StrokeBean> strokeList = new ArrayList<CommonroutepstrokeBean.DataBean.StrokeBean>();
    /**
     * Day sent to the server, produced by DateUtils2.formatDate; it starts as today in
     * clearFirstResume.
     */
    String selectedDate = "";
    int sortType = 0;
    /**
     * Holds at most one label, because each add follows a clear; it is empty only after the user
     * taps the already selected option.
     */
    final List<String> selectedSorts = new ArrayList<String>();
    private Timer refreshTimer;
    
    /**
     * Creating the Timer only when none exists keeps repeated empty results from stacking several
     * schedules; the first run comes ten seconds after the call.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            TimerTask task = new RouteRefreshTask();
            refreshTimer.schedule(task, 10000, 10000); // 每10秒刷新一次
        }
    }

    /**
     * Nulling the field after cancel lets startRefreshTimer create a fresh Timer later, since a
     * cancelled Timer cannot be scheduled again.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    /**
     * Runs on the Timer's background thread, so the query is posted to the UI thread, where the
     * fields and views are used.
     */
    private class RouteRefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 刷新路线数据
                    pageIndex = 1;
                    // Asks for page 1 again with the current day and sort; strokeList is not
                    // cleared here, which holds because the timer runs only while it is empty.
                    presenter.queryCommonRoute(routeBean.getId(), selectedDate, sortType, 1);
                }
            });
        }
    }
    /**
     * Label for date plus day days: 0, 1 and 2 give fixed words, 3 to 6 give the weekday name from
     * DateUtils2.getWeekDay for the shifted date, and any other day gives an empty string. For day
     * 4 on a Monday the label is Friday's weekday name.
     */
    public static String getDateLabel(Date date, int day) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.add(Calendar.DATE, day);
        Date time = instance.getTime();

        String label = "";
        switch (day) {
            case 0:
                label = "今天";
                break;
            case 1:
                label = "明天";
                break;
            case 2:
                label = "后天";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                label = DateUtils2.getWeekDay(time);
                break;
        }

        return label;
    }

    /**
     * The popup is built only when sortPopup is null; a pick that leaves an option selected
     * dismisses it and nulls the field, so the next opening rebuilds it with the current count and
     * sort text.
     */
    private void showSortPopup(String sort) {
        if (sortPopup == null) {
            sortPopup = new CommonPopupWindow(this)
                    .setContentLayout(R.layout.pop_listview)
                    .setAnchorView(headLayout)
                    .setPopupWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                    .setBackgroundAlpha(1.0f)
                    .build();

            View contentView = sortPopup.getContentView();
            final TextView passengerNum = (TextView) contentView.findViewById(R.id.passengernum);
            final TextView capacitySort = (TextView) contentView.findViewById(R.id.capacity_sort);
            capacitySort.setText(sort);
            final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_pop);
            // Header text built from the current list size, so 3 passengers gives 顺路乘客（3位）; the
            // count string and a color are also passed to SpannableUtil.applySpans.
            passengerNum.setText(SpannableUtil.applySpans(getBaseContext(), 1, R.color.btn_blue_pressed, "顺路乘客（" + (strokeList != null ? strokeList.size() : 0) + "位）", new String[]{(strokeList != null ? strokeList.size() : 0) + ""}));
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));

            sortAdapter = new TextViewAdapter(getBaseContext(), sortOptions, R.layout.item_pop_sort);
            recyclerView.setAdapter(sortAdapter);
            // Starts from position 0, then the loop below moves the selection to whichever option
            // matches the label now shown, so reopening keeps the user's last choice.
            selectedSorts.clear();

            if (selectedSorts.size() == 0) {
                sortAdapter.selectPosition(0);
                selectedSorts.add(sortOptions.get(0));
            }
            for (int i = 0; i < sortOptions.size(); i++) {
                if (sort.equals(sortOptions.get(i))) {
                    sortAdapter.selectPosition(i);
                    selectedSorts.clear();
                    selectedSorts.add(sortOptions.get(i));
                }
            }

            recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // Tapping the selected option deselects it and empties selectedSorts, which
                    // keeps the popup open and falls back to sortType 0; any other tap replaces
                    // the selection.
                    if (sortAdapter.isSelected(vh.getLayoutPosition())) {
                        sortAdapter.deselectPosition(Integer.valueOf(vh.getLayoutPosition()));
                        selectedSorts.remove(sortOptions.get(vh.getLayoutPosition()));
                    } else {
                        sortAdapter.selectPosition(vh.getLayoutPosition());
                        selectedSorts.clear();
                        selectedSorts.add(sortOptions.get(vh.getLayoutPosition()));
                    }
                    sortAdapter.notifyDataSetChanged();
                    if (selectedSorts.size() > 0) {
                        capacitySort.setText(selectedSorts.get(0));

                        sortView.setText(selectedSorts.get(0));
                        sortPopup.dismiss();
                        sortPopup = null;
                    }
                    // Maps the chosen label to its index in sortOptions, so 价格最高 gives 3; an empty
                    // selection is treated as the first option.
                    if (selectedSorts.size() == 0 || "智能排序".equals(selectedSorts.get(0))) {
                        sortType = 0;
                    } else if ("按出行人数".equals(selectedSorts.get(0))) {
                        sortType = 1;
                    } else if ("出发时间最早".equals(selectedSorts.get(0))) {
                        sortType = 2;
                    } else if ("价格最高".equals(selectedSorts.get(0))) {
                        sortType = 3;
                    } else if ("评价最好".equals(selectedSorts.get(0))) {
                        sortType = 4;
                    } else if ("男士优先".equals(selectedSorts.get(0))) {
                        sortType = 5;
                    } else if ("女士优先".equals(selectedSorts.get(0))) {
                        sortType = 6;
                    }
                    // A new sort changes the whole ordering, so the list is cleared and paging
                    // restarts before the query.
                    pageIndex = 1;
                    strokeList.clear();
                    presenter.queryCommonRoute(routeBean.getId(), selectedDate, sortType, 1);
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });

        }
        sortPopup.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_search_common_route;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();

        // Reads the stored is_driver flag with 0 as the default when none is saved.
        int isDriver = (Integer) SpUtils.get(SearchCommonRouteAty.this, "is_driver", Integer.valueOf(0));
        // The header fields are filled only when the extra is present; the later queries call
        // routeBean.getId() without that check.
        routeBean = (CommonrouteBean.DataBean.RouteBean) getIntent().getSerializableExtra("routeBean");
        if (routeBean != null) {
            startAddress.setText(routeBean.getOrigin());
            endAddress.setText(routeBean.getDestination());
            routeTime.setText(DateUtils2.formatDateTime(routeBean.getStart_time()));
            routeTag.setText(routeBean.getLabel());
        }
        searchTipView.setText("正在持续寻找顺路乘客");
        searchRemarkView.setText("顺风车是预约制，耐心等待可以提高接单率");
        // Added in the same order that the sort popup maps to sortType 0 to 6.
        sortOptions.add("智能排序");
        sortOptions.add("按出行人数");
        sortOptions.add("出发时间最早");
        sortOptions.add("价格最高");
        sortOptions.add("评价最好");
        sortOptions.add("男士优先");
        sortOptions.add("女士优先");

        // 从今天起七天的日期标签
        dateList.add(getDateLabel(new Date(), 0));
        dateList.add(getDateLabel(new Date(), 1));
        dateList.add(getDateLabel(new Date(), 2));
        dateList.add(getDateLabel(new Date(), 3));
        dateList.add(getDateLabel(new Date(), 4));
        dateList.add(getDateLabel(new Date(), 5));
        dateList.add(getDateLabel(new Date(), 6));

        // 设置日期适配器
        layoutManager = new LinearLayoutManager(this);
        horizontalList.setLayoutManager(layoutManager);
        // Orientation is set after the manager is attached, before the adapter arrives, so the day
        // strip scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为横向滑动
        dateAdapter = new TextViewAdapter(this, dateList, R.layout.item_textview);
        horizontalList.setAdapter(dateAdapter);
        // Today is preselected to match the initial selectedDate set on the next line.
        dateAdapter.selectPosition(0);
        selectedDate = DateUtils2.formatDate(new Date());

        horizontalList.addOnItemTouchListener(new OnRecyclerItemClickListener(horizontalList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Tapping the day already selected does nothing, so no duplicate query is sent;
                // otherwise the date is rebuilt as today plus the tapped position, e.g. position 2
                // is the day after tomorrow.
                if (!dateAdapter.isSelected(vh.getLayoutPosition())) {
                    dateAdapter.selectPosition(vh.getLayoutPosition());
                    dateAdapter.notifyDataSetChanged();
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(new Date());
                    instance.add(Calendar.DATE, vh.getLayoutPosition());
                    Date time = instance.getTime();
                    selectedDate = DateUtils2.formatDate(time);
                    pageIndex = 1;
                    strokeList.clear();
                    presenter.queryCommonRoute(routeBean.getId(), selectedDate, sortType, pageIndex);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        // Initial load for today, with sort 0 and page 1.
        pageIndex = 1;
        strokeList.clear();
        presenter.queryCommonRoute(routeBean.getId(), selectedDate, sortType, pageIndex);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh clears the list and notifies the adapter before the query, so
                // old rows vanish while the first page is fetched again.
                pageIndex = 1;
                strokeList.clear();
                if (passengerAdapter != null) {
                    passengerAdapter.notifyDataSetChanged();
                }
                presenter.queryCommonRoute(routeBean.getId(), selectedDate, sortType, pageIndex);
                // The refresh indicator is closed as soon as the request is sent, not when the
                // result arrives.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page advances only when something is already shown; with an empty list,
                // load-more asks for the current page again.
                if (strokeList.size() > 0) {
                    pageIndex += 1;
                }
                presenter.queryCommonRoute(routeBean.getId(), selectedDate, sortType, pageIndex);
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    protected SearchCommonRoutePresenter createPresenter() {
        return new SearchCommonRoutePresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        // These views are used by clearFirstResume and onStrokeDataLoaded, so this binding has to
        // run before either of them.
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        horizontalList = (RecyclerView) findViewById(R.id.rv_horizontal);
        routeTag = (TextView) findViewById(R.id.route_tag);
        routeTime = (TextView) findViewById(R.id.route_time);
        searchTipView = (TextView) findViewById(R.id.tv_search_tip);
        searchRemarkView = (TextView) findViewById(R.id.tv_search_remark);
        startAddress = (TextView) findViewById(R.id.tv_start_address);
        endAddress = (TextView) findViewById(R.id.tv_end_address);
        passengerNumView = (TextView) findViewById(R.id.passengernum);
        sortView = (TextView) findViewById(R.id.capacity_sort);
        noDriverTipLayout = (RelativeLayout) findViewById(R.id.rl_no_driver_tip);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        fellowList = (RecyclerView) findViewById(R.id.rv_fellow);
        issueRouteView = (TextView) findViewById(R.id.issue_route);

        issueRouteView.setOnClickListener(this);
        sortView.setOnClickListener(this);
    }

    /**
     * Callback for each query result; new passengers are added to what is already shown, and an
     * empty result leaves strokeList unchanged.
     */
    public void onStrokeDataLoaded(CommonroutepstrokeBean.DataBean data) {
        if (data != null && data.getStroke().size() > 0) {
            strokeList.addAll(data.getStroke());
        }
        // A non-empty list, from this page or earlier ones, stops the polling timer and shows the
        // list with its count; an empty one starts the timer and shows the no-match tip.
        if (strokeList != null && strokeList.size() > 0) {
            // 有数据时停止定时器
            stopRefreshTimer();
            searchLayout.setVisibility(View.VISIBLE);
            noDriverTipLayout.setVisibility(View.GONE);
            passengerNumView.setText(SpannableUtil.applySpans(getBaseContext(), 1, R.color.btn_blue_pressed, "顺路乘客（" + (strokeList != null ? strokeList.size() : 0) + "位）", new String[]{(strokeList != null ? strokeList.size() : 0) + ""}));
        } else {
            // 没有数据时启动定时器
            startRefreshTimer();
            searchLayout.setVisibility(View.GONE);
            noDriverTipLayout.setVisibility(View.VISIBLE);
        }

        // The adapter is created once, on the first result, and is given strokeList and the route
        // id; later results only notify it.
        if (passengerAdapter == null) {
            fellowList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            fellowList.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            passengerAdapter = new SearchCommonPassengerListAdapter(this, R.layout.item_ride_passing_passenger_order, strokeList, routeBean.getId());
            fellowList.setAdapter(passengerAdapter);
        } else {
            passengerAdapter.notifyDataSetChanged();
        }

        // Load-more stays enabled only when a result arrived and its more flag is non-zero; a null
        // result turns it off.
        refreshLayout.setLoadMore(data != null && data.getMore() != 0);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both clickable views, so the branch is chosen by view id.
        if (v.getId() == R.id.capacity_sort) {
            // The text now shown in sortView is passed on so the popup can mark the matching
            // option as selected.
            showSortPopup(sortView.getText().toString());
        } else if (v.getId() == R.id.issue_route) {
            PublishStrokeDriverActivity.actionStart(SearchCommonRouteAty.this, 3, routeBean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its task no longer posts queries once the activity is gone.
        stopRefreshTimer();
    }
}
