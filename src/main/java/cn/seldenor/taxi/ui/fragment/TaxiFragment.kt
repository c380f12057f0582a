/*
 * Runs the taxi-calling map screen. It places a start point from location, a map drag or a picked
 * address, takes a destination, draws a driving route and then swaps the entry card for a
 * taxi-info card. Confirming the popup sends the order through MapPresenter, which reports back
 * through the MapEventListener callbacks. Start and end coordinates, addresses, orderType and
 * departureTime are shared fields that the UI handlers fill and requestTaxi reads. A
 * handler-driven task searches for nearby vehicles every 5 seconds and animates one marker per
 * vehicle id. onCreateView must run first, because it creates the presenter, map, handler and
 * marker list that the other methods dereference with !!.
 */
package cn.seldenor.taxi.ui.fragment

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

import cn.seldenor.taxi.R
import cn.seldenor.taxi.map.MapPresenter
import cn.seldenor.taxi.model.bean.nearinfo
import cn.seldenor.taxi.order.map.MapEventListener
import cn.seldenor.taxi.popup.CallTaxiPopup
import cn.seldenor.taxi.ui.activity.CallForOtherPersonActivity
import cn.seldenor.taxi.ui.activity.WaitTaxiActivity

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
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.nearby.NearbyInfo
import com.amap.api.services.nearby.NearbySearch
import com.amap.api.services.nearby.NearbySearchFunctionType
import com.amap.api.services.nearby.NearbySearchResult
import com.amap.api.services.route.DriveRouteResult

import ezcx.seldenor.thirdlibrary.router.Router

import kotlinx.android.synthetic.main.fragment_taxi.*

import vellanix.ezcx.net.apublic.config.StatusCodes
import vellanix.ezcx.net.apublic.utils.AnimUtils
import vellanix.ezcx.net.apublic.utils.DensityUtil
import vellanix.ezcx.net.apublic.utils.SelectTimeUtil
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay

/**
 * Acts as the map presenter's event sink, the map's info-window and touch handler, the click
 * handler for its own views and the listener for nearby-search results.
 */
class TaxiFragment : Fragment(), MapEventListener, AMap.InfoWindowAdapter, AMap.OnMapTouchListener, View.OnClickListener, NearbySearch.NearbyListener {

    /**
     * Holds one entry per vehicle marker, keyed by user_id, with the last coordinates that the
     * next smooth move starts from; it is created in onCreateView.
     */
    internal var nearbyMarkers: ArrayList<nearinfo>? = null
    private var startPoint: LatLng? = null
    private var endPoint: LatLng? = null
    /**
     * A reused buffer for the filtered search results; it is cleared on each successful search
     * instead of being reallocated.
     */
    private var nearbyInfos: MutableList<NearbyInfo>? = null
    /**
     * The single repeating search task, created lazily in onLatLngChosen and set back to null by
     * stopNearbySearch so a later choice builds a fresh one.
     */
    internal var searchTask: NearbySearchTask? = null
    /**
     * Created in onCreateView on the thread that calls it, and used to post and cancel the
     * repeating nearby search.
     */
    var handler: Handler? = null
        private set
    private var endMarker: Marker? = null
    private var callDialog: CallTaxiPopup? = null
    private var startCity = ""

    lateinit var mapView: TextureMapView
    lateinit var aMap: AMap
    lateinit var startListener: StartSelectListener
    lateinit var presenter: MapPresenter

    var startAddress: String = ""
        private set
    var endAddress: String = ""
        private set
    var otherPersonName = ""
        private set
    var otherPersonPhone = ""
        private set
    /**
     * Stays 0 unless setPassenger records someone else as the rider; resetCallView sets it back to
     * 0.
     */
    var passengerCount = 0
        private set
    /**
     * Both this and distance are copied from the first driving path in onRouteSearched and sent to
     * callTaxi as strings.
     */
    var duration: Long = 0
        private set
    var distance: Float = 0f
        private set
    /**
     * The tx_now button sets 0 (ride now) and tx_before sets 1 (reserved ride); a value of 0 draws
     * the route as soon as the destination is chosen.
     */
    var orderType = 0
        private set

    /**
     * Held in seconds (picker millis / 1000). A value of 0 means unset, and requestTaxi replaces
     * it with the current time.
     */
    var departureTime: Long = 0
    var cityCode = ""
        private set

    var adCode = ""
        private set

