/*
 * Shows the saved common routes in a pull-to-refresh list whose rows have a swipe-out delete menu,
 * loading pages through the presenter by page index and a driver flag read from shared
 * preferences. showRoutes merges each page into the shared routes list the adapter was built on,
 * and removeRoute drops one row from it, so both only need notifyDataSetChanged to update the
 * screen. Deleting asks for confirmation first, and the header's right text toggles between edit
 * and done to open or close the menu. Every onResume reloads from page 1, so the list is current
 * again after returning from the add-route screen.
 */
package cn.seldenor.yueyun.ridesharing.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.adapter.CommonRoute2Adapter;
import cn.seldenor.yueyun.ridesharing.presenter.CommonRoutePresenter;
import cn.seldenor.yueyun.ridesharing.bean.CommonrouteBean;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.utils.SpUtils;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

public class CommonRouteAty extends BaseActivity<CommonRouteAty, CommonRoutePresenter> implements View.OnClickListener {
    HeadLayout headLayout;
    SwipeMenuRecyclerView routeRecycler;
    MaterialRefreshLayout refreshLayout;
    TextView addRouteButton;
    private CommonRoute2Adapter adapter;
    /**
     * Page last requested; while it is 1 the next showRoutes call replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 1;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<CommonrouteBean.DataBean.RouteBean> routes = new ArrayList<>();
    /**
     * Read from the "is_driver" preference with default 0, then sent with every load request and
     * passed to the adapter.
     */
    int driverFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ride_common_route;
    }

    @Override
    protected CommonRoutePresenter createPresenter() {
        return new CommonRoutePresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        headLayout = (HeadLayout) findViewById(R.id.hl_head);
        routeRecycler = (SwipeMenuRecyclerView) findViewById(R.id.rv_order);
        refreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_refresh);
        addRouteButton = (TextView) findViewById(R.id.add_common_route);
        addRouteButton.setOnClickListener(this);
        driverFlag = (int) SpUtils.get(this, "is_driver", 0);
        headLayout.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header text doubles as the state: "编辑" (edit) opens the delete menu of the
                // first row only and switches to "完成" (done), while done closes the open menu and
                // switches back.
                if ("编辑".equals(headLayout.getRightTextView().getText().toString())) {
                    routeRecycler.openRightMenu(0);
                    headLayout.setRightText("完成");
                } else if ("完成".equals(headLayout.getRightTextView().getText().toString())) {
                    routeRecycler.smoothCloseMenu();
                    headLayout.setRightText("编辑");
                }
            }
        });
        // 在Item中添加右侧菜单的按钮。
        SwipeMenuCreator mRightMenuCreator = new SwipeMenuCreator() {
            // Called for each row; the right menu holds just this one delete item.
            @Override
            public void onCreateMenu(SwipeMenu leftMenu,
                                                SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getBaseContext());
                deleteItem.setBackgroundDrawable(R.drawable.selector_red);
                deleteItem.setImage(R.mipmap.ic_delete);
                deleteItem.setWidth(120);// 宽度。
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
            }
        };
        routeRecycler.setSwipeMenuCreator(mRightMenuCreator);
        routeRecycler.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(final Closeable closeable, final int position, int adapterPosition, final int direction) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommonRouteAty.this);
                builder.setMessage("你确定删除该常用路线吗");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter receives both the route's server id and its row position.
                        presenter.selectCommonRoute(routes.get(position).getId(), position);
                        closeable.smoothCloseMenu();
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeable.smoothCloseMenu();
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }

        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                // Resets to page 1 and empties the list at once, so stale rows vanish before the
                // first page arrives.
                pageIndex = 1;
                routes.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                presenter.loadCommonRoutes(pageIndex, driverFlag);
                // Stops the refresh indicator as soon as the request is issued, not when
                // showRoutes runs.
                CommonRouteAty.this.refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
                // The page only advances when rows are already shown; with an empty list,
                // load-more asks for page 1 again.
                if (routes.size() > 0) {
                    pageIndex = pageIndex + 1;
                }
                presenter.loadCommonRoutes(pageIndex, driverFlag);
                CommonRouteAty.this.refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    public void showRoutes(CommonrouteBean.DataBean data) {
        // A page-1 result replaces the list; for example, with 5 routes shown after onResume, a
        // 5-route answer leaves 5 rows, not 10.
        if (pageIndex == 1) {
            routes.clear();
        }
        // A null or empty route list adds nothing but still updates the load-more state below.
        if (data.getRoute() != null && data.getRoute().size() > 0) {
            routes.addAll(data.getRoute());
        }
        Log.i("starttime", "mOrderList: " + routes.size());
        // The first result builds the layout manager, divider and adapter once; later results only
        // notify, so no second divider is stacked.
        if (adapter == null) {
            routeRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            routeRecycler.addItemDecoration(new DividerItemDecoration(getBaseContext(), 1));
            adapter = new CommonRoute2Adapter(this, routes, driverFlag);
            routeRecycler.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Load-more stays enabled while the response's more value is non-zero.
        refreshLayout.setLoadMore(data.getMore() != 0);
    }

    /**
     * position must be a valid index into routes, or remove throws IndexOutOfBoundsException;
     * adapter must already exist from an earlier showRoutes call.
     */
    public void removeRoute(int position) {
        routes.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_common_route) {
            startActivity(new Intent(this, AddCommonRouteAty.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return to this screen, such as after AddCommonRouteAty,
        // reloading page 1.
        pageIndex = 1;
        presenter.loadCommonRoutes(pageIndex, driverFlag);
    }
}
