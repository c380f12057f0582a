/*
 * Shows orders in two swipeable tabs, each a pull-to-refresh list: tab 0 lists role 0 orders and
 * tab 1 lists role 1 orders. Tab switches, pulls, load-more gestures and later resumes all call
 * presenter.loadOrder with the currentPage and userRole fields. showOrders then merges each
 * returned page into passengerOrders or driverOrders, which back the two adapters. One currentPage
 * counter is shared by both tabs, so a tab switch, a pull or a later resume sets it back to 1.
 * Tapping a row opens an evaluation, detail or route screen, chosen from the order's service type
 * and status.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.DriverOrderAdapter;
import cn.seldenor.yueyun.ridesharing.presenter.PassengerAndDriverOrderPresenter;
import cn.seldenor.yueyun.ridesharing.bean.DriverRouteDetailedBean;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.adapter.ViewPagerAdapter;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.model.entity.OrderEntity;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class PassengerAndDriverOrderAty extends BaseActivity<PassengerAndDriverOrderAty, PassengerAndDriverOrderPresenter>{

    HeadLayout headLayout;
    TabLayout tabLayout;
    ViewPager viewPager;
    View passengerPage,driverPage;
    RecyclerView passengerRecycler,driverRecycler;
    /**
     * Page views in tab order: index 0 is the role 0 page and index 1 is the role 1 page, matching
     * the positions handled in onPageSelected.
     */
    List<View> pageViews = new ArrayList();
    ArrayList<String> pageTitles = new ArrayList<>();
    MaterialRefreshLayout passengerRefresh = null,driverRefresh = null;
    /**
     * One-based page number for the next request. It is shared by both tabs and is reset to 1
     * whenever the tab changes.
     */
    private int currentPage = 1;
    /**
     * Role of the visible tab, 0 or 1. It is changed only in onPageSelected and is sent with every
     * request.
     */
    int userRole = 0;
    private DriverOrderAdapter passengerAdapter = null,driverAdapter = null;
    /**
     * Each list is handed to its adapter once, so refreshing means changing the list in place and
     * notifying the adapter. The click handlers index these lists by layout position.
     */
    private List<OrderEntity.DataBean.OrdersBean> passengerOrders= new ArrayList<>(),driverOrders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction;
    }

    @Override
    protected void clearFirstResume() {
        // Reads headLayout, tabLayout and viewPager, so initData must already have bound them or
        // these calls fail.
        super.clearFirstResume();
        headLayout.setTitle(getString(R.string.mine_center_my_order));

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
        // With exactly two pages, a limit of 2 keeps both page views, and so both lists and
        // refresh layouts, alive while the other tab is showing.
        viewPager.setOffscreenPageLimit(2);

        passengerRecycler = (RecyclerView) passengerPage.findViewById(R.id.rv_order);
        passengerRefresh = (MaterialRefreshLayout) passengerPage.findViewById(R.id.mrl_refresh);

        driverRecycler = (RecyclerView) driverPage.findViewById(R.id.rv_order);
        driverRefresh = (MaterialRefreshLayout) driverPage.findViewById(R.id.mrl_refresh);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews,pageTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);//此方法就是让tablayout和ViewPager联动
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Initial request is page 1 for role 0, matching tab 0, which is shown first.
        presenter.loadOrder(currentPage,userRole);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A tab switch changes the role and restarts at page 1, so showOrders clears that
                // role's list before adding rows. Example: after loading page 3 of role 0, swiping
                // to tab 1 sends loadOrder(1, 1).
                switch (position){
                    case 0:
                        userRole = 0;//乘客订单
                        currentPage = 1;
                        presenter.loadOrder(currentPage,userRole);
                        break;
                    case 1:
                        userRole = 1;
                        currentPage = 1;
                        presenter.loadOrder(currentPage,userRole);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pull spinner is closed right after the request is sent; showOrders does not touch
        // it.
        passengerRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                currentPage = 1;
                presenter.loadOrder(currentPage,userRole);
                passengerRefresh.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多
                if(passengerOrders.size()>0)
                {
                    // The page only advances when the list already has rows; on an empty list the
                    // gesture just closes. Example: once page 1 shows rows, a pull-up sends page
                    // 2, and showOrders appends because currentPage is no longer 1.
                    currentPage ++;
                    presenter.loadOrder(currentPage,userRole);
                }
                passengerRefresh.finishRefreshLoadMore();
            }
        });

        // Same as the role 0 handlers, except that the load-more guard checks driverOrders.
        driverRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //下拉刷新
                currentPage = 1;
                presenter.loadOrder(currentPage,userRole);
                driverRefresh.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载更多
                if(driverOrders.size()>0)
                {
                    currentPage ++;
                    presenter.loadOrder(currentPage,userRole);
                }
                driverRefresh.finishRefreshLoadMore();
            }
        });

        passengerRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(passengerRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

                // Only rows with service type 11 react. Statuses 6 and 7 open
                // EvaluateDriverCompleteActivity, any other status below 8 opens
                // StrokeDetailActivity, and 8 or above does nothing. getLayoutPosition matches
                // passengerOrders because the adapter was built on that same list.
                if(passengerOrders.get(viewHolder.getLayoutPosition()).getService_type() == 11){
                    int order_status = passengerOrders.get(viewHolder.getLayoutPosition()).getOrder_status();
                    if(order_status < 8) {
                        if (order_status == 6 || order_status == 7) {
                            EvaluateDriverCompleteActivity.start(PassengerAndDriverOrderAty.this, passengerOrders.get(viewHolder.getLayoutPosition()).getOrder_id());
                        } else {
                            StrokeDetailActivity.startForStrokeId(PassengerAndDriverOrderAty.this, passengerOrders.get(viewHolder.getLayoutPosition()).getOrder_id());
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

            }
        });

        driverRecycler.addOnItemTouchListener(new OnRecyclerItemClickListener(driverRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                if(driverOrders.get(viewHolder.getLayoutPosition()).getService_type() == 11) {
                    int order_status = driverOrders.get(viewHolder.getLayoutPosition()).getOrder_status();
                    // Type 11 rows only. Status 1 or 2 passes the order id to
                    // presenter.loadStrokeId, 4 or 6 opens EvaluatingAty, and 5 or 7 opens
                    // EvaluateFinishAty. Any other status does nothing.
                    if (order_status == 1 || order_status == 2) {
                        presenter.loadStrokeId(driverOrders.get(viewHolder.getLayoutPosition()).getOrder_id());
                    }else if (order_status == 4 || order_status == 6)
                    {//跳转评价
                        DriverRouteDetailedBean.DataBean.OrdersBean ordersBean;
                        // EvaluatingAty receives the order as a route-detail bean built from the
                        // employer, not as the list row itself.
                        ordersBean = toRouteOrder(driverOrders.get(viewHolder.getLayoutPosition()).getEmployer(), driverOrders.get(viewHolder.getLayoutPosition()).getOrder_id());
                        Intent intent = new Intent(getBaseContext(), EvaluatingAty.class);
                        intent.putExtra("ordersBean", ordersBean);
                        startActivity(intent);
                    }else if (order_status == 5 || order_status == 7)
                    {//已评价
                        Intent mIntent = new Intent(getBaseContext(), EvaluateFinishAty.class);
                        // The finish screen gets the order id under "order_id" and the employer's
                        // user id under "user_id".
                        mIntent.putExtra("order_id",driverOrders.get(viewHolder.getLayoutPosition()).getOrder_id());

                        Log.i("qqjjbb","user_id===  11  : "+driverOrders.get(viewHolder.getLayoutPosition()).getOrder_id());
                        Log.i("qqjjbb","user_id===  11  : "+driverOrders.get(viewHolder.getLayoutPosition()).getEmployer().getUser_id());
                        mIntent.putExtra("user_id",driverOrders.get(viewHolder.getLayoutPosition()).getEmployer().getUser_id());
                        startActivity(mIntent);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {

            }
        });
    }

    /**
     * Copies the employer's user id, avatar, nickname, gender, credit and decade into a new
     * route-detail order and sets order_id. The employer must be non-null, because its getters are
     * called directly.
     */
    private DriverRouteDetailedBean.DataBean.OrdersBean toRouteOrder(OrderEntity.DataBean.OrdersBean.EmployerBean employer, int order_id) {
        DriverRouteDetailedBean.DataBean.OrdersBean order = new DriverRouteDetailedBean.DataBean.OrdersBean();
        order.setUser_id(employer.getUser_id());
        order.setAvatar(employer.getAvatar());
        order.setNickname(employer.getNickname());
        order.setGender(employer.getGender());
        order.setCredit(employer.getCredit());
        order.setDecade(employer.getDecade());
        order.setOrder_id(order_id);

        return order;
    }
    @Override
    protected PassengerAndDriverOrderPresenter createPresenter() {
        return new PassengerAndDriverOrderPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        // Binds the header, tab strip and pager that clearFirstResume configures.
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        tabLayout = (TabLayout) findViewById(R.id.tabstrip);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Merges one page of results into the list for the given role and refreshes that tab. The role
     * argument, not the userRole field, picks the list.
     */
    public void showOrders(OrderEntity.DataBean orderBean,int userRole)
    {
        if(userRole == 0)
        {
            // A non-null result with the field currentPage at 1 replaces the rows; a null result
            // keeps what is shown. The page number is read when the result is handled, not when
            // the request was made.
            if (orderBean != null && currentPage == 1) {
                passengerOrders.clear();
            }
            if (orderBean != null && orderBean.getOrders().size() > 0){
                passengerOrders.addAll(orderBean.getOrders());
            }

            // The first result for a role creates the layout manager, divider and adapter. Later
            // results only notify, so dividers are never added twice.
            if (passengerAdapter == null) {
                passengerRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                passengerRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));

                passengerAdapter = new DriverOrderAdapter(this, passengerOrders, R.layout.item_route);
                passengerRecycler.setAdapter(passengerAdapter);

            } else {
                passengerAdapter.notifyDataSetChanged();
            }

            // Load-more stays on only for a non-null result whose getMore is non-zero; a null
            // result turns it off.
            passengerRefresh.setLoadMore(orderBean != null && orderBean.getMore() != 0);

        }else
        {
            if (orderBean != null && currentPage == 1) {
                driverOrders.clear();
            }
            if (orderBean != null && orderBean.getOrders().size() > 0){
                driverOrders.addAll(orderBean.getOrders());
            }

            if (driverAdapter == null) {
                driverRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                driverRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));

                driverAdapter = new DriverOrderAdapter(this,driverOrders, R.layout.item_route);
                driverRecycler.setAdapter(driverAdapter);
            } else {
                driverAdapter.notifyDataSetChanged();
            }

            driverRefresh.setLoadMore(orderBean != null && orderBean.getMore() != 0);

        }

    }

    /**
     * Opens DriverRouteDatailedAty with the stroke id under "driver_store_id", the same key the
     * route list uses, with FLAG_ACTIVITY_NEW_TASK set.
     */
    public void openDriverRoute(int strokeId)
    {
        Intent intent = new Intent(this, DriverRouteDatailedAty.class);
        intent.putExtra("driver_store_id", strokeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * The first onResume only clears this flag. Every later resume, for example on returning from
     * an evaluation screen, reloads page 1 for the current role.
     */
    private boolean skipNextResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        if(skipNextResume){
            skipNextResume = false;
        }else
        {
            currentPage = 1;
            presenter.loadOrder(currentPage,userRole);
        }
    }
}
