/*
 * Lists drivers whose trips match a saved common route and lets the user pick a day, re-sort the
 * list and page through it. The route arrives as a serialized intent extra. initData binds the
 * views, then clearFirstResume fills the header, builds a seven-day strip and sends the first
 * query through the presenter. Every query path resets or advances the shared page counter and
 * sends it with selectedDate and sortType. showPassingDrivers takes each result page, appends it
 * to passingDrivers and switches between the driver list and the empty-state layout. While that
 * list is empty, a timer re-queries every ten seconds; the timer is cancelled once drivers appear
 * and in onDestroy.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;


import vellanix.ezcx.net.apublic.utils.SpUtils;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.SearchCommonDriverListAdapter;
import cn.seldenor.yueyun.ridesharing.adapter.TextViewAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.SearchCommonDriverRoutePresenter;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;
import cn.seldenor.yueyun.ridesharing.bean.CommonroutedriverBean;
import cn.seldenor.yueyun.ridesharing.bean.PassingDriverlistBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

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
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.LogUtil2;
import vellanix.ezcx.net.apublic.widget.HeadLayout;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 功    能：搜索同行车主
 */
public class SearchCommonDriverRouteAty extends BaseActivity<SearchCommonDriverRouteAty, SearchCommonDriverRoutePresenter> implements View.OnClickListener{
    /**
     * View references stay null until initData looks them up; clearFirstResume, showPassingDrivers
     * and the click handlers all dereference them.
     */
    HeadLayout headLayout;
    RecyclerView horizontalRecycler;
    TextView routeTag;
    TextView routeTime;
    TextView startAddress;
    TextView endAddress;
    TextView passengerNum;
    TextView capacitySort;
    RecyclerView fellowRecycler;
    TextView issueRoute;
    MaterialRefreshLayout refreshLayout;
    TextView searchTip;
    TextView searchRemark;
    RelativeLayout noDriverTipLayout;
    LinearLayout searchLayout;
    TextView ownerTitle;

    /**
     * Drives the horizontal day strip; the orientation is switched to horizontal after it is
     * attached.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 请求到的顺路车主列表
     */
    List<PassingDriverlistBean> passingDrivers = new ArrayList<>();
    /**
     * 常用路线
     */
    CommonrouteBean.DataBean.RouteBean routeBean;
    /**
     * 车主信息适配器
     */
    SearchCommonDriverListAdapter searchAdapter;
    /**
     * 时间适配器
     */
    TextViewAdapter dateAdapter;
    /**
     * 筛选适配器
     */
    TextViewAdapter sortAdapter;
    /**
     * 日期
     */
    private List<String> dateLabels = new ArrayList<>();
    /**
     * 选择的搜索时间
     */
    String selectedDate = "";
    /**
     * 分页
     */
    private int page = 1;
    /**
     * 筛选集合
     */
    private ArrayList<String> sortItems = new ArrayList<>();
    /**
     * Sort code sent with every query, 0 to 6, set in showSortPopup from the selected label; it
     * starts at 0, the first label.
     */
    int sortType = 0;
    /**
     * Built on the first tap of the sort button and set back to null after a choice, so the next
     * tap rebuilds it with the current label preselected.
     */
    private BaseDialog sortPopup;
    /**
     * Holds at most one label; its first element decides sortType, and an empty list means code 0.
     */
    final List<String> selectedSorts = new ArrayList<>();
    /**
     * Non-null only while the empty-list polling is running; startRefreshTimer and
     * cancelRefreshTimer use that to avoid a second timer.
     */
    private Timer refreshTimer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_search_common_route;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        int isDriver = (int) SpUtils.get(this, "is_driver", 0);
        // The header fields are filled only when this extra is present, but every later query
        // reads routeBean.getId().
        routeBean = (CommonrouteBean.DataBean.RouteBean) getIntent().getSerializableExtra("routeBean");

        if (routeBean != null) {
            //初始化出发地目的地和时间
            startAddress.setText(routeBean.getOrigin());
            endAddress.setText(routeBean.getDestination());
            routeTime.setText(DateUtils2.formatDateTime(routeBean.getStart_time()));
            routeTag.setText(routeBean.getLabel());
        }
        searchTip.setText("正在持续寻找顺路司机");
        searchRemark.setText("顺风车是预约制，耐心等待可以提高接单率");

