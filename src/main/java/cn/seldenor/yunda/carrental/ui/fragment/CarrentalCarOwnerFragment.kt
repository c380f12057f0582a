/*
 * Runs the car-owner screen. It reads the stored user's shared_certify value and shows either an
 * authentication prompt area or a map. On the map it draws one marker per device, and tapping a
 * marker shows that car's details and actions. The presenter reports the position through
 * onLocationReceived, which clears the map and moves the camera. showDevices adds markers that
 * carry their DevicesBean as the marker object. onMarkerClick stores the tapped marker and bean in
 * mBigMarker and dataBean, which the state, navigation and operation-result code read later. The
 * fragment's lifecycle callbacks are forwarded to mMapView.
 */
package cn.seldenor.yunda.carrental.ui.fragment

import android.os.Bundle
import android.view.View

import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.model.bean.IndexBean
import cn.seldenor.yunda.carrental.presenter.CarOwnerPresenter
import cn.seldenor.yunda.carrental.ui.activity.AddCarActivity
import cn.seldenor.yunda.carrental.ui.activity.CarAuditingActivity
import cn.seldenor.yunda.carrental.ui.activity.CarListActivity
import cn.seldenor.yunda.carrental.ui.activity.ModifyIdentityAuthenticationActivity
import cn.seldenor.yunda.carrental.ui.activity.NavigateActivity
import cn.seldenor.yunda.carrental.ui.activity.ReauthenticationAty
import cn.seldenor.yunda.carrental.widget.PromptPopup

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions

import kotlinx.android.synthetic.main.carrental_fragment_car_owner.*

import vellanix.ezcx.net.apublic.base.BasicFragment
import vellanix.ezcx.net.apublic.model.entity.UserEntry
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.ToastUtil

/**
 *  车主
 */
class CarrentalCarOwnerFragment: BasicFragment<CarrentalCarOwnerFragment, CarOwnerPresenter>(), View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {


    /**
     * Assigned only in initMap, which runs only when shared_certify is 1. moveMapTo and
     * showDevices use it directly, so reaching them in any other state throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var aMap: AMap
    /**
     * Authentication popup, built once by showAuthDialog and reused on later calls.
     */
    private var dialog: PromptPopup? = null
    /**
     * Holds the last non-empty list passed to showDevices. An empty list leaves the previous
     * contents in place.
     */
    private val dataBeans = mutableListOf<IndexBean.DataBean.DevicesBean>() //设备列表

    /**
     * Bean of the last tapped marker. It stays null until a marker is tapped, and the car-state
     * and navigation clicks return early while it is null.
     */
    private var dataBean: IndexBean.DataBean.DevicesBean? = null
    /**
     * The tapped marker itself, kept so onOperationSuccess can attach the updated bean back onto
     * it.
     */
    private var mBigMarker :Marker? = null


