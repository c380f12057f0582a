/*
 * Shows passengers whose trips match a driver's route and lets the driver sort them, page through
 * them, invite them or cancel the trip. clearFirstResume resets paging and asks the presenter for
 * system config; onSystemConfigLoaded stores the server time and requests the first page. The
 * presenter answers through onRouteLoaded, which appends to strokes, switches between the list and
 * the "still searching" tip, and starts or stops a 10-second polling timer. The same strokes list
 * is handed to the adapter, so pull-to-refresh, sort changes and reloads edit it in place and must
 * clear it before asking again for page 1.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.PassingPassengerListAdapter;
import cn.seldenor.yueyun.ridesharing.adapter.TextViewAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.PassingPassengerPresenter;
import cn.seldenor.yueyun.ridesharing.bean.FellowtravelerBean;
import cn.seldenor.yueyun.ridesharing.bean.InviteBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.model.entity.SystemconfigurationBean;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.widget.HeadLayout;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 顺路乘客
 */
public class PassingPassengerAty extends BaseActivity<PassingPassengerAty, PassingPassengerPresenter> implements View.OnClickListener, HeadLayout.OnBackClickListener {

    private HeadLayout headLayout;
    private ImageView switchView;
    private TextView routeTimeView, startAddressView, endAddressView, inviteView;
    private TextView searchTipView, searchRemarkView;
    private RelativeLayout noDriverTipLayout;
    private TextView passengerNumView, capacitySortView;
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView fellowRecyclerView;
    private LinearLayout searchLayout, vivLayout;


    /**
     * Non-null only while polling. It is set by startTimer and released by cancelTimer.
     */
    private Timer timer;


    private String from;
    /**
     * Server time from the system config. It is passed to the adapter once, when the adapter is
     * first built in onRouteLoaded.
     */
    private long systemTime;
    /**
     * Trip id sent with every list, invite and confirm request. It comes from the StrokeBean or
     * the "driverstore_id" extra, and stays 0 if "from" matches neither case.
     */
    int driverStoreId;
    /**
     * 1-based page to request. Refresh, sort and timer reset it to 1, and finishRefreshing reads
     * it to decide which spinner to stop.
     */
    private int pageIndex = 1;

    /**
     * Accumulated results across pages. The adapter holds this same instance, so it is cleared and
     * filled in place and never reassigned.
     */
    List<FellowtravelerBean.DataBean.StrokeBean> strokes = new ArrayList<>();
    PassingPassengerListAdapter passengerAdapter;

    /**
     * Both dialogs are built lazily and set to null after dismissal, so the next show rebuilds
     * them with current data.
     */
    private BaseDialog cancelPopup, sortPopup;
    private ArrayList<String> sortItems = new ArrayList<>();

