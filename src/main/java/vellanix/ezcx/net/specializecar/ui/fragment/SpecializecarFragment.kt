/*
 * Runs a taxi-booking screen on an AMap map: it locates the user, fills the start point from the
 * location or from a reverse-geocode, lets the user pick a destination through a host-provided
 * selector, draws a driving route and asks SpecializecarPresenter for a price, then submits the
 * order. Three booking modes share one set of fields: immediate, reserved (orderType 1 plus a
 * chosen time), and an airport mode (isFlightMode) split into pickup (isNowMode true) and drop-off
 * (isNowMode false). While the map is shown, a self-reposting runnable on the main Handler
 * searches nearby cars every 5 s, and onNearbyInfoSearched diffs each result against nearbyMarkers
 * to fade cars in, slide them or fade them out. submitOrder and getPrice read the string
 * coordinates, orderType, callCarTime, callType and carTypeIndex left by earlier callbacks, so
 * those fields must be filled first. onCreateView must run before any callback, because it creates
 * presenter, aMap, handler and nearbyMarkers.
 */
package vellanix.ezcx.net.specializecar.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.nearby.NearbyInfo
import com.amap.api.services.nearby.NearbySearch
import com.amap.api.services.nearby.NearbySearchFunctionType
import com.amap.api.services.nearby.NearbySearchResult
import com.amap.api.services.route.DriveRouteResult
import com.bigkoo.pickerview.OptionsPickerView

import ezcx.seldenor.thirdlibrary.router.Router

import kotlinx.android.synthetic.main.fragment_specializecar.*

import vellanix.ezcx.net.apublic.config.StatusCodes
import vellanix.ezcx.net.apublic.utils.AnimUtils

import vellanix.ezcx.net.apublic.utils.DateUtils2
import vellanix.ezcx.net.apublic.utils.DensityUtil
import vellanix.ezcx.net.apublic.utils.SelectTimeUtil
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay
import vellanix.ezcx.net.specializecar.R
import vellanix.ezcx.net.specializecar.bean.GetPriceBean
import vellanix.ezcx.net.specializecar.bean.nearinfo
import vellanix.ezcx.net.specializecar.popup.FlightSelectPopup
import vellanix.ezcx.net.specializecar.presenter.SpecializecarPresenter
import vellanix.ezcx.net.specializecar.callback.MapEventListener
import vellanix.ezcx.net.specializecar.ui.activity.CallForOtherPersonActivity
import vellanix.ezcx.net.specializecar.ui.activity.WaitSpecializeCarActivity

/**
 * Acts as the presenter's MapEventListener, the map's info-window adapter and touch listener, the
 * click handler for every control bound in bindClickListeners, and the listener for nearby-car
 * search results.
 */
class SpecializecarFragment : Fragment(), MapEventListener, AMap.InfoWindowAdapter, AMap.OnMapTouchListener, View.OnClickListener, NearbySearch.NearbyListener {
    /**
     * District code from the last location, reverse-geocode or selected start address; it is
     * passed to getPrice and callCar.
     */
    private var adCode: String = ""
    /**
     * Created in onCreateView with this fragment as its listener; any call before that throws
     * because the property is lateinit.
     */
    lateinit var presenter: SpecializecarPresenter

    /**
     * Stays null until a location or reverse-geocode succeeds; openSelectPage refuses to open the
     * address selector while it is null.
     */
    private var currentLatLng: LatLng? = null

    /**
     * Must be assigned by the host before the user taps an address field, because
     * notifyStartSelect reads it.
     */
    lateinit var startSelectListener: StartSelectListener
    private var cityCode = ""
    private var startLat = ""
    private var startLon = ""
    private var cityName = ""
    private var startAddress = ""

    /**
     * refreshCarPosition does nothing while this is 1.
     */
    private var pageState = 0

    private var endLat = ""
    private var endLon = ""
    private var endAddress = ""
    /**
     * Metres and seconds of the first driving path found in onRouteSearched; both go into every
     * price request and into the order.
     */
    private var distance = 0f
    private var duration = 0L

    /**
     * Zero means no departure time was chosen; submitOrder rejects a reserved order (orderType 1)
     * while it is still zero.
     */
    private var callCarTime = 0L        //预约时间 秒
    /**
     * Set in submitOrder: 0 outside airport mode, 1 for airport pickup, 2 for airport drop-off.
     */
    private var callType = 0
    private var carTypeIndex = 0 //    0经济型 1舒适型 2商务型 3豪华型
    /**
     * 0 for immediate booking and airport pickup, 1 for reserved booking and airport drop-off.
     */
    private var orderType = 0
    private var passengerName = ""
    private var passengerPhone = ""
    /**
     * Becomes 1 once setPassenger stores someone else as the rider; resetOrder puts it back to 0.
     */
    private var passengerCount = 0
    /**
     * Only matters in airport mode, where true means pickup and false means drop-off; the start
     * field and the destination selector branch on it.
     */
    private var isNowMode = true

    /**
     * Reads the array as (lon, lat) pairs and builds LatLng(lat, lon) from each pair, so [116.3,
     * 39.9, 116.4, 39.8] gives two points (39.9, 116.3) and (39.8, 116.4). Only even indices build
     * a point, which means the array length must be even or ds[i + 1] runs past the end.
     */
    private fun toLatLngList(ds: DoubleArray): MutableList<LatLng> {
        val list = ArrayList<LatLng>() as MutableList<LatLng>
        for (i in 0..ds.size - 1) {
            if (i % 2 == 0) {
                list.add(LatLng(ds[i + 1], ds[i]))
            }
        }
        return list
    }

    /**
     * Flight number and formatted arrival time. Both must be non-empty for the start field to use
     * the two-line flight format.
     */
    private var startPrefix = ""
    private var callTimeText = ""