    override fun getLayoutId() = R.layout.carrental_fragment_car_owner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the saved state to the MapView so it can restore itself, paired with
        // onSaveInstanceState below.
        mMapView.onCreate(savedInstanceState)

    }

    override fun initViews(view: View?) {

        // The stored "user" object is cast to a non-null UserBean, so a missing entry or a
        // different type throws here.
        val userBean = SpUtils.getObject(context, "user") as UserEntry.DataBean.UserBean

        // Value 1 shows the map and wires its five controls. Values 0, 2 and 3 show the driver
        // container with only tvUploadCar wired, and 3 also relabels that button. Any other value
        // matches no branch, so visibility and listeners stay as the layout defines them.
        when (userBean.shared_certify) {
            //认证通过
            1 -> {
                llDriverContainer.visibility = View.GONE
                flMapContainer.visibility = View.VISIBLE
                tvAddCar.setOnClickListener(this)
                tvCarList.setOnClickListener(this)
                tvCarState.setOnClickListener(this)
                ivLocation.setOnClickListener(this)
                tvCarNavigator.setOnClickListener(this)
            }
            //审核失败
            2 -> {
                llDriverContainer.visibility = View.VISIBLE
                flMapContainer.visibility = View.GONE
                tvUploadCar.setOnClickListener(this)
            }
            //审核中
            3 -> {
                llDriverContainer.visibility = View.VISIBLE
                flMapContainer.visibility = View.GONE
                tvUploadCar.text = getString(R.string.carrental_view_audit)
                tvUploadCar.setOnClickListener(this)
            }
            //未上传
            0 -> {
                llDriverContainer.visibility = View.VISIBLE
                flMapContainer.visibility = View.GONE
                tvUploadCar.setOnClickListener(this)
            }
        }
    }

    override fun initData() {
        super.initData()
        val userBean = SpUtils.getObject(context, "user") as UserEntry.DataBean.UserBean

        // Only state 1 creates the map. The other branches do nothing, so aMap stays uninitialized
        // in those states.
        when(userBean.shared_certify) {
            //认证通过，显示地图
            1 ->{
                initMap()
            }
            //审核中
            3 ->{
            }
            //未上传
            0 ->{
            }
        }
    }

    //===================================== MAP =========================================

    private fun initMap() {
        aMap = mMapView.map

        aMap.uiSettings.logoBottomMargin = -50
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false

        aMap.setOnMarkerClickListener (this)
        aMap.setOnMapClickListener (this)

        presenter.startLocating()
        startLocationAnimation()
    }

    /**
     * Also triggered by tapping ivLocation. The rotation keeps running until onInvisible or onHide
     * clears it.
     */
    private fun startLocationAnimation() {
        presenter.startLocating()

        //开始旋转动画
        val rotateAnimation = presenter.createRotateAnimation()
        ivLocation.startAnimation(rotateAnimation)
    }

    /**
     * 移动地图
     */
    private fun moveMapTo(lat: Double, lng: Double) {
        // clear removes every marker too, so each location fix wipes the device markers from
        // showDevices until showDevices runs again.
        aMap.clear()

        val latLng = LatLng(lat, lng)
        // The zoom is five steps below the map's maximum; for example, a maximum of 19 puts the
        // camera at 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, aMap.maxZoomLevel - 5))
    }

    private fun showCarInfo(dataBean: IndexBean.DataBean.DevicesBean) {
        setMapOperationVisible(false)
        // A car with model "A", 5 seats and plate "B" shows as "A | 5" followed by the seat
        // string, then " | B".
        tvCarInfo.text = "${dataBean.car_model} | ${dataBean.zuo_wei_shu}${getString(R.string.carrental_seat)} | ${dataBean.plate_number}"
        tvCarAddress.text = "${dataBean.address}"
        // refreshCarState reads this.dataBean rather than the parameter, so callers set dataBean
        // before calling here, as onMarkerClick does.
        refreshCarState()
    }

    //=================================== 控制地图操作的可见性 ==============================
    private fun setMapOperationVisible(visible: Boolean) {
        // The two panels are mutually exclusive: one is always visible while the other is gone.
        flMapOperationContainer.visibility = if (visible) View.VISIBLE else View.GONE
        rlCarInfoContainer.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * 刷新车辆状态
     */
    private fun refreshCarState() {
        // Requires dataBean to be set and throws otherwise; the only callers run after a marker
        // tap has set it.
        val certify_state = this.dataBean!!.certify_state
        // A value of 0 shows the auditing label and 2 the failure label. A value of 1 shows the
        // recycle label when state is 1 and the put-in label otherwise. Other values leave the
        // previous text in place.
        when (certify_state) {
            0 -> {
                tvCarState.text = getString(R.string.carrental_auditing)
            }

            1 -> {
                var stateText = R.string.carrental_put_in
                if (this.dataBean!!.state == 1) {
                    stateText = R.string.carrental_recycle_car
                }
                tvCarState.text = getString(stateText)
            }

            2 -> {
                tvCarState.text = getString(R.string.carrental_audit_failure)
            }

            else -> {
            }
        }
    }

    private fun checkCertifyState() {

        val userBean = SpUtils.getObject(context, "user") as UserEntry.DataBean.UserBean

        // Value 1 does nothing, 0 and 2 open the authentication popup, and 3 opens
        // ReauthenticationAty. Other values do nothing.
        when (userBean.shared_certify) {
            //未上传、审核失败都跳转到认证页面
            1 -> {}
            0, 2 -> {
                showAuthDialog()
            }
            //重新认证
            3 -> {
                openActivity(ReauthenticationAty::class.java)
            }
        }
    }

    //======================================== 跳转认证弹窗 =================================
    private fun showAuthDialog() {
        // The popup and its listeners are built only on the first call; later calls just show the
        // same instance again.
        if (dialog == null) {
            dialog = PromptPopup(activity)
            dialog!!.setIconResource(R.mipmap.icon_tips)
            dialog!!.setTitle(getString(R.string.carrental_auth_prompt_title))
            dialog!!.setConfirmText(getString(R.string.carrental_auth_now))
            dialog!!.setOnConfirmClickListener(View.OnClickListener {
                dialog!!.dismiss()
                openActivity(ModifyIdentityAuthenticationActivity::class.java)
            })
            dialog!!.setOnCancelClickListener(View.OnClickListener {
                dialog!!.dismiss()
            })
            dialog!!.setCancelable(false)
        }
        dialog!!.show()
    }

    fun showDevices(data: MutableList<IndexBean.DataBean.DevicesBean>) {
        // An empty list returns before anything is drawn. A non-empty list replaces dataBeans
        // entirely.
        if (data!!.size > 0) {
            dataBeans.clear()
            dataBeans.addAll(data!!)
        }else {
            return
        }
        // Markers are added on top of whatever is already on the map, without clearing it first.
        // Each marker carries its bean in object, which onMarkerClick reads back.
        for (c in dataBeans) {
            //绘制车辆图片
            val customMarkerView = activity!!.layoutInflater.inflate(R.layout.layout_carrental_custom_marker_car, null)
            val markerOption = MarkerOptions()
            markerOption.position(LatLng(c.lat, c.lng))
                    .icon(BitmapDescriptorFactory.fromView(customMarkerView))
            val marker = aMap.addMarker(markerOption)
            marker.`object` = c
        }
    }


    //上下架结果
    fun onOperationSuccess(state: Int) {
        // A state of 1 reports a successful put-in; any other value reports a successful recycle.
        ToastUtil.showShortToast(activity!!.applicationContext, getString(if (state == 1) R.string.carrental_put_in_success else R.string.carrental_recycle_car_success))
        // Updates the cached bean so the button label flips. The mBigMarker!! call relies on
        // onMarkerClick having set mBigMarker together with dataBean.
        if(null != dataBean) {
            dataBean!!.state = state
            mBigMarker!!.`object` = dataBean
            refreshCarState()
        }
    }

    //===================================== Implements and Overrides ===================================
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvUploadCar -> {   //去认证&去认证中 页面
                checkCertifyState()
            }
            R.id.tvAddCar -> {
                openActivity(AddCarActivity::class.java)
            }
            R.id.tvCarList -> {
                openActivity(CarListActivity::class.java)
            }
            R.id.ivLocation -> { //重新定位
                startLocationAnimation()
            }
            R.id.tvCarState -> { //车辆状态操作
                if (null == dataBean) return
                val certify_state = dataBean!!.certify_state
                // Value 0 opens the auditing page with the car id. Value 1 toggles: a car in state
                // 1 asks for operation 0, any other car for operation 1. Value 2 does nothing.
                when (certify_state) {
                    //审核中
                    0 -> {
                        val bundle: Bundle = Bundle()
                        bundle.putInt("carId", dataBean!!.id)
                        openActivityWithBundle(CarAuditingActivity::class.java, bundle)
                    }

                    1 -> {
                        if (dataBean!!.state == 1) //上架， 点击下架
                            showPutInOrRecycleDialog(0, dataBean!!.id)
                        else                        //下架，点击上架
                            showPutInOrRecycleDialog(1, dataBean!!.id)
                    }
                    2 -> //审核失败
                        return
                }
            }
            R.id.tvCarNavigator -> { // 想要去
                if (null == dataBean) return
                val lon =  SpUtils.get(activity!!.applicationContext, "lon", "") as String
                val lat =  SpUtils.get(activity!!.applicationContext, "lat", "") as String
                if (lat.isEmpty() || lon.isEmpty()) return
                // Arguments are the start latitude and longitude first, then the destination
                // latitude and longitude from the selected car, then three fixed integers.
                NavigateActivity.start(activity, lat.toDouble(), lon.toDouble()
                        ,dataBean!!.lat, dataBean!!.lng
                        ,1, 2, 1)
            }
            else -> {
            }
        }
    }


    //点击车辆，显示详情
    override fun onMarkerClick(markBean: Marker?): Boolean {
        mBigMarker = markBean
        // A null marker, or one whose object is not a DevicesBean, makes this cast throw.
        dataBean = markBean?.`object` as IndexBean.DataBean.DevicesBean
        showCarInfo(dataBean!!)
        // Returning true marks the click as handled by this listener.
        return true
    }

    override fun onMapClick(latLng: LatLng?) {
        // Tapping anywhere off a marker hides the car info panel and brings back the map controls.
        setMapOperationVisible(true)
    }

    /**
     * Builds a new popup on every call. On confirm it passes the operation (1 for put-in, 0 for
     * recycle) to updateCarState, whose result comes back through onOperationSuccess.
     */
    private fun showPutInOrRecycleDialog(operation: Int, carId: Int) {
        val dialog: PromptPopup = PromptPopup(activity)
        dialog.setIconResource(R.mipmap.icon_tips)
        dialog.setTitle(getString(if (operation == 1) R.string.carrental_put_in_now else R.string.carrental_recycle_car_now))
        dialog.setOnConfirmClickListener(View.OnClickListener { v ->
            dialog.dismiss()
            presenter.updateCarState(carId, operation)
        })
        dialog.setOnCancelClickListener(DismissListener(dialog))
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Cancel listener that dismisses the popup it was constructed with.
     */
    private class DismissListener(private val dialog: PromptPopup) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    //=========================================  Cycle =========================================
    override fun createPresenter() = CarOwnerPresenter()

    override fun onPause() {
        super.onPause()
        // Pauses the MapView together with the fragment.
        mMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the MapView together with the fragment.
        mMapView.onResume()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Stops the locate-button rotation when the fragment becomes invisible.
        ivLocation.clearAnimation()
    }

    override fun onHide() {
        super.onHide()
        // Stops the locate-button rotation when the fragment is hidden.
        ivLocation.clearAnimation()
    }


    override fun onDestroyView() {
        // The MapView's onDestroy runs here and again in onDestroy below.
        mMapView.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != mMapView)
            mMapView!!.onDestroy()
    }

    //========================================================================================

    fun onLocationReceived(latitude: Double, longitude: Double, city: String, cityCode: String, address: String) {
        // Only the coordinates are used; city, cityCode and address are ignored.
        moveMapTo(latitude, longitude)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the MapView's state into the same bundle that onViewCreated later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState)
    }


}