        // Listed in the same order as the codes 0 to 6 that the popup assigns, so the label at
        // index 3 maps to sortType 3.
        sortItems.add("智能排序");
        sortItems.add("按出行人数");
        sortItems.add("出发时间最早");
        sortItems.add("价格最高");
        sortItems.add("评价最好");
        sortItems.add("男士优先");
        sortItems.add("女士优先");

        //从当天开始加载日期
        dateLabels.add(getDayLabel(new Date(), 0));
        dateLabels.add(getDayLabel(new Date(), 1));
        dateLabels.add(getDayLabel(new Date(), 2));
        dateLabels.add(getDayLabel(new Date(), 3));
        dateLabels.add(getDayLabel(new Date(), 4));
        dateLabels.add(getDayLabel(new Date(), 5));
        dateLabels.add(getDayLabel(new Date(), 6));
        layoutManager = new LinearLayoutManager(this);
        horizontalRecycler.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateAdapter = new TextViewAdapter(this, dateLabels, R.layout.item_textview);
        horizontalRecycler.setAdapter(dateAdapter);
        // Today is preselected, and selectedDate is formatted the same way the click handler
        // formats the other days.
        dateAdapter.selectPosition(0);
        selectedDate = DateUtils2.formatDate(new Date());

        //时间的选择
        horizontalRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(horizontalRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder rvh) {
                // A tap on the day that is already selected does nothing, so no duplicate query is
                // sent.
                if (!dateAdapter.isSelected(rvh.getLayoutPosition())) {
                    dateAdapter.selectPosition(rvh.getLayoutPosition());
                    dateAdapter.notifyDataSetChanged();
                    //获取日期
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar.add(Calendar.DAY_OF_MONTH, rvh.getLayoutPosition());
                    Date time = calendar.getTime();
                    selectedDate = DateUtils2.formatDate(time);
                    // Page and list are reset so the new day's results replace the old day's
                    // results instead of being appended to them.
                    page = 1;
                    passingDrivers.clear();
                    LogUtil2.log(selectedDate);
                    presenter.queryCommonDriverRoute(routeBean.getId(), selectedDate, sortType, page);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder rvh) {

            }
        });
        // First load for today with the default sort, page 1.
        page = 1;
        passingDrivers.clear();
        presenter.queryCommonDriverRoute(routeBean.getId(), selectedDate, sortType, page);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh clears the list and notifies the adapter at once, so old rows
                // vanish before page 1 is requested again.
                page = 1;
                passingDrivers.clear();
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                presenter.queryCommonDriverRoute(routeBean.getId(), selectedDate, sortType, page);
                // The pull indicator is ended right after the query is issued.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The page advances only when something is already listed; with an empty list,
                // load-more asks for page 1 again.
                if (passingDrivers.size() > 0) {
                    page++;
                }
                presenter.queryCommonDriverRoute(routeBean.getId(), selectedDate, sortType, page);
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    @Override
    protected SearchCommonDriverRoutePresenter createPresenter() {
        return new SearchCommonDriverRoutePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = findViewById(R.id.hl_head);
        horizontalRecycler = findViewById(R.id.rv_horizontal);
        routeTag = findViewById(R.id.route_tag);
        routeTime = findViewById(R.id.route_time);
        searchTip = findViewById(R.id.tv_search_tip);
        searchRemark = findViewById(R.id.tv_search_remark);
        startAddress = findViewById(R.id.tv_start_address);
        endAddress = findViewById(R.id.tv_end_address);
        passengerNum = findViewById(R.id.passengernum);
        capacitySort = findViewById(R.id.capacity_sort);
        noDriverTipLayout = findViewById(R.id.rl_no_driver_tip);
        searchLayout = findViewById(R.id.ll_search);
        refreshLayout = findViewById(R.id.mrl_refresh);
        fellowRecycler = findViewById(R.id.rv_fellow);
        issueRoute = findViewById(R.id.issue_route);
        ownerTitle = findViewById(R.id.tv_owertitle);
        ownerTitle.setText("暂未找到合适车主，请发布行程");
        issueRoute.setOnClickListener(this);
        capacitySort.setOnClickListener(this);
    }

    /**
     * 返回 今天 明天 后天 周几
     */
    public static String getDayLabel(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        Date nowDate = calendar.getTime();
        switch (day) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            case 3:
            case 4:
            case 5:
            case 6:
                return DateUtils2.getWeekDay(nowDate);
            default:
                return "";
        }
    }

    /**
     * 显示顺路司机列表
     */
    public void showPassingDrivers(CommonroutedriverBean.DataBean dataBean) {
        // New results are appended, because callers clear passingDrivers before requesting page 1
        // and keep it when loading more.
        if (dataBean != null && dataBean.getStroke().size() > 0) {
            passingDrivers.addAll(dataBean.getStroke());
        }
        if (passingDrivers != null && passingDrivers.size() > 0) {
            // Drivers found: polling stops and the list shows. None found: polling starts (a no-op
            // if it is already running) and the empty-state tip shows.
            cancelRefreshTimer();
            searchLayout.setVisibility(View.VISIBLE);
            noDriverTipLayout.setVisibility(View.GONE);
            //设置司机数量
            passengerNum.setText(SpannableUtil.applySpans(getBaseContext(), 1, R.color.btn_blue_pressed, "顺路司机（" + (passingDrivers != null ? passingDrivers.size() : 0) + "位）", (passingDrivers != null ? passingDrivers.size() : 0) + ""));
        } else {
            startRefreshTimer();
            searchLayout.setVisibility(View.GONE);
            noDriverTipLayout.setVisibility(View.VISIBLE);
        }
        //车主信息
        if (searchAdapter == null) {
            fellowRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            fellowRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            searchAdapter = new SearchCommonDriverListAdapter(this, R.layout.item_ride_passing_driver_order, passingDrivers);
            fellowRecycler.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
        // Load-more stays enabled while the server's more flag is non-zero.
        refreshLayout.setLoadMore(dataBean.getMore() != 0);
    }


    /**
     * 点击邀请按钮
     */
    public void inviteDriver(int position) {
        // The position indexes into passingDrivers, and the route is converted to a StrokeBean and
        // tagged "common" for the invite screen.
        InviteDriverActivity.start(this, passingDrivers.get(position), toStrokeBean(routeBean), "common");
    }
    /**
     * 点击排序或发布行程
     */
    @Override
    public void onClick(View v) {
        // One handler serves both buttons and dispatches on the view id.
        if (v.getId() == R.id.capacity_sort) {
            showSortPopup(capacitySort.getText().toString());
        } else if (v.getId() == R.id.issue_route) {
            // Opens the publish screen with mode 4 and the current route.
            PublishStrokeActivity.start(this,4,null,routeBean);
        }
    }

    /**
     * Builds the sort popup once and shows it. The label now on the activity's sort button is
     * preselected, with the first label as the fallback when nothing matches.
     */
    private void showSortPopup(String selectedSort) {
        if (sortPopup == null) {
            sortPopup = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_listview)
                    .setAnchorView(headLayout)
                    .setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setBackgroundAlpha(1f)
                    .build();
            View view = sortPopup.getContentView();
            // These are the popup's own views, found in the popup content; the local capacitySort
            // hides the activity field of the same name.
            TextView passengernum = view.findViewById(R.id.passengernum);
            TextView capacitySort = view.findViewById(R.id.capacity_sort);
            capacitySort.setText(selectedSort);
            RecyclerView sortlist = view.findViewById(R.id.rv_pop);
            //设置乘客数量
            passengernum.setText(SpannableUtil.applySpans(getBaseContext(), 1, R.color.btn_blue_pressed, "顺路乘客（" + (passingDrivers != null ? passingDrivers.size() : 0) + "位）", (passingDrivers != null ? passingDrivers.size() : 0) + ""));
            sortlist.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            sortlist.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            sortAdapter = new TextViewAdapter(getBaseContext(), sortItems, R.layout.item_pop_sort);
            sortlist.setAdapter(sortAdapter);
            // Starts from the first label, then lets a matching label from selectedSort override
            // it.
            selectedSorts.clear();
            if (selectedSorts.size() == 0) {
                sortAdapter.selectPosition(0);
                selectedSorts.add(sortItems.get(0));
            }
            for (int i = 0; i < sortItems.size(); i++) {
                if (selectedSort.equals(sortItems.get(i))) {
                    sortAdapter.selectPosition(i);
                    selectedSorts.clear();
                    selectedSorts.add(sortItems.get(i));
                }
            }

            sortlist.addOnItemTouchListener(new OnRecyclerItemClickListener(sortlist) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder rvh) {
                    //排序
                    if (sortAdapter.isSelected(rvh.getLayoutPosition())) {
                        sortAdapter.deselectPosition(rvh.getLayoutPosition());
                        selectedSorts.remove(sortItems.get(rvh.getLayoutPosition()));
                    } else {
                        sortAdapter.selectPosition(rvh.getLayoutPosition());
                        selectedSorts.clear();
                        selectedSorts.add(sortItems.get(rvh.getLayoutPosition()));
                    }
                    sortAdapter.notifyDataSetChanged();
                    // The popup is dismissed only after a label is chosen. Both the popup's button
                    // and the activity's button show the new label.
                    if (selectedSorts.size() > 0) {
                        capacitySort.setText(selectedSorts.get(0));
                        SearchCommonDriverRouteAty.this.capacitySort.setText(selectedSorts.get(0));
                        sortPopup.dismiss();
                        // Setting it to null makes the next tap rebuild the popup, so its
                        // preselection matches the new label.
                        sortPopup = null;
                    }
                    // Maps the label to its code; an empty selection falls back to 0, like 智能排序.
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
                    // A new sort restarts paging from page 1 with an empty list.
                    passingDrivers.clear();
                    page = 1;
                    presenter.queryCommonDriverRoute(routeBean.getId(), selectedDate, sortType, page);
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder rvh) {
                }
            });
        }
        sortPopup.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The first run comes ten seconds after scheduling and then repeats every ten seconds, until
     * cancelRefreshTimer runs.
     */
    private void startRefreshTimer() {
        if(refreshTimer == null){
            refreshTimer = new Timer();
            RefreshTask refreshTask = new RefreshTask();
            refreshTimer.schedule(refreshTask, 10*1000, 10*1000);
        }
    }

    /**
     * Runs on the Timer's background thread, so the query is posted to the UI thread, where page
     * and the presenter are otherwise used.
     */
    private class RefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    presenter.queryCommonDriverRoute(routeBean.getId(), selectedDate, sortType, page);
                }
            });

        }
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is cleared and startRefreshTimer can
     * create a fresh one on the next empty result.
     */
    private void cancelRefreshTimer(){
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so no task posts a query after the activity is destroyed.
        cancelRefreshTimer();
    }
    /**
     * 常用路线转Strokebean
     */
    private StrokeBean toStrokeBean(CommonrouteBean.DataBean.RouteBean routeBean) {
        // Copies the route's endpoints, coordinates, owner, city code and start time. The route id
        // becomes stroke_id, and the start time is cast to int for StrokeBean.
        StrokeBean strokeBean = new StrokeBean();
        strokeBean.setOrigin(routeBean.getOrigin());
        strokeBean.setOrigin_lat(routeBean.getOrigin_lat());
        strokeBean.setOrigin_lon(routeBean.getOrigin_lon());
        strokeBean.setDestination(routeBean.getDestination());
        strokeBean.setDestination_lat(routeBean.getDestination_lat());
        strokeBean.setDestination_lon(routeBean.getDestination_lon());
        strokeBean.setStart_time((int) routeBean.getStart_time());
        strokeBean.setUser_id(routeBean.getUser_id());
        strokeBean.setStroke_id(routeBean.getId());
        strokeBean.setOrigin_citycode(routeBean.getOrigin_citycode());
        return strokeBean;
    }
}
