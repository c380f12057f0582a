/*
 * Lets the user set a pickup point on a map, pick a destination, see a driving route and a price
 * estimate, and place a chauffeur order, while nearby cars are shown and refreshed every five
 * seconds. A location fix, or a finished camera move after the user drags the map, moves the
 * centre pin and its circles, reverse-geocodes the spot and restarts the nearby-car search. Start
 * and end addresses arrive through setAddress, and the drive route is searched once both are
 * known. The route's distance feeds a price request, and onMessage then shows the price panel. The
 * call button checks login and sends the order, and onIntResult opens the waiting screen and
 * resets the form.
 */
package cn.seldenor.yunda.driving.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.seldenor.yunda.driving.R
import cn.seldenor.yunda.driving.callback.OnIntResultListener
import cn.seldenor.yunda.driving.callback.OnMessageListener
import cn.seldenor.yunda.driving.mode.bean.nearinfo
import cn.seldenor.yunda.driving.presenter.CallCarPresenter
import cn.seldenor.yunda.driving.presenter.PricePresenter
import cn.seldenor.yunda.driving.ui.activity.OrderDetailActivity
import cn.seldenor.yunda.driving.ui.activity.WaitDrivingActivity
import cn.seldenor.yunda.driving.util.NumberUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.nearby.NearbyInfo
import com.amap.api.services.nearby.NearbySearch
import com.amap.api.services.nearby.NearbySearchFunctionType
import com.amap.api.services.nearby.NearbySearchResult
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import ezcx.seldenor.thirdlibrary.router.Router
import java.util.Timer
import java.util.TimerTask
import vellanix.ezcx.net.apublic.config.StatusCodes
import vellanix.ezcx.net.apublic.utils.AnimUtils
import vellanix.ezcx.net.apublic.utils.DensityUtil
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay

/**
 * 描述：创建订单
 */
class DrivingFragment : Fragment(), AMap.InfoWindowAdapter, AMap.OnMapTouchListener, RouteSearch.OnRouteSearchListener, AMapLocationListener, View.OnClickListener, OnMessageListener, OnIntResultListener, NearbySearch.NearbyListener {
    /**
     * Becomes 1 after the first global layout reports the map size, so later layout passes leave
     * mapWidth and mapHeight unchanged.
     */
    var layoutState = 0
    /**
     * While true, the layout listener removes itself after its first run.
     */
    var mapSizeReady: Boolean = true
    /**
     * 地图start
     */
    lateinit var mapView: TextureMapView//地图控件
    /**
     * Scratch list, reused on each nearby result, that holds only the entries whose user id passes
     * the type filter.
     */
    private var nearbyInfos: MutableList<NearbyInfo>? = null//附近车辆数据
    private var aMap: AMap? = null
    /**
     * Its results go to geocodeListener, which changes the start only while no destination is
     * shown.
     */
    lateinit var geocodeSearch: GeocodeSearch//逆编码得到坐标
    private lateinit var routeSearch: RouteSearch//路径规划
    var startLatLng: LatLng? = null//起点经纬度
    private var endLatLng: LatLng? = null//终点经纬度
    /**
     * Placed by screen pixels at the view centre, so after a drag its position is the new map
     * centre; showStartPoint creates it again and onDriveRouteSearched removes it.
     */
    lateinit var centerMarker: Marker//中心点marker
    lateinit var outerCircle: Circle//外圆圈
    lateinit var innerCircle: Circle//内圆圈
    /**
     * Written on the main thread by radiusAnimation, and read and reset by RadiusAnimationTask on
     * the timer thread.
     */
    var animationStartTime: Long = 0//动画变量
    var handler: Handler? = null
    private var nearbyThread: NearbyRefreshThread? = null//刷新
    /**
     * One entry per car marker on the map, matched to search results by user id; it has to be
     * emptied whenever aMap.clear() removes those markers.
     */
    internal var nearInfos: ArrayList<nearinfo>? = null
    /**
     * At most one task and one timer run at a time, because radiusAnimation cancels the old pair
     * before it schedules a new one.
     */
    private var radiusTask: RadiusAnimationTask? = null
    private var radiusTimer: Timer? = null

