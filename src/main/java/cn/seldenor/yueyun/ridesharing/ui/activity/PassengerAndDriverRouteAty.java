/*
 * Lists published strokes in two swipeable tabs, each a pull-to-refresh list: tab 0 lists role 0
 * strokes and tab 1 lists role 1 strokes. Tab switches, pulls and load-more gestures call
 * presenter.loadPublishStrokeList with the currentPage and userRole fields. showStrokes then
 * merges each returned page into passengerStrokes or driverStrokes. The tabs are wired
 * differently: role 0 uses PublishedStrokeAdapter with the adapter's own click callback, and role
 * 1 uses RouteAdapter with a touch listener. A tapped row opens a waiting, detail or route screen
 * chosen by its is_start value.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.PublishedStrokeAdapter;
import cn.seldenor.yueyun.ridesharing.adapter.RouteAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.PassengerAndDriverRoutePresenter;
import cn.seldenor.yueyun.ridesharing.bean.PublishStrokeListBean;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.adapter.ViewPagerAdapter;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.common.manager.NotSlideLinearLayoutManager;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class PassengerAndDriverRouteAty extends BaseActivity<PassengerAndDriverRouteAty, PassengerAndDriverRoutePresenter> {

    HeadLayout headLayout;
    TabLayout tabLayout;
    ViewPager viewPager;
    View passengerPage,driverPage;
    RecyclerView passengerRecycler,driverRecycler;
    List<View> pageViews = new ArrayList();
    ArrayList<String> pageTitles = new ArrayList<>();
    MaterialRefreshLayout passengerRefresh = null,driverRefresh = null;
    /**
     * One-based page number for the next request, shared by both tabs and reset to 1 on each tab
     * switch or pull.
     */
    private int currentPage = 1;
    /**
     * Role of the visible tab, 0 or 1, set in onPageSelected and sent with each request.
     */
    int userRole = 0;
    private PublishedStrokeAdapter publishedAdapter = null;
    private RouteAdapter routeAdapter = null;
    /**
     * Backing lists for the two adapters. They are changed in place, and click handlers index them
     * by position.
     */
    private List<StrokeBean> passengerStrokes= new ArrayList<>(),driverStrokes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction;
    }

    @Override
    protected void clearFirstResume() {
        // Needs the views bound in initData. No adapters or item clicks are set up here;
        // showStrokes creates them when the first result for each role arrives.
        super.clearFirstResume();
        headLayout.setTitle(getString(R.string.mine_center_my_schedule));

        passengerPage = LayoutInflater.from(this).inflate(R.layout.viewpager_item,null);
        driverPage = LayoutInflater.from(this).inflate(R.layout.viewpager_item,null);

        pageViews.add(passengerPage);
        pageViews.add(driverPage);

        pageTitles.add(getString(R.string.my_passenger));
        pageTitles.add(getString(R.string.my_driver));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //添加tab选
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(1)));
        // With two pages, this keeps both lists alive while the other tab is showing.
        viewPager.setOffscreenPageLimit(2);

        passengerRecycler = (RecyclerView) passengerPage.findViewById(R.id.rv_order);
        passengerRefresh = (MaterialRefreshLayout) passengerPage.findViewById(R.id.mrl_refresh);

        driverRecycler = (RecyclerView) driverPage.findViewById(R.id.rv_order);
        driverRefresh = (MaterialRefreshLayout) driverPage.findViewById(R.id.mrl_refresh);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews,pageTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);//此方法就是让tablayout和ViewPager联动
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Initial request is page 1 for role 0, the tab shown first.
        presenter.loadPublishStrokeList(currentPage,userRole);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A tab switch sets the role and restarts at page 1. Example: after loading page 2
                // of role 0, opening tab 1 sends (1, 1), and that role's list is replaced.
                switch (position){
                    case 0:
                        userRole = 0;
                        currentPage = 1;
                        presenter.loadPublishStrokeList(currentPage,userRole);
                        break;
                    case 1:
                        userRole = 1;
                        currentPage = 1;
                        presenter.loadPublishStrokeList(currentPage,userRole);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        passengerRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                currentPage = 1;
                presenter.loadPublishStrokeList(currentPage,userRole);
                // The spinner closes as soon as the request is sent, not when showStrokes runs.
                passengerRefresh.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多
                if(passengerStrokes.size()>0)
                {
                    // The page only advances when rows are already shown. Example: with page 1
                    // displayed, a pull-up requests page 2, which showStrokes appends.
                    currentPage ++;
                    presenter.loadPublishStrokeList(currentPage,userRole);
                }
                passengerRefresh.finishRefreshLoadMore();
            }
        });

        // Same as the role 0 handlers, but the load-more guard checks driverStrokes.
        driverRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                currentPage = 1;
                presenter.loadPublishStrokeList(currentPage,userRole);
                driverRefresh.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多
                if(driverStrokes.size()>0)
                {
                    currentPage ++;
                    presenter.loadPublishStrokeList(currentPage,userRole);
                }
                driverRefresh.finishRefreshLoadMore();
            }
        });
    }

    @Override
    protected PassengerAndDriverRoutePresenter createPresenter() {
        return new PassengerAndDriverRoutePresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        tabLayout = (TabLayout) findViewById(R.id.tabstrip);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Merges one page of strokes into the list for the given role and refreshes that tab. A null
     * bean leaves the rows as they are and turns load-more off.
     */
    public void showStrokes(PublishStrokeListBean.DataBean strokeBean,int userRole) {

        if (userRole == 0) {
            // Clearing depends on the field currentPage when the result is handled, so only a page
            // 1 result replaces the rows.
            if (strokeBean != null && currentPage == 1) {
                passengerStrokes.clear();
            }
            if (strokeBean != null && strokeBean.getStroke().size() > 0) {
                passengerStrokes.addAll(strokeBean.getStroke());
            }

            // The first role 0 result sets up the layout manager, divider, adapter and click
            // callback; later results only notify the adapter.
            if (publishedAdapter == null) {

                NotSlideLinearLayoutManager noScrollManager = new NotSlideLinearLayoutManager(getBaseContext());
                // Scrolling is turned off on this list's layout manager, unlike the role 1 list.
                noScrollManager.setScrollEnabled(false);
                passengerRecycler.setLayoutManager(noScrollManager);
                passengerRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));

                publishedAdapter = new PublishedStrokeAdapter(getBaseContext(), passengerStrokes);
                passengerRecycler.setAdapter(publishedAdapter);

                // Registered once, together with the adapter; the position it receives indexes
                // passengerStrokes.
                publishedAdapter.setOnItemClickListener(new RecyclerMultiAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerViewHolder viewHolder, int position) {
                        int is_start = passengerStrokes.get(position).getIs_start();
                        // is_start 0 opens WaitAcceptOrderActivity and 1 or 2 opens
                        // StrokeDetailActivity, each with the whole stroke; any other value does
                        // nothing.
                        if (is_start == 0)
                        {
                            WaitAcceptOrderActivity.start(PassengerAndDriverRouteAty.this, passengerStrokes.get(position));
                        }else if (is_start == 1 || is_start == 2)
                        {
                            StrokeDetailActivity.startForStroke(PassengerAndDriverRouteAty.this,passengerStrokes.get(position));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerViewHolder viewHolder, int position) {
                        return false;
                    }
                });

            } else {
                publishedAdapter.notifyDataSetChanged();
            }

            // Load-more stays on only when a result arrived and its getMore is non-zero.
            passengerRefresh.setLoadMore(strokeBean != null && strokeBean.getMore() != 0);

        } else {
            if (strokeBean != null && currentPage == 1) {
                driverStrokes.clear();
            }
            if (strokeBean != null && strokeBean.getStroke().size() > 0) {
                driverStrokes.addAll(strokeBean.getStroke());
            }

            if (routeAdapter == null) {
                driverRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                driverRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));

                routeAdapter = new RouteAdapter(this, driverStrokes, R.layout.item_ride_route_issue);
                driverRecycler.setAdapter(routeAdapter);

                // Added only in the adapter-creation branch, so one touch listener serves every
                // later page.
                driverRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(driverRecycler) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                        int is_start = driverStrokes.get(viewHolder.getLayoutPosition()).getIs_start();
                        Intent intent;
                        // is_start 0 opens PassingPassengerAty with a "from" marker and the whole
                        // stroke as a Serializable extra. 1 or 2 opens the route detail with the
                        // stroke id under "driver_store_id". Any other value returns before
                        // startActivity.
                        if (is_start == 0) {
                            intent = new Intent(getBaseContext(), PassingPassengerAty.class);
                            intent.putExtra("from","driverfragment");
                            intent.putExtra("StrokeBean", (Serializable) driverStrokes.get(viewHolder.getLayoutPosition()));
                        } else if (is_start == 1 || is_start == 2) {
                            intent = new Intent(getBaseContext(), DriverRouteDatailedAty.class);
                            intent.putExtra("driver_store_id", driverStrokes.get(viewHolder.getLayoutPosition()).getStroke_id());
                        }else {
                            return;
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

                    }
                });

            } else {
                routeAdapter.notifyDataSetChanged();
            }

            // Same rule as role 0: a null result or a getMore of 0 disables load-more.
            driverRefresh.setLoadMore(strokeBean != null && strokeBean.getMore() != 0);

        }
    }

}
