/*
 * Shows one ride order on an AMap map, from waiting for a driver through the trip, payment and
 * rating, and moves the UI forward as order-status pushes arrive. onCreate reads the order's
 * coordinates, id and state from the Intent and sets up the map. It starts a single-thread
 * executor that polls Redis every 3 seconds for the driver's recorded locations, and a Handler
 * loop that publishes an order-status heartbeat every 15 seconds. Status messages reach
 * onDataSynEvent through EventBus, where one-shot flags make each stage change alter the UI only
 * once. The presenter loads driver info, payment and details and calls back into the bind and pay
 * methods. Location polling reads nothing until bindDriverInfo has supplied a stroke id.
 */
package cn.seldenor.taxi.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.bumptech.glide.Glide

import cn.seldenor.taxi.R
import cn.seldenor.taxi.map.WaitTaxiPresenter
import cn.seldenor.taxi.model.bean.DetailBean
import cn.seldenor.taxi.model.bean.DriverInfosBean
import cn.seldenor.taxi.model.bean.PayMentBean
import cn.seldenor.taxi.model.bean.UserInfoBean
import cn.seldenor.taxi.model.bean.WaitInfoBean
import cn.seldenor.taxi.popup.CancelOrderWindow
import cn.seldenor.taxi.popup.PayWindow
import cn.seldenor.taxi.popup.TaxiTipWindow
import cn.seldenor.taxi.route.RouteSearchListenerAdapter

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RouteSearch
import com.example.xlhratingbar_lib.XLHRatingBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMConversationType

import ezcx.seldenor.thirdlibrary.router.Router

import redis.clients.jedis.Jedis

import java.util.ArrayList
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_waittaxi.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.config.ServiceConfig
import vellanix.ezcx.net.apublic.network.CircleTransformation
import vellanix.ezcx.net.apublic.model.entity.EventData
import vellanix.ezcx.net.apublic.model.entity.JedisBean
import vellanix.ezcx.net.apublic.model.entity.NetWorkChangeBean
import vellanix.ezcx.net.apublic.model.entity.WxPayResult
import vellanix.ezcx.net.apublic.presenter.ArrivalPresenter
import vellanix.ezcx.net.apublic.presenter.callback.DoneCallback
import vellanix.ezcx.net.apublic.presenter.callback.LoadingCallback
import vellanix.ezcx.net.apublic.ui.CallPoliceActivity
import vellanix.ezcx.net.apublic.utils.ActivityUtils
import vellanix.ezcx.net.apublic.utils.AnimUtils
import vellanix.ezcx.net.apublic.utils.DensityUtil
import vellanix.ezcx.net.apublic.utils.JsonUtils
import vellanix.ezcx.net.apublic.utils.PayUtil
import vellanix.ezcx.net.apublic.utils.RedisPublisher
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.TipListener
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.utils.TtsController
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay

/**
 *等待接单
 */
class WaitTaxiActivity : BaseActivity<WaitTaxiActivity, WaitTaxiPresenter>(), AMap.InfoWindowAdapter, View.OnClickListener, XLHRatingBar.OnRatingChangeListener, CancelOrderWindow.CancelListener, PayWindow.PayListener, LoadingCallback, TipListener, RedisPublisher.PublisherCallback {