    var mapWidth = 0
    var mapHeight = 0
    var currentLat = ""
    var currentLon = ""
    /**
     * Destination values, filled only by setAddress with requestCode 3.
     */
    private var endLat = ""
    private var endLon = ""
    private var endName = ""
    var startAddress = ""
    private var startName = ""
    var cityCode = ""
    var adCode = ""
    lateinit var locationClient: AMapLocationClient//定位
    /**
     * Metres and seconds of the first route path, set in onDriveRouteSearched and sent with the
     * order.
     */
    private var distanceMeters: Float = 0f//距离
    private var durationSeconds: Long = 0L//订单规划时间
    /**
     * Empty unless setPassenger was called; resetOrderState empties them again, so later orders
     * are for the user.
     */
    private var proxyPhone = ""
    private var proxyName = ""
    lateinit var startSelectListener: StartSelectListener//上个页面的回调此方法
    /**
     * stopNearbySearch sets this to 2.
     */
    private var searchState = 0//初始化为0，结束为2
    /**
     * animateMarkerToCenter does nothing while this is 1.
     */
    private var mapState = 0
    var animationStep = 0
    var interpolator = LinearInterpolator()
    /**
     * 地图end
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_driving, container, false)
        mapView = rootView.findViewById(R.id.mapview)
        // The map view must get onCreate before mapView.map is read and configured below.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        nearInfos = ArrayList()
        handler = Handler()
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.uiSettings?.isRotateGesturesEnabled = false
        aMap?.uiSettings?.isTiltGesturesEnabled = false
        aMap?.uiSettings?.setLogoBottomMargin(-50)
        aMap?.isMyLocationEnabled = false
        searchState = 0
        NearbySearch.getInstance(activity!!.applicationContext)
        Log.e("threadSymbol", searchState.toString())
        // Registers this fragment for nearby results, which arrive in onNearbyInfoSearched.
        NearbySearch.getInstance(activity!!.applicationContext).addNearbyListener(this)
        // Records the measured map size once; showStartPoint uses half of each value to pin
        // centerMarker at the screen centre.
        mapView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (this@DrivingFragment.layoutState == 0) {
                    this@DrivingFragment.mapWidth = mapView.measuredWidth
                    this@DrivingFragment.mapHeight = mapView.measuredHeight
                    if (this@DrivingFragment.mapSizeReady) {
                        mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    layoutState = 1
                }
            }
        })
        aMap!!.setInfoWindowAdapter(this)
        aMap!!.setOnMapTouchListener(this)
        // The searchers are built before location starts, because the first fix may already call
        // reverseGeocode and a later setAddress needs routeSearch.
        initSearchers()
        initLocation()
        return rootView
    }


    override fun onStart() {
        super.onStart()
        bindClickListeners()
        // After one second, and only if the fragment is still attached, registers again with the
        // nearby-search instance, which stopNearbySearch destroys when an order is placed.
        Handler().postDelayed({ if (activity != null) {
            NearbySearch.getInstance(activity!!.applicationContext)
            NearbySearch.getInstance(activity!!.applicationContext).addNearbyListener(this)
            Log.e("NearbySearch", "start")
        }
        }, 1000)
    }


    //初始化搜索对象
    private fun initSearchers() {
        geocodeSearch = GeocodeSearch(context)
        geocodeSearch.setOnGeocodeSearchListener(geocodeListener)
        routeSearch = RouteSearch(activity)//路线搜索
        routeSearch.setRouteSearchListener(this)
    }

    private fun moveToStart(startLatLng: LatLng) {
        showStartPoint(startLatLng)
    }

    override fun onUserInfoCleared(p0: Int) {
    }

    /**
     * Sends the route distance through NumberUtils.convert together with the current city and
     * district codes; the fragment is passed in as the listener, and onMessage shows the price
     * that comes back.
     */
    private fun requestEstimate(distance: Float) {
        PricePresenter(context!!, this).requestPrice(NumberUtils.convert(distance), cityCode, adCode)
    }

    //逆地理编码回调
    private val geocodeListener = object : GeocodeSearch.OnGeocodeSearchListener {
        override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
            // A resultCode of 1000 is AMap's success code; results apply only while the
            // destination text still shows the placeholder that resetOrderState sets, so a late
            // geocode cannot move the start once a destination is chosen.
            if (resultCode == 1000 && view?.findViewById<TextView>(R.id.drvingtv_end)?.text?.toString() == "到哪里去") {
                if (result != null && result.regeocodeAddress != null && view != null && result.regeocodeAddress.pois.isNotEmpty()) {
                    // The first POI's title, codes and coordinates become the start, so the order
                    // carries that POI's position rather than the exact pin point.
                    setStartText(result.regeocodeAddress.pois[0].title)
                    cityCode = result.regeocodeAddress.cityCode
                    adCode = result.regeocodeAddress.adCode
                    val start = result.regeocodeAddress.pois[0].latLonPoint
                    val stAdd = result.regeocodeAddress.city
                    startAddress = stAdd
                    currentLat = "" + start.latitude
                    currentLon = "" + start.longitude
                    startLatLng = LatLng(currentLat.toDouble(), currentLon.toDouble())
                } else ToastUtil.showShortToast(context, "未搜索到结果")
            }
        }