    boolean switchOn = true;
    /**
     * Sort code 0–6 sent to the presenter. It follows the position of the chosen label in
     * sortItems.
     */
    int sortType = 0;
    StrokeBean strokeBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_fellow_traveler;
    }

    /**
     * Only the config is loaded here. The list request waits for onSystemConfigLoaded, so
     * systemTime is known before the adapter is created.
     */
    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        pageIndex = 1;
        strokes.clear();
        presenter.loadSystemConfig();
    }

    @Override
    protected PassingPassengerPresenter createPresenter() {
        return new PassingPassengerPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        switchView = (ImageView) findViewById(R.id.iv_swich);
        routeTimeView = (TextView) findViewById(R.id.route_time);
        startAddressView = (TextView) findViewById(R.id.route_startaddress);
        endAddressView = (TextView) findViewById(R.id.route_endaddress);
        inviteView = (TextView) findViewById(R.id.tv_invite);
        searchTipView = (TextView) findViewById(R.id.tv_search_tip);
        searchRemarkView = (TextView) findViewById(R.id.tv_search_remark);
        noDriverTipLayout = (RelativeLayout) findViewById(R.id.rl_no_driver_tip);
        passengerNumView = (TextView) findViewById(R.id.passengernum);
        capacitySortView = (TextView) findViewById(R.id.capacity_sort);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        fellowRecyclerView = (RecyclerView) findViewById(R.id.rv_fellow);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        vivLayout = (LinearLayout) findViewById(R.id.ll_viviv);

        headLayout.setBackClickListener(this);
        switchView.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        capacitySortView.setOnClickListener(this);
    }

    //启动定时器，每10秒刷新一次
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            RefreshTimerTask task = new RefreshTimerTask();
            timer.schedule(task, 10000L, 10000L);
        }
    }

    //取消定时器
    private void cancelTimer() {
        // A cancelled Timer cannot be rescheduled, so the field is cleared so that startTimer can
        // build a fresh one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    //关闭取消行程的popup并结束页面
    public void dismissAndFinish() {
        cancelPopup.dismiss();
        cancelPopup = null;
        finish();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }


    /**
     * The "cancel" button only closes the dialog. The "commit" button calls confirmBoarding for
     * this trip and leaves the dialog open until dismissAndFinish closes it.
     */
    private void showCancelPopup() {
        if (cancelPopup == null) {
            cancelPopup = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_ride_driver_cancel_route)
                    .build();

            View popupView = cancelPopup.getContentView();

            TextView actionView = (TextView) popupView.findViewById(R.id.cancel_action);
            TextView commitView = (TextView) popupView.findViewById(R.id.cancel_commit);

            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelPopup.dismiss();
                    cancelPopup = null;
                }
            });

            commitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.confirmBoarding(driverStoreId);
                }
            });
        }
        cancelPopup
                .show();
    }


    /**
     * content is the label currently shown in capacitySortView, and the item with the same text is
     * preselected.
     */
    private void showSortPopup(String content) {
        if (sortPopup == null) {
            sortPopup = new BaseDialog(this)
                    .setContentLayout(R.layout.pop_listview)
                    .setAnchorView(headLayout)
                    .setPopupWidth(-1)
                    .setBackgroundAlpha(1.0f)
                    .build();

            View popupView = sortPopup.getContentView();

            final TextView passengerNumberView = (TextView) popupView.findViewById(R.id.passengernum);
            final TextView capacitySortView = (TextView) popupView.findViewById(R.id.capacity_sort);
            capacitySortView.setText(content);

            RecyclerView popupRecycleView = (RecyclerView) popupView.findViewById(R.id.rv_pop);


            // The passenger count is taken from strokes when the dialog is built, and the number
            // itself is styled with the blue colour.
            passengerNumberView.setText(SpannableUtil.applySpans(getBaseContext(), 1, R.color.btn_blue_pressed, "顺路乘客（" + (strokes != null ? strokes.size() : 0) + "位）", new String[]{(strokes != null ? strokes.size() : 0) + ""}));
            popupRecycleView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            popupRecycleView.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            sortAdapter = new TextViewAdapter(getBaseContext(), sortItems, R.layout.item_pop_sort);
            popupRecycleView.setAdapter(sortAdapter);
            // After clear the size check always passes, so item 0 is the default selection until
            // the loop below finds a label match.
            selectedSort.clear();
            if (selectedSort.size() == 0) {
                sortAdapter.selectPosition(0);
                selectedSort.add(sortItems.get(0));
            }

            // For example, content "价格最高" matches index 3, so position 3 ends up selected.
            for (int i = 0; i < sortItems.size(); i++) {
                if (content.equals(sortItems.get(i))) {
                    sortAdapter.selectPosition(i);
                    selectedSort.clear();
                    selectedSort.add(sortItems.get(i));
                }
            }

            popupRecycleView.addOnItemTouchListener(new OnRecyclerItemClickListener(popupRecycleView) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // Locks on the class object, which is the same lock the refresh handlers use,
                    // so a sort change and a refresh do not reset paging at the same time.
                    synchronized (PassingPassengerAty.class) {
                        // Tapping the item that is already selected does nothing and leaves the
                        // dialog open.
                        if (!sortAdapter.isSelected(vh.getLayoutPosition())) {
                            sortAdapter.selectPosition(vh.getLayoutPosition());
                            selectedSort.clear();
                            selectedSort.add(sortItems.get(vh.getLayoutPosition()));
                            sortAdapter.notifyDataSetChanged();


                            // Updates both the dialog header and the activity's own sort label.
                            // The dialog is then nulled so the next open rebuilds it with the new
                            // label and count.
                            if (selectedSort.size() > 0) {
                                capacitySortView.setText(selectedSort.get(0));
                                PassingPassengerAty.this.capacitySortView.setText(selectedSort.get(0));
                                sortPopup.dismiss();
                                sortPopup = null;
                            }


                            // Maps the label to sortType by exact string match. For example,
                            // "出发时间最早" gives 2, and a label with no match keeps the previous
                            // sortType.
                            if (selectedSort.size() == 0) {
                                sortType = 0;
                            } else {
                                if ("智能排序".equals(selectedSort.get(0))) {
                                    sortType = 0;
                                } else if ("按出行人数".equals(selectedSort.get(0))) {
                                    sortType = 1;
                                } else if ("出发时间最早".equals(selectedSort.get(0))) {
                                    sortType = 2;
                                } else if ("价格最高".equals(selectedSort.get(0))) {
                                    sortType = 3;
                                } else if ("评价最好".equals(selectedSort.get(0))) {
                                    sortType = 4;
                                } else if ("男士优先".equals(selectedSort.get(0))) {
                                    sortType = 5;
                                } else if ("女士优先".equals(selectedSort.get(0))) {
                                    sortType = 6;
                                }
                            }
                            // A new sort restarts from page 1 with an emptied list. The adapter is
                            // not notified until onRouteLoaded runs.
                            pageIndex = 1;
                            strokes.clear();
                            presenter.loadFellowtravelers(driverStoreId, sortType, pageIndex);
                        }
                    }
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {
                }
            });
        }
        sortPopup
                .show();
    }

    TextViewAdapter sortAdapter;
    /**
     * Holds at most one label, which is the current sort choice.
     */
    final List<String> selectedSort = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "from" picks the mode. "driverfragment" reads a StrokeBean and shows the route header,
        // and "addPassenger" hides the header and reads only the id, which defaults to 0. This
        // code reads views bound in initData, so they must exist by the time super.onCreate
        // returns.
        from = getIntent().getStringExtra("from");
        if ("driverfragment".equals(from)) {
            vivLayout.setVisibility(View.VISIBLE);
            strokeBean = (StrokeBean) getIntent().getSerializableExtra("StrokeBean");
            driverStoreId = strokeBean.getStroke_id();
            // Shows the formatted start time followed by the seat count and seat text. Only the
            // seat part gets the gray_999 colour with the value 10.
            routeTimeView.setText(SpannableUtil.applySpans(this, 3, R.color.gray_999, 10, DateUtils2.formatTime(strokeBean.getStart_time()) + " " + strokeBean.getSeat_num() + getString(R.string.seat), new String[]{strokeBean.getSeat_num() + getString(R.string.seat)}));
            startAddressView.setText(strokeBean.getOrigin());
            endAddressView.setText(strokeBean.getDestination());
        } else if ("addPassenger".equals(this.from)) {
            vivLayout.setVisibility(View.GONE);
            driverStoreId = getIntent().getIntExtra("driverstore_id", 0);
        }

        searchTipView.setText("正在持续寻找顺路乘客");
        searchRemarkView.setText("顺风车是预约制，耐心等待可以提高接单率");
        // The order here matches the sortType codes 0–6 assigned in the sort dialog.
        sortItems.add("智能排序");
        sortItems.add("按出行人数");
        sortItems.add("出发时间最早");
        sortItems.add("价格最高");
        sortItems.add("评价最好");
        sortItems.add("男士优先");
        sortItems.add("女士优先");

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                synchronized (PassingPassengerAty.class) {
                    // Clears the list and notifies the adapter right away, so old rows vanish
                    // before the reply arrives and new results are not appended after them.
                    pageIndex = 1;
                    strokes.clear();
                    if (passengerAdapter != null) {
                        passengerAdapter.notifyDataSetChanged();
                    }
                    presenter.loadFellowtravelers(driverStoreId, sortType, pageIndex);
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                synchronized (PassingPassengerAty.class) {
                    // The page advances only if something has already loaded. For example, after
                    // two pages pageIndex goes from 2 to 3, while with an empty list the same page
                    // is asked for again.
                    if (strokes.size() > 0) {
                        pageIndex++;
                    }
                    presenter.loadFellowtravelers(driverStoreId, sortType, pageIndex);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_swich) {
            if (switchOn) {
                switchOn = false;
                switchView.setBackgroundResource(R.mipmap.switch_off);
            } else {
                switchOn = true;
                switchView.setBackgroundResource(R.mipmap.switch_on);
            }
        } else if (v.getId() == R.id.tv_invite) {
            showCancelPopup();
        } else if (v.getId() == R.id.capacity_sort) {
            showSortPopup(capacitySortView.getText().toString());
        }
    }

    /**
     * Always appends and never replaces, so whoever requests page 1 must clear strokes first. The
     * timer path skips the clear because it only runs while strokes is empty.
     */
    public void onRouteLoaded(FellowtravelerBean.DataBean data) {
        // Stops the matching spinner based on pageIndex before the list is updated.
        finishRefreshing();
        if (data != null && data.getStroke().size() > 0) {
            strokes.addAll(data.getStroke());
        }

        // With results, polling stops and the list header appears. With none, polling starts and
        // the searching tip is shown.
        if (strokes != null && strokes.size() > 0) {
            cancelTimer();
            searchLayout.setVisibility(View.VISIBLE);
            noDriverTipLayout.setVisibility(View.GONE);
            passengerNumView.setText(SpannableUtil.applySpans(getBaseContext(), 1, R.color.btn_blue_pressed, "顺路乘客（" + (strokes != null ? strokes.size() : 0) + "位）", new String[]{(strokes != null ? strokes.size() : 0) + ""}));
        } else {
            startTimer();
            searchLayout.setVisibility(View.GONE);
            noDriverTipLayout.setVisibility(View.VISIBLE);
        }

        // The RecyclerView is set up only once, with the shared strokes list. Later calls only
        // notify the adapter.
        if (passengerAdapter == null) {
            fellowRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            fellowRecyclerView.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            passengerAdapter = new PassingPassengerListAdapter(this, R.layout.item_ride_passing_passenger_order, strokes, driverStoreId, from);
            passengerAdapter.setCurrentTime(systemTime);
            fellowRecyclerView.setAdapter(passengerAdapter);
        } else {
            passengerAdapter.notifyDataSetChanged();
        }

        // Load-more is enabled only when the response reports a nonzero "more" value.
        refreshLayout.setLoadMore(data != null && data.getMore() != 0);
    }

    /**
     * Opens the route details for the stroke id returned by the invite and closes this screen.
     */
    public void openDriverRoute(InviteBean data) {
        Intent intent = new Intent(this, DriverRouteDatailedAty.class);
        intent.putExtra("driver_store_id", data.getData().getStroke_id());
        startActivity(intent);
        finish();
    }

    public void requestInvite(int passengerId) {
        // Invites the passenger onto this trip, with 0 passed as the fixed third argument.
        presenter.loadInviteInfo(passengerId, driverStoreId, 0);
    }

    public void onSystemConfigLoaded(SystemconfigurationBean.DataBean bean) {
        systemTime = bean.getSystem_time();
        // Loads the list with the current page and sort. This is the first list request after
        // clearFirstResume.
        presenter.loadFellowtravelers(driverStoreId, sortType, pageIndex);
    }

    @Override
    public void onBackPressed() {
        // Unless the screen came from "driverfragment", going back opens the route details for
        // this trip before closing.
        if (!"driverfragment".equals(from)) {
            Intent intent = new Intent(this, DriverRouteDatailedAty.class);
            intent.putExtra("driver_store_id", driverStoreId);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so the timer task no longer posts loads after the activity is destroyed.
        cancelTimer();
    }

    private void finishRefreshing() {
        if (refreshLayout != null) {
            // Page 1 means a refresh or first load is in progress; any later page means a
            // load-more is in progress.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh();

            } else {
                refreshLayout.finishRefreshLoadMore();
            }
        }
    }

    //定时器任务
    private class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            PassingPassengerAty.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Resets the page without clearing strokes. This is safe because the timer
                    // only runs while no results have loaded.
                    pageIndex = 1;
                    presenter.loadFellowtravelers(driverStoreId, sortType, pageIndex);
                }
            });


        }
    }
}