    /**
     * Inflated once in getInfoWindow and then returned for every marker's info window, so the
     * clock text inside it keeps updating.
     */
    lateinit var windowView: View
    lateinit var mStartLatLng: LatLng
    lateinit var mEndLatLng: LatLng
    /**
     * Read from the "order_id" extra and defaults to 0; it is sent with every presenter call, pay
     * call and heartbeat.
     */
    var orderId = 0
    /**
     * Starts from the "state" extra and picks the branch in onCreate. It becomes 1 on first
     * dispatch or when cancel_order is clicked, which sends onCancel to CancelOrderActivity
     * instead of a direct cancel.
     */
    private var orderState = 0
    private var userId = 0
    private var token: String = ""
    lateinit var aMap: AMap
    lateinit var mMarker: Marker
    lateinit var smoothMarker: SmoothMoveMarker
    lateinit var timeHandler: Handler
    private lateinit var mRouteSearch: RouteSearch
    /**
     * drawRoute only builds a query when its mode equals this value, and every caller passes
     * routeMode, so every call runs a driving query.
     */
    private val routeMode = 2
    /**
     * Heartbeat runnable that reposts itself; triggerHeartbeat removes it before posting so only
     * one chain runs.
     */
    lateinit var waitDriverTask: OrderSyncTask
    /**
     * Single-threaded, so at most one LocationPollTask runs at a time; the task re-submits itself
     * after each pass.
     */
    lateinit var locationExecutor: ExecutorService
    private var tipDialog: TaxiTipWindow? = null
    private var cancelOrderDialog: CancelOrderWindow? = null
    private var payDialog: PayWindow? = null
    /**
     * Opened lazily by the poll thread. It is closed and set to null after a poll error so the
     * next pass reconnects, and it is also closed in onDestroy.
     */
    var redisClient: Jedis? = null
    private var driverName = ""
    private var driverMobile = ""
    /**
     * Relay number; when it is non-empty it is dialed instead of driverMobile.
     */
    private var axbMobile = ""
    var driverUid = 0
    /**
     * Stays -1 until bindDriverInfo runs; while it is -1 the poll task skips the Redis read
     * entirely.
     */
    var strokeId = -1
    /**
     * Elapsed wait clock shared by getInfoWindow, which seeds it from createTime, and
     * ElapsedTimerTask, which advances it each second.
     */
    var seconds = 0
    var minutes = 0
    /**
     * Set from payment data or the coupon picker and passed to every pay call; 0 makes bindPayment
     * show the undiscounted price.
     */
    var couponId = 0
    private var payAmount = 0.0
    /**
     * Makes revealDriverPanel run only on the first bindDriverInfo call.
     */
    private var driverInfoLoaded = false
    var emergencyDialog: AlertDialog? = null
    /**
     * Cleared once a route overlay has been drawn, so onTripCompleted does not ask for the same
     * route again.
     */
    var shouldDrawRoute = true
    /**
     * Starts true, which makes the global layout listener in initMap remove itself on its first
     * callback.
     */
    var mapLaidOut = true
    /**
     * This flag and the ones below it each let one status-driven branch of onDataSynEvent,
     * onDriverAccepted, onArrivalReached or onTripCompleted run at most once, however many
     * duplicate pushes arrive.
     */
    private var tripEndShown = false
    private var statusSynced = false
    private var arrivalNotified = false
    private var firstAssignPending = true
    private var tripStartPending = true
    private var waitingStarted = false
    private var driverCancelShown = false
    private var ridePrepared = false
    private var rideFinishedShown = false
    /**
     * While true, the poll task sleeps 3 seconds and re-submits itself. It is cleared for state 4
     * in onCreate, after the full trail is drawn once the trip has ended, and in onDestroy.
     */
    var locationTracking = true
    /**
     * Together with wasPaused, lets onResume tell whether the screen was hidden long enough to
     * need a fresh heartbeat.
     */
    private var pauseTime = 0L
    private var wasPaused = false
    /**
     * First-draw flags for the poll task: the first multi-point segment, the first single point
     * and the full trail are each drawn once.
     */
    var routeStartPending = true
    var singlePointPending = true
    var polylinePending = true
    /**
     * 0 until getInfoWindow has inflated windowView, then 1.
     */
    private var infoWindowInitialized = 0
    /**
     * Seconds counted by WaitTimeoutTask; counting stops at 300.
     */
    var waitElapsed = 0
    /**
     * Newest point from the previous poll pass. It is compared with the newest point of the
     * current pass to skip redrawing when the latitude has not changed.
     */
    private var lastLatLng: LatLng? = null
    /**
     * Order creation time in seconds; getInfoWindow subtracts it from the current epoch seconds to
     * seed the clock.
     */
    private var createTime = 0
    /**
     * Target of the last animated segment; the next segment starts here so the car does not jump.
     */
    var driverLatLng: LatLng? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_waittaxi
    }

    override fun createPresenter(): WaitTaxiPresenter {
        return WaitTaxiPresenter()
    }

    /**
     * Wires everything in a fixed order: map, views, presenter, route search, start marker,
     * Handler, poll executor and heartbeat task. It then adjusts the UI for the order's starting
     * state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with the unregister at the top of onDestroy.
        EventBus.getDefault().register(this)
        // Missing extras default to 0.0, which would place the markers at latitude 0, longitude 0.
        val slat = intent.getDoubleExtra("startLat", 0.0)
        val slon = intent.getDoubleExtra("startLon", 0.0)
        mStartLatLng = LatLng(slat, slon)

        val elat = intent.getDoubleExtra("endLat", 0.0)
        val elon = intent.getDoubleExtra("endLon", 0.0)
        mEndLatLng = LatLng(elat, elon)

        orderId = intent.getIntExtra("order_id", 0)
        orderState = intent.getIntExtra("state", 0)

        userId = SpUtils.get(this, "uid", 0) as Int
        token = SpUtils.get(this, "token", "") as String
        createTime = intent.getIntExtra("createtime", 0)
        // Must run before initMap, which reads mapview.map.
        mapview.onCreate(savedInstanceState)
        initMap()
        bindViews()
        startPresenterTasks()

        mRouteSearch = RouteSearch(this)
        mRouteSearch.setRouteSearchListener(routeListener)
        showStartMarker(mStartLatLng)
        // Has to exist before the poll task starts, because the task posts TripInfoUpdater to this
        // Handler and reschedules through it.
        timeHandler = Handler()

        locationExecutor = Executors.newSingleThreadExecutor()
        locationExecutor.execute(LocationPollTask())
        waitDriverTask = OrderSyncTask()
        // State 0 shows the tip card and starts the per-second clock. States 1 and 2 only load
        // driver info. States 3, 4, 6 and 7 draw the full route and hide cancel. State 4 also
        // stops location tracking and opens the rating panel, and 6 or 7 show the pay bar with the
        // detail link. Any other value keeps the default layout.
        when (orderState) {
            0 -> {
                card_xiaofei.visibility = View.VISIBLE
                timeHandler.postDelayed(ElapsedTimerTask(), 1000)
            }
            1, 2 -> {
                onArrivalReached()
            }
            3 -> {
                headview.setTitle("行程结束")
                drawRoute(routeMode, 0, mStartLatLng, mEndLatLng)
                cancel.visibility = View.GONE
                tx_share.visibility = View.GONE
                onArrivalReached()
            }
            4 -> {
                headview.setTitle("行程结束")
                drawRoute(routeMode, 0, mStartLatLng, mEndLatLng)
                locationTracking = false
                cancel.visibility = View.GONE
                cancel_order.visibility = View.GONE
                tx_share.visibility = View.GONE
                // Loads payment with no coupon so the price bar has data.
                applyCoupon(0)
                onArrivalReached()
                showCommentPanel()
            }
            6, 7 -> {
                headview.ivClose.visibility = View.VISIBLE
                drawRoute(routeMode, 0, mStartLatLng, mEndLatLng)
                timeHandler.removeCallbacksAndMessages(null)
                headview.setTitle("行程结束")
                cancel.visibility = View.GONE
                ll_pay.visibility = View.VISIBLE
                cancel_order.visibility = View.GONE
                tx_share.visibility = View.GONE
                ll_yhq.visibility = View.GONE
                btn_topay.visibility = View.GONE
                lookdetail.visibility = View.VISIBLE
                applyCoupon(0)
                onArrivalReached()
            }
        }
        // Sends the first heartbeat at once and schedules the 15-second repeats.
        triggerHeartbeat()
    }

    /**
     * Attaches click handlers to the action views; the detail, close, comment and police views use
     * inline listeners instead of the shared onClick.
     */
    private fun bindViews() {
        cancel.setOnClickListener(this)
        cancel_order.setOnClickListener(this)
        // The chat button is shown only when ServiceConfig.timEnabled is true.
        img_chat.visibility = if (ServiceConfig.timEnabled) View.VISIBLE else View.GONE
        img_chat.setOnClickListener(this)
        img_call.setOnClickListener(this)

        // Rating starts at five stars.
        rating.countSelected = 5
        rating.setOnRatingChangeListener(this)
        btn_comment.setOnClickListener(this)
        tx_help.setOnClickListener(this)
        tx_help_call.setOnClickListener(this)
        tx_share.setOnClickListener(this)
        lookdetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.loadDetail(orderId)
            }
        })
        detailclose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                detail.animation = AnimUtils.hideAnimation()
                detail.visibility = View.GONE
            }
        })
        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                hideCommentPanel()
            }
        })
        card_xiaofei.setOnClickListener(this)
        tocomment.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showCommentPanel()
            }
        })
        call_police.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@WaitTaxiActivity, CallPoliceActivity::class.java))
            }
        })
    }

    /**
     * Turns off zoom buttons, rotation and tilt, shifts the logo, and routes every info window
     * through this activity's adapter.
     */
    private fun initMap() {
        aMap = mapview.map
        // This single SmoothMoveMarker is reused for every driver movement; moveDriverAlongPath
        // only resets its points.
        smoothMarker = SmoothMoveMarker(aMap)
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.seldenor_taxi))
        smoothMarker.setTotalDuration(3)
        //设置地图可缩放按钮是否打开
        aMap.uiSettings.isZoomControlsEnabled = false
        //设置地图是否可旋转
        aMap.uiSettings.isRotateGesturesEnabled = false
        //地图是否可倾斜
        aMap.uiSettings.isTiltGesturesEnabled = false
        //设置logo到底部的距离
        aMap.uiSettings.logoBottomMargin = -50

        mapview.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mapLaidOut) {
                    mapview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
        aMap.setInfoWindowAdapter(this)
        // 消费标记点击事件
        aMap.setOnMarkerClickListener(AMap.OnMarkerClickListener { true })
    }

    /**
     * Centers the camera two levels below maximum zoom and clears everything on the map, including
     * earlier polylines. It then adds the start icon centered on mStartLatLng.
     */
    private fun showStartMarker(lng: LatLng) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(lng))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.maxZoomLevel - 2))
        aMap.clear()
        val options = MarkerOptions()
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,
                R.mipmap.route_staring_point))).title("").anchor(0.5f, 0.5f)
        mMarker = aMap.addMarker(options)
        mMarker.position = mStartLatLng
        // Opening the info window makes AMap call getInfoWindow, which inflates the window and
        // seeds the clock.
        mMarker.showInfoWindow()
    }

    private fun startPresenterTasks() {
        // Loads the emergency phone number through the presenter.
        presenter.callEmergency() // 求助电话
    }

    /**
     * The query is posted to a new Handler on the calling thread's looper, so it runs after the
     * current message finishes. The result arrives asynchronously in routeListener.
     */
    private fun drawRoute(mode: Int, index: Int, start: LatLng, end: LatLng) {
        Handler().post {
            val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(start.latitude,
                    start.longitude), LatLonPoint(end.latitude, end.longitude
            ))
            if (mode == routeMode) {
                val query = RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "") // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                mRouteSearch.calculateDriveRouteAsyn(query) // 异步路径规划驾车模式查询
            }
        }
    }

    private fun initCancelDialog() {
        cancelOrderDialog = CancelOrderWindow(this)
        cancelOrderDialog?.show()
        cancelOrderDialog?.setOnCancelOnclickListener(this)
    }

    /**
     * Callback from CancelOrderWindow. Only a state-0 order is cancelled directly through the
     * presenter; any other state opens CancelOrderActivity with the order id.
     */
    override fun onCancel() {
        if (orderState == 0) {
            presenter.cancelOrder(orderId)
        } else {
            val intent = Intent(this, CancelOrderActivity::class.java)
            intent.putExtra("order_id", orderId)
            startActivity(intent)
        }
    }

    /**
     * The second argument is a numeric channel code passed to the presenter: 2 here, 1 for WeChat,
     * 4 for balance, and 6 for the zero-price path in bindPayment.
     */
    override fun onAliPay() {
        presenter.payAli(orderId, 2, couponId)
    }

    override fun onWeixinPay() {
        presenter.payWeChat(orderId, 1, couponId)
    }

    override fun onBalancePay() {
        presenter.payAli(orderId, 4, couponId)
    }

    /**
     * Runs its body once. The header title and the five-minute WaitTimeoutTask start only when
     * firstAssignPending has already been cleared by the order_status 1 branch. If the first push
     * seen is status 2 or 3, those two steps are skipped.
     */
    private fun onDriverAccepted() {
        if (!waitingStarted) {
            waitingStarted = true
            if (!firstAssignPending) {
                headview.setTitle("等待接驾")
                timeHandler.post(WaitTimeoutTask())
            }
            card_xiaofei.visibility = View.GONE
            // Guarded by its own flag, so it does nothing when onCreate has already called it.
            onArrivalReached()
        }
    }

    /**
     * The layout change and announcement happen only once, but applyCoupon runs on every call.
     * Each call from onDataSynEvent therefore reloads payment data.
     */
    private fun onTripCompleted() {
        if (!tripEndShown) {
            tripEndShown = true
            driverinfo.animation = AnimUtils.hideAnimation()
            cancel_order.visibility = View.GONE
            call_police.visibility = View.GONE
            tx_share.visibility = View.GONE
            ll_pay.visibility = View.VISIBLE
            driverinfo.setPadding(0, 0, 0, 0)
            headview.setTitle("行程结束")
            TtsController.getInstance(this).stop()
            TtsController.getInstance(this).enqueue("${ServiceConfig.arrivedDestinationMessage}出租车。")
            // Skipped when routeListener has already drawn the route overlay.
            if (shouldDrawRoute) {
                drawRoute(routeMode, 0, mStartLatLng, mEndLatLng)
            }
            driverinfo.animation = AnimUtils.showAnimation()
        }
        applyCoupon(0)
    }

    /**
     * Runs once and loads driver info. bindDriverInfo then sets strokeId, which lets location
     * polling start. The voice prompt plays only for states 0 and 1.
     */
    private fun onArrivalReached() {
        if (!statusSynced) {
            statusSynced = true
            if ((orderState == 0 || orderState == 1) && !arrivalNotified) {
                arrivalNotified = true
                TtsController.getInstance(this).stop()
                TtsController.getInstance(this).enqueue(ServiceConfig.pendingPickupMessage)
            }
            presenter.loadDriverInfo(orderId)
        }
    }

    /**
     * Restarts the heartbeat chain immediately.
     */
    private fun refreshWaitStatus() {
        triggerHeartbeat()
    }

    /**
     * Builds the dialog on the foreground activity from ActivityUtils, so it shows even if another
     * screen is on top. It cannot be cancelled; only the ensure button dismisses it.
     */
    private fun showDriverCancelDialog() {
        val dialogContext = ActivityUtils.getCurrentActivity()
        val dialogView = View.inflate(dialogContext, R.layout.dialog_driver_cancel_order, null)
        val builder = AlertDialog.Builder(dialogContext).setView(dialogView).setCancelable(false)
        val dialog = builder.create()
        val desc = dialogView.findViewById<TextView>(R.id.tv_desc)!!
        // When no driver had accepted yet, the layout's text is replaced with the system-cancelled
        // message.
        if (!waitingStarted) {
            desc.setText("长时间未有司机接单\n系统已为您取消订单")
        }
        dialogView.findViewById<TextView>(R.id.tv_ensure)!!.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }

    /**
     * Removing before posting keeps a single 15-second chain. For example, two network-change
     * events in a row still leave only one heartbeat loop.
     */
    override fun triggerHeartbeat() {
        if (waitDriverTask != null) {
            if (timeHandler != null) {
                timeHandler.removeCallbacks(waitDriverTask)
                timeHandler.post(waitDriverTask)
            }
        }
    }

    /**
     * Publishes the heartbeat and reschedules itself every 15 seconds. It stops only when its
     * callbacks are removed from timeHandler.
     */
    inner class OrderSyncTask : Runnable {
        override fun run() {
            RedisPublisher.getInstance().publish(buildHeartbeatJson())
            timeHandler.postDelayed(this, 15000)
        }
    }

    /**
     * The TreeMap keeps keys sorted, so the JSON always lists content, deviceno, method, type and
     * uid in that order. The content object holds the order id, user id and token.
     */
    fun buildHeartbeatJson(): String {
        val userInfo = UserInfoBean(orderId, userId, token)
        val deviceId = SpUtils.get(this, "DeviceId", "") as String
        val info = TreeMap<String, Any>()
        info["content"] = userInfo
        info["method"] = "isReceiving"
        info["type"] = "orderstatus"
        info["uid"] = userId
        info["deviceno"] = deviceId
        return Gson().toJson(info)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel ->initCancelDialog()
            R.id.cancel_order ->{
                // Forces the non-zero path in onCancel, so this button always opens
                // CancelOrderActivity.
                orderState = 1
                initCancelDialog()
            }
            R.id.img_chat ->openChat()
            R.id.img_call ->{
                // Without a driver number there is nothing to dial, even if a relay number was
                // stored.
                if (TextUtils.isEmpty(driverMobile)) {
                    ToastUtil.showShortToast(this, "获取司机电话失败")
                    return
                }
                val call = if (!TextUtils.isEmpty(axbMobile)) axbMobile else driverMobile
                dialPhone(call)
            }
            R.id.card_xiaofei ->showTipDialog()
            R.id.btn_comment ->submitComment()
            R.id.tx_help ->{
                // Opens a routed screen with type 8.
                val intent = Router.navigate(this, "activity://app.AboutAty") as Intent
                intent.putExtra("type", 8)
                startActivity(intent)
            }
            R.id.tx_help_call ->showEmergencyDialog()
            R.id.tx_share ->presenter.shareOrder(orderId)
        }
    }

    /**
     * A new PayWindow is created on each call; its result comes back through onAliPay, onWeixinPay
     * or onBalancePay.
     */
    private fun initPayDialog() {
        payDialog = PayWindow(this)
        payDialog?.show()
        payDialog?.setPayOnclickListener(this)
    }

    /**
     * Created lazily and reused until onTipAdded dismisses it and sets it to null.
     */
    private fun showTipDialog() {
        if (tipDialog == null) {
            tipDialog = TaxiTipWindow(this)
            tipDialog!!.setOnConfirmListener(object : TaxiTipWindow.ConfirmListener {
                override fun onConfirm(tip: String) {
                    sendTip(tip)
                }
            })
        }
        tipDialog!!.show()
    }

    /**
     * The commit button sends the emergency request through ArrivalPresenter with the driver uid
     * and order id, then toasts and dismisses when done. The cancel button and the back key only
     * dismiss. The dialog is fixed at 300dp wide.
     */
    private fun showEmergencyDialog() {
        val listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.id == R.id.tv_commit_emergency) {

                    val callback = object : DoneCallback {
                        override fun onDone() {
                            ToastUtil.showShortToast(this@WaitTaxiActivity, "求助成功，系统正在为您处理")
                            if (emergencyDialog != null) {
                                emergencyDialog!!.dismiss()
                                emergencyDialog = null
                            }
                        }
                    }
                    ArrivalPresenter(callback).confirmArrival(driverUid, orderId)
                }

                if (v.id == R.id.tv_cancel_emergency) {
                    emergencyDialog!!.dismiss()
                    emergencyDialog = null
                }
            }
        }
        val emergencyView = View.inflate(this, R.layout.dialog_emergency, null)
        emergencyDialog = AlertDialog.Builder(this).setView(emergencyView).setCancelable(false).create()
        emergencyDialog!!.show()
        emergencyView.findViewById<TextView>(R.id.tv_cancel_emergency)!!.setOnClickListener(listener)
        emergencyView.findViewById<TextView>(R.id.tv_commit_emergency)!!.setOnClickListener(listener)
        val window = emergencyDialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.width = DensityUtil.dpToPx(this, 300f)
        window.attributes = layoutParams
        // Returns false so the back key event keeps propagating after the dialog is dismissed.
        emergencyDialog!!.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (emergencyDialog != null && emergencyDialog!!.isShowing()) {
                    emergencyDialog!!.dismiss()
                    emergencyDialog = null
                }
            }
            false
        }
    }

    /**
     * Result of PayUtil.pay started from showMessage. Success does the same as onPaySucceeded and
     * the WeChat errCode 0 path: toast, close the pay window, open the rating panel.
     */
    override fun onLoading(isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtil.showShortToast(this, "支付成功")
            payDialog?.dismiss()
            showCommentPanel()
        } else {
            ToastUtil.showShortToast(this, "支付失败")
        }
    }

    fun onPaySucceeded() {
        ToastUtil.showShortToast(this, "支付成功")
        payDialog?.dismiss()
        showCommentPanel()
    }

    fun showMessage(entityJson: String?) {
        // Hands the presenter's payment payload to PayUtil, which reports back through onLoading.
        PayUtil.pay(this, entityJson, this)
    }

    /**
     * Returns silently when CALL_PHONE is not granted; no permission is requested here.
     */
    @SuppressLint("MissingPermission")
    private fun dialPhone(phone: String) {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        startActivity(intent)
    }

    /**
     * Maps the star count to the label that submitComment sends; 1 and 2 share one label, and any
     * other value leaves the text unchanged.
     */
    override fun onChange(countSelected: Int) {
        when (countSelected) {
            1, 2 -> tx_titles.text = "不满意，比较差"

            3 -> tx_titles.text = "一般还需改善"

            4 -> tx_titles.text = "比较满意，仍可改善"

            5 -> tx_titles.text = "非常满意，无可挑剔"

        }
    }

    /**
     * Replaces the driver panel with the rating panel and hides the call and chat buttons so they
     * cannot be used while rating.
     */
    fun showCommentPanel() {
        driverinfo.animation = AnimUtils.hideAnimation()
        driverinfo.visibility = View.GONE
        headview.ivClose.visibility = View.VISIBLE
        comment.visibility = View.VISIBLE
        img_call.visibility = View.INVISIBLE
        img_chat.visibility = View.INVISIBLE
        comment.animation = AnimUtils.showAnimation()
    }

    /**
     * Closing without submitting shows the pay bar with the go-to-comment link, so the user can
     * reopen the rating later.
     */
    fun hideCommentPanel() {
        comment.animation = AnimUtils.hideAnimation()
        comment.visibility = View.GONE
        ll_pay.visibility = View.VISIBLE
        ll_yhq.visibility = View.GONE
        btn_topay.visibility = View.GONE
        tocomment.visibility = View.VISIBLE
        lookdetail.visibility = View.GONE
        driverinfo.visibility = View.VISIBLE
        driverinfo.animation = AnimUtils.showAnimation()
    }

    /**
     * Hides the waiting-state cancel button and shows the driver panel with padding, except in
     * state 4, where the rating panel takes its place.
     */
    private fun revealDriverPanel() {
        cancel.visibility = View.GONE
        if (orderState != 4) //已经评论状态会弹出评论框，不用显示司机信息
        {
            driverinfo.visibility = View.VISIBLE
            driverinfo.setPadding(15, 15, 15, 15)
        }
    }

    /**
     * Sends the selected stars, the current label text and the typed content.
     */
    private fun submitComment() {
        val rank = rating.countSelected
        val label = tx_titles.text.toString()
        val content = ed_content.text.toString()
        presenter.submitEvaluation(orderId, rank, label, content)
    }

    /**
     * Same as hideCommentPanel except that the detail link replaces the go-to-comment link,
     * because the rating has been saved.
     */
    fun onCommentFinished() {
        comment.animation = AnimUtils.hideAnimation()
        comment.visibility = View.GONE
        ll_pay.visibility = View.VISIBLE
        ll_yhq.visibility = View.GONE
        btn_topay.visibility = View.GONE
        lookdetail.visibility = View.VISIBLE
        tocomment.visibility = View.GONE
        driverinfo.visibility = View.VISIBLE
        driverinfo.animation = AnimUtils.showAnimation()
    }

    /**
     * Shows the user's own rating label and stars from the loaded detail.
     */
    fun bindOrderDetail(t: DetailBean) {
        detailcomment.text = t.data.my_comment.label
        ratingdetail.countSelected = t.data.my_comment.rank
        detail.visibility = View.VISIBLE
        detail.animation = AnimUtils.showAnimation()
    }

    private fun sendTip(tip: String) {
        presenter.submitThankFee(tip, orderId)
    }

    /**
     * Hides the tip card after one successful tip and drops the dialog so a later tap would build
     * a fresh one.
     */
    fun onTipAdded() {
        ToastUtil.showShortToast(this, "添加小费成功")
        card_xiaofei.visibility = View.GONE
        if (tipDialog != null) {
            tipDialog!!.dismiss()
            tipDialog = null
        }
    }


    /**
     * May be called more than once. The panel is revealed only the first time, but strokeId and
     * the driver fields are overwritten on every call. Setting strokeId is what lets
     * LocationPollTask start reading locations.
     */
    fun bindDriverInfo(data: DriverInfosBean.DataBean) {
        if (!driverInfoLoaded) {
            driverInfoLoaded = true
            revealDriverPanel()
        }
        strokeId = data.stroke_id
        val avatarRequest = Glide.with(applicationContext).load(data.driver_info.driver_avatar)
        avatarRequest.transform(CircleTransformation(this))
        avatarRequest.into(driver_icon)
        order_num.text = "${data.driver_info.order_num}单"
        tx_name.text = "${data.driver_info.driver_real_name}"
        taxi_enterprise.text = "${data.driver_info.taxi_enterprise}"
        driverMobile = data.driver_info.driver_mobile
        driverUid = data.driver_info.driver_uid
        // Only a non-empty relay number overwrites the stored one, so an earlier relay number
        // survives a later empty value.
        if (!TextUtils.isEmpty(data.driver_info.axb_mobile)) {
            axbMobile = data.driver_info.axb_mobile
        }
        driverName = data.driver_info.driver_real_name
        // Gender 1 selects the male icon; any other value selects the other icon.
        val sex = if (data.driver_info.driver_gender == 1) R.mipmap.male_sex else R.mipmap.girl_sex
        Glide.with(applicationContext).load(sex).into(iv_sex)
    }


    /**
     * Uses the driver's mobile number as the chat identity for a one-to-one conversation.
     */
    private fun openChat() {
        if (TextUtils.isEmpty(driverMobile) || TextUtils.isEmpty(driverMobile)) {
            ToastUtil.showShortToast(this, "获取司机信息失败")
        } else {
            val intent = Router.navigate(this, "activity://app.ChatActivity") as Intent
            intent.putExtra("identify", driverMobile)
            intent.putExtra("nickName", driverName)
            intent.putExtra("type", TIMConversationType.C2C)
            startActivity(intent)
        }
    }

    /**
     * With coupon id 0 the full price is shown; otherwise the discounted price is shown. The click
     * listeners are replaced on each call, so they always act on the latest payment data.
     */
    fun bindPayment(bean: PayMentBean) {
        val data = bean.data
        couponId = data.coupon_id
        if (couponId == 0) {
            tx_pay_pirce.text = data.price
        } else {
            tx_pay_pirce.text = data.discount_price
            payAmount = data.price.toDouble() - payAmount
        }

        tx_coupon_value.text = ("优惠券抵扣" + data.coupon_value + "元")
        tx_coupon_num.text = ("有" + data.coupon_num + "张可用券")
        tx_coupon_num.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (data.coupon_num == 0) {
                    ToastUtil.showShortToast(this@WaitTaxiActivity, "暂无优惠券")
                } else {
                    val intent = Router.navigate(this@WaitTaxiActivity, "activity://app.MyCouponAty") as Intent
                    intent.putExtra("orderId", orderId)
                    // Request code 1 is matched in onActivityResult, which applies the chosen
                    // coupon.
                    startActivityForResult(intent, 1)
                }
            }
        })

        btn_topay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A zero discounted price pays directly with code 6 and skips the channel dialog.
                if (data.discount_price.toDouble() == 0.0) {
                    presenter.payAli(orderId, 6, couponId)
                } else {
                    initPayDialog()
                }
            }
        })

        tx_lookdetails.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@WaitTaxiActivity, OrderDetailActivity::class.java)
                intent.putExtra("order_id", orderId)
                intent.putExtra("couponsId", couponId)
                startActivity(intent)
            }
        })
    }

    /**
     * Takes a flat longitude/latitude array with at least two pairs, since points[1] is read. For
     * example, [lon1, lat1, lon2, lat2] gives two points; the camera centers on the second and the
     * car animates toward it over 5 seconds. A new polyline is added on every call, so the trail
     * builds up on the map.
     */
    fun moveDriverAlongPath(coords: DoubleArray) {
        val points = toLatLngList(coords)
        driverLatLng = points[1]
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.seldenor_taxi))
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(driverLatLng))
        }

        aMap.addPolyline(PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line1))
                .width(30f)
                .addAll(points).width(30f).color(Color.BLUE))
        smoothMarker.setPoints(points)
        smoothMarker.setTotalDuration(5)
        if (!smoothMarker.getMarker().isInfoWindowShown) {
            smoothMarker.getMarker().showInfoWindow()
        }
        smoothMarker.startSmoothMove()
    }

    fun validateHelpPhone(helpPhone: String) {

    }

    /**
     * Reloads payment for this order with the given coupon; 0 means no coupon.
     */
    private fun applyCoupon(id: Int) {
        presenter.loadPayment(orderId, id)
    }

    /**
     * On any result it removes the start marker and switches to window3 before checking success.
     * It draws only for result code 1000 with a non-empty path list, using the first path, and it
     * pins the endpoints to the order's own coordinates. Errors are only logged.
     */
    private val routeListener = object : RouteSearchListenerAdapter() {
        override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult?, i: Int) {
            mMarker.remove()
            window1.visibility = View.GONE
            window2.visibility = View.GONE
            window3.visibility = View.VISIBLE
            if (i == 1000 && driveRouteResult?.paths != null) {
                try {
                    Log.e("onDriveRouteSearched", "解析result获取算路结果---1")
                    if (driveRouteResult.paths.isNotEmpty()) {
                        Log.e("onDriveRouteSearched", "解析result获取算路结果---2")
                        val drivePath = driveRouteResult.paths[0]
                        driveRouteResult.startPos = LatLonPoint(mStartLatLng.latitude, mStartLatLng.longitude)
                        driveRouteResult.targetPos = LatLonPoint(mEndLatLng.latitude, mEndLatLng.longitude)
                        val drivingRouteOverlay = DriveRouteOverlay(
                                baseContext, aMap, drivePath, driveRouteResult.startPos,
                                driveRouteResult.targetPos, null)
                        drivingRouteOverlay.setNodeIconVisibility(false)
                        drivingRouteOverlay.setColorfulLine(false)
                        drivingRouteOverlay.setEndIcon(R.mipmap.map_alr)
                        // Removing before adding keeps a repeated search from leaving a second
                        // overlay behind.
                        drivingRouteOverlay.removeFromMap()
                        drivingRouteOverlay.addToMap()
                        drivingRouteOverlay.zoomToSpan()
                        // Tells onTripCompleted the route is already on the map.
                        shouldDrawRoute = false
                    }
                } catch (e: Exception) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Log.e("onDriveRouteSearched", e.message!!)
                    }
                    Log.e("onDriveRouteSearched", "异常----")
                }

            }
        }
    }

    /**
     * Refreshes the heartbeat only if the screen was paused more than 15 seconds. For example,
     * resuming 20 seconds after onPause refreshes, and resuming after 10 seconds does not.
     */
    override fun onResume() {
        super.onResume()
        mapview.onResume()
        if (System.currentTimeMillis() - pauseTime > 15000 && wasPaused) {
            refreshWaitStatus()
            wasPaused = false

        }
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
        pauseTime = System.currentTimeMillis()
        wasPaused = true
    }

    /**
     * Empty override, so the back key does not close this screen.
     */
    override fun onBackPressed() {

    }

    /**
     * Unregisters first so no status event touches views being destroyed. It then removes every
     * pending Handler task: heartbeat, clock, timeout and trip updates.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        timeHandler.removeCallbacksAndMessages(null)
        RedisPublisher.getInstance().publish("1")
        // Closing Redis is a network call, so it runs on a background thread. Clearing
        // locationTracking makes the poll task stop rescheduling after its current pass.
        thread {
            locationTracking = false
            if (redisClient != null) {
                try {
                    redisClient?.close()
                } catch (ignored: Exception) {
                }
                redisClient = null
            }
        }
        if (cancelOrderDialog != null && cancelOrderDialog!!.isShowing()) {
            cancelOrderDialog?.dismiss()
        }
        mapview.onDestroy()
        super.onDestroy()
    }

    /**
     * Checked in sequence on the main thread. A "status" of "16" sends the force-offline
     * broadcast, and the other branches still run. Each order_status branch runs once through its
     * own flag. If the first push seen is status 2, onDriverAccepted runs with firstAssignPending
     * still true, so the waiting title and timeout are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: EventData) {
        Log.e("onDataSynEvent", "执行了")
        val status = JsonUtils.getValue(event.data, "status")
        if (status == "16") {
            sendBroadcast(Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"))
        }
        val waitTaxiInfo = JsonUtils.parseJsonToObject(event.data, WaitInfoBean::class.java)

        if (waitTaxiInfo.data.order_status == 1 && firstAssignPending) //第一次派发成功
        {
            orderState = 1
            firstAssignPending = false
            window1.visibility = View.GONE
            window2.visibility = View.VISIBLE
            window3.visibility = View.GONE
            onDriverAccepted()

        }
        if (waitTaxiInfo.data.order_status == 2 && tripStartPending) {
            tripStartPending = false
            onDriverAccepted()
            cancel_order.visibility = View.GONE
            call_police.visibility = View.VISIBLE
            headview.setTitle("行程中")

            drawRoute(routeMode, 0, mStartLatLng, mEndLatLng)
            TtsController.getInstance(this).stop()
            TtsController.getInstance(this).enqueue(ServiceConfig.driverConfirmedMessage)
        }


        // Stroke status 130 ends the trip but leaves the pay button disabled and gray; only 133 or
        // 134 below enable it.
        if (waitTaxiInfo.data.order_status == 3 && waitTaxiInfo.data.stroke_status == 130 && !ridePrepared) {
            onDriverAccepted()
            ridePrepared = true
            btn_topay.isEnabled = false
            btn_topay.setBackgroundColor(resources.getColor(R.color.gray_666))
            onTripCompleted()
        }
        if (waitTaxiInfo.data.order_status == 3) {
            if (waitTaxiInfo.data.stroke_status == 133 || waitTaxiInfo.data.stroke_status == 134) {
                if (!rideFinishedShown) {
                    onDriverAccepted()
                    rideFinishedShown = true
                    onTripCompleted()
                    btn_topay.setBackgroundColor(resources.getColor(R.color.btn_blue_pressed))
                    btn_topay.isEnabled = true
                }
            }
        }


        if (waitTaxiInfo.data.order_status == 8) { //司机取消订单
            if (!driverCancelShown) {
                driverCancelShown = true
                showDriverCancelDialog()
            }
        }

    }

    /**
     * Advances the clock one second per run and rolls seconds into minutes after 59. For example,
     * 3 minutes 7 seconds shows "03:07" and 12 minutes 45 seconds shows "12:45". It runs until the
     * Handler's callbacks are cleared.
     */
    inner class ElapsedTimerTask : Runnable {
        override fun run() {
            seconds += 1
            if (seconds > 59) {
                seconds = 0
                minutes += 1
            }
            if (minutes < 10) {
                if (seconds >= 10) {
                    tv_location_title.text = "0$minutes:$seconds"
                } else {
                    tv_location_title.text = "0$minutes:0$seconds"
                }
            } else {
                if (seconds >= 10) {
                    tv_location_title.text = "$minutes:$seconds"
                } else {
                    tv_location_title.text = "$minutes:0$seconds"
                }
            }

            timeHandler.postDelayed(this, 1000)
        }

    }

    /**
     * Handles the coupon picker started in bindPayment. The chosen coupon id is stored and payment
     * is reloaded with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val couponsId = data?.getIntExtra("couponsId", 0)!!
            couponId = couponsId
            data?.getStringExtra("couponsPrice")
            applyCoupon(couponsId)
        }
    }

    /**
     * Inflates the window only on the first call and returns that same view for every marker. If
     * createTime is set, the clock is seeded from it: an order created 125 seconds ago gives 2
     * minutes and 5 seconds.
     */
    override fun getInfoWindow(marker: Marker?): View {
        if (infoWindowInitialized == 0) {
            infoWindowInitialized = 1
            windowView = layoutInflater.inflate(R.layout.layout_taxi_window, null)

            if (createTime > 0) {
                val now = System.currentTimeMillis() / 1000
                val elapsed = (now - createTime).toInt()
                minutes = elapsed / 60
                seconds = elapsed - minutes * 60
            }
            tv_location_title.text = "0${minutes}:0${seconds}"
        }

        return windowView
    }

    override fun getInfoContents(marker: Marker?): View {
        return layoutInflater.inflate(R.layout.layout_taxi_window, null)
    }

    /**
     * Reads the array as longitude/latitude pairs and builds LatLng(latitude, longitude). For
     * example, [108.9, 34.2] gives LatLng(34.2, 108.9). An odd-length array would read past the
     * end.
     */
    private fun toLatLngList(points: DoubleArray): List<LatLng> {
        return (0 until points.size step 2).map {
            LatLng(points[it + 1], points[it])
        }
    }

    /**
     * Counts one second per run. At 300 it speaks a prompt if the header still shows the waiting
     * title, then stops rescheduling.
     */
    inner class WaitTimeoutTask : Runnable {
        override fun run() {
            waitElapsed++
            if (waitElapsed == 300) {
                if (headview.getTitle().equals("等待接驾")) {
                    TtsController.getInstance(application).stop()
                    TtsController.getInstance(application).enqueue("司机正在加速赶来")
                }
                timeHandler.removeCallbacks(this)
            } else {
                timeHandler.postDelayed(this, 1000)
            }
        }
    }

    //Thread避免耗时操作
    inner class LocationPollTask : Runnable {
        /**
         * Kept between passes so the next pass can remember this pass's newest point in
         * lastLatLng.
         */
        private val latLngs = ArrayList<LatLng>()

        override fun run() {
            if (latLngs.size >= 2) {
                lastLatLng = latLngs[latLngs.size - 1]
            }
            latLngs.clear()

            try {
                // Connects on demand to the configured host, authenticates and selects database 3;
                // after a failure the client is null and this reconnects.
                if (redisClient == null) {
                    redisClient = Jedis(ServiceConfig.redisHost, ServiceConfig.redisPort.toInt())
                    redisClient!!.auth(ServiceConfig.redisPassword)
                    redisClient!!.select(3)
                }

                if (strokeId != -1) {
                    // Reads the whole list stored for this stroke id.
                    val data = redisClient?.lrange(ServiceConfig.redisPrefix + "stroke_location_" + strokeId, 0L, -1L)
                    // The Java List's toString wraps the elements in brackets joined by commas,
                    // which forms a JSON array when every stored element is a JSON object.
                    val jedisBeans = JsonUtils.fromJsonList(data!!.toString(), object : TypeToken<List<JedisBean>>() {}.type) as List<JedisBean>
                    if (data.size > 0) {
                        for (i in 0 until jedisBeans.size) {
                            if (jedisBeans[i] != null) {
                                latLngs.add(LatLng(jedisBeans[i].lat, jedisBeans[i].lon))
                            }
                        }
                        // The newest record's duration and distance text is applied on the main
                        // thread.
                        timeHandler.post(TripInfoUpdater(jedisBeans[jedisBeans.size - 1]))
                        // Blocks the poll thread until the UI block finishes, so the next pass
                        // cannot clear latLngs while the main thread is still reading it. Any UI
                        // exception is rethrown here so it goes through the reconnect path below.
                        val uiDone = CountDownLatch(1)
                        var uiError: Exception? = null
                        runOnUiThread {
                            try {
                                // Once the header shows the trip-ended title, the car is no longer
                                // moved.
                                if (headview.getTitle() != "行程结束") {
                                    if (latLngs.size >= 2) {

                                        // The first pass with two or more points always draws.
                                        // After that a pass draws only when its newest latitude
                                        // differs from the previous pass's newest point, or when
                                        // there was no previous point.
                                        if (routeStartPending) {
                                            drawLastSegment()
                                            routeStartPending = false
                                        } else if (lastLatLng == null || lastLatLng!!.latitude != latLngs[latLngs.size - 1].latitude) {
                                            drawLastSegment()
                                        }
                                    } else if (latLngs.size == 1) {
                                        // A single point is animated once as a zero-length segment
                                        // so the car icon appears at that spot.
                                        if (singlePointPending) {
                                            moveDriverAlongPath(doubleArrayOf(latLngs[0].longitude, latLngs[0].latitude, latLngs[0].longitude, latLngs[0].latitude))
                                            singlePointPending = false
                                        }
                                    }
                                }
                                // The full history is drawn as one polyline, only once. If the
                                // trip has already ended, tracking stops after that.
                                if (polylinePending) {
                                    drawPolyline(latLngs)
                                    polylinePending = false
                                    if (headview.getTitle() == "行程结束") {
                                        locationTracking = false
                                    }
                                }
                            } catch (e: Exception) {
                                uiError = e
                            } finally {
                                uiDone.countDown()
                            }
                        }
                        uiDone.await()
                        uiError?.let { throw it }
                    }
                }
            } catch (e: Exception) {
                // Logs the error and drops the client so the next pass reconnects. The client is
                // left alone once tracking is off, since onDestroy closes it.
                if (!TextUtils.isEmpty(e.message)) {
                    Log.e("jedisException", e.message!!)
                }
                if (locationTracking && redisClient != null) {
                    try {
                        redisClient?.close()
                    } catch (ignored: Exception) {
                    }

                    redisClient = null
                }
            } finally {
                // The 3-second sleep runs on the executor thread, and the pass then queues itself
                // again; with tracking off the loop ends.
                if (locationTracking) {
                    Thread.sleep(3000)
                    locationExecutor.execute(this)
                }
            }
        }

        /**
         * Starts from where the last animation ended, or from the second-to-last polled point the
         * first time, and ends at the newest point.
         */
        private fun drawLastSegment() {

            val lng = driverLatLng?:latLngs[latLngs.size - 2]
            moveDriverAlongPath(doubleArrayOf(lng.longitude, lng.latitude, latLngs[latLngs.size - 1].longitude, latLngs[latLngs.size - 1].latitude))
        }

        /**
         * An empty list draws nothing.
         */
        private fun drawPolyline(list: List<LatLng>) {
            if (list.size > 0) {
                aMap.addPolyline(
                        PolylineOptions()
                                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line1))
                                .width(30f).addAll(list).width(30f).color(Color.BLUE))

            }
        }

    }

    /**
     * Copies the record's duration and distance text into both sets of views. Empty values leave
     * the current text, and each view is null-checked before it is written.
     */
    inner class TripInfoUpdater(private val jedisBean: JedisBean) : Runnable {

        override fun run() {

            if (!TextUtils.isEmpty(jedisBean.tvDuration)) {
                if (duration != null) {
                    duration.text = jedisBean.tvDuration
                }
                if (remain_duration != null) {
                    remain_duration.text = jedisBean.tvDuration
                }
            }
            if (!TextUtils.isEmpty(jedisBean.tvDistance)) {
                if (remain_distance != null) {
                    remain_distance.text = jedisBean.tvDistance
                }

                if (distance != null) {
                    distance.text = jedisBean.tvDistance
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkChangeListener(bean: NetWorkChangeBean) {
        // A network change restarts the heartbeat at once instead of waiting out the 15-second
        // delay.
        refreshWaitStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(result: WxPayResult) {
        val baseContext = getBaseContext()
        when (result.errCode) {
            0 -> {
                ToastUtil.showShortToast(this, "支付成功")
                payDialog?.dismiss()
                showCommentPanel()
            }
            -1 -> ToastUtil.showShortToast(baseContext, "支付失败，请检查签名或者APPID异常")
            -2 -> ToastUtil.showShortToast(baseContext, "用户取消支付")
        }
    }

}
