/*
 * Shows a car owner's orders as a paged list, with pull-to-refresh and load-more both driving one
 * shared page counter. The activity asks the presenter for a page, and the presenter answers
 * through showOrders, onNetworkError or onRequestFinished. Page 1 replaces the collected orders,
 * while any later page is appended to them. The list adapter is built from the first result and
 * only notified after that. Tapping an order opens its detail screen with the order id.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderListBean
import cn.seldenor.yunda.carrental.presenter.CarOwnerOrderPresenter
import cn.seldenor.yunda.carrental.ui.adapter.CarOwnerOrderListAdapter
import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.base.recycler.RecyclerMultiAdapter
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder
import vellanix.ezcx.net.apublic.utils.ToastUtil

class CarOwnerOrderActivity : BaseActivity<CarOwnerOrderActivity, CarOwnerOrderPresenter>() {

    lateinit var rvOrder: RecyclerView
    lateinit var mrlRefresh: MaterialRefreshLayout

    private var orderAdapter: CarOwnerOrderListAdapter? = null
    /**
     * Orders collected across loaded pages; the list is cleared only when page 1 arrives.
     */
    private val orders = mutableListOf<CarOwnerOrderListBean.DataBeanX.ResultBean.DataBean>()
    /**
     * The page to request next: reset to 1 on refresh, raised by one on load-more, and stepped
     * back after a network error.
     */
    private var page: Int = 1

    private fun loadOrders() = presenter.loadOrderList(page)

    /**
     * Ends both indicators, because either a refresh or a load-more may be the one in progress.
     */
    private fun stopRefreshing() {
        mrlRefresh.finishRefresh()
        mrlRefresh.finishRefreshLoadMore()
    }

    override fun getLayoutId(): Int {
        return R.layout.carrental_activity_car_owner_order
    }

    override fun clearFirstResume() {
        super.clearFirstResume()
        // Starts the first load, at page 1.
        loadOrders()
    }

    /**
     * 创建Presenter
     */
    override fun createPresenter(): CarOwnerOrderPresenter {
        return CarOwnerOrderPresenter()
    }

    override fun initData() {
        super.initData()
        rvOrder = findViewById(R.id.rvOrder) as RecyclerView
        mrlRefresh = findViewById(R.id.mrlRefresh) as MaterialRefreshLayout
        mrlRefresh.setMaterialRefreshListener(object : MaterialRefreshListener() {
            // 下拉刷新
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                // Restarting at page 1 makes showOrders drop the old orders before adding the new
                // ones.
                page = 1
                loadOrders()
            }

            // 加载更多
            override fun onRefreshLoadMore(materialRefreshLayout: MaterialRefreshLayout?) {
                page += 1
                loadOrders()
            }
        })
    }

    override fun onNetworkError() {
        super.onNetworkError()
        // Undoes the load-more step so the next load-more asks for the same page again; e.g. a
        // failure on page 3 sets page back to 2, and the next load-more requests 3 again. Page 1
        // is never lowered.
        if (page > 1) {
            page -= 1
        }
        stopRefreshing()
    }

    override fun onRequestFinished() {
        super.onRequestFinished()
        stopRefreshing()
    }

    fun showOrders(resultBean: CarOwnerOrderListBean.DataBeanX.ResultBean?) {
        if (page == 1) {
            orders.clear()
        }
        // Load-more stays on only while current_page < last_page: 2 of 5 keeps it on, 5 of 5 turns
        // it off. A null or empty result leaves the flag as it was.
        if (resultBean != null && resultBean.data.isNotEmpty()) {
            orders.addAll(resultBean.data)
            mrlRefresh.setLoadMore(resultBean.current_page < resultBean.last_page)
        }
        // The adapter is created on the first call only, and later calls just refresh it.
        if (orderAdapter == null) {
            rvOrder.layoutManager = LinearLayoutManager(this)
            orderAdapter = CarOwnerOrderListAdapter(this, R.layout.carrental_item_car_owner_order, orders)
            rvOrder.adapter = orderAdapter
            orderAdapter!!.setOnItemClickListener(object : RecyclerMultiAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, holder: RecyclerViewHolder?, position: Int) {
                    val bundle = Bundle()
                    // The clicked position indexes orders to pick the order_id handed to the
                    // detail screen.
                    bundle.putInt("orderId", orders[position].order_id)
                    openActivityWithBundle(CarOwnerOrderDetailActivity::class.java, bundle)
                }

                override fun onItemLongClick(view: View?, holder: RecyclerViewHolder?, position: Int): Boolean {
                    // Returns true, so a long click is consumed with no action.
                    return true
                }
            })
        } else {
            orderAdapter!!.notifyDataSetChanged()
        }
        // The toast appears only when nothing at all is collected, for example after an empty page
        // 1; an empty later page shows no toast.
        if (orders.size == 0) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_no_data))
        }
    }

}
