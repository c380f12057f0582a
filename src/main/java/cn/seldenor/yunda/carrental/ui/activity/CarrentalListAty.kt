/*
 * Lists rental cars near a location, filtered by city, coordinates, car type, district, price
 * range and sort order. Setup fills the filter option lists, binds the click handlers and starts
 * location through the presenter; onLocationReceived then sets the address text and coordinates,
 * starts a district search by city code and makes the first list request. Each filter popup, the
 * address picker and the car type picker changes its own filter, resets pageNum to 1 and reloads.
 * The district search result becomes the options of the district popup.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.adapter.CarListAdapter
import cn.seldenor.yunda.carrental.manager.ActivityStackManager
import cn.seldenor.yunda.carrental.model.bean.CarListBean
import cn.seldenor.yunda.carrental.model.bean.CarTypeBean
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum
import cn.seldenor.yunda.carrental.presenter.CarListPresenter2
import cn.seldenor.yunda.carrental.widget.SelectCarTypePopup
import com.amap.api.location.AMapLocation
import com.amap.api.services.district.DistrictResult
import com.amap.api.services.district.DistrictSearch
import com.amap.api.services.district.DistrictSearchQuery
import kotlinx.android.synthetic.main.carrent_activity_carrentallist.*
import org.greenrobot.eventbus.EventBus
import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.model.entity.ClassifyBean
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarrentalListAty : BaseActivity<CarrentalListAty, CarListPresenter2>()
        , DistrictSearch.OnDistrictSearchListener {

    /**
     * These coordinates are sent with every list request and passed on to the car detail screen;
     * they come from the location callback or the address picker.
     */
    var latitude = 0.0
    var longitude = 0.0

    private var carListAdapter: CarListAdapter? = null

    /**
     * Sort code sent to the presenter: 0–2 come from sortList, and 3–4 come from serviceList
     * positions shifted by 3.
     */
    var sortType = 0
    /**
     * Filter values sent unchanged in every loadCarList call.
     */
    var carType = ""
    var district = ""
    var priceMin = ""
    var priceMax = ""
    var category = ""
    var districtCode = ""
    /**
     * City used in requests until a location result or the address picker replaces it.
     */
    var city = "深圳市"
    var pageNum = 1
    /**
     * Option lists for the four filter popups; districtList is filled by the district search, not
     * by initFilterData.
     */
    val districtList = arrayListOf<CarTypeBean>()
    val sortList = arrayListOf<CarTypeBean>()
    val priceList = arrayListOf<CarTypeBean>()
    val serviceList = arrayListOf<CarTypeBean>()

    private fun bindClickListeners() {
        tv_address.setOnClickListener {
            // Request code 1; onActivityResult reads this result only when the result code is
            // 1001.
            SelectAddressActivity.start(this, 1
                        , city, 1)
        }
        select_1.setOnClickListener {
            showFilterMenu(sortList, 1)
        }
        select_2.setOnClickListener {
            showFilterMenu(districtList, 2)
        }
        select_3.setOnClickListener {
            showFilterMenu(priceList, 3)
        }
        select_4.setOnClickListener {
            showFilterMenu(serviceList, 4)
        }
        tv_alltype.setOnClickListener {
            // Request code 2; the chosen car type comes back as a ClassifyBean.
            val intent = Intent(this, SelectCartypeAty::class.java)
            startActivityForResult(intent, 2)
        }
    }

    /**
     * c says which filter changed: 1 sort, 2 district, 3 price, 4 service. Each popup is anchored
     * to select_1.
     */
    private fun showFilterMenu(list: ArrayList<CarTypeBean>, c: Int) {
        val w = select_1
        val pop = SelectCarTypePopup(this, w, list)
        pop.setOnItemOnClickListener(object : SelectCarTypePopup.CarTypeSelectListener {
            override fun onItemSelected(postion: Int) {
                pop.dismiss()
                if (c == 1) {
                    sortType = postion
                    // Both sort menus write sortType, so picking from this one clears the
                    // selection flags in the other.
                    for (i in serviceList.indices)
                        serviceList[i].isSelect = false
                }
                if (c == 2) district = list[postion].district
                if (c == 3) {
                    // Positions map to bounds that match the priceList labels; e.g. position 1
                    // gives "50" and "150". Any other position keeps the previous bounds.
                    if (postion == 0) {
                        priceMin = "0"
                        priceMax = "50"
                    } else if (postion == 1) {
                        priceMin = "50"
                        priceMax = "150"
                    } else if (postion == 2) {
                        priceMin = "150"
                        priceMax = "300"
                    } else if (postion == 3) {
                        priceMin = "300"
                        priceMax = "10000"
                    }
                }
                if (c == 4) {
                    // Service options follow the three sort options: position 0 gives 3, and 1
                    // gives 4.
                    sortType = postion + 3
                    for (i in sortList.indices)
                        sortList[i].isSelect = false
                }

                // Any filter change starts again from page 1, so showCarList replaces the list
                // instead of appending to it.
                pageNum = 1
                presenter.loadCarList(longitude, latitude, city, carType, district, priceMin,
                        priceMax, category, districtCode, pageNum, sortType)
            }

        })
        pop.show()
    }


    private fun searchDistricts(s: String) {
        val search = DistrictSearch(this)
        // Searches at district level for the given code; results arrive in onDistrictSearched.
        val query = DistrictSearchQuery(s, "district", 0)
        search.query = query
        search.searchDistrictAsyn()
        search.setOnDistrictSearchListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.carrent_activity_carrentallist
    }

    override fun clearFirstResume() {
        super.clearFirstResume()
        // Filter lists are filled before the listeners are bound, so the popups have options; the
        // first list request waits for onLocationReceived.
        ActivityStackManager.getInstance().addActivity(this)
        initFilterData()
        bindClickListeners()
        presenter.startLocation()
    }
    override fun createPresenter(): CarListPresenter2 {
        return CarListPresenter2()
    }

    fun initFilterData() {
        sortList.add(CarTypeBean("综合排序", true))
        sortList.add(CarTypeBean("价格最低", false))
        sortList.add(CarTypeBean("价格最高", false))
        priceList.add(CarTypeBean("0-50", false))
        priceList.add(CarTypeBean("50-150", false))
        priceList.add(CarTypeBean("150-300", false))
        priceList.add(CarTypeBean("300以上", false))
        serviceList.add(CarTypeBean("好评优先", false))
        serviceList.add(CarTypeBean("差评优先", false))
    }

    /**
     * x must not be null. Page 1 clears the adapter's data before the new rows are added. An empty
     * result clears page 1, refreshes the list and shows a toast.
     */
    fun showCarList(x: CarListBean.DataBeanX?) {
        if (carListAdapter == null) {
            carListAdapter = CarListAdapter(this)
            rv_car_list.adapter = carListAdapter
            // The click listener is set once, when the adapter is created, and opens the car
            // detail screen with the device id and current coordinates.
            carListAdapter!!.listener = { device_id ->
                val intent = Intent(this@CarrentalListAty, CarDetailActivity::class.java)
                intent.putExtra("device_id", device_id)
                intent.putExtra("lat", latitude)
                intent.putExtra("lon", longitude)
                startActivity(intent)
            }
        }

        val datas = x!!.result.data
        if (datas != null && datas.size > 0) {
            if (pageNum == 1) {
                carListAdapter!!.datas.clear()
            }
            carListAdapter!!.addDatas(datas)
        } else {
            if (pageNum == 1) {
                carListAdapter!!.datas.clear()
                carListAdapter!!.notifyDataSetChanged()
            }
            val toast = Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    fun onLocationReceived(aMapLocation: AMapLocation) {
        // With no POI name, the text falls back to the stored "poiname" preference, and to a
        // prompt to choose manually when that is empty too.
        if (TextUtils.isEmpty(aMapLocation.poiName)) {
            var msg = SpUtils.get(this@CarrentalListAty, "poiname", "") as String
            tv_address.text =
                    if (TextUtils.isEmpty(msg)) "获取当前位置失败，请手动选择"
                    else msg
        } else
            tv_address.text = aMapLocation.poiName
        city = aMapLocation.city
        // Pull refresh and load-more are turned off, so this screen does no paging of its own.
        rv_car_list.setPullRefreshEnabled(false)
        rv_car_list.setLoadingMoreEnabled(false)
        rv_car_list.layoutManager = LinearLayoutManager(this)
        longitude = aMapLocation.longitude
        latitude = aMapLocation.latitude
        if (TextUtils.isEmpty(aMapLocation.cityCode)) {
            var code = SpUtils.get(this@CarrentalListAty, "citycode", "") as String
        }

        Log.e("area", aMapLocation.district + "---" + aMapLocation.adCode)
        val s = aMapLocation.cityCode
        // District options are looked up from this location's city code.
        searchDistricts(s)
        presenter.loadCarList(longitude, latitude, city, carType, district, priceMin,
                priceMax, category, districtCode, pageNum, sortType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1001 && requestCode == 1) {
            // The city changes only when the extra is present; missing coordinates become 0.0.
            val c = data!!.getStringExtra("city")
            c?.let { city = it }
            val cityCode = data.getStringExtra("cityCode")
            val address = data.getStringExtra("address")
            latitude = data.getDoubleExtra("lat", 0.0)
            longitude = data.getDoubleExtra("lng", 0.0)
            tv_address.text = address
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (null != data) {
                var bean = data.getSerializableExtra("bean") as ClassifyBean
                // The car type filter is the brand name followed by the model name, and the same
                // text is shown on the button.
                carType = bean.brandName + bean.modelName
                tv_alltype.text = carType
            }
        }
        // This runs after every result, a cancelled one included, and reloads from page 1.
        pageNum = 1
        presenter.loadCarList(longitude, latitude, city, carType, district, priceMin,
                priceMax, category, districtCode, pageNum, sortType)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells EventBus subscribers to refresh their data when this screen closes.
        EventBus.getDefault().post(UserHomeEnum.reFrshData)
    }

    override fun onDistrictSearched(result: DistrictResult?) {
        // Rebuilds the district options from scratch. result must not be null. The first entry is
        // skipped, so 5 returned districts give 4 options, and each option keeps its adcode.
        districtList.clear()
        val district = result!!.district
        for (i in 0 until district.size) {
            if (i != 0) {
                districtList.add(CarTypeBean(district[i].name, false, district[i].adcode))
            }
        }
    }

}
