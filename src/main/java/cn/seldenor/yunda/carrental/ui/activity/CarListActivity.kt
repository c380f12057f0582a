/*
 * Shows a paged list of cars with pull-to-refresh and load-more, and lets each car be navigated
 * to, sent to auditing or switched between state 1 and 0. currentPage and loadingMore are shared
 * state: refresh and load-more set them before loadCarList asks the presenter for that page.
 * showCarList receives a page of results, clears the rows only for page 1, then appends. A network
 * error rolls back a load-more page increment. The state button records its row in
 * selectedPosition and confirms the change in a popup, and updateCarState then patches that row.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.presenter.CarListPresenter
import cn.seldenor.yunda.carrental.model.bean.OwnerCarListBean
import cn.seldenor.yunda.carrental.ui.adapter.OwnerCarListAdapter
import cn.seldenor.yunda.carrental.widget.PromptPopup
import com.cjj.MaterialRefreshLayout
import com.cjj.MaterialRefreshListener
import kotlinx.android.synthetic.main.carrental_activity_car_list.*
import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.ToastUtil

/**
 *  描述：车辆列表页面
 */

class CarListActivity : BaseActivity<CarListActivity, CarListPresenter>() {
    lateinit var recyclerView:RecyclerView
    lateinit var refreshLayout: MaterialRefreshLayout
    private var carAdapter:OwnerCarListAdapter? = null
    private var selectedPosition = 0
    /**
     * Backing list shared with the adapter, so it is changed in place rather than replaced.
     */
    private val carList = mutableListOf<OwnerCarListBean.DataBeanX.DevicesBean.DataBean>()
    private var currentPage = 1
    /**
     * True only while a load-more request is pending, so onNetworkError knows whether currentPage
     * was advanced and must be stepped back.
     */
    private var loadingMore = false
    override fun getLayoutId(): Int {
        return R.layout.carrental_activity_car_list
    }

    override fun createPresenter(): CarListPresenter {
        return CarListPresenter()
    }

    override fun initData() {
        super.initData()
        recyclerView = findViewById<View>(R.id.rvCar) as RecyclerView
        refreshLayout = findViewById<View>(R.id.mrlRefresh) as MaterialRefreshLayout
        // 刷新和加载更多
        refreshLayout.setMaterialRefreshListener(object : MaterialRefreshListener() {
            override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                // Refresh always restarts at page 1, which makes showCarList clear the old rows.
                currentPage = 1
                loadingMore = false
                loadCarList()
            }

            override fun onRefreshLoadMore(materialRefreshLayout: MaterialRefreshLayout?) {
                // Advanced before the request; onNetworkError undoes this if the request fails.
                currentPage++
                loadingMore = true
                loadCarList()
            }
        })
        llAddCar.setOnClickListener { openActivityForResult(AddCarActivity::class.java, 2006) }
    }

    /**
     * Loads whatever currentPage holds, which is 1 until a refresh or load-more changes it.
     */
    override fun clearFirstResume() {
        super.clearFirstResume()
        loadCarList()
    }

    private fun loadCarList() {
        presenter.loadCarList(currentPage)
    }

    override fun onNetworkError() {
        super.onNetworkError()
        // Example: on page 2 a failed load-more returns currentPage to 1, so the next load-more
        // asks for page 2 again.
        if (loadingMore) {
            currentPage--
            loadingMore = false
        }
        this.finishRefresh()
    }

    override fun onRequestFinished() {
        super.onRequestFinished()
        this.finishRefresh()
    }

    /**
     * Both animations are stopped because either a refresh or a load-more may be running.
     */
    private fun finishRefresh() {
        refreshLayout.finishRefresh()
        refreshLayout.finishRefreshLoadMore()
    }

    fun showCarList(bean: OwnerCarListBean.DataBeanX.DevicesBean?) {
        loadingMore = false
        // 是否清空列表
        if (currentPage == 1) {
            carList.clear()
        }
        // Load-more keeps its last setting when the page is null or empty. Example: current_page 2
        // of last_page 3 enables it; 3 of 3 disables it.
        if (bean != null && bean.data.isNotEmpty()) {
            carList.addAll(bean.data)
            //是否显示加载更多
            refreshLayout.setLoadMore(bean.current_page < bean.last_page)
        }
        // The adapter and its listeners are built on the first result only; later pages just
        // notify the existing adapter.
        if (carAdapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(this)
            carAdapter = OwnerCarListAdapter(this, R.layout.carrental_item_owner_car_list, carList)
            recyclerView.adapter = carAdapter
            carAdapter!!.setNavigatorListener {
                // The start coordinates are read as stored strings; if either is missing or not a
                // number, navigation is skipped.
                val longitude = SpUtils.get(applicationContext, "lon", "") as String
                val latitude = SpUtils.get(applicationContext, "lat", "") as String
                val lat = latitude.toDoubleOrNull()
                val lon = longitude.toDoubleOrNull()
                if (lat == null || lon == null) return@setNavigatorListener
                NavigateActivity.start(this, lat, lon, it.lat, it.lng, 1, 2, 1)
            }
            // The button's action depends on certify_state: 0 opens auditing for the car id, 1
            // asks to flip state, 2 does nothing. The row position is stored for updateCarState.
            carAdapter!!.setStateBtnListener { car, position ->
                selectedPosition = position
                //去审核
                if (car.certify_state == 0) {
                    val bundle = Bundle()
                    bundle.putInt("carId", car.id)
                    openActivityWithBundle(CarAuditingActivity::class.java, bundle)
                }
                //上下架
                else if (car.certify_state == 1) {
                    // The target state is the opposite one: 1 becomes 0, and any other value
                    // becomes 1.
                    val state = if (car.state == 1) 0 else 1
                    showConfirmDialog(state, car.id)
                }
                else if (car.certify_state == 2) {
                }
            }
        } else {
            carAdapter!!.notifyDataSetChanged()
        }
        if (carList.size == 0) {
            ToastUtil.showShortToast(applicationContext, getString(R.string.carrental_no_data))
        }
    }

    private fun showConfirmDialog(state:Int, deviceId:Int) {
        val popup = PromptPopup(this)
        popup.setIconResource(R.mipmap.icon_tips)
        // The title matches the requested state: 1 uses the put-in text, and anything else uses
        // the recycle text.
        popup.setTitle(getString(if (state == 1) R.string.carrental_put_in_now else R.string.carrental_recycle_car_now))
        popup.setOnConfirmClickListener { v ->
            run {
                popup.dismiss()
                // The popup is dismissed first, then the presenter is asked to set deviceId to the
                // chosen state.
                presenter.updateCarState(deviceId, state)
            }
        }
        popup.setOnCancelClickListener { popup.dismiss() }
        popup.setCancelable(false)
        popup.show()
    }

    /**
     * Writes the new state into the row saved in selectedPosition and redraws only that item, so
     * the list must not have been reloaded since the button was pressed.
     */
    fun updateCarState(state:Int) {
        ToastUtil.showShortToast(applicationContext, getString(if (state == 1) R.string.carrental_put_in_success else R.string.carrental_recycle_car_success))
        carList[selectedPosition].state = state
        carAdapter!!.notifyItemChanged(selectedPosition)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2006 is the code AddCarActivity was started with; a successful add reloads the list at
        // the current page number.
        if (requestCode == 2006 && resultCode == Activity.RESULT_OK) {
            loadCarList()
        }
    }


}