    var endLat: String = ""
        private set

    var endLon: String = ""
        private set

    var startLat: String = ""
        private set

    var startLon: String = ""
        private set


    /**
     * Called with a request type, the current start city and a target of 1 (start) or 3
     * (destination).
     */
    interface StartSelectListener {
        fun onStartSelect(context: Context, type: Int, city: String?, target: Int)
    }

    /**
     * A Thread subclass that is only ever posted to the handler and never started, so run executes
     * on the handler's thread.
     */
    inner class NearbySearchTask : Thread() {
        private var pendingPoint: LatLng? = null

        fun setPendingPoint(la: LatLng) {
            this.pendingPoint = la
        }

        override fun run() {
            super.run()
            if (pendingPoint != null) {
                searchNearby(pendingPoint!!)
                // Reposts itself, so the search around the same point repeats every 5000 ms until
                // removeCallbacks in stopNearbySearch or onLatLngChosen cancels it.
                handler!!.postDelayed(searchTask!!, 5000)
            } else {
                handler!!.removeCallbacks(searchTask!!)
            }
        }
    }

    /**
     * Puts the entry card back after an order is placed: placeholder texts, no other passenger,
     * the info card hidden, and a new location fix to re-place the start point.
     */
    private fun resetCallView() {
        taxitv_end.text = "到哪里去"
        call_other.text = "帮人叫车"
        otherPersonName = ""
        otherPersonPhone = ""
        passengerCount = 0

        tv_time.text = "出发时间"
        tv_time_2.text = "出发时间"

        cardview1.animation = AnimUtils.showAnimation()
        cardview1.visibility = View.VISIBLE

        taxi_info.visibility = View.GONE
        taxi_info.animation = AnimUtils.hideAnimation()
        iv_location.visibility = View.VISIBLE
        presenter.startLocation()
    }

    /**
     * Runs after a drag ends. It converts the start marker's position to screen pixels, moves it
     * 30 dp up (y decreases upward) and converts back to get the lift target. Then it refreshes
     * circles, nearby vehicles and the start address for that position.
     */
    internal fun moveStartMarkerUp() {
        if (presenter.startMarker != null) {
            val position = presenter.startMarker.position

            val point = aMap.projection.toScreenLocation(position)
            point.y -= DensityUtil.dpToPx(activity, 30f)
            val target = aMap.projection.fromScreenLocation(point)

            val anim = TranslateAnimation(target)
            // ease-in-out curve for lifting the start marker
            anim.setInterpolator { input -> (Math.cos((input + 1) * Math.PI) / 2.0 + 0.5).toFloat() }
            anim.setDuration(500)
            presenter.startMarker.setAnimation(anim)
            presenter.startMarker.startAnimation()

            startPoint =LatLng(
                    presenter.startMarker.position.latitude, presenter.startMarker.position.longitude)
            presenter.setAnimStep(0)
            presenter.updateCircles(startPoint!!)

            // A one-off search that does not go through searchTask, so it does not start or reset
            // the 5-second repetition.
            searchNearby(position)
            presenter.reverseGeocode(startPoint!!)
        }
    }


    /**
     * Releases the NearbySearch instance and cancels any queued repeat; it is called when an order
     * succeeds and in onDestroy.
     */
    private fun stopNearbySearch() {
        NearbySearch.destroy()
        if (searchTask != null) {
            handler!!.removeCallbacks(searchTask!!)
            searchTask = null
        }
    }

