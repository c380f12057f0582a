/*
 * Shows the user's orders in a pull-to-refresh XRecyclerView, fetched a page at a time through
 * MyOrderPresenter, which passes each page and a total to showOrders. Every onResume and every
 * pull-refresh resets the page to 1 and reloads, so returning to the screen refreshes the list.
 * onLoadMore requests the next page, and onNetworkError steps the counter back so that page can be
 * requested again. When the screen is destroyed it posts reFrshData on the default EventBus.
 */
package cn.seldenor.yunda.carrental.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import cn.seldenor.yunda.carrental.R;
import cn.seldenor.yunda.carrental.adapter.OrderListAdapter;
import cn.seldenor.yunda.carrental.model.bean.OrderListBean;
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum;
import cn.seldenor.yunda.carrental.presenter.MyOrderPresenter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vellanix.ezcx.net.apublic.base.BaseActivity;

public final class MyOrderActivity extends BaseActivity<MyOrderActivity, MyOrderPresenter> implements XRecyclerView.LoadingListener {
    private OrderListAdapter adapter;
    private HashMap<Integer, View> viewCache;
    /**
     * A result for page 1 replaces the rows; a higher page appends to them.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.carrent_activity_myorderlist;
    }

    @Override
    protected void clearFirstResume() {
        super.clearFirstResume();
        XRecyclerView rl_order = (XRecyclerView) findCachedViewById(R.id.rl_order);
        rl_order.setLayoutManager(new LinearLayoutManager(this));
        // Stays off until showOrders enables it.
        rl_order.setLoadingMoreEnabled(false);
        rl_order.setPullRefreshEnabled(true);//设置允许刷新
        rl_order.setLoadingListener(this);

    }

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }


    public final void showOrders(List<OrderListBean.DataBeanX.ResultBean.DataBean> data, int total) {
        // data must not be null, since size() is called on it directly.
        if (data.size() > 0) {
            XRecyclerView rl_order = (XRecyclerView) findCachedViewById(R.id.rl_order);

            // Load-more is on only when the page size equals total: 10 rows with total 10 enables
            // it, while 10 rows with total 25 disables it.
            rl_order.setLoadingMoreEnabled(data.size() == total);
            // The first non-empty page creates the adapter; later pages go to the existing one.
            if (adapter == null) {
                adapter = new OrderListAdapter(this, data, R.layout.carrent_item_orderlist);
                rl_order.setAdapter(adapter);

            } else {
                // A page-1 result comes from onResume or a refresh, so the old rows are cleared to
                // keep them from being duplicated.
                if (page == 1) {
                    adapter.clear();

                }
                adapter.addDatas(data);
            }
        } else {
            // An empty page only shows a toast; the existing rows and the load-more state are left
            // unchanged.
            Toast toast = Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT);
            toast.show();

        }
    }

    // Looks a view up once and keeps it by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(UserHomeEnum.reFrshData);
    }

    @Override
    public void onRefresh() {
        // refreshComplete is called right after the request is issued, not when its result
        // arrives.
        page = 1;
        presenter.getOrderList(page);
        ((XRecyclerView) findCachedViewById(R.id.rl_order)).refreshComplete();//下拉刷新结束
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here makes every return to the screen reload from page 1. The first resume
        // also does the initial load, because clearFirstResume requests no data.
        page = 1;
        presenter.getOrderList(page);

    }

    @Override
    public void onLoadMore() {
        ++page;
        presenter.getOrderList(page);

        ((XRecyclerView) findCachedViewById(R.id.rl_order)).loadMoreComplete();
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }
}