    interface StartSelectListener {
        fun startSelect(context: Context, requestCode: Int, city: String, pageState: Int, pageTitle: String)
    }

    /**
     * Reorders its arguments into the listener's order (context, requestCode, city, pageState,
     * pageTitle).
     */
    private fun notifyStartSelect(context: Context, pageState: Int, city: String, requestCode: Int, pageTitle: String) {
        startSelectListener?.startSelect(context, requestCode, city, pageState, pageTitle)
    }

    /**
     * Empties the tracking list, so the next nearby result treats every car as new. It then points
     * the single polling runnable at the new centre. Removing pending callbacks before posting
     * keeps only one polling chain on the handler.
     */
    override fun onMapCenterChanged(latlng: LatLng) {
        nearbyMarkers!!.clear()
        if (nearbyThread == null) {
            nearbyThread = NearbyQueryThread()
        }
        // The runnable is reused rather than recreated, so setting its centre also redirects any
        // polling that is already scheduled.
        nearbyThread!!.setLatLng(latlng)
        handler!!.removeCallbacks(nearbyThread)
        handler!!.post(nearbyThread)
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // A null view means the fragment has no layout yet or has lost it, and the synthetic view
        // references used further down would fail.
        if (location != null && view != null) {
            // AMap reports success with errorCode 0; any other code is only logged, and the
            // previous start data is kept.
            if (location.errorCode == 0) {     //定位成功回调信息，设置相关消息
                cityCode = location.cityCode
                startLat = location.latitude.toString() + ""
                startLon = location.longitude.toString() + ""
                adCode = location.adCode
                updateStartLocation(LatLng(location.latitude, location.longitude), location.city, location.poiName)
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + location.errorCode + ", errInfo:"
                        + location.errorInfo)
            }
        }
    }

    /**
     * When poi is empty, the start text, cityName and currentLatLng are filled later by
     * onRegeocodeSearched. Otherwise they are set at once, and city must then be non-null because
     * of the !! below.
     */
    private fun updateStartLocation(latlng: LatLng, city: String?, poi: String?) {
        moveMapTo(latlng)
        if (TextUtils.isEmpty(poi)) {
            presenter.reverseGeocode(latlng)   //逆地址编码
        } else {
            cityName = city!!
            currentLatLng = latlng
            // During an airport pickup with a chosen flight, the start field shows the flight
            // number, then on a second line the arrival time and the arrival place.
            if (isFlightMode && !TextUtils.isEmpty(startPrefix) && !TextUtils.isEmpty(callTimeText) && isNowMode) {
                specializetv_start.text = "$startPrefix\n$callTimeText 到达 $poi"
            } else {
                specializetv_start.text = poi
            }
            startAddress = poi!!

        }
    }

    lateinit var mapView: TextureMapView
    lateinit var aMap: AMap

    /**
     * Order matters here. mapView.onCreate must receive savedInstanceState before mapView.map is
     * read, and handler and nearbyMarkers are set up here because the polling and search callbacks
     * dereference them with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = LayoutInflater.from(activity!!).inflate(R.layout.fragment_specializecar, container, false)

        presenter = SpecializecarPresenter(this, activity!!)
        mapView = rootView.findViewById(R.id.mapview)
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        nearbyMarkers = ArrayList()
        handler = Handler()
        NearbySearch.getInstance(activity!!.applicationContext)

        // Registers this fragment so onNearbyInfoSearched receives the asynchronous results of
        // searchNearby; onStart registers it again after a delay.
        NearbySearch.getInstance(activity!!.applicationContext).addNearbyListener(this)
        aMap.uiSettings.isZoomControlsEnabled = false
        // Rotation and tilt are turned off, so the screen-offset projection in refreshCarPosition
        // always works on a flat, north-up map.
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.uiSettings.setLogoBottomMargin(-50)
        aMap.isMyLocationEnabled = false
        presenter.waitForLayout(mapView)
        aMap.setInfoWindowAdapter(this)
        aMap.setOnMapTouchListener(this)
        presenter.initSearchers()
        // Requests the first location fix as soon as the map is set up.
        presenter.startLocation()
        return rootView
    }


    /**
     * Every clickable control from bindClickListeners is routed here by its view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.specialize_end -> {
                // For an airport drop-off, the destination selector opens filtered as an airport
                // search (openSelectPage(2)); every other case uses the general destination page
                // 3.
                if (isFlightMode && !isNowMode)
                    openSelectPage(2)
                else
                    openSelectPage(3)
            }
            R.id.specializetv_start ->
                if (isFlightMode && isNowMode)
                    showFlightPicker()
                else
                    openSelectPage(1)
            R.id.help_others_RL -> openHelpOthers()
            R.id.car_type_RL -> showCarTypePicker()
            R.id.callcar -> submitOrder()
            R.id.iv_location -> presenter.startLocation()
            // Leaves airport and reserved modes: it clears the flight prefix and airport point,
            // relocates the start, hides the time fields and sets orderType to 0.
            R.id.tx_now ->      //实时叫车
            {
                startPrefix = ""
                presetLatLng = null
                // The 0xff313131 colour goes on the chosen tab and 0xffbabcc0 on the others; every
                // tab handler below follows the same pattern.
                tx_jiesong.setTextColor(0xffbabcc0.toInt())
                tx_before.setTextColor(0xffbabcc0.toInt())
                tx_now.setTextColor(0xff313131.toInt())
                orderType = 0
                ll_select_jiesong.visibility = View.GONE
                specialize_end.visibility = View.VISIBLE
                isFlightMode = false
                presenter.startLocation()
                ll_select_jiesong.visibility = View.GONE
                tv_time.animation = AnimUtils.hideAnimation()
                tv_time.visibility = View.GONE
                tv_time.text = "出发时间"
                tv_time2.visibility = View.GONE
                tv_time2.text = "出发时间"
                specialize_end.visibility = View.VISIBLE
                tv_detail.visibility = View.GONE
                // The price card is visible only after a price arrived, so a route already exists;
                // re-pricing with time 0 turns that quote into an immediate one.
                if (specializecar_info.visibility == View.VISIBLE) {
                    callCarTime = 0L
                    presenter.getPrice(cityCode, orderType, callCarTime, distance, duration, carTypeIndex, adCode)
                }
            }
            // Enters airport mode and defaults to pickup (isNowMode true, callType 1). The
            // destination field stays hidden until setFlightAndGeocode resolves the arrival
            // airport. orderType keeps its previous value here; rl_jieji sets it to 0.
            R.id.tx_jiesong ->      //接送机/站
            {
                ll_select_jiesong.visibility = View.VISIBLE
                tx_jiesong.setTextColor(0xff313131.toInt())
                tx_before.setTextColor(0xffbabcc0.toInt())
                tx_now.setTextColor(0xffbabcc0.toInt())
                tx_jieji.setTextColor(0xff313131.toInt())
                tx_songji.setTextColor(0xffbabcc0.toInt())
                tv_jieji.visibility = View.VISIBLE
                tv_songji.visibility = View.GONE
                ll_select_jiesong.visibility = View.VISIBLE
                specialize_end.visibility = View.GONE
                specializetv_start.text = "输入航班号,享更多接机服务"
                isFlightMode = true
                ll_select_jiesong.visibility = View.VISIBLE
                specialize_end.visibility = View.GONE
                tv_detail.visibility = View.GONE
                tv_time.visibility = View.GONE
                isNowMode = true
                callType = 1
            }
            // Switches to reserved booking: it relocates the start and shows both time fields.
            // callCarTime is not cleared here, so a time chosen earlier still applies.
            R.id.tx_before ->      //预约叫车
            {
                //重置出发地
                presetLatLng = null
                tx_before.setTextColor(0xff313131.toInt())
                tx_now.setTextColor(0xffbabcc0.toInt())
                tx_jiesong.setTextColor(0xffbabcc0.toInt())
                ll_select_jiesong.visibility = View.GONE
                specialize_end.visibility = View.VISIBLE
                isFlightMode = false
                presenter.startLocation()
                orderType = 1
                tv_time.animation = AnimUtils.showAnimation()
                tv_time.visibility = View.VISIBLE
                tv_time2.visibility = View.VISIBLE
                specialize_end.visibility = View.VISIBLE
                tv_detail.visibility = View.GONE
                startPrefix = ""
            }
            R.id.tv_time -> {
                // The destination field still holds the placeholder that resetOrder writes, which
                // means no destination has been picked yet, and a route cannot be drawn without
                // one.
                if (specialize_end.text.toString() == "到哪里去") {
                    ToastUtil.showShortToast(context, "请先选择终点位置")
                } else
                    showTimePicker(1)
            }

            // The second time field only re-prices the existing route (submit 2) and does not
            // redraw it.
            R.id.tv_time2 -> showTimePicker(2)
            // Airport pickup: orderType 0, and the start is chosen through the flight picker.
            R.id.rl_jieji ->        //接机
            {
                orderType = 0
                specializetv_start.text = "输入航班号,享更多接机服务"
                tx_jieji.setTextColor(0xff313131.toInt())
                tx_songji.setTextColor(0xffbabcc0.toInt())
                tv_jieji.visibility = View.VISIBLE
                tv_songji.visibility = View.GONE
                tv_time.visibility = View.GONE
                specialize_end.visibility = View.GONE
                isNowMode = true
            }
            // Airport drop-off: the start goes back to the device location, the destination
            // selector becomes an airport search, and a departure time is shown and required.
            R.id.rl_songji ->        //送机
            {
                //重置出发地
                orderType = 1
                presetLatLng = null
                tx_songji.setTextColor(0xff313131.toInt())
                tx_jieji.setTextColor(0xffbabcc0.toInt())
                presenter.startLocation()
                tv_jieji.visibility = View.GONE
                tv_songji.visibility = View.VISIBLE
                tv_time.visibility = View.VISIBLE
                specialize_end.visibility = View.VISIBLE
                isNowMode = false
                startPrefix = ""
            }
        }
    }

    /**
     * The picker returns milliseconds, and they are stored as seconds; for example
     * 1_700_000_000_000 becomes 1_700_000_000. With submit 1 the route is drawn, which prices it
     * through onRouteSearched; with any other value the current route is priced again directly.
     */
    private fun showTimePicker(submit: Int) {
        var pvTime = SelectTimeUtil()
        pvTime.showPicker(context)
        pvTime.setOnTimeSelectedListener { time, format ->
            tv_time.text = format
            tv_time2.text = format
            setCallCarTime(time / 1000)
            if (submit == 1)
                showEndMarker()
            else
                presenter.getPrice(getCityCode(), getOrderType(), getCallCarTime(), getDistance(), getDuration(), getCarTypeIndex(), getAdCode())
        }
    }

    /**
     * Reads the login flag from SpUtils. When it is false, the login screen is started through the
     * router on the host activity with StatusCodes.loginCode, and false is returned so the caller
     * stops. The router result is cast to Intent, so anything else would throw.
     */
    protected fun checkLogin(): Boolean {
        val isLogin = SpUtils.get(activity, "isLogin", false) as Boolean

        if (!isLogin) {
            (Router.navigate(activity, "activity://app.LoginActivity") as Intent).apply {
                putExtra("logintype", 1)
                activity!!.startActivityForResult(this, StatusCodes.loginCode)
            }
            return false
        }
        return true
    }

    /**
     * Listeners are bound again on each start. After a one-second delay, the nearby listener is
     * registered again, but only if the fragment is still attached to an activity.
     */
    override fun onStart() {
        super.onStart()
        bindClickListeners()

        Handler().postDelayed({
//            进行延时操作
            if (activity != null) {
                NearbySearch.getInstance(activity!!.applicationContext)
                NearbySearch.getInstance(activity!!.applicationContext).addNearbyListener(this)
                Log.e("NearbySearch", "start")
            }
        }, 1000)
    }

    override fun onResume() {
        super.onResume()
        // TextureMapView needs the fragment's resume, pause and destroy forwarded to it.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mapView is lateinit, so reading it throws if onCreateView never ran.
        if (mapView != null) {
            mapView.onDestroy()
        }
        stopNearbySearch()
    }

    /**
     * Destroys the shared NearbySearch instance and ends the polling chain by removing the pending
     * runnable. Nulling the runnable makes the next onMapCenterChanged create a fresh one.
     */
    private fun stopNearbySearch() {
        NearbySearch.destroy()
        if (nearbyThread != null) {
            handler!!.removeCallbacks(nearbyThread)
            nearbyThread = null
        }
    }

    private fun moveMapTo(curPosition: LatLng) {    //设置中心点
        // The presenter draws the start marker and centres the map there.
        presenter.drawStartPoint(curPosition, aMap)
    }

    /**
     * Request code 1 is used for every selection. pageTitle 2 is sent as page state 3 with the
     * title 机场, and 1 or 3 pass through unchanged with an empty title.
     */
    private fun openSelectPage(pageTitle: Int) {
        if (currentLatLng != null) {
            if (pageTitle != 2)
                notifyStartSelect(activity!!, pageTitle, cityName, 1, "")
            else
                notifyStartSelect(activity!!, 3, cityName, 1, "机场")
        } else
            ToastUtil.showShortToast(context, "定位中，请稍后")
    }

    /**
     * Results are used only while the destination still shows its placeholder, so once a
     * destination is chosen, later reverse-geocodes do not move the start. The start takes the
     * first POI's coordinates rather than the point that was queried.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {     //反地址编码回调
        if (code == 1000) {
            if (specialize_end.text.toString() == "到哪里去") {
                if (result?.regeocodeAddress != null && view != null && result.regeocodeAddress.pois != null && result.regeocodeAddress.pois.size > 0) {
                    for (i in 0..result.regeocodeAddress.pois.size - 1) {
                        Log.e("---", result.regeocodeAddress.pois[i].title)
                    }
                    updateStartText(result.regeocodeAddress.pois[0].title)
                    cityCode = result.regeocodeAddress.cityCode
                    val latitude1: LatLonPoint = result.regeocodeAddress.pois[0].latLonPoint
                    cityName = result.regeocodeAddress.city
                    startLat = latitude1.latitude.toString() + ""
                    startLon = latitude1.longitude.toString() + ""
                    adCode = result.regeocodeAddress.adCode
                    // Rebuilt from the freshly written strings, so currentLatLng and
                    // startLat/startLon describe the same POI.
                    currentLatLng = LatLng(startLat.toDouble(), startLon.toDouble())
                } else {
                    ToastUtil.showShortToast(context, "未搜索到结果")

                }
            }
        }
    }

    /**
     * Clearing the map removes every overlay, including the nearby-car markers. The zoom to level
     * 1 is then replaced by zoomToSpan once the route overlay is added. Only the first path is
     * used, and its distance and duration feed the price request that ends this method.
     */
    override fun onRouteSearched(result: DriveRouteResult?, errorCode: Int, mMarker: Marker) {
        aMap.clear()// 清理地图上的所有覆盖物
        mMarker.remove()
        aMap.moveCamera(CameraUpdateFactory.zoomTo(1f))
        if (errorCode == 1000) {
            if (result != null && result.paths != null && result.paths.size > 0) {
                val drivePath = result.paths[0]
                distance = drivePath.distance
                Log.e("distance", distance.toString() + "")
                duration = drivePath.duration
                val drivingRouteOverlay = DriveRouteOverlay(activity, aMap
                        ,
                        drivePath, result.startPos,
                        result.targetPos, null)
                drivingRouteOverlay.setNodeIconVisibility(false)
                drivingRouteOverlay.setColorfulLine(false)
                drivingRouteOverlay.setRouteTexture(R.mipmap.map_alr)
                // Removing before adding leaves only this overlay's lines and markers from it on
                // the map.
                drivingRouteOverlay.removeFromMap()
                drivingRouteOverlay.addToMap()
                drivingRouteOverlay.zoomToSpan()
                presenter.getPrice(cityCode, orderType, callCarTime, distance, duration, carTypeIndex, adCode)
            }
        } else {
            // A non-1000 code is shown to the user as it is, and the previous distance and
            // duration stay in place.
            ToastUtil.showToast(activity, errorCode)
        }
    }

    override fun onNearbyInfoSearched(result: NearbySearchResult?, rCode: Int) {    //周边车辆

        // Locks on the class object, so every instance of this fragment shares one lock for marker
        // updates.
        synchronized(SpecializecarFragment::class.java) {
            if (rCode == 1000) {
                // With no cars found, each tracked marker fades out over 500 ms, and the end
                // listener receives the marker's index to finish the removal.
                if (result == null || result.getNearbyInfoList() == null || result.getNearbyInfoList().size <= 0) {
                    for (i in 0..nearbyMarkers!!.size - 1) {
                        val animation = AlphaAnimation(1f, 0f)
                        animation.duration = 500//设置动画时间
                        animation.setAnimationListener(RemoveNearbyMarkerOnEndAlt(i, this, rCode, result))
                        nearbyMarkers!!.get(i).marker.marker.animation = animation
                        nearbyMarkers!!.get(i).marker.marker.startAnimation()
                    }
                } else {
                    val nearbyInfoList_local = result.getNearbyInfoList()
                    if (nearbyInfos == null) {
                        nearbyInfos = ArrayList()
                    } else {
                        nearbyInfos!!.clear()
                    }
                    for (nearbyInfo in nearbyInfoList_local) {
                        Log.e("全部车辆个数", nearbyInfoList_local!!.size.toString() + "")
                        val userID = nearbyInfo.getUserID()
                        // 只保留 userID 形如 "xxx-3" 的车辆
                        val data = userID.split("-".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                        if (data.size == 2) {
                            val type = data[1]
                            if (!TextUtils.isEmpty(type) && type == "3") {
                                nearbyInfos!!.add(nearbyInfo)
                            }
                        }
                    }
                    // Overwrites the result's own list with the filtered cars, so later reads of
                    // result.getNearbyInfoList() see only the kept cars.
                    nearbyInfoList_local.clear()
                    nearbyInfoList_local.addAll(nearbyInfos!!)
                    Log.e("车辆个数", nearbyInfoList_local!!.size.toString() + "")
                    for (nearbyInfo in nearbyInfoList_local) {
                        Log.e("车辆id", nearbyInfo.getUserID())
                        val point = nearbyInfo.getPoint()
                        Log.e("车辆位置", point.longitude.toString() + "")
                    }
                    //判断新的集合是否在原集合中存在
                    val aNearbyInfoList = result.getNearbyInfoList()
                    // This local copy shadows the nearbyInfos field. Because the loop iterates the
                    // copy by index, removing matches from the live list inside the loop does not
                    // shift the positions being read.
                    val nearbyInfos = ArrayList(result.getNearbyInfoList())
                    val list = ArrayList<nearinfo>()
                    for (j in 0 until nearbyInfos.size) {
                        for (i in 0 until nearbyMarkers!!.size) {
                            if (aNearbyInfoList.size > 0) {
                                // A car already on the map slides from its stored position to the
                                // new one. It is set aside as kept and taken off the to-add list.
                                if (nearbyInfos[j].getUserID().equals(nearbyMarkers!!.get(i).user_id)) {
                                    moveNearbyCar(nearbyInfos[j].getPoint().getLongitude(), nearbyInfos[j].getPoint().getLatitude(), nearbyMarkers!!.get(i).getLon(), nearbyMarkers!!.get(i).getLat(), nearbyMarkers!!.get(i).getMarker(), i)
                                    list.add(nearbyMarkers!!.get(i))
                                    nearbyInfoList_local.remove(nearbyInfos[j])
                                }
                            }
                        }
                    }
                    // After the kept cars are removed, nearbyMarkers holds only cars that are
                    // missing from this result, and the loop below fades those out.
                    nearbyMarkers!!.removeAll(list)
                    //之前周边车辆的个数
                    var i = 0
                    // The count is taken before any fade-out finishes, so the loop covers exactly
                    // the cars that were missing at this point.
                    val size = nearbyMarkers!!.size
                    while (i < size) {
                        val animation = AlphaAnimation(1f, 0f)
                        animation.duration = 500   //设置动画时间
                        animation.setAnimationListener(RemoveNearbyMarkerOnEnd(i, this, rCode, result))
                        nearbyMarkers!!.get(i).marker.marker.animation = animation
                        nearbyMarkers!!.get(i).marker.marker.startAnimation()
                        i++
                    }
                    // Kept cars are added back after the missing ones, and whatever is left in the
                    // live list gets a new marker.
                    nearbyMarkers!!.addAll(list)     //保留上次有的车辆信息
                    for (nearbyInfo in nearbyInfoList_local) {   //新添加入车辆
                        val lat = nearbyInfo.getPoint().getLatitude()
                        val lon = nearbyInfo.getPoint().getLongitude()
                        val user_id = nearbyInfo.getUserID()
                        addNearbyCar(lat, lon, user_id)
                    }
                }
            } else {
                Log.e("周边搜索出现异常", "异常码为：" + rCode)
            }
        }
    }

    /**
     * Fades the marker from transparent to opaque over 500 ms, and SmoothMoveStartListener
     * receives the marker when the fade ends.
     */
    fun fadeInMarker(smoothMarker: SmoothMoveMarker) {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 500   //设置动画时间
        animation.setAnimationListener(SmoothMoveStartListener(smoothMarker))
        smoothMarker.marker.animation = animation
        smoothMarker.marker.startAnimation()
    }

    /**
     * Builds a one-point path from the car's position. On a single point, the shortest-distance
     * search can only return index 0, so the marker stands still at that spot. The car is recorded
     * in nearbyMarkers so the next result can match it by user id.
     */
    fun addNearbyCar(lat: Double, lon: Double, user_id: String) {
        val carLatLng = toLatLngList(doubleArrayOf(lon, lat))
        val smoothMarker = SmoothMoveMarker(aMap)
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.seldenor_special_car))
        val lastLatLng = carLatLng[0]
        val index = SpatialRelationUtil.calShortestDistancePoint(carLatLng as List<LatLng>, lastLatLng)
        carLatLng.set(index.first, lastLatLng)
        //设置smoothMarker动画需要先将之后的点挑选出来
        smoothMarker.setPoints(carLatLng.subList(index.first, carLatLng.size))
        smoothMarker.setTotalDuration(3)
        fadeInMarker(smoothMarker)
        //将添加的点加入到数组里面便于之后的查找
        val nearinfo = nearinfo()
        nearinfo.marker = smoothMarker
        nearinfo.user_id = user_id
        nearinfo.lat = lat
        nearinfo.lon = lon
        nearbyMarkers!!.add(nearinfo)
    }

    /**
     * Builds the path [start, end]; for example, start (39.90, 116.30) and end (39.91, 116.31)
     * give two points. Searching from start finds start itself at index 0, so the marker glides
     * over both points in 3 s. The stored lat/lon are then moved to the end point, so the next
     * poll starts from there.
     */
    fun moveNearbyCar(lon_end: Double, lat_end: Double, lon_start: Double, lat_start: Double, smoothMarker: SmoothMoveMarker, position: Int) {
        val carLatLng = toLatLngList(doubleArrayOf(lon_start, lat_start, lon_end, lat_end))
        val lastLatLng = carLatLng[0]
        val index = SpatialRelationUtil.calShortestDistancePoint(carLatLng as List<LatLng>, lastLatLng)
        carLatLng.set(index.first, lastLatLng)
        //设置smoothMarker动画需要先将之后的点挑选出来
        smoothMarker.setPoints(carLatLng.subList(index.first, carLatLng.size))
        smoothMarker.setTotalDuration(3)


        smoothMarker.startSmoothMove()

        nearbyMarkers!![position].lat = lat_end
        nearbyMarkers!![position].lon = lon_end
    }


    override fun onUserInfoCleared(p0: Int) {

    }

    /**
     * Never started as a thread: it is posted to the main Handler as a Runnable, so run executes
     * on that handler's thread. Each run searches and posts itself again after 5000 ms, which
     * repeats while a centre is set.
     */
    inner class NearbyQueryThread : Thread() {
        private var latLng: LatLng? = null

        fun setLatLng(latLng: LatLng) {
            this.latLng = latLng
        }

        override fun run() {
            super.run()
            if (latLng != null) {
                searchNearby(latLng!!)
                getHandler()!!.postDelayed(nearbyThread, 5000)
            } else
                getHandler()!!.removeCallbacks(nearbyThread)

        }
    }

    /**
     * Queries cars within 3000 m of the centre by driving distance. The result arrives
     * asynchronously in onNearbyInfoSearched through the listener registered in onCreateView and
     * onStart.
     */
    fun searchNearby(latLng: LatLng) {

        val nearbyQuery = NearbySearch.NearbyQuery()
        nearbyQuery.centerPoint = LatLonPoint(latLng.latitude, latLng.longitude)
        nearbyQuery.coordType = 1
        nearbyQuery.radius = 3000

        nearbyQuery.timeRange = 20  //20分钟
        nearbyQuery.type = NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH
        NearbySearch.getInstance(activity!!.applicationContext).searchNearbyInfoAsyn(nearbyQuery)
    }

    override fun onNearbyInfoUploaded(p0: Int) {
    }

    /**
     * Each touch event installs a new camera listener that holds that event. When the camera
     * stops, cars are refreshed only if the last captured event was ACTION_UP, meaning the user
     * lifted the finger after a drag.
     */
    override fun onTouch(event: MotionEvent?) {
        //在拖动地图时会多次调用此方法
        //判断当前拖动状态
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (event != null && event.action == MotionEvent.ACTION_UP)
                    refreshCarPosition()
            }
        })
    }

    /**
     * In airport pickup with a resolved airport, the map snaps back to the airport, unless a
     * destination is already set, in which case nothing happens. Otherwise the start marker hops
     * up 30 dp and is taken as the new start: the circles move, nearby cars are searched and the
     * address is reverse-geocoded.
     */
    private fun refreshCarPosition() {    //刷新车辆位置
        if (pageState == 1)
            return
        var latlng: LatLng

        if (presenter.getStartMarker() != null) {
            if (isNowMode && presetLatLng != null && isFlightMode) {
                if (targetLatLng != null)
                    return
                latlng = presetLatLng!!
                moveMapTo(latlng)
                presenter.reverseGeocode(presetLatLng!!)
            } else {
                latlng = presenter.getStartMarker().getPosition()//地图中心点
                val screenPosition = aMap.getProjection().toScreenLocation(latlng)

                screenPosition.y = screenPosition.y - DensityUtil.dpToPx(activity, 30f)//改变屏幕坐标
                val l = aMap.projection.fromScreenLocation(screenPosition)
                val translatAnimation = TranslateAnimation(l)
                // 先加速后减速
                translatAnimation.interpolator = Interpolator { input -> (Math.cos((input + 1) * Math.PI) / 2.0 + 0.5).toFloat() }
                translatAnimation.duration = 500   //设置动画时间
                presenter.getStartMarker().setAnimation(translatAnimation)
                presenter.getStartMarker().startAnimation()

                // Read right after the animation starts, so the new start is the marker's position
                // at that moment.
                currentLatLng = LatLng(presenter.getStartMarker().getPosition().latitude, presenter.getStartMarker().getPosition().longitude)
                presenter.setAnimStep(0)
                presenter.moveCircles(currentLatLng!!)
                searchNearby(latlng)
                presenter.reverseGeocode(currentLatLng!!)   //经纬度转文字地址
            }

        }
    }

    /**
     * The end marker is created on the first call and reused afterwards. The presenter draws the
     * route from currentLatLng to targetLatLng, and the result comes back through onRouteSearched.
     */
    private fun showEndMarker() {
        if (endMarker == null) {
            //添加终点图标
            val markerOption = MarkerOptions()
            markerOption.title("在这里下车").visible(true)
            markerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.end_address)))
            endMarker = aMap.addMarker(markerOption)
        }
        presenter.drawRoute(currentLatLng, targetLatLng)

    }

    private var endMarker: Marker? = null
    /**
     * Stays null until a destination is chosen; resetOrder clears it, and refreshCarPosition
     * checks it to keep the airport start fixed.
     */
    private var targetLatLng: LatLng? = null

    private var nearbyThread: NearbyQueryThread? = null

    /**
     * Internal rather than private, so the marker-removal listeners created with this fragment can
     * reach it.
     */
    internal var nearbyMarkers: ArrayList<nearinfo>? = null

    private var handler: Handler? = null
    private var isFlightMode = false
    /**
     * Airport coordinates from the flight geocode. The now, reservation and drop-off tabs clear
     * it, and refreshCarPosition and resetOrder return the start to it.
     */
    private var presetLatLng: LatLng? = null
    /**
     * A reusable buffer for filtering each nearby result; it is cleared on every non-empty result.
     */
    private var nearbyInfos: MutableList<NearbyInfo>? = null

    /**
     * The flight's scheduled arrival is converted from milliseconds to seconds and becomes the
     * call time. The arrival port is then geocoded within arrCity. On success, the start moves to
     * the airport, and its address comes back through the reverse-geocode.
     */
    private fun setFlightAndGeocode(flightName: String, flightDate: String, arrPort: String, arrCity: String) {    //飞机地址编码
        startPrefix = flightName
        callCarTime = DateUtils2.toMillis(flightDate) / 1000
        callTimeText = DateUtils2.formatTime(callCarTime)
        specializetv_start.text = "$flightName\n$callTimeText 到达 $arrPort"
        val textBuilder = GeocodeSearch(activity)
        textBuilder.getFromLocationNameAsyn(GeocodeQuery(arrPort, arrCity))   //地址名称转经纬度
        textBuilder.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {

            }

            override fun onGeocodeSearched(result: GeocodeResult?, i: Int) {
                // On any failure the start text keeps the flight line, and presetLatLng keeps its
                // previous value.
                if (i != 1000 || result == null || result.geocodeAddressList == null || result.geocodeAddressList.isEmpty()) {
                    ToastUtil.showShortToast(context, "未搜索到结果")
                    return
                }
                presetLatLng = LatLng(result!!.geocodeAddressList[0].latLonPoint.latitude, result.geocodeAddressList[0].latLonPoint.longitude)
                Log.e("---", "" + presetLatLng!!.longitude)
                Log.e("---", "" + presetLatLng!!.latitude)
                moveMapTo(presetLatLng!!)
                presenter.reverseGeocode(presetLatLng!!)
                specialize_end.visibility = View.VISIBLE
                tv_detail.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The picker is built on first use and reused afterwards. The chosen index becomes
     * carTypeIndex (0 to 3, same order as the labels) and the route is priced again.
     */
    private fun showCarTypePicker() {
        if (carTypePicker == null) {
            carTypePicker = OptionsPickerView(activity)
            var data = ArrayList<String>()
            val listLocal: List<String> = listOf("经济型", "舒适型", "商务型", "豪华型")
            data.addAll(listLocal)
            carTypePicker?.setPicker(data)
            carTypePicker?.setCyclic(false)
            carTypePicker?.setSelectOptions(0)
            carTypePicker?.setTitle("选择车型")
            carTypePicker?.setOnoptionsSelectListener(object : OptionsPickerView.OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int) {
                    carTypeIndex = options1
                    car_type.text = listLocal[options1]
                    presenter.getPrice(getCityCode(), getOrderType(), getCallCarTime(), getDistance(), getDuration(), getCarTypeIndex(), getAdCode())
                }
            })
        }
        carTypePicker?.show()
    }

    private var carTypePicker: OptionsPickerView<String>? = null


    private fun bindClickListeners() {
        specialize_end.setOnClickListener(this)
        specializetv_start.setOnClickListener(this)
        help_others_RL.setOnClickListener(this)
        car_type_RL.setOnClickListener(this)
        // The label goes back to the default each time onStart runs.
        car_type.text = "经济型"     //默认经济型车型
        callcar.setOnClickListener(this)
        iv_location.setOnClickListener(this)
        tx_now.setOnClickListener(this)
        tx_before.setOnClickListener(this)
        tv_time.setOnClickListener(this)
        tv_time2.setOnClickListener(this)
        tx_jiesong.setOnClickListener(this)
        rl_jieji.setOnClickListener(this)
        rl_songji.setOnClickListener(this)
    }

    /**
     * Request code 10 goes to the host activity, not this fragment.
     */
    private fun openHelpOthers() {    //帮人叫车
        var intent = Intent(activity, CallForOtherPersonActivity::class.java)
        activity!!.startActivityForResult(intent, 10)
    }

    /**
     * Replaces the address card with the price card and hides the locate button and the mode tabs.
     */
    private fun showInfoCard() {
        cardview1.animation = AnimUtils.hideAnimation()
        cardview1.visibility = View.GONE
        specializecar_info.visibility = View.VISIBLE
        specializecar_info.animation = AnimUtils.showAnimation()
        iv_location.visibility = View.GONE
        ll_select_type.visibility = View.GONE
    }

    /**
     * Clears the destination, passenger and car type. The departure time is cleared only for
     * reserved orders (orderType 1). In airport mode the start returns to the airport; otherwise
     * the device location is requested again.
     */
    private fun resetOrder() {
        specialize_end.text = "到哪里去"
        help_others.text = "帮人叫车"
        passengerCount = 0
        passengerPhone = ""
        passengerName = ""
        car_type.text = "经济型"
        carTypeIndex = 0
        if (orderType == 1) callCarTime = 0L
        tv_time.text = "出发时间"
        ll_select_type.visibility = View.VISIBLE
        cardview1.animation = AnimUtils.showAnimation()
        cardview1.visibility = View.VISIBLE
        specializecar_info.visibility = View.GONE
        specializecar_info.animation = AnimUtils.hideAnimation()
        iv_location.visibility = View.VISIBLE
        if (isFlightMode && presetLatLng != null) {
            moveMapTo(presetLatLng!!)
            presenter.reverseGeocode(presetLatLng!!)   //经纬度转文字地址
            specialize_end.visibility = View.GONE
            tv_detail.visibility = View.GONE
            specializetv_start.text = "输入航班号,享更多接机服务"
        } else {
            presenter.startLocation()
        }
        targetLatLng = null

    }

    /**
     * A reserved order without a departure time stops here, before any login check. The submitted
     * price is the text currently shown in the price card.
     */
    private fun submitOrder() {        //提交订单
        if (orderType == 1 && callCarTime == 0L) {
            ToastUtil.showShortToast(activity, "请选择出发时间")
            return
        }
        if (checkLogin()) {     //检测登录
            if (!isFlightMode)
                callType = 0
            else
                if (isNowMode) {
                    callType = 1
                } else {
                    callType = 2
                }
            presenter.callCar(startLon, startLat, startAddress, endLon, endLat, endAddress, cityCode, carTypeIndex,
                    passengerCount, passengerName, passengerPhone, orderType, callCarTime, distance, duration, specialize_price.text.toString(), callType, adCode)
        }
    }


    /**
     * 地址选择页（SelectAddressActivity，由 MainActivity 转交）选中的地址：target 1 = 上车点，3 = 目的地。
     * 现在用车时选好目的地即规划路线、计价；预约用车在选好出发时间后规划
     */
    fun setAddress(city: String?, cityCode: String?, address: String, lat: String, lng: String, target: Int, adCode: String?) {
        // A null city code or adCode keeps the previous value. Target 1 replaces the start, and
        // every other target sets the destination.
        val point = LatLng(lat.toDouble(), lng.toDouble())
        if (target == 1) {
            startLat = lat
            startLon = lng
            this.cityCode = cityCode ?: this.cityCode
            this.adCode = adCode ?: this.adCode
            updateStartLocation(point, city ?: cityName, address)
        } else {
            targetLatLng = point
            endLat = lat
            endLon = lng
            endAddress = address
            specialize_end.text = address
            // A reserved order without a chosen time waits; the time picker draws the route later
            // through showEndMarker.
            if (orderType == 0 || callCarTime != 0L) {
                showEndMarker()
            }
        }
    }

    /** 帮人叫车页（CallForOtherPersonActivity）返回的乘车人 */
    fun setPassenger(name: String, phone: String, isInform: Int) {
        passengerName = name
        passengerPhone = phone
        passengerCount = 1
        help_others.text = name
    }

    /**
     * Uses the same flight-line rule as updateStartLocation, and keeps startAddress equal to the
     * bare address.
     */
    private fun updateStartText(address: String) {
        if (isFlightMode && !TextUtils.isEmpty(startPrefix) && !TextUtils.isEmpty(callTimeText) && isNowMode) {
            specializetv_start.text = "$startPrefix\n$callTimeText 到达 $address"
        } else {
            specializetv_start.text = address
        }
        startAddress = address
    }

    override fun onPriceLoaded(price: GetPriceBean) {       //显示价格

        // The price card is revealed the first time a price arrives, and later prices only update
        // the text.
        if (specializecar_info.visibility == View.GONE) {
            showInfoCard()
        }
        specialize_price.text = price.data.price
    }

    /**
     * A new popup is made on each call. Choosing a searched flight or a history entry is handled
     * the same way: set up the flight, then close the popup.
     */
    private fun showFlightPicker() {         //显示航班
        var flightSelectPopup = FlightSelectPopup(activity!!)
        flightSelectPopup.setFlightListener { item ->
            setFlightAndGeocode(item.flightNo, item.arrScheduled, item.arrPort, item.arrCity)
            flightSelectPopup.dismiss()
        }
        flightSelectPopup.setHistoryListener { item ->
            setFlightAndGeocode(item.flightNo, item.arrScheduled, item.arrPort, item.arrCity)
            flightSelectPopup.dismiss()
        }
        flightSelectPopup.show()
    }

    fun setCallCarTime(callCarTime: Long) {
        this.callCarTime = callCarTime
    }

    /**
     * Used by NearbyQueryThread to re-post or cancel itself.
     */
    fun getHandler(): Handler? {
        return handler
    }

    fun setPresetLatLng(latLng: LatLng?) {
        this.presetLatLng = latLng
    }

    fun getPresetLatLng(): LatLng? {
        return presetLatLng
    }

    fun getCityCode(): String? {
        return cityCode
    }

    fun getDistance(): Float {
        return distance
    }

    fun getDuration(): Long {
        return duration
    }

    fun getAdCode(): String? {
        return adCode
    }

    fun getOrderType(): Int {
        return orderType
    }

    fun getCallCarTime(): Long {
        return callCarTime
    }

    fun getCarTypeIndex(): Int {
        return carTypeIndex
    }

    fun setCarTypeIndex(carTypeIndex: Int) {
        this.carTypeIndex = carTypeIndex
    }

    override fun onServiceTypeChanged(orderId: Int) {
        stopNearbySearch()
        var intent = Intent(context, WaitSpecializeCarActivity::class.java)
        intent.putExtra("startLat", startLat.toDouble())
        intent.putExtra("startLon", startLon.toDouble())
        intent.putExtra("endLat", endLat.toDouble())
        intent.putExtra("endLon", endLon.toDouble())
        intent.putExtra("order_id", orderId)
        intent.putExtra("state", 0)
        activity?.startActivityForResult(intent, 11)
        resetOrder()
    }

    /**
     * Both adapter methods inflate the same layout again on every call, so each marker gets its
     * own new view.
     */
    override fun getInfoContents(p0: Marker?): View? {
        return LayoutInflater.from(context).inflate(R.layout.layout_info_window_publish_sfc, null)
    }

    override fun getInfoWindow(p0: Marker?): View? {
        return LayoutInflater.from(context).inflate(R.layout.layout_info_window_publish_sfc, null)
    }

}