    /**
     * Adds the end marker only on the first call, then asks the presenter for a driving route from
     * startPoint to endPoint; the answer arrives in onRouteSearched.
     */
    internal fun drawEndMarker() {
        if (endMarker == null) {
            val options = MarkerOptions()
            options.title("在这里下车")
            options.visible(true)
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,
                    R.mipmap.end_address)))
            endMarker = aMap.addMarker(options)
        }
        presenter.searchDriveRoute(startPoint, endPoint)
    }

    /**
     * When no address text is given, only the marker is drawn and reverse geocoding fills in the
     * address, city and startPoint later through onRegeocodeSearched. Otherwise city must be
     * non-null because of the !!.
     */
    private fun setStartPoint(point: LatLng, city: String?, address: String?) {
        focusMapOn(point)
        if (TextUtils.isEmpty(address)) {
            presenter.reverseGeocode(point)
            return
        }
        startCity = city!!
        startPoint = point
        taxitv_start.text = address
        startAddress = address!!
    }

    /**
     * 地址选择页（SelectAddressActivity，由 MainActivity 转交）选中的地址：target 1 = 上车点，3 = 目的地。
     * 现在用车时选好目的地即规划路线；预约用车在选好出发时间后规划
     */
    fun setAddress(city: String?, cityCode: String?, address: String, lat: String, lng: String, target: Int, adCode: String?) {
        val point = LatLng(lat.toDouble(), lng.toDouble())
        if (target == 1) {
            startLat = lat
            startLon = lng
            // A null code keeps the value from the last location or geocode rather than clearing
            // it.
            this.cityCode = cityCode ?: this.cityCode
            this.adCode = adCode ?: this.adCode
            setStartPoint(point, city ?: startCity, address)
        } else {
            endPoint = point
            endLat = lat
            endLon = lng
            endAddress = address
            taxitv_end.text = address
            if (orderType == 0) {
                drawEndMarker()
            }
        }
    }

    /** 帮人叫车页（CallForOtherPersonActivity）返回的乘车人 */
    fun setPassenger(name: String, phone: String, isInform: Int) {
        otherPersonName = name
        otherPersonPhone = phone
        passengerCount = 1
        call_other.text = name
    }

    private fun setStartAddress(address: String) {
        taxitv_start.text = address
        startAddress = address
    }

    private fun focusMapOn(point: LatLng) {
        presenter.drawStartPoint(point, aMap)
    }

    /**
     * Clears every overlay on the map, including vehicle and start markers, before drawing.
     * Zooming out to level 1 and then calling zoomToSpan fits the camera to the new route. If code
     * is 1000 but there are no paths, nothing is drawn and the entry card stays visible; any other
     * code is shown as a toast.
     */
    override fun onRouteSearched(result: DriveRouteResult?, code: Int, routeMarker: Marker) {
        aMap.clear()// 清理地图上的所有覆盖物
        routeMarker.remove()
        aMap.moveCamera(CameraUpdateFactory.zoomTo(1f))// 重置地图缩放
        if (code == 1000) {
            if (result != null && result.paths != null && result.paths.size > 0) {
                val drivePath = result.paths[0]
                distance = drivePath.distance
                Log.e("distance", distance.toString())
                duration = drivePath.duration
                val drivingRouteOverlay = DriveRouteOverlay(activity, aMap, drivePath, result.startPos, result.targetPos, null)
                drivingRouteOverlay.setNodeIconVisibility(false)//设置节点marker是否显示
                drivingRouteOverlay.setNodeIconVisibility(false)//设置是否显示路口灯牌
                drivingRouteOverlay.setEndIcon(R.mipmap.map_alr)
                drivingRouteOverlay.addToMap()
                drivingRouteOverlay.zoomToSpan()
                drivingRouteOverlay.showRouteInfo()
                showTaxiInfoCard()
            }
        } else {
            ToastUtil.showToast(activity, code)
        }
    }

    /**
     * The order of steps matters: close the popup, stop vehicle polling, open the waiting screen
     * with request code 11 and the four coordinates as doubles, and only then reset the entry UI.
     */
    override fun onCallTaxiSuccess(orderId: Int) {
        callDialog?.dismiss()
        stopNearbySearch()
        val intent = Intent(context, WaitTaxiActivity::class.java)
        intent.putExtra("startLat", startLat.toDouble())
        intent.putExtra("startLon", startLon.toDouble())
        intent.putExtra("endLat", endLat.toDouble())
        intent.putExtra("endLon", endLon.toDouble())
        intent.putExtra("order_id", orderId)
        intent.putExtra("state", 0)
        activity?.startActivityForResult(intent, 11)
        resetCallView()
    }

    /**
     * Forwards to the listener with the arguments reordered to its signature; extra is not passed
     * on.
     */
    private fun startSelect(context: Context, target: Int, city: String, type: Int, extra: Int) {
        startListener.onStartSelect(context, type, city, target)
    }

    /**
     * Allowed only once startPoint is known, from a location fix or a geocode result; until then
     * it shows a toast and opens nothing.
     */
    private fun selectLocation(target: Int) {
        if (startPoint != null) {
            startSelect(activity!!, target, startCity, 1, 0)
        } else {
            ToastUtil.showShortToast(context, "定位中，请稍后")
        }
    }

    /**
     * Both time views show the same text. Type 1 comes from tv_time, which is reachable only after
     * a destination is picked, and it also draws the route; type 2 only records the time.
     */
    private fun showTimePicker(type: Int) {
        val selectTimeUtil = SelectTimeUtil()
        selectTimeUtil.showPicker(context)
        selectTimeUtil.setOnTimeSelectedListener(object : SelectTimeUtil.OnTimeSelectedListener {
            override fun onTimeSelected(millis: Long, text: String) {
                tv_time.text = text
                tv_time_2.text = text
                departureTime = millis / 1000
                if (type == 1) {
                    drawEndMarker()
                }
            }
        })
    }

    /**
     * Called from onStart, so the listeners are set again on each start; every view routes to
     * onClick.
     */
    private fun bindClickListeners() {
        taxitv_end.setOnClickListener(this)
        taxitv_start.setOnClickListener(this)
        call_other.setOnClickListener(this)
        callcar.setOnClickListener(this)
        iv_location.setOnClickListener(this)
        tx_now.setOnClickListener(this)
        tx_before.setOnClickListener(this)
        tv_time.setOnClickListener(this)
        tv_time_2.setOnClickListener(this)
    }

    private fun openCallForOther() {
        val intent = Intent(activity, CallForOtherPersonActivity::class.java)
        activity!!.startActivityForResult(intent, 10)
    }

    /**
     * The reverse of resetCallView's card swap; it also hides the re-locate button while a route
     * is shown.
     */
    private fun showTaxiInfoCard() {
        cardview1.animation = AnimUtils.hideAnimation()
        cardview1.visibility = View.GONE
        taxi_info.visibility = View.VISIBLE
        taxi_info.animation = AnimUtils.showAnimation()
        iv_location.visibility = View.GONE
    }

    private fun requestTaxi() {
        callDialog = CallTaxiPopup(activity!!)
        callDialog?.setAddresses(startAddress, endAddress)
        callDialog?.show()

        callDialog?.setConfirmListener {
            // For a ride now, or a reservation with no picked time, the departure is the current
            // epoch seconds at the moment of confirmation.
            if (orderType == 0 || departureTime == 0L) {
                departureTime = System.currentTimeMillis() / 1000
            }
            Log.e("--3", "" + departureTime)
            // If the user is not logged in, the login screen opens and no order is sent; the user
            // has to confirm again afterwards.
            if (checkLogin()) {
                presenter.callTaxi(orderType, departureTime, startLon,
                        startLat, startAddress, endLon, endLat, endAddress, cityCode,
                        passengerCount, otherPersonName, otherPersonPhone, distance.toString(), duration.toString(), adCode)
            }
        }
    }

    /**
     * Builds a one-point path from lon/lat, which is the pair order toLatLngList expects. With a
     * single point the shortest-distance index can only be 0, so the whole list is kept. The
     * marker fades in, and the vehicle is tracked with its id and position.
     */
    fun addNearbyMarker(lat: Double, lon: Double, user_id: String) {
        val points = toLatLngList(doubleArrayOf(lon, lat))
        val nearmarker = SmoothMoveMarker(aMap)
        nearmarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.seldenor_taxi))
        val start = points[0]
        val pair = SpatialRelationUtil.calShortestDistancePoint(points, start)
        points[pair.first] = start
        nearmarker.setPoints(points.subList(pair.first, points.size))
        nearmarker.setTotalDuration(3)
        fadeInMarker(nearmarker)
        val thatInfo = nearinfo()
        thatInfo.marker = nearmarker
        thatInfo.user_id = user_id
        thatInfo.lat = lat
        thatInfo.lon = lon
        nearbyMarkers!!.add(thatInfo)
    }

    /**
     * Builds a path from the stored old position to the new one. The point closest to the start is
     * replaced with the start, and the path is cut from there; since the start is point 0, that is
     * the full old→new path over 3 seconds. The stored coordinates are then updated so the next
     * poll moves on from here; index must be valid in nearbyMarkers.
     */
    fun moveNearbyMarker(newLon: Double, newLat: Double, oldLon: Double, oldLat: Double, smoothMarker: SmoothMoveMarker, index: Int) {
        val points = toLatLngList(doubleArrayOf(oldLon, oldLat, newLon, newLat))
        val start = points[0]
        val pair = SpatialRelationUtil.calShortestDistancePoint(points, start)
        points[pair.first] = start
        smoothMarker.setPoints(points.subList(pair.first, points.size))
        smoothMarker.setTotalDuration(3)
        smoothMarker.startSmoothMove()
        nearbyMarkers!![index].lat = newLat
        nearbyMarkers!![index].lon = newLon
    }

    /**
     * Reads a flat array of lon,lat pairs and swaps each into LatLng(lat, lon); for example
     * [120.1, 30.2] gives LatLng(30.2, 120.1). An odd length would index past the end.
     */
    private fun toLatLngList(ds: DoubleArray): MutableList<LatLng> {
        val pointsA = ArrayList<LatLng>()
        var i = 0
        while (i < ds.size) {
            pointsA.add(LatLng(ds[i + 1], ds[i]))
            i += 2
        }
        return pointsA
    }

    /**
     * Fades the marker's alpha from 0 to 1 over 500 ms, with RestartMoveAnimationListener attached
     * to the animation.
     */
    fun fadeInMarker(nearmarker: SmoothMoveMarker) {
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.setDuration(500L)
        alphaAnimation.setAnimationListener(RestartMoveAnimationListener(nearmarker))
        nearmarker.marker.setAnimation(alphaAnimation)
        nearmarker.marker.startAnimation()
    }

    /**
     * Queries by driving distance within radius 3000 and timeRange 20 of the target. The call is
     * asynchronous, and results come to onNearbyInfoSearched through the listener registered on
     * the same instance.
     */
    fun searchNearby(target: LatLng) {
        val nearbyQuery = NearbySearch.NearbyQuery()
        nearbyQuery.centerPoint = LatLonPoint(target.latitude, target.longitude)
        nearbyQuery.coordType = 1
        nearbyQuery.radius = 3000
        nearbyQuery.timeRange = 20
        nearbyQuery.type = NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH
        NearbySearch.getInstance(activity!!.applicationContext).searchNearbyInfoAsyn(nearbyQuery)
    }

    /**
     * Ignores fixes that arrive after the view is gone or that carry a non-zero error code;
     * poiName becomes the start address, and an empty one falls back to reverse geocoding.
     */
    override fun onLocation(location: AMapLocation?) {
        if (location != null && view != null) {
            if (location.errorCode == 0) {
                cityCode = location.cityCode
                startLat = "" + location.latitude    //获取纬度
                startLon = "" + location.longitude    //获取经度
                adCode = location.adCode
                setStartPoint(LatLng(location.latitude, location.longitude), location.city, location.poiName)
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + location.errorCode + ", errInfo:" + location.errorInfo)
            }
        }
    }

    /**
     * Forgets all tracked vehicles, so the next result adds a marker for every vehicle it returns.
     * Removing before posting keeps one queued run, which searches now and then every 5 seconds
     * around the new point.
     */
    override fun onLatLngChosen(latLng: LatLng) {
        nearbyMarkers!!.clear()
        if (searchTask == null) {
            searchTask = NearbySearchTask()
        }
        searchTask!!.setPendingPoint(latLng)
        handler!!.removeCallbacks(searchTask!!)
        handler!!.post(searchTask!!)
    }

    fun showCallTaxiDialog() {
        requestTaxi()
    }

    /**
     * This and getInfoWindow both return a newly inflated view of the same layout for every
     * marker, without using the marker.
     */
    override fun getInfoContents(marker: Marker?): View {
        val infoContent = LayoutInflater.from(context).inflate(R.layout.layout_info_window_publish_sfc, null)
        return infoContent
    }

    override fun getInfoWindow(marker: Marker?): View {
        val infoContent = LayoutInflater.from(context).inflate(R.layout.layout_info_window_publish_sfc, null)
        return infoContent
    }



    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.taxitv_end         -> selectLocation(3)
            R.id.taxitv_start       -> selectLocation(1)
            R.id.call_other         -> openCallForOther()
            R.id.callcar            -> showCallTaxiDialog()
            R.id.iv_location        -> presenter.startLocation()
            // Switches to a ride now: it clears any picked time and hides both time views,
            // restoring their placeholder text.
            R.id.tx_now             ->{
                tx_before.setTextColor(0xFFBABCC0.toInt())
                tx_now.setTextColor(0xFF313131.toInt())
                orderType = 0
                departureTime = 0
                tv_time.animation = AnimUtils.hideAnimation()
                tv_time.visibility = View.GONE
                tv_time_2.animation = AnimUtils.hideAnimation()
                tv_time_2.visibility = View.GONE
                tv_time.text = "出发时间"
                tv_time_2.text = "出发时间"
            }
            // Switches to a reservation and shows the time views; departureTime stays whatever was
            // picked before, or 0.
            R.id.tx_before          ->{
                tx_before.setTextColor(0xFF313131.toInt())
                tx_now.setTextColor(0xFFBABCC0.toInt())
                orderType = 1
                tv_time.animation = AnimUtils.showAnimation()
                tv_time.visibility = View.VISIBLE
                tv_time_2.animation = AnimUtils.showAnimation()
                tv_time_2.visibility = View.VISIBLE
            }
            R.id.tv_time            ->{
                val endText =taxitv_end.text.toString()
                // A destination counts as chosen once the end text no longer equals the
                // placeholder that resetCallView sets.
                if(endText == "到哪里去") {
                    ToastUtil.showShortToast(context, "请先选择终点位置")
                }else {
                    showTimePicker(1)
                }
            }
            R.id.tv_time_2          ->{
                showTimePicker(2)
            }
        }

    }

    /**
     * The presenter, map, marker list and handler are all set before startLocation, because
     * location and search callbacks use them at once.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mTabView = LayoutInflater.from(activity).inflate(R.layout.fragment_taxi, container, false)
        presenter = MapPresenter(this, activity!!)
        mapView = mTabView.findViewById(R.id.mapview)!!
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        nearbyMarkers = ArrayList()
        handler = Handler()
        NearbySearch.getInstance(activity!!.applicationContext)
        NearbySearch.getInstance(activity!!.applicationContext).addNearbyListener(this)

        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.uiSettings.setLogoBottomMargin(-50)
        aMap.isMyLocationEnabled = false
        presenter.waitForMapLayout(mapView)
        aMap.setInfoWindowAdapter(this)
        aMap.setOnMapTouchListener(this)
        presenter.initSearch()
        presenter.startLocation()

        return mTabView
    }

    /**
     * Polling stops here rather than in onDestroyView, so it keeps running while only the view is
     * torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        stopNearbySearch()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On success, results are cut down to matching ids and then matched against tracked markers by
     * user id. Matched vehicles move, tracked vehicles missing from the result fade out, and new
     * ones are added. Example: tracked A,B and result A,C make A move, B fade out and C appear. An
     * empty result fades out every tracked marker.
     */
    override fun onNearbyInfoSearched(result: NearbySearchResult?, code: Int) {
        synchronized(TaxiFragment::class.java) {
            if (code == 1000) {
                if (result == null || result.nearbyInfoList == null || result.nearbyInfoList.size <= 0) {
                    //没有搜到附近的人
                    for (i in nearbyMarkers!!.indices) {
                        val remove = AlphaAnimation(1f, 0f)
                        remove.setDuration(500)
                        remove.setAnimationListener(RemoveNearbyMarkerAltListener(i, this, code, result))
                        nearbyMarkers!![i].marker.marker.setAnimation(remove)
                        nearbyMarkers!![i].marker.marker.startAnimation()
                    }
                } else {
                    val infoList = result.nearbyInfoList
                    if (nearbyInfos == null) {
                        nearbyInfos = ArrayList<NearbyInfo>()
                    } else {
                        nearbyInfos!!.clear()
                    }
                    for (nearbyInfo in infoList) {
                        val userID = nearbyInfo.getUserID()
                        // Splits the id on "-" and drops trailing empty parts. An id is kept only
                        // if it splits into exactly two parts and the second is "12", so "x-12" is
                        // kept while "x-3" and "x" are dropped.
                        val strs = userID.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (strs.size == 2) {
                            val str = strs[1]
                            if (!TextUtils.isEmpty(str) && str == "12") {
                                nearbyInfos!!.add(nearbyInfo)
                            }
                        }
                    }

                    // infoList is the result's own list, so after this refill the later loops over
                    // result.nearbyInfoList see only the filtered vehicles.
                    infoList.clear()
                    infoList.addAll(nearbyInfos!!)
                    Log.e("车辆个数", "" + infoList.size)
                    for (info in infoList) {
                        Log.e("车辆id", info.getUserID())
                    }
                    val remainInfos = ArrayList<nearinfo>()
                    val matchedInfos = ArrayList<NearbyInfo>()
                    for (n in result.nearbyInfoList.indices) {
                        for (i in nearbyMarkers!!.indices) {
                            if (result.nearbyInfoList.size > n) {
                                if (result.nearbyInfoList[n].userID == nearbyMarkers!![i].user_id) {
                                    moveNearbyMarker(result.nearbyInfoList[n].point.longitude,
                                            result.nearbyInfoList[n].point.latitude,
                                            nearbyMarkers!![i].lon, nearbyMarkers!![i].lat, nearbyMarkers!![i].marker,
                                            i)
                                    remainInfos.add(nearbyMarkers!![i])
                                    matchedInfos.add(result.nearbyInfoList[n])
                                }
                            }
                        }
                    }
                    // From here infoList holds only vehicles seen for the first time, and
                    // nearbyMarkers holds only vehicles that were not returned.
                    infoList.removeAll(matchedInfos)
                    nearbyMarkers!!.removeAll(remainInfos)
                    for (i in nearbyMarkers!!.indices) {
                        val remove = AlphaAnimation(1f, 0f)
                        remove.setDuration(500)
                        // The index given to the listener refers to the list as it is now; addAll
                        // below appends the kept entries after it, so these vanished entries keep
                        // indices 0 to k-1.
                        remove.setAnimationListener(RemoveNearbyMarkerListener(i, this, code, result))
                        nearbyMarkers!![i].marker.marker.setAnimation(remove)
                        nearbyMarkers!![i].marker.marker.startAnimation()
                    }
                    nearbyMarkers!!.addAll(remainInfos)
                    for (ix in infoList.indices) {
                        val info = infoList[ix]
                        // New vehicles are appended after the kept ones, each fading in at its
                        // reported position.
                        addNearbyMarker(info.point.latitude, info.point.longitude, info.userID)
                    }
                }
            } else {
                // A failed search is only logged; tracked markers stay where they are until the
                // next poll.
                Log.e("周边搜索出现异常", "异常码为：$code")
            }
        }
    }

    override fun onNearbyInfoUploaded(code: Int) {

    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Applies only while no destination is chosen, so a late geocode cannot overwrite the start
     * once routing has begun. The first POI supplies both the label and the coordinates, so
     * startPoint moves to that POI rather than staying at the tapped point.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
        if (code == 1000 && taxitv_end.text.toString() == "到哪里去") {
            if (result != null && result.regeocodeAddress != null && view != null && !result.regeocodeAddress.pois.isNullOrEmpty()) {
                setStartAddress(result.regeocodeAddress.pois[0].title)
                cityCode = result.regeocodeAddress.cityCode
                val latLonPoint = result.regeocodeAddress.pois[0].latLonPoint
                adCode = result.regeocodeAddress.adCode
                startCity = result.regeocodeAddress.city
                startLat = "" + latLonPoint.latitude
                startLon = "" + latLonPoint.longitude
                startPoint = LatLng(startLat.toDouble(), startLon.toDouble())
            } else {
                ToastUtil.showShortToast(context, "未搜索到结果")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * The listener is registered again after a 1-second delay, and only if the fragment is still
     * attached to an activity at that time.
     */
    override fun onStart() {
        super.onStart()
        bindClickListeners()
        Handler().postDelayed({
            if (activity != null) {
                NearbySearch.getInstance(activity!!.applicationContext)
                NearbySearch.getInstance(activity!!.applicationContext).addNearbyListener(this@TaxiFragment)
                Log.e("NearbySearch", "start")
            }
        }, 1000)
    }

    /**
     * Every touch replaces the camera listener with one that holds that event, so when the camera
     * stops, the marker lifts only if the last touch was ACTION_UP, as at the end of a drag.
     */
    override fun onTouch(motionEvent: MotionEvent?) {
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (motionEvent != null) {
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        moveStartMarkerUp()
                    }
                }
            }
        })
    }

    override fun onUserInfoCleared(code: Int) {

    }

    /**
     * Reads the stored login flag, which defaults to false. When it is false, the login screen
     * opens through the router with logintype 1 and request code StatusCodes.loginCode, and the
     * method returns false.
     */
    protected fun checkLogin(): Boolean {
        val login = SpUtils.get(activity, "isLogin", false) as Boolean
        if (!login) {
            val intent = Router.navigate(activity, "activity://app.LoginActivity") as Intent
            intent.putExtra("logintype", 1)
            activity!!.startActivityForResult(intent, StatusCodes.loginCode)
            return false
        }
        return true
    }
}