        override fun onGeocodeSearched(geocodeResult: GeocodeResult, resultCode: Int) {
            //地理编码
        }
    }

    //初始化定位对象
    private fun initLocation() {
        // With once-location set, each startLocation() call delivers a fix to onLocationChanged,
        // so the locate button and resetOrderState call it again to get a fresh start.
        locationClient = AMapLocationClient(context)
        locationClient.setLocationListener(this)
        configureLocationOption()
        locationClient.startLocation()
    }

    private fun configureLocationOption() {
        val locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.isOnceLocation = true
        locationOption.isOnceLocationLatest = true
        locationOption.interval = 2000
        locationClient.setLocationOption(locationOption)
    }

    /**
     * A named place is shown at once; with an empty name, the text comes later from
     * reverseGeocode. A non-empty name requires startAddress to be non-null.
     */
    private fun setStartPoint(lng: LatLng, startAddress: String?, name: String?) {
        moveToStart(lng)
        if (TextUtils.isEmpty(name)) {
            reverseGeocode(lng)
        } else {
            this.startAddress = startAddress!!
            startLatLng = lng
            view!!.findViewById<TextView>(R.id.drvingtv_start).text = name
            startName = name!!
        }
    }

    private fun setStartText(text: String) {
        view!!.findViewById<TextView>(R.id.drvingtv_start).text = text
        startName = text
    }

    /**
     * Asks for addresses within 200 metres of the point in AMap coordinates; the answer arrives in
     * geocodeListener.
     */
    private fun reverseGeocode(lng: LatLng) {
        val point = LatLonPoint(lng.latitude, lng.longitude)
        val query = RegeocodeQuery(point, 200F, GeocodeSearch.AMAP)
        geocodeSearch.getFromLocationAsyn(query)
    }

    /**
     * Replaces any running pulse: the old task and timer are cancelled, the shared start time is
     * reset, and a new task runs every 30 ms with a 1000 ms period for this circle.
     */
    private fun radiusAnimation(circle: Circle) {
        radiusTask?.cancel()
        animationStartTime = SystemClock.uptimeMillis()
        val radiusAnimationTask = RadiusAnimationTask(circle, 1000)
        radiusTask = radiusAnimationTask
        radiusTimer?.cancel()
        val timer = Timer()
        radiusTimer = timer
        timer.schedule(radiusAnimationTask, 0, 30)
    }

    /**
     * Asynchronous driving-distance query with radius 3000 and time range 20 around the point;
     * results arrive in onNearbyInfoSearched. It runs every 5 s from NearbyRefreshThread and after
     * each drag.
     */
    fun searchNearbyCars(start: LatLng) {
        val query = NearbySearch.NearbyQuery()
        query.setCenterPoint(LatLonPoint(start.latitude, start.longitude))
        query.setCoordType(1)
        query.setRadius(3000)
        query.setTimeRange(20)
        query.setType(NearbySearchFunctionType.DRIVING_DISTANCE_SEARCH)
        NearbySearch.getInstance(activity!!.applicationContext).searchNearbyInfoAsyn(query)
    }

    private fun openSelectPage() {
        startSelectListener?.onSelectPage(10)
    }

    interface StartSelectListener {
        fun onStartSelect(context: Context, startLatLng: Int, startAddress: String, state: Int)
        fun onSelectPage(page: Int)
    }

    /**
     * Reorders the arguments for the listener: start_latlng, then startadd, then state.
     */
    private fun notifyStartSelect(context: Context, state: Int, startadd: String, start_latlng: Int, start_way: Int) {
        startSelectListener?.onStartSelect(context, start_latlng, startadd, state)
    }

    private fun openStartSelect(state: Int) {
        // State 1 opens start selection and state 3 opens end selection, the same codes setAddress
        // receives as requestCode; until the first fix sets startLatLng, the user gets only a
        // toast.
        if (startLatLng != null) notifyStartSelect(activity!!, state, startAddress, 1, 0) else ToastUtil.showShortToast(context, "定位中，请稍后")
    }

    private fun openOrderDetail() {
        val intent = Intent(context, OrderDetailActivity::class.java)
        // The price sent is the text shown in tx_price, so it means something only after onMessage
        // has filled it.
        intent.putExtra("offer_distance", NumberUtils.convert(distanceMeters))
        intent.putExtra("city_code", cityCode)
        intent.putExtra("price", view!!.findViewById<TextView>(R.id.tx_price).text.toString())
        startActivity(intent)
    }

    private fun requestOrder() {
        // Nothing is sent unless checkLogin passes; coordinates go longitude before latitude, and
        // the price is the displayed text.
        if (checkLogin()) CallCarPresenter(context!!, this).requestCallCar(
                startName,
                currentLon, currentLat,
                endName,
                endLon, endLat,
                cityCode,
                view!!.findViewById<TextView>(R.id.tx_price).text.toString(),
                proxyName, proxyPhone,
                NumberUtils.convert(distanceMeters), NumberUtils.convert(durationSeconds),
                adCode)
    }

    private fun showPriceInfo() {
        // Swaps the address card for the price panel and hides the locate button, so no new fix
        // can be requested from it while a price is shown.
        view!!.findViewById<CardView>(R.id.cardview1).animation = AnimUtils.hideAnimation()
        view!!.findViewById<CardView>(R.id.cardview1).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_price_infos).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.ll_price_infos).animation = AnimUtils.showAnimation()
        view!!.findViewById<ImageView>(R.id.iv_location).visibility = View.GONE
    }

    private fun resetOrderState() {
        // Restoring this placeholder lets geocodeListener update the start again.
        view!!.findViewById<TextView>(R.id.drvingtv_end).text = "到哪里去"//清除终点
        view!!.findViewById<TextView>(R.id.call_other).text = "帮人叫代驾"//恢复本人乘车
        proxyName = ""
        proxyPhone = ""
        view!!.findViewById<CardView>(R.id.cardview1).animation = AnimUtils.showAnimation()
        view!!.findViewById<CardView>(R.id.cardview1).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.ll_price_infos).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_price_infos).animation = AnimUtils.hideAnimation()
        view!!.findViewById<ImageView>(R.id.iv_location).visibility = View.VISIBLE
        // A fresh fix resets the start point and rebuilds the pin, circles and car refresh.
        locationClient.startLocation()
    }

    private fun bindClickListeners() {
        // Runs from onStart, after onCreateView has built the view, because view is null before
        // then.
        view!!.findViewById<TextView>(R.id.drvingtv_end).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.drvingtv_start).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.lookdetail).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.call_other).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.callcar).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_location).setOnClickListener(this)
    }

    private fun showStartPoint(lng: LatLng) {
        // The camera moves first, and then aMap.clear() removes every overlay, car markers
        // included, so nearInfos is cleared to match.
        aMap!!.moveCamera(CameraUpdateFactory.changeLatLng(lng))
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(aMap!!.maxZoomLevel - 2))
        aMap!!.clear()
        nearInfos!!.clear()
        // Circles are created at startLatLng and then moved to lng by updateCircles, which also
        // restarts the pulse.
        outerCircle = aMap!!.addCircle(CircleOptions().center(startLatLng)
                //原点
                .fillColor(Color.argb(100, 255, 218, 185))
                .radius(30.0)
                .strokeColor(Color.argb(255, 255, 228, 185))
                .strokeWidth(5f))
        innerCircle = aMap!!.addCircle(CircleOptions().center(startLatLng)
                .fillColor(Color.argb(70, 255, 218, 185))
                .radius(30.0)
                .strokeColor(Color.argb(255, 255, 228, 185))
                .strokeWidth(0f))
        animationStep = 0
        updateCircles(lng)
        if (nearbyThread == null) nearbyThread = NearbyRefreshThread()
        nearbyThread!!.setTarget(lng)
        // The refresh runnable is removed before it is posted, so only one 5-second loop runs.
        handler!!.removeCallbacks(nearbyThread)//移除上一次请求
        handler!!.post(nearbyThread)//再次请求
        val options = MarkerOptions()
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.route_staring_point)))
                .title("")//设置Marker的信息窗口“弹窗”里的标题
                .anchor(0.5f, 0.5f)//设置InfoWindow锚点相对于Marker位置的偏移量
        centerMarker = aMap!!.addMarker(options)
        // Fixed to screen pixels at half the measured map size, so the pin stays at the view
        // centre while the map moves under it.
        centerMarker.setPositionByPixels(mapWidth / 2, mapHeight / 2)
        centerMarker.showInfoWindow()
    }


    private fun updateCircles(lng: LatLng) {
        // The radius is reset to 30 before radiusAnimation, because RadiusAnimationTask reads its
        // base radius from the circle when it is constructed; only the inner circle pulses.
        outerCircle.center = lng
        outerCircle.radius = 30.0
        innerCircle.center = lng
        innerCircle.radius = 30.0
        radiusAnimation(innerCircle)
    }

    private fun stopNearbySearch() {
        // Destroys the shared NearbySearch instance and removes the pending refresh so the
        // 5-second loop stops; clearing nearbyThread makes showStartPoint build a new one.
        NearbySearch.destroy()
        searchState = 2
        val thread = nearbyThread
        if (thread != null) {
            handler!!.removeCallbacks(thread)
            nearbyThread = null
        }
    }

    override fun onNearbyInfoSearched(result: NearbySearchResult?, resultCode: Int) {
        // Locked on the class object. A resultCode of 1000 means success; other codes are only
        // logged. An empty result fades out every tracked car marker.
        synchronized(DrivingFragment::class.java) {
            if (resultCode == 1000) {
                if (result == null || result.nearbyInfoList == null || result.nearbyInfoList.size <= 0) {
                    for (i in nearInfos!!.indices) {
                        //对应在地图上删除
                        val alphaAnimation = AlphaAnimation(1.0f, 0f)
                        alphaAnimation.setDuration(500)
                        alphaAnimation.setAnimationListener(RemoveNearbyMarkerOnEndAlt(i, this, resultCode, result))
                        nearInfos!![i].getMarker().marker.setAnimation(alphaAnimation)
                        nearInfos!![i].getMarker().marker.startAnimation()
                    }
                } else {
                    // infolist is the same list object as result.nearbyInfoList, so the filtering
                    // below also changes the list that the matching loop scans.
                    val infolist = result.nearbyInfoList
                    if (nearbyInfos == null) nearbyInfos = ArrayList() else nearbyInfos!!.clear()
                    for (data in infolist) {
                        val infoStr = data.userID
                        // Keeps only ids that split on "-" into exactly two parts with "4" as the
                        // second. For example "abc-4" is kept, while "abc-3" and "a-b-4" are
                        // dropped; "abc-" gives ["abc",""], the trailing empty part is removed,
                        // and one part is left, so it is dropped too.
                        val info = infoStr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (info.size == 2) {
                            val type = info[1]
                            if (!TextUtils.isEmpty(type) && type == "4") {
                                nearbyInfos!!.add(data)
                            }
                        }
                    }
                    infolist.clear()
                    infolist.addAll(nearbyInfos!!)
                    Log.e("车辆个数", infolist.size.toString() + "")
                    for (data in infolist) {
                        Log.e("车辆id", data.userID)
                    }
                    val tempList = ArrayList<nearinfo>()
                    val matchedInfos = ArrayList<NearbyInfo>()
                    // Matches by user id: a car already on the map slides from its stored point to
                    // the new one, its entry goes to tempList and its result to matchedInfos.
                    for (i in result.nearbyInfoList.indices) {
                        for (o in nearInfos!!.indices) {
                            if (result.nearbyInfoList.size > 0) {
                                val userId = result.nearbyInfoList[i].userID
                                if (userId == nearInfos!![o].getUser_id()) {
                                    val lon = result.nearbyInfoList[i].point.longitude//对比id一致后取经纬度
                                    val lat = result.nearbyInfoList[i].point.latitude
                                    val oldlon = nearInfos!![o].getLon()//对比id一致后取经纬度
                                    val oldlat = nearInfos!![o].getLat()
                                    val marker = nearInfos!![o].getMarker()
                                    moveNearbyCar(lon, lat, oldlon, oldlat, marker, o)
                                    tempList.add(nearInfos!![o])
                                    matchedInfos.add(result.nearbyInfoList[i])
                                }
                            }
                        }
                    }
                    // After this, infolist holds only new cars and nearInfos holds only cars
                    // missing from the result. Those fade out, matched entries are appended back
                    // and new cars get markers. Example: tracked A and B, result B and C, so A
                    // fades, B moves and C is added.
                    infolist.removeAll(matchedInfos)
                    nearInfos!!.removeAll(tempList)//删除存在的
                    for (k in nearInfos!!.indices) {
                        //删除接口没有，但list有的
                        val alphaAnimation = AlphaAnimation(1.0f, 0f)
                        alphaAnimation.setDuration(500)
                        // The listener gets k, the stale entry's index; matched and new entries
                        // are appended after the stale ones, so k still points at that entry.
                        alphaAnimation.setAnimationListener(RemoveNearbyMarkerOnEnd(k, this, resultCode, result))
                        nearInfos!![k].getMarker().marker.setAnimation(alphaAnimation)
                        nearInfos!![k].getMarker().marker.startAnimation()
                    }
                    nearInfos!!.addAll(tempList)
                    for (t in infolist) {
                        //添加新的
                        val lat = t.point.latitude
                        val lon = t.point.longitude
                        val userid = t.userID
                        addNearbyCar(lat, lon, userid)
                    }
                }
            } else {
                Log.e("周边搜索出现异常", "异常码为：$resultCode")
            }
        }
    }

    override fun onNearbyInfoUploaded(resultCode: Int) {
        //上传地理位置
    }

    fun moveNearbyCar(lon: Double, lat: Double, oldlon: Double, oldlat: Double, nearmarker: SmoothMoveMarker, index: Int) {
        // Builds a two-point path from the old position to the new one. startPoint is the path's
        // own first point, so the index found lands on the start and the whole segment is used.
        val drawList = toLatLngList(doubleArrayOf(oldlon, oldlat, lon, lat))
        // 获取轨迹坐标点
        val startPoint = drawList[0]
        val shortestDistanceInfo = SpatialRelationUtil.calShortestDistancePoint(drawList, startPoint)
        val nextPointIndex = shortestDistanceInfo.first
        drawList[nextPointIndex] = startPoint
        nearmarker.setPoints(drawList.subList(nextPointIndex, drawList.size))
        // The slide lasts 3 seconds; the stored lat and lon are then updated, so the next result
        // is compared with the new point.
        nearmarker.setTotalDuration(3)
        nearmarker.startSmoothMove()
        nearInfos!![index].setLat(lat)
        nearInfos!![index].setLon(lon)
    }

    fun addNearbyCar(lat: Double, lng: Double, userid: String) {
        // A single-point path, so the marker starts out still; the entry is appended so later
        // results can match it by user id.
        val drawList = toLatLngList(doubleArrayOf(lng, lat))
        val nearmarker = SmoothMoveMarker(aMap)
        val descriptor = BitmapDescriptorFactory.fromResource(R.drawable.seldenor_substitute_for_driving)
        nearmarker.setDescriptor(descriptor)
        // 获取轨迹坐标点
        val startPoint = drawList[0]
        val shortestDistanceInfo = SpatialRelationUtil.calShortestDistancePoint(drawList, startPoint)
        val nextPointIndex = shortestDistanceInfo.first
        drawList[nextPointIndex] = startPoint
        nearmarker.setPoints(drawList.subList(nextPointIndex, drawList.size))//设置路程
        nearmarker.setTotalDuration(3)//持续时间
        fadeInMarker(nearmarker)
        val nearinfo = nearinfo()
        nearinfo.marker = nearmarker
        nearinfo.user_id = userid
        nearinfo.lat = lat
        nearinfo.lon = lng
        nearInfos!!.add(nearinfo)
    }

    //渐变添加marker
    fun fadeInMarker(nearmarker: SmoothMoveMarker) {
        // Fades from transparent to opaque over 500 ms; the marker is handed to
        // SmoothMoveStartListener as the animation listener.
        val ani = AlphaAnimation(0f, 1.0f)
        ani.setDuration(500)
        ani.setAnimationListener(SmoothMoveStartListener(nearmarker))
        nearmarker.marker.setAnimation(ani)
        nearmarker.marker.startAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle calls are forwarded to the map view, as AMap's map views require.
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
        //公共交通线路搜索
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
        //步行路线计算
    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
        //骑行路线计算
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, resultCode: Int) {
        // Any result, a failure included, clears the map and removes the pin. The camera zooms out
        // to level 1, and zoomToSpan then fits the drawn route.
        aMap!!.clear()
        centerMarker.remove()
        aMap!!.moveCamera(CameraUpdateFactory.zoomTo(1f))
        if (resultCode == 1000) {
            if (result != null && result.paths != null && result.paths.size > 0) {
                // Only the first path is used; its distance is in metres and its duration in
                // seconds, as AMap's DrivePath reports them.
                val drivePath = result.paths[0]
                distanceMeters = drivePath.distance
                Log.e("distance", distanceMeters.toString() + "")
                durationSeconds = drivePath.duration
                val drivingRouteOverlay = DriveRouteOverlay(activity, aMap, drivePath,
                        LatLonPoint(startLatLng!!.latitude, startLatLng!!.longitude),
                        LatLonPoint(endLatLng!!.latitude, endLatLng!!.longitude), null)
                drivingRouteOverlay.setNodeIconVisibility(false)
                drivingRouteOverlay.setColorfulLine(false)
                drivingRouteOverlay.setRouteTexture(R.mipmap.map_alr)
                drivingRouteOverlay.removeFromMap()
                drivingRouteOverlay.addToMap()
                drivingRouteOverlay.zoomToSpan()
                requestEstimate(distanceMeters)//请求预估价格
            }
        } else {
            //路线搜索失败
            ToastUtil.showToast(activity, resultCode)
        }
    }

    //定位回调
    override fun onLocationChanged(location: AMapLocation?) {
        // Fixes that arrive after the view is gone are ignored. An errorCode of 0 is success; the
        // fix stores city and district codes and coordinates, then setStartPoint rebuilds the pin
        // and, without a POI name, reverse-geocodes the point.
        if (location != null && view != null) {
            if (location.errorCode == 0) {
                cityCode = location.cityCode//获取城市码
                currentLat = "" + location.latitude
                currentLon = "" + location.longitude
                adCode = location.adCode
                setStartPoint(LatLng(location.latitude, location.longitude), location.city, location.poiName)
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + location.errorCode + ", errInfo:" + location.errorInfo)
            }
        }
    }

    override fun onClick(v: View?) {
        // The start and end fields ask with states 1 and 3; those codes come back to setAddress as
        // requestCode.
        when (v?.id) {
            R.id.callcar -> requestOrder()//叫车请求
            R.id.lookdetail -> openOrderDetail()//查看订单详情
            R.id.iv_location -> locationClient.startLocation()
            R.id.call_other -> openSelectPage()
            R.id.drvingtv_start -> openStartSelect(1)
            R.id.drvingtv_end -> openStartSelect(3)
        }
    }

    override fun getInfoWindow(marker: Marker?): View? {
        // Every marker's info window uses this same inflated layout.
        return LayoutInflater.from(context).inflate(R.layout.layout_info_window_publish_sfc, null)
    }

    override fun onTouch(event: MotionEvent?) {
        // Each touch replaces the camera listener with one that holds that touch event. The next
        // finished camera move recentres the start only if the latest event was ACTION_UP, so a
        // drag moves the start once, after the finger lifts.
        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {}
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (event != null && event.action == MotionEvent.ACTION_UP) animateMarkerToCenter()
            }
        })
    }

    override fun getInfoContents(marker: Marker?): View? {
        return LayoutInflater.from(context).inflate(R.layout.layout_info_window_publish_sfc, null)
    }

    private fun animateMarkerToCenter() {
        // The pin stays at the screen centre, so its position after a drag is the new start. The
        // target is that point moved 30 dp up on screen and turned back into a LatLng.
        if (mapState == 1) return
        if (this::centerMarker.isInitialized) {
            val centMarkerlatlon = centerMarker.position
            val targetPoint = aMap!!.projection.toScreenLocation(centMarkerlatlon)
            targetPoint.y -= DensityUtil.dpToPx(activity, 30f)
            val target = aMap!!.projection.fromScreenLocation(targetPoint)
            val translateAnimation = TranslateAnimation(target)
            //前半段上升，后半段回落
            translateAnimation.setInterpolator(Interpolator { input ->
                if (input <= 0.5f) {
                    0.5f - 2 * (0.5f - input) * (0.5f - input)
                } else {
                    0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble()).toFloat()
                }
            })
            translateAnimation.setDuration(500)
            centerMarker.setAnimation(translateAnimation)
            centerMarker.startAnimation()
            val lat = centerMarker.position.latitude
            val lng = centerMarker.position.longitude
            // The new start resets the circles, then nearby cars are searched and the point is
            // reverse-geocoded for its name and codes.
            startLatLng = LatLng(lat, lng)
            animationStep = 0
            updateCircles(startLatLng!!)
            searchNearbyCars(centMarkerlatlon)
            reverseGeocode(startLatLng!!)
        }
    }

    /**
     * Runs on the Timer thread every 30 ms; a non-positive interval keeps the default of 1000.
     */
    inner class RadiusAnimationTask(private val circle: Circle, tmpInterval: Long) : TimerTask() {
        private var interval: Long = 1000L
        private val initialRadius: Double

        init {
            initialRadius = circle.radius
            if (tmpInterval > 0) {
                this.interval = tmpInterval
            }
        }

        override fun run() {

            try {
                animationStep = animationStep + 1
                val stepInterval = SystemClock.uptimeMillis() - animationStartTime
                val percentage = stepInterval / interval.toFloat()
                // LinearInterpolator returns its input, so radius equals base × (1 +
                // elapsed/interval). With base 30 and interval 1000, that is 45 at 500 ms, 60 at
                // 1000 ms and 90 at 2000 ms; once elapsed passes 2000 ms the start time resets and
                // the radius drops back to about 30.
                val c = initialRadius * (interpolator.getInterpolation(percentage) + 1)
                try {
                    circle.radius = c
                    if (percentage > 2) {
                        animationStartTime = SystemClock.uptimeMillis()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Used only as a Runnable posted to handler, never started as a thread, so run executes on the
     * main thread. Each run searches around target and posts the nearbyThread field again 5000 ms
     * later; with no target, pending posts are removed.
     */
    inner class NearbyRefreshThread : Thread() {
        private var target: LatLng? = null

        fun setTarget(target: LatLng) {
            this.target = target
        }

        override fun run() {
            super.run()
            if (target != null) {
                searchNearbyCars(target!!)
                handler!!.postDelayed(nearbyThread, 5000)//5秒执行一次
            } else handler!!.removeCallbacks(nearbyThread)
        }
    }

    /**
     * Reads the array as (longitude, latitude) pairs and returns LatLng(lat, lon). Example:
     * [120.1, 30.2] gives LatLng(30.2, 120.1). The length must be even, or the i + 1 read goes out
     * of bounds.
     */
    private fun toLatLngList(drawLatLng: DoubleArray): MutableList<LatLng> {
        val list = ArrayList<LatLng>()
        var i = 0
        while (i < drawLatLng.size) {
            val p = LatLng(drawLatLng[i + 1], drawLatLng[i])
            list.add(p)
            i += 2
        }
        return list
    }

    override fun onIntResult(orderid: Int) {
        Log.e("---", "" + orderid)
        stopNearbySearch()
        val intent = Intent(context, WaitDrivingActivity::class.java)
        intent.putExtra("startLat", currentLat.toDouble())
        intent.putExtra("startLon", currentLon.toDouble())
        intent.putExtra("endLat", endLat.toDouble())
        intent.putExtra("endLon", endLon.toDouble())
        intent.putExtra("order_id", orderid)
        intent.putExtra("state", 0)
        // Started through the host activity with request code 11, so the result reaches the
        // activity; the form is reset afterwards.
        activity!!.startActivityForResult(intent, 11)
        resetOrderState()
    }


    /**
     * 选址页返回的地址（与快车页 setAddress 同样的参数，由首页转交）：requestCode 1 为起点，3 为终点；
     * 起终点都有了就规划驾车路线，路线算出后请求预估价
     */
    fun setAddress(address: String?, cityCode: String?, address2: String?, lat: String, lng: String, requestCode: Int, adCode: String?) {
        val latLng = LatLng(lat.toDouble(), lng.toDouble())
        if (requestCode == 1) {
            // City and district codes are overwritten only when non-null. For the start, address2
            // acts as the name: a non-empty one is shown directly, and an empty one triggers
            // reverseGeocode.
            if (cityCode != null) this.cityCode = cityCode
            if (adCode != null) this.adCode = adCode
            currentLat = lat
            currentLon = lng
            setStartPoint(latLng, address, address2)
        } else if (requestCode == 3) {
            endLatLng = latLng
            endLat = lat
            endLon = lng
            endName = address2 ?: ""
            view!!.findViewById<TextView>(R.id.drvingtv_end).text = endName
        }
        // The route search starts only here, triggered by whichever of start and end arrives
        // second; a location fix alone never starts it. The query uses mode 0 with no via points,
        // avoid areas or avoided road.
        if (startLatLng != null && endLatLng != null) {
            val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(startLatLng!!.latitude, startLatLng!!.longitude),
                    LatLonPoint(endLatLng!!.latitude, endLatLng!!.longitude))
            routeSearch.calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""))
        }
    }

    //获取异步返回的订单金额
    override fun onMessage(message: String) {
        // requestOrder and openOrderDetail later read the price back from this text.
        view!!.findViewById<TextView>(R.id.tx_price).text = message
        showPriceInfo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map's state is saved together with the fragment's state.
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mapView != null) {
            // aMap is nulled before the map view is destroyed; the refresh loop and the circle
            // timer are stopped as well, so the task no longer sets a radius.
            aMap = null
            mapView.onDestroy()
        }
        stopNearbySearch()
        radiusTimer?.cancel()
        radiusTimer = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 检查登录状态
     */
    protected fun checkLogin(): Boolean {
        // Reads the "isLogin" flag, false by default. When it is false, a toast is shown and the
        // login screen, reached through Router with logintype 1, is started for a result with
        // StatusCodes.loginCode; returning false stops the caller.
        val login = SpUtils.get(activity, "isLogin", false) as Boolean
        if (!login) {
            ToastUtil.showShortToast(activity, "当前未登录，请登录后再操作")
            val intentlogin = Router.navigate(activity, "activity://app.LoginActivity") as Intent
            intentlogin.putExtra("logintype", 1)
            activity!!.startActivityForResult(intentlogin, StatusCodes.loginCode)
            return false
        }
        return true
    }


    /** 帮人叫代驾：联系人页选出的乘车人（由首页转交），下单时作为 change_name / change_mobile */
    fun setPassenger(name: String, phone: String) {
        // Stored as the proxy name and phone for the next order and shown on call_other;
        // resetOrderState restores both.
        proxyName = name
        proxyPhone = phone
        view!!.findViewById<TextView>(R.id.call_other).text = name
    }
}
