/*
 * Runs the customer's screen for one designated-driver order, from waiting for a driver through
 * the trip to payment and rating. onCreate reads the order id, state, creation time and start and
 * end coordinates from the launching Intent, prepares the map, starts two single-thread loops that
 * read the fare and the driver's positions from Redis every three seconds, and picks the first
 * panels by order state. A main-thread Handler runs the elapsed-wait clock, a 15-second heartbeat
 * that publishes status requests through RedisPublisher and a five-minute pickup prompt, and it
 * also carries the UI updates the background loops make. Status pushes arrive as EventBus
 * EventData events and move the screen forward through one-shot flags, while presenter callbacks
 * fill the driver, payment and detail panels.
 */
package cn.seldenor.yunda.driving.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.seldenor.yunda.driving.R
import cn.seldenor.yunda.driving.callback.OnDetailLoadedListener
import cn.seldenor.yunda.driving.callback.OnDrivingInfoListener
import cn.seldenor.yunda.driving.callback.OnNameChangedListener
import cn.seldenor.yunda.driving.callback.OnOrderActionListener
import cn.seldenor.yunda.driving.callback.OnPaymentLoadedListener
import cn.seldenor.yunda.driving.callback.OnPhoneSelectedListener
import cn.seldenor.yunda.driving.callback.OnRefreshListener
import cn.seldenor.yunda.driving.callback.OnRestartMainListener
import cn.seldenor.yunda.driving.dialog.CancelOrderPopup
import cn.seldenor.yunda.driving.dialog.PayWindowPopup
import cn.seldenor.yunda.driving.ext.ActivityExtKt.checkActivity
import cn.seldenor.yunda.driving.mode.bean.DetailBean
import cn.seldenor.yunda.driving.mode.bean.DrivingInfoBean
import cn.seldenor.yunda.driving.mode.bean.PayMentBean
import cn.seldenor.yunda.driving.mode.bean.TripBean
import cn.seldenor.yunda.driving.mode.bean.UserInfoBean
import cn.seldenor.yunda.driving.mode.bean.WaitInfoBean
import cn.seldenor.yunda.driving.presenter.CancelOrderPresenter
import cn.seldenor.yunda.driving.presenter.CouponPayPresenter
import cn.seldenor.yunda.driving.presenter.DrivingInfoPresenter
import cn.seldenor.yunda.driving.presenter.EmergencyCallPresenter
import cn.seldenor.yunda.driving.presenter.OrderDetailPresenter2
import cn.seldenor.yunda.driving.presenter.PayPresenter
import cn.seldenor.yunda.driving.presenter.RatingPresenter
import cn.seldenor.yunda.driving.presenter.ShareTripPresenter

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.overlay.SmoothMoveMarker
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.bumptech.glide.Glide
import com.example.xlhratingbar_lib.XLHRatingBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMConversationType

import redis.clients.jedis.Jedis

import java.util.ArrayList
import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.concurrent.thread

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vellanix.ezcx.net.apublic.model.entity.EventData
import vellanix.ezcx.net.apublic.model.entity.JedisBean
import vellanix.ezcx.net.apublic.model.entity.NetWorkChangeBean
import vellanix.ezcx.net.apublic.model.entity.WxPayResult
import vellanix.ezcx.net.apublic.config.ServiceConfig
import vellanix.ezcx.net.apublic.network.CircleTransformation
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
import vellanix.ezcx.net.apublic.utils.ShareHelper
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.TipListener
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.utils.TtsController
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay
import vellanix.ezcx.net.apublic.widget.HeadLayout

import ezcx.seldenor.thirdlibrary.router.Router

/**
 * The activity is its own listener for map info windows, route search results, clicks, the cancel
 * and pay popups, the rating bar and the presenter callbacks, so most presenters are built with
 * the activity passed as both arguments and report straight back into the overrides below.
 */
class WaitDrivingActivity : AppCompatActivity(), AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener,
        View.OnClickListener, CancelOrderPopup.OnCancelClickListener, OnRestartMainListener, OnDrivingInfoListener,
        OnPaymentLoadedListener, OnOrderActionListener, LoadingCallback, PayWindowPopup.OnPayClickListener,
        XLHRatingBar.OnRatingChangeListener, OnRefreshListener, OnPhoneSelectedListener, OnNameChangedListener,
        OnDetailLoadedListener, TipListener, RedisPublisher.PublisherCallback {

    /**
     * Set once by enterWaitingState; while it is still false, showOrderCancelledDialog swaps the
     * dialog text for the message that no driver took the order in time.
     */
    private var waitingStateEntered = false
    /**
     * Keeps a repeated order_status 8 push from opening the cancellation dialog more than once.
     */
    private var dialogcancel = false
    /**
     * Holds the most recent pay popup so every payment-success path can dismiss it; stays null
     * until showPayDialog runs.
     */
    private var payDialog: PayWindowPopup? = null
    /**
     * Makes requestWaitInfo send the driver-info request at most once for this activity instance,
     * however many status events or branches call it.
     */
    private var orderRequested = false
    /**
     * Keeps the pending-pickup announcement from being spoken a second time.
     */
    private var waitSpoken = false
    /**
     * 0 means no coupon. onPaymentLoaded overwrites it with the server's coupon_id,
     * onActivityResult with the coupon the user picked, and every pay request sends the current
     * value.
     */
    var couponId: Int = 0
    private var discountAmount: Double = 0.0
    /**
     * Filled from the driver-info response; the emergency confirmation sends it, so it is still 0
     * if that response has not arrived yet.
     */
    var driverUid: Int = 0
    private var driverPhone: String = ""
    /**
     * When non-empty this number is dialled in place of driverPhone; onDrivingInfoLoaded only
     * overwrites it with a non-empty value.
     */
    private var axbPhone: String = ""
    private var driverNickname: String = ""
    /**
     * Connection used only by RedisPriceTask on the fare executor thread. It is opened lazily
     * inside the loop and set back to null after a failure so that the next pass reconnects.
     */
    var redisClient: Jedis? = null
    /**
     * Same pattern as redisClient, but owned by LocationTrackTask and switched to database index 3
     * instead of 1.
     */
    var locationRedisClient: Jedis? = null
    /**
     * Both polling loops resubmit themselves only while this is true. Ended states, the first full
     * trace drawn after the trip ends and onDestroy clear it, and the loops stop after their
     * current pass.
     */
    var isRunning = true
    /**
     * -1 until the driver-info response supplies stroke_id. Until then LocationTrackTask skips its
     * read but keeps polling.
     */
    var strokeId = -1
    /**
     * Lets LocationTrackTask draw the full position history as one polyline only on its first poll
     * that returns data.
     */
    var mapOperation = true
    /**
     * Newest point of the previous location poll, compared with the newest point of the current
     * poll to decide whether a new segment must be animated.
     */
    private var lastPosition: LatLng? = null
    /**
     * End of the last animated segment. drawLastSegment starts the next segment here so
     * consecutive animations join up.
     */
    var currentLatLng: LatLng? = null
    /**
     * Lets only the first driver-info response call showDriverPanel.
     */
    private var driverPanelShown = false
    /**
     * One-shot guard for the order_status 3 / stroke_status 130 branch of onDataSynEvent.
     */
    private var pendingPayShown = false
    /**
     * One-shot guard for the order_status 3 / stroke_status 133 or 134 branch, which enables the
     * pay button.
     */
    private var paymentReady = false
    /**
     * Cleared once a drive route has been drawn, so showTripFinished does not start a second route
     * search.
     */
    private var shouldSearchRoute = true
    /**
     * While true, the global-layout listener added in initMap removes itself on the first layout
     * pass.
     */
    var mIsFirstScreen = true

    /**
     * The four lateinit properties below are all assigned during onCreate (directly, in initMap or
     * in moveToStartPoint) before any callback can read them.
     */
    lateinit var mStartLatLng: LatLng
    lateinit var mEndLatLng: LatLng
    lateinit var aMap: AMap
    lateinit var mMarker: Marker
    lateinit var smoothMarker: SmoothMoveMarker

    /**
     * Order id from the launching Intent; it forms the fare key in Redis and is sent in every
     * presenter request.
     */
    var orderId: Int = 0
    /**
     * Starts from the Intent's "state" extra. Later a status-1 push sets it to 1, and pressing
     * cancel_order sets it to 1 as well, which changes how onCancel and showDriverPanel behave.
     */
    private var orderState: Int = 0
    private var userId: Int = 0
    /**
     * Order creation time in epoch seconds, used once in getInfoWindow to start the wait clock at
     * the time already spent. 0 leaves the clock at 00:00.
     */
    private var createTime: Int = 0
    private var token: String = ""

    /**
     * Created on the main thread in onCreate, so every runnable posted to it runs on the UI
     * thread; this is how the background loops reach views.
     */
    lateinit var timeHandler: Handler
    private lateinit var mRouteSearch: RouteSearch
    lateinit var redisExecutor: ExecutorService
    lateinit var locationExecutor: ExecutorService
    /**
     * searchRoute issues a drive query only when its mode equals this value, and every call in
     * this class passes this value.
     */
    private val strategy: Int = 2
    /**
     * A single shared instance so triggerHeartbeat can remove its pending post before posting
     * again and keep just one 15-second chain alive.
     */
    lateinit var waitDriverTask: WaitDriverTask
    private var cancelDialog: CancelOrderPopup? = null
    /**
     * 0 until the first getInfoWindow call; after that the inflated windowView is reused for every
     * info window.
     */
    private var index: Int = 0
    lateinit var windowView: View
    /**
     * second and minute hold the elapsed-wait clock shown by onWait; getInfoWindow seeds them from
     * createTime.
     */
    var second: Int = 0
    var minute: Int = 0
    /**
     * Counts seconds for the five-minute pickup prompt in onRunnable.
     */
    var waitSeconds: Int = 0
    /**
     * Cleared by the first order_status 1 push. enterWaitingState only sets the waiting title and
     * starts the five-minute timer when this is already false.
     */
    private var isFirst: Boolean = true
    /**
     * One-shot guard for the order_status 2 branch of onDataSynEvent.
     */
    private var isFirstWait: Boolean = true
    /**
     * Makes the panel changes and arrival announcement in showTripFinished run only once.
     */
    private var back: Boolean = false
    /**
     * Set in onPause and compared in onResume to measure how long the screen was away.
     */
    private var pausedTimestamp: Long = 0
    /**
     * Lets a poll that returns exactly one position draw its zero-length segment only once.
     */
    var enqueue: Boolean = true
    /**
     * True until the first poll with two or more points, which always draws a segment without
     * comparing against lastPosition.
     */
    var driverLocation: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waitdriving)
        EventBus.getDefault().register(this)

        // Missing coordinate extras fall back to 0.0 and missing ints to 0; uid and token come
        // from stored preferences rather than from the Intent.
        val keepel = intent
        this.mStartLatLng = LatLng(keepel.getDoubleExtra("startLat", 0.0), keepel.getDoubleExtra("startLon", 0.0))
        this.mEndLatLng = LatLng(keepel.getDoubleExtra("endLat", 0.0), keepel.getDoubleExtra("endLon", 0.0))
        this.orderId = keepel.getIntExtra("order_id", 0)
        this.orderState = keepel.getIntExtra("state", 0)
        this.userId = SpUtils.get(this, "uid", 0) as Int
        this.token = SpUtils.get(this, "token", "") as String
        this.createTime = keepel.getIntExtra("createtime", 0)

        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here.
        timeHandler = Handler()
        initPresenters()
        // The MapView has to get its lifecycle onCreate before initMap reads its map, so these two
        // lines keep this order.
        findViewById<MapView>(R.id.mapview).onCreate(savedInstanceState)
        initMap()
        // Route results come back asynchronously through onDriveRouteSearched, which this listener
        // registration sets up.
        mRouteSearch = RouteSearch(this)
        mRouteSearch.setRouteSearchListener(this)
        // Clears the map and places the start marker in mMarker. onDriveRouteSearched removes that
        // marker, so it must exist before any searchRoute call below.
        moveToStartPoint(this.mStartLatLng)
        initViews()

        // One single-thread executor per loop, so each loop has at most one pass running and the
        // two loops do not block each other's sleeps.
        redisExecutor = Executors.newSingleThreadExecutor()
        locationExecutor = Executors.newSingleThreadExecutor()
        // Both loops start for every order state, including ended ones; states 4, 6 and 7 clear
        // isRunning straight afterwards, so those loops stop after their first pass.
        startBackgroundTasks()
        // Must be assigned before triggerHeartbeat at the end of onCreate posts it.
        waitDriverTask = WaitDriverTask()

        // State 0 starts only the elapsed-time clock; 1 and 2 fetch the driver; 3 draws the
        // planned route and fetches the driver; 4 also stops the loops, fetches payment data and
        // opens the rating panel; 6 and 7 show the payment row with the detail link. Any other
        // value takes no branch.
        when (orderState) {
            // The clock ticks once a second and reposts itself until the handler is cleared.
            0 -> timeHandler.postDelayed(onWait(), 1000)
            1, 2 -> requestWaitInfo()
            3 -> {
                findViewById<HeadLayout>(R.id.headview).setTitle("行程结束")
                searchRoute(strategy, 0, this.mStartLatLng, this.mEndLatLng)
                findViewById<Button>(R.id.cancel).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tx_share).setVisibility(View.GONE)
                requestWaitInfo()
            }
            4 -> {
                findViewById<HeadLayout>(R.id.headview).setTitle("行程结束")
                searchRoute(strategy, 0, this.mStartLatLng, this.mEndLatLng)
                isRunning = false
                findViewById<Button>(R.id.cancel).setVisibility(View.GONE)
                findViewById<TextView>(R.id.cancel_order).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tx_share).setVisibility(View.GONE)
                requestOrderStatus(0)
                requestWaitInfo()
                showDriverArrivedView()
            }
            6, 7 -> {
                findViewById<HeadLayout>(R.id.headview).getIvClose().setVisibility(View.VISIBLE)
                // Drops anything already queued on the handler before this ended state sets up its
                // panels.
                timeHandler.removeCallbacksAndMessages(null)
                searchRoute(strategy, 0, this.mStartLatLng, this.mEndLatLng)
                findViewById<HeadLayout>(R.id.headview).setTitle("行程结束")
                isRunning = false
                findViewById<Button>(R.id.cancel).setVisibility(View.GONE)
                findViewById<TextView>(R.id.cancel_order).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tx_share).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ll_yhq).setVisibility(View.GONE)
                findViewById<Button>(R.id.btn_topay).setVisibility(View.GONE)
                findViewById<TextView>(R.id.lookdetail).setVisibility(View.VISIBLE)
                findViewById<LinearLayout>(R.id.ll_pay).setVisibility(View.VISIBLE)
                // Payment data is fetched with coupon id 0, meaning no coupon chosen yet.
                requestOrderStatus(0)
                requestWaitInfo()
            }
        }
        // Starts the 15-second status heartbeat for every order state; it publishes at once and
        // then keeps reposting.
        triggerHeartbeat()
    }

    /**
     * 初始化Presenter
     */
    private fun initPresenters() {
        // The emergency data request is sent with the activity as both arguments; nothing else
        // here depends on its result.
        EmergencyCallPresenter(this, this).loadEmergencyCall()
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        aMap = findViewById<MapView>(R.id.mapview).map
        // The smooth marker moves the driver icon along each segment passed to drawRouteCoords.
        smoothMarker = SmoothMoveMarker(aMap)
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.seldenor_substitute_for_driving))
        // The initial animation duration; drawRouteCoords sets it to 5 before every move.
        smoothMarker.setTotalDuration(3)
        aMap.getUiSettings().setZoomControlsEnabled(false)
        aMap.getUiSettings().setRotateGesturesEnabled(false)
        aMap.getUiSettings().setTiltGesturesEnabled(false)
        aMap.getUiSettings().setLogoBottomMargin(-50)
        // This listener does nothing except remove itself on the first layout while mIsFirstScreen
        // is true.
        findViewById<MapView>(R.id.mapview).getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mIsFirstScreen) {
                    findViewById<MapView>(R.id.mapview).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            }
        })
        // Lets getInfoWindow supply the view for the start marker and the driver marker.
        aMap.setInfoWindowAdapter(this)
        // Returning true consumes marker taps, so the map's default tap handling does not run.
        aMap.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                return true
            }
        })
    }

    /**
     * 初始化控件点击事件
     */
    private fun initViews() {
        findViewById<Button>(R.id.cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel_order).setOnClickListener(this)
        // The chat icon is shown only when instant messaging is enabled in ServiceConfig.
        findViewById<ImageView>(R.id.img_chat).setVisibility(if (ServiceConfig.timEnabled) View.VISIBLE else View.GONE)
        findViewById<ImageView>(R.id.img_chat).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_call).setOnClickListener(this)
        // The rating starts at five stars. The listener is attached afterwards, so this call
        // cannot trigger onChange and tx_titles keeps its layout text until the user changes the
        // rating.
        findViewById<XLHRatingBar>(R.id.rating).setCountSelected(5)
        findViewById<XLHRatingBar>(R.id.rating).setOnRatingChangeListener(this)
        findViewById<Button>(R.id.btn_comment).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_help).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_help_call).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_share).setOnClickListener(this)
        // Requests the order detail; onDetailLoaded later fills the detail panel and shows it.
        findViewById<TextView>(R.id.lookdetail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                OrderDetailPresenter2(this@WaitDrivingActivity, this@WaitDrivingActivity).loadOrderDetail(orderId)
            }
        })
        // Hides the detail panel that onDetailLoaded opened.
        findViewById<ImageView>(R.id.detailclose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<View>(R.id.detail).setAnimation(AnimUtils.hideAnimation())
                findViewById<View>(R.id.detail).setVisibility(View.GONE)
            }
        })
        findViewById<TextView>(R.id.call_police).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@WaitDrivingActivity, CallPoliceActivity::class.java))
            }
        })
        // iv_close and tocomment switch between the rating panel and the payment row, through
        // showCommentView and showDriverArrivedView.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tocomment).setOnClickListener(this)
    }

    /**
     * 启动后台常驻任务（Redis读取车费与司机位置）
     */
    private fun startBackgroundTasks() {
        // Each task resubmits itself to its own executor after a three-second sleep, so one
        // submission here keeps each loop running until isRunning is false.
        redisExecutor.execute(RedisPriceTask())
        locationExecutor.execute(LocationTrackTask())
    }

    /**
     * 刷新订单状态（重启等待司机接单定时任务）
     */
    private fun refreshOrderStatus() {
        // Restarts the heartbeat, which publishes a status request at once instead of waiting for
        // the next 15-second tick.
        triggerHeartbeat()
    }

    /**
     * 显示订单取消提示弹窗
     */
    private fun showOrderCancelledDialog() {
        // Built on whatever activity ActivityUtils reports as current, so the dialog can appear
        // even if another screen is in front.
        val context = ActivityUtils.getCurrentActivity()
        val view = View.inflate(context, R.layout.dialog_driver_cancel_order, null)
        // Not cancelable: only the tv_ensure button closes it.
        val dialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create()
        val tvDesc = view.findViewById<TextView>(R.id.tv_desc)
        // The layout's own text stays when a driver had already been reached; otherwise the
        // no-driver timeout text replaces it.
        if (!waitingStateEntered) {
            tvDesc.setText("长时间未有司机接单\n系统已为您取消订单")
        }
        view.findViewById<TextView>(R.id.tv_ensure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * 显示取消订单弹窗
     */
    private fun showCancelDialog() {
        // A new popup is created on each tap; the user's confirmation comes back through onCancel.
        cancelDialog = CancelOrderPopup(this)
        cancelDialog?.showPopup()
        cancelDialog?.setOnCancelOnclickListener(this)
    }

    /** 紧急求助dialog
     */
    private fun showEmergencyDialog() {
        val listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The listener is attached only to the commit and cancel views, so v is one of
                // those two.
                if (v!!.id == R.id.tv_commit_emergency) {
                    // Sends the emergency confirmation with driverUid and orderId; only when it
                    // reports done is the toast shown and the dialog closed and cleared.
                    ArrivalPresenter(object : DoneCallback {
                        override fun onDone() {
                            ToastUtil.showShortToast(this@WaitDrivingActivity, "求助成功，系统正在为您处理")
                            if (emergencyDialog != null) {
                                emergencyDialog!!.dismiss()
                                emergencyDialog = null
                            }
                        }
                    }).confirmArrival(driverUid, orderId)
                }
                // Cancelling dismisses without sending anything and clears the field.
                if (v.id == R.id.tv_cancel_emergency) {
                    emergencyDialog!!.dismiss()
                    emergencyDialog = null
                }
            }
        }
        val view = View.inflate(this, R.layout.dialog_emergency, null)
        // Not cancelable, so touches outside do not close it; the back key is handled by the key
        // listener below.
        emergencyDialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        emergencyDialog!!.show()
        view.findViewById<TextView>(R.id.tv_cancel_emergency).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.tv_commit_emergency).setOnClickListener(listener)
        val window = emergencyDialog!!.window
        val params = window!!.attributes
        // Sets the dialog window width to 300dp converted to pixels, after the dialog has been
        // shown.
        params.width = DensityUtil.dpToPx(this, 300f)
        window.attributes = params
        emergencyDialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // onKey gets both the down and up events of the back key; the first one dismisses
                // and clears the field, so the second finds it null and does nothing. Returning
                // false lets the event continue.
                if (keyCode == KeyEvent.KEYCODE_BACK && emergencyDialog != null && emergencyDialog!!.isShowing) {
                    emergencyDialog!!.dismiss()
                    emergencyDialog = null
                }
                return false
            }
        })
    }

    /**
     * The open emergency dialog, or null; every path that dismisses it also resets it to null so a
     * later tap builds a new one.
     */
    var emergencyDialog: AlertDialog? = null

    /**
     * 获取支付信息
     */
    private fun requestOrderStatus(couponId: Int) {
        // Payment data for the order is requested with this coupon id: 0 from onCreate and
        // showTripFinished, the picked coupon from onActivityResult.
        CouponPayPresenter(this, this).payWithCoupon(orderId, couponId)
    }

    /**
     * 显示支付弹窗
     */
    private fun showPayDialog() {
        // A new popup each time; the chosen pay method is reported back through the pay-click
        // listener this activity implements.
        payDialog = PayWindowPopup(this)
        payDialog?.showPopup()
        payDialog?.setPayOnclickListener(this)
    }

    /**
     * 显示司机信息面板
     */
    private fun showDriverPanel() {
        // The cancel button is hidden in every state. State 4 returns before the driver panel is
        // shown, because onCreate puts the rating panel there instead.
        findViewById<Button>(R.id.cancel).setVisibility(View.GONE)
        if (orderState == 4) {
            return
        }
        findViewById<View>(R.id.driverinfo).setVisibility(View.VISIBLE)
        // The padding is given in raw pixels; showTripFinished sets it back to 0.
        findViewById<View>(R.id.driverinfo).setPadding(15, 15, 15, 15)
    }

    /**
     * 提交评价
     */
    private fun submitComment() {
        // Sends the selected star count, the caption chosen by onChange and the free text typed by
        // the user.
        RatingPresenter(this, this).submitRating(orderId, findViewById<XLHRatingBar>(R.id.rating).getCountSelected(),
                findViewById<TextView>(R.id.tx_titles).getText().toString(),
                findViewById<EditText>(R.id.ed_content).getText().toString())
    }

    /**
     * 进入等待接驾状态
     */
    private fun enterWaitingState() {
        // One-shot. The waiting title and the five-minute timer start only if the status-1 push
        // has already cleared isFirst; a status-2 or status-3 push arriving first skips them. The
        // driver request at the end is itself one-shot.
        if (!waitingStateEntered) {
            waitingStateEntered = true
            if (!isFirst) {
                findViewById<HeadLayout>(R.id.headview).setTitle("等待接驾")
                timeHandler.post(onRunnable())
            }
            requestWaitInfo()
        }
    }

    /**
     * 显示评价面板
     */
    fun showDriverArrivedView() {
        // Swaps the driver panel for the rating panel. Call and chat become INVISIBLE rather than
        // GONE, so they keep their space in the layout. It runs after payment succeeds, in state 4
        // and from tocomment.
        findViewById<View>(R.id.driverinfo).setAnimation(AnimUtils.hideAnimation())
        findViewById<View>(R.id.driverinfo).setVisibility(View.GONE)
        findViewById<HeadLayout>(R.id.headview).getIvClose().setVisibility(View.VISIBLE)
        findViewById<View>(R.id.comment).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.img_call).setVisibility(View.INVISIBLE)
        findViewById<ImageView>(R.id.img_chat).setVisibility(View.INVISIBLE)
        findViewById<View>(R.id.comment).setAnimation(AnimUtils.showAnimation())
    }

    /**
     * 关闭评价面板，显示支付信息
     */
    fun showCommentView() {
        // Closing the rating panel shows the payment row with the tocomment link, so the user can
        // reopen the rating; the pay button and the coupon row stay hidden.
        findViewById<View>(R.id.comment).setAnimation(AnimUtils.hideAnimation())
        findViewById<View>(R.id.comment).setVisibility(View.GONE)
        findViewById<View>(R.id.ll_pay).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.ll_yhq).setVisibility(View.GONE)
        findViewById<View>(R.id.btn_topay).setVisibility(View.GONE)
        findViewById<View>(R.id.tocomment).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.lookdetail).setVisibility(View.GONE)
        findViewById<View>(R.id.driverinfo).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.driverinfo).setAnimation(AnimUtils.showAnimation())
    }

    /**
     * 打开聊天页面
     */
    private fun openChat() {
        // The driver's phone number is the chat identity, so chat is refused until driver info has
        // been loaded.
        if (TextUtils.isEmpty(driverPhone) || TextUtils.isEmpty(driverPhone)) {
            ToastUtil.showShortToast(this, "获取司机信息失败")
            return
        }
        // The chat screen is resolved through the router by name and opened as a one-to-one
        // conversation.
        val intent = Router.navigate(this, "activity://app.ChatActivity") as Intent
        intent.putExtra("identify", driverPhone)
        intent.putExtra("nickName", driverNickname)
        intent.putExtra("type", TIMConversationType.C2C)
        startActivity(intent)
    }

    /**
     * ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission at
     * runtime; the annotation only silences the lint check.
     */
    @SuppressLint("MissingPermission")
    private fun callDriver(phone: String) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "获取号码失败")
            return
        }
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone))
        startActivity(intent)
    }

    /**
     * 请求代驾司机信息
     */
    private fun requestWaitInfo() {
        if (!orderRequested) {
            orderRequested = true
            // For states 0 and 1 the pending-pickup message is spoken once, after stopping
            // whatever the TTS queue was playing.
            if ((orderState == 0 || orderState == 1) && !waitSpoken) {
                waitSpoken = true
                TtsController.getInstance(this).stop()
                TtsController.getInstance(this).enqueue(ServiceConfig.pendingPickupMessage)
            }
            // Driver details are expected back in onDrivingInfoLoaded, which also supplies the
            // stroke id that the location loop waits for.
            DrivingInfoPresenter(this, this).requestDrivingInfo(userId, token, orderId)
        }
    }

    /**
     * 画线
     */
    fun drawRouteCoords(coords: DoubleArray) {
        // Expects longitude/latitude pairs with at least two points, because points[1] is read;
        // every caller passes exactly four values. For [108.90, 34.20, 108.95, 34.25] the points
        // are (34.20,108.90) and (34.25,108.95), and currentLatLng becomes the second one.
        val points = toLatLngList(coords)
        currentLatLng = points[1]
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.seldenor_substitute_for_driving))
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng))
        // The segment stays on the map as a textured polyline while the marker animates along the
        // same points over duration 5.
        aMap.addPolyline(PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line1))
                .width(30f)
                .addAll(points)
                .width(30f)
                .color(Color.BLUE))
        smoothMarker.setPoints(points)
        smoothMarker.setTotalDuration(5)
        // Keeps the marker's info window (the view from getInfoWindow) visible during the move.
        if (!(smoothMarker.getMarker().isInfoWindowShown())) {
            smoothMarker.getMarker().showInfoWindow()
        }
        smoothMarker.startSmoothMove()
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, rCode: Int) {
        // The start marker is removed and the info window layout switches to window3 whatever the
        // search result was.
        mMarker.remove()
        findViewById<LinearLayout>(R.id.window1).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.window2).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.window3).setVisibility(View.VISIBLE)
        // 1000 is the AMap route-search success code; any other code, or a null result or path
        // list, leaves the map without a route.
        if (rCode == 1000 && result != null && result.getPaths() != null) {
            try {
                Log.e("onDriveRouteSearched", "解析result获取算路结果---1")
                if (result.getPaths().size > 0) {
                    Log.e("onDriveRouteSearched", "解析result获取算路结果---2")
                    val drivePath = result.getPaths().get(0)
                    // Start and target are replaced with the order's own coordinates before the
                    // overlay is built from the first path.
                    result.setStartPos(LatLonPoint(this.mStartLatLng.latitude, this.mStartLatLng.longitude))
                    result.setTargetPos(LatLonPoint(this.mEndLatLng.latitude, this.mEndLatLng.longitude))
                    val drivingRouteOverlay = DriveRouteOverlay(this, aMap, drivePath,
                            result.getStartPos(), result.getTargetPos(), null)
                    drivingRouteOverlay.setNodeIconVisibility(false)
                    drivingRouteOverlay.setColorfulLine(false)
                    drivingRouteOverlay.setRouteTexture(R.mipmap.map_alr)
                    drivingRouteOverlay.removeFromMap()
                    drivingRouteOverlay.addToMap()
                    // Fits the camera to the whole route, then shouldSearchRoute is cleared so
                    // showTripFinished will not search again.
                    drivingRouteOverlay.zoomToSpan()
                    shouldSearchRoute = false
                }
            } catch (e: Exception) {
                if (!TextUtils.isEmpty(e.message)) {
                    Log.e("onDriveRouteSearched", e.message.toString())
                }
                Log.e("onDriveRouteSearched", "异常----")
            }
        }
    }

    override fun onChange(countSelected: Int) {
        // One and two stars share a caption; any other value leaves tx_titles unchanged.
        when (countSelected) {
            5 -> findViewById<TextView>(R.id.tx_titles).setText("非常满意，无可挑剔")
            4 -> findViewById<TextView>(R.id.tx_titles).setText("比较满意，仍可改善")
            3 -> findViewById<TextView>(R.id.tx_titles).setText("一般还需改善")
            2 -> findViewById<TextView>(R.id.tx_titles).setText("不满意，比较差")
            1 -> findViewById<TextView>(R.id.tx_titles).setText("不满意，比较差")
        }
    }

    override fun onBalancePay() {
        // Balance payment goes through payWithAliPay with channel code 4 and the current coupon.
        PayPresenter(this, this).payWithAliPay(orderId, 4, couponId)
    }

    /**
     * The same panel swap as showCommentView, except the payment row shows the detail link instead
     * of tocomment.
     */
    override fun onRefresh() {
        findViewById<View>(R.id.comment).setAnimation(AnimUtils.hideAnimation())
        findViewById<View>(R.id.comment).setVisibility(View.GONE)
        findViewById<View>(R.id.ll_pay).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.ll_yhq).setVisibility(View.GONE)
        findViewById<View>(R.id.btn_topay).setVisibility(View.GONE)
        findViewById<View>(R.id.lookdetail).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.tocomment).setVisibility(View.GONE)
        findViewById<View>(R.id.driverinfo).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.driverinfo).setAnimation(AnimUtils.showAnimation())
    }

    override fun onPhoneSelected(helpPhone: String) {

    }


    /**
     * 解析detail
     **/
    override fun onDetailLoaded(detailBean: DetailBean) {
        // Fills the detail panel with the user's own comment label and star rank before showing
        // it.
        findViewById<TextView>(R.id.detailcomment).setText(detailBean.getData().getMy_comment().getLabel())
        findViewById<XLHRatingBar>(R.id.ratingdetail).setCountSelected(detailBean.getData().getMy_comment().getRank())
        findViewById<View>(R.id.detail).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.detail).setAnimation(AnimUtils.showAnimation())
    }

    override fun onAliPay() {
        // Channel code 2 with the current coupon.
        PayPresenter(this, this).payWithAliPay(orderId, 2, couponId)
    }

    /**
     * 分享行程链接
     **/
    override fun onShareUrlLoaded(link: String) {
        // The activity is checked before the share sheet opens with the link from
        // ShareTripPresenter, which the tx_share button requests.
        checkActivity(this)
        ShareHelper.shareWebPageToList(this, "我正在使用易途代驾", "点击可查看行程状态", link)
    }

    /**
     * 司机信息
     */
    override fun onDrivingInfoLoaded(data: DrivingInfoBean.DataBean) {
        // Only the first response shows the driver panel; later responses only refresh the fields
        // below.
        if (!driverPanelShown) {
            driverPanelShown = true
            showDriverPanel()
        }
        showDriverInfoPlaceholder()
        onResume()
        // Setting stroke_id unblocks LocationTrackTask, which builds its Redis key from it on its
        // next pass.
        strokeId = data.stroke_id
        driverUid = data.driver_info.driver_uid
        // The avatar is loaded with the application context and cropped to a circle by
        // CircleTransformation.
        val drawablePath2 = Glide.with(applicationContext).load(data.driver_info.driver_avatar)
        drawablePath2.transform(CircleTransformation(this))
        drawablePath2.into(findViewById<ImageView>(R.id.driver_icon))
        findViewById<TextView>(R.id.tx_age).setText("驾龄" + data.driver_info.driver_age + "年")
        findViewById<TextView>(R.id.order_num).setText("安全代驾" + data.driver_info.order_num + "次")
        findViewById<TextView>(R.id.tx_name).setText(data.driver_info.driver_nickname + "·编号" + data.driver_info.driver_uid)
        findViewById<TextView>(R.id.driver_star).setText("${data.driver_info.driver_comment_goodrate}分")
        driverPhone = data.driver_info.driver_mobile
        if (!TextUtils.isEmpty(data.driver_info.axb_mobile)) {
            axbPhone = data.driver_info.axb_mobile
        }
        driverNickname = data.driver_info.driver_nickname
    }

    override fun onCancel() {
        // In state 0 the order is cancelled directly with reason 0 and empty text; any other state
        // opens CancelOrderActivity to collect a reason. Because the cancel_order button sets
        // orderState to 1 first, only the cancel button can take the direct path.
        if (orderState == 0) {
            CancelOrderPresenter(this, this).cancelOrder(orderId, 0, "")
        } else {
            val cancelIntent = Intent(this, CancelOrderActivity::class.java)
            cancelIntent.putExtra("order_id", orderId)
            startActivity(cancelIntent)
        }
    }

    override fun onLoading(success: Boolean) {
        // A successful payment closes the pay popup and opens the rating panel; a failure only
        // shows a toast.
        if (success) {
            ToastUtil.showShortToast(this, "支付成功")
            payDialog?.dismiss()
            showDriverArrivedView()
        } else {
            ToastUtil.showShortToast(this, "支付失败")
        }
    }

    /**
     * 等待计时
     */
    inner class onWait : Runnable {
        /**
         * Ticks once a second. Example: at 03:59, second becomes 60, rolls to 0 and minute to 4,
         * giving "04:00"; at minute 12 and second 5 the text is "12:05". Seconds always have two
         * digits and minutes are padded below 10.
         */
        override fun run() {
            second++
            if (second > 59) {
                second = 0
                minute++
            }
            var str = ""
            str = if (minute < 10) {
                if (second >= 10) {
                    "0" + minute + ":" + second
                } else {
                    "0" + minute + ":0" + second
                }
            } else {
                if (second >= 10) {
                    minute.toString() + ":" + second
                } else {
                    minute.toString() + ":0" + second
                }
            }
            findViewById<TextView>(R.id.tv_location_title).setText(str)
            // Reposts itself with no end condition; only clearing the handler, as onDestroy and
            // the state 6/7 branch of onCreate do, stops it.
            timeHandler.postDelayed(this, 1000)
        }
    }

    /**
     * 从Redis轮询车费
     */
    inner class RedisPriceTask : Runnable {
        override fun run() {
            try {
                // Connects lazily on the executor thread, authenticates and switches to database 1
                // before the first read.
                if (redisClient == null) {
                    redisClient = Jedis(ServiceConfig.redisHost, Integer.parseInt(ServiceConfig.redisPort))
                    redisClient!!.auth(ServiceConfig.redisPassword)
                    redisClient!!.select(1)
                }
                // Reads the whole list for this order. List.toString joins the elements as "[a,
                // b]", which parses as a JSON array when each element is a JSON object.
                val data = redisClient!!.lrange(ServiceConfig.redisPrefix + "sync_price_" + orderId, 0L, -1L).toString()
                if (!TextUtils.isEmpty(data)) {
                    val tripList = JsonUtils.fromJsonList<Any>(data, object : TypeToken<List<TripBean>>() {
                    }.type) as List<TripBean>
                    if (tripList.size > 0) {
                        Log.e("jedis", tripList[tripList.size - 1].toString())
                        // Only the newest entry's price is shown, handed to the main thread
                        // through timeHandler.
                        timeHandler.post(refreshPriceThread(tripList[tripList.size - 1].price))
                    }
                } else {
                    Log.e("jedisData", "没数据")
                }
            } catch (e: Exception) {
                if (!TextUtils.isEmpty(e.message)) {
                    Log.e("jedisException", e.message.toString())
                }
                // After an error the connection is closed and dropped so the next pass reconnects.
                if (isRunning && redisClient != null) {
                    try {
                        redisClient!!.close()
                    } catch (ignored: Exception) {
                    }
                    redisClient = null
                }
            } finally {
                // The three-second sleep blocks only this executor's thread; the task then queues
                // itself again on the same single-thread executor.
                if (isRunning) {
                    Thread.sleep(3000)
                    redisExecutor.execute(this)
                }
            }
        }
    }

    /**
     * 刷新车费线程
     */
    inner class refreshPriceThread(private val price: String) : Runnable {
        override fun run() {
            // Runs on the main thread; an empty price leaves the current fare text unchanged.
            if (!TextUtils.isEmpty(price) && findViewById<TextView>(R.id.total_price) != null) {
                findViewById<TextView>(R.id.total_price).setText(price)
            }
        }
    }

    /**
     * 从Redis轮询司机位置并画轨迹
     */
    inner class LocationTrackTask : Runnable {
        /**
         * Holds only the points from the latest poll; run clears it at the start of each pass.
         */
        private val latLngs = ArrayList<LatLng>()

        /**
         * Needs at least two points whenever currentLatLng is still null. Example: with no earlier
         * animation and points A, B, C, the segment is B to C; once a move has ended at P, the
         * next poll draws P to C.
         */
        private fun drawLastSegment() {
            val start: LatLng = if (currentLatLng == null) {
                latLngs[latLngs.size - 2]
            } else {
                currentLatLng!!
            }
            val end = latLngs[latLngs.size - 1]
            val points = doubleArrayOf(start.longitude, start.latitude, end.longitude, end.latitude)
            drawRouteCoords(points)
        }

        /**
         * Draws the whole polled history as one polyline; an empty list draws nothing.
         */
        private fun drawTrace(latList: List<LatLng>) {
            if (latList.size > 0) {
                aMap.addPolyline(PolylineOptions()
                        .setCustomTexture(
                                BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line1))
                        .width(30f)
                        .addAll(latList)
                        .width(30f)
                        .color(Color.BLUE))
            }
        }

        override fun run() {
            // Remembers the previous poll's newest point before clearing the list; a poll with
            // fewer than two points leaves lastPosition unchanged.
            if (latLngs.size >= 2) {
                lastPosition = latLngs[latLngs.size - 1]
            }
            latLngs.clear()
            try {
                // Same lazy connection pattern as RedisPriceTask, on database 3.
                if (locationRedisClient == null) {
                    locationRedisClient = Jedis(ServiceConfig.redisHost, Integer.parseInt(ServiceConfig.redisPort))
                    locationRedisClient!!.auth(ServiceConfig.redisPassword)
                    locationRedisClient!!.select(3)
                }
                // The return still runs the finally block, so the loop keeps waking every three
                // seconds until driver info supplies a stroke id.
                if (strokeId == -1) {
                    return
                }
                // Reads every stored position for this stroke; the list string is parsed the same
                // way as the fare list.
                val elements = locationRedisClient?.lrange(ServiceConfig.redisPrefix + "stroke_location_" + strokeId, 0L, -1L)
                val beans = JsonUtils.fromJsonList<Any>(elements!!.toString(), object : TypeToken<List<JedisBean>>() {
                }.type) as List<JedisBean>
                if (elements.size > 0) {
                    // Null entries are skipped, so latLngs can hold fewer points than beans.
                    for (i in 0 until beans.size) {
                        if (beans[i] != null) {
                            latLngs.add(LatLng(beans[i].lat, beans[i].lon))
                        }
                    }
                    // Duration and distance texts come from the newest entry.
                    timeHandler.post(refreshDistanceThread(beans[beans.size - 1]))
                    timeHandler.post {
                    // Segments are animated only while the trip is not shown as ended. The first
                    // poll with two or more points always draws; after that a segment is drawn
                    // only when the newest latitude differs from the previous poll's newest point,
                    // since only latitude is compared.
                    if (findViewById<HeadLayout>(R.id.headview).getTitle() != "行程结束") {
                        if (latLngs.size >= 2) {
                            if (driverLocation) {
                                drawLastSegment()
                                driverLocation = false
                            } else {
                                val last = lastPosition
                                if (last == null || last.latitude != latLngs[latLngs.size - 1].latitude) {
                                    drawLastSegment()
                                }
                            }
                        } else if (latLngs.size == 1 && enqueue) {
                            val start = latLngs[0]
                            val end = latLngs[0]
                            val points = doubleArrayOf(start.longitude, start.latitude, end.longitude, end.latitude)
                            drawRouteCoords(points)
                            enqueue = false
                        }
                    }
                    // The full history is drawn only on the first poll that returns data; if the
                    // trip already shows as ended at that moment, isRunning is cleared and both
                    // loops stop.
                    if (mapOperation) {
                        drawTrace(latLngs)
                        mapOperation = false
                        if (findViewById<HeadLayout>(R.id.headview).getTitle() == "行程结束") {
                            isRunning = false
                        }
                    }
                    }
                }
            } catch (e: Exception) {
                if (!TextUtils.isEmpty(e.message)) {
                    Log.e("jedisException", e.message.toString())
                }
                // As in the fare loop, a failed connection is closed and dropped so the next pass
                // reconnects.
                if (isRunning && locationRedisClient != null) {
                    try {
                        locationRedisClient?.close()
                    } catch (ignored: Exception) {
                    }
                    locationRedisClient = null
                }
            } finally {
                if (isRunning) {
                    Thread.sleep(3000)
                    locationExecutor.execute(this)
                }
            }
        }
    }

    /**
     * 刷新路程线程
     */
    inner class refreshDistanceThread(private val jedisBeanData: JedisBean) : Runnable {
        /**
         * Runs on the main thread. Duration is written to two views and distance to two views,
         * each skipped when the text is empty or the view is not found.
         */
        override fun run() {
            if (!TextUtils.isEmpty(jedisBeanData.tvDuration)) {
                if (findViewById<TextView>(R.id.duration) != null) {
                    findViewById<TextView>(R.id.duration).setText(jedisBeanData.tvDuration)
                }
                if (findViewById<TextView>(R.id.remain_duration) != null) {
                    findViewById<TextView>(R.id.remain_duration).setText(jedisBeanData.tvDuration)
                }
            }
            if (!TextUtils.isEmpty(jedisBeanData.tvDistance)) {
                if (findViewById<TextView>(R.id.remain_distance) != null) {
                    findViewById<TextView>(R.id.remain_distance).setText(jedisBeanData.tvDistance)
                }
                if (findViewById<TextView>(R.id.distance) != null) {
                    findViewById<TextView>(R.id.distance).setText(jedisBeanData.tvDistance)
                }
            }
        }
    }

    /**
     * 刷新起始点marker点
     */
    private fun moveToStartPoint(latLng: LatLng) {
        // The camera is centred and zoomed two levels below the maximum before aMap.clear()
        // removes every earlier overlay.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.maxZoomLevel - 2))
        aMap.clear()
        val marker = aMap.addMarker(MarkerOptions().icon(
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.route_staring_point)))
                .title("")
                .anchor(0.5f, 0.5f))
        mMarker = marker
        mMarker.setPosition(this.mStartLatLng)
        // Showing the info window makes the map call getInfoWindow, whose first call seeds the
        // wait clock.
        mMarker.showInfoWindow()
    }

    /**
     * 计算路线
     */
    private fun searchRoute(mode: Int, firstLaunch: Int, startLatLng: LatLng, endLatLng: LatLng) {
        // A new Handler made on the main thread waits 500 ms before building the query; results
        // arrive in onDriveRouteSearched.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                Log.e("onDriveRouteSearched", "*************2")
                val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(startLatLng.latitude, startLatLng.longitude),
                        LatLonPoint(endLatLng.latitude, endLatLng.longitude))
                // Only the drive mode is handled; a different mode value posts the runnable but
                // issues no search.
                if (mode == strategy) {
                    val query = RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")
                    mRouteSearch.calculateDriveRouteAsyn(query)
                }
            }
        }, 500)
    }

    /**
     * 坐标点（经度、纬度交替）转为LatLng列表
     */
    private fun toLatLngList(doubles: DoubleArray): MutableList<LatLng> {
        // Reads the array as longitude/latitude pairs and needs an even length. For [108.9, 34.2]
        // the list holds one LatLng(34.2, 108.9).
        val tem = mutableListOf<LatLng>()
        var index = 0
        while (index < doubles.size) {
            tem.add(LatLng(doubles[index + 1], doubles[index]))
            index += 2
        }
        return tem
    }

    /**
     * 发起支付
     */
    override fun onAliPayCharge(change: String) {
        // The charge string from the server is handed to PayUtil with the activity as its
        // callback.
        PayUtil.pay(this, change, this)
    }

    override fun onWeixinPay() {
        // WeChat payment is requested with channel code 1 and the current coupon.
        PayPresenter(this, this).payWithWeChat(orderId, 1, couponId)
    }

    /**
     * Handled the same way as a successful onLoading.
     */
    override fun onDismiss() {
        ToastUtil.showShortToast(this, "支付成功")
        payDialog?.dismiss()
        showDriverArrivedView()
    }

    /**
     * AMap uses this only when getInfoWindow returns null.
     */
    override fun getInfoContents(marker: Marker?): View {
        val view =
                layoutInflater.inflate(R.layout.layout_wait_window, null)
        return view
    }

    /**
     * One view is inflated on the first call and returned for every later marker. The first call
     * also seeds the clock: a createTime 125 seconds in the past gives minute 2, second 5 and the
     * text "02:05"; createTime 0 leaves "00:00".
     */
    override fun getInfoWindow(marker: Marker?): View {
        if (index == 0) {
            index = 1
            windowView = layoutInflater.inflate(R.layout.layout_wait_window, null)
            var offset = 0
            if (createTime > 0) {
                val create_seconds = createTime
                offset = (System.currentTimeMillis() / 1000 - create_seconds).toInt()
                minute = offset / 60
                second = offset - minute * 60
            }
            findViewById<TextView>(R.id.tv_location_title).setText("0" + minute + ":0" + second)
        }
        return windowView
    }

    override fun onBusRouteSearched(busRouteResult: BusRouteResult?, i: Int) {

    }

    /**
     * With no call to super, the back key does not finish this screen; leaving goes through
     * restartToMain or the opened screens.
     */
    override fun onBackPressed() {

    }

    /**
     * The UI changes and the arrival announcement run once, guarded by back. The payment request
     * at the end runs on every call, so the later status-3 branch refreshes the payment data
     * again.
     */
    private fun showTripFinished() {
        if (!back) {
            back = true
            findViewById<View>(R.id.driverinfo).setAnimation(AnimUtils.hideAnimation())
            findViewById<View>(R.id.cancel_order).setVisibility(View.GONE)
            findViewById<View>(R.id.call_police).setVisibility(View.GONE)
            findViewById<View>(R.id.tx_share).setVisibility(View.GONE)
            findViewById<View>(R.id.ll_pay).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.driverinfo).setPadding(0, 0, 0, 0)
            findViewById<HeadLayout>(R.id.headview).setTitle("行程结束")
            findViewById<View>(R.id.driverinfo).setAnimation(AnimUtils.showAnimation())
            TtsController.getInstance(this).stop()
            TtsController.getInstance(this).enqueue(ServiceConfig.arrivedDestinationMessage + "代驾。")
            // Draws the planned route only if no route search has succeeded yet.
            if (shouldSearchRoute) {
                searchRoute(strategy, 0, this.mStartLatLng, this.mEndLatLng)
            }
        }
        requestOrderStatus(0)
    }

    override fun onRideRouteSearched(rideRouteResult: RideRouteResult?, i: Int) {

    }

    override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult?, i: Int) {

    }

    override fun restartToMain() {
        // Finishes this screen.
        finish()
    }

    /**
     * TreeMap keeps the keys sorted, so Gson writes them as content, deviceno, method, type, uid,
     * for example
     * {"content":{…},"deviceno":"…","method":"isReceiving","type":"orderstatus","uid":42}.
     */
    fun buildUserInfoJson(): String {
        val data = UserInfoBean(orderId, userId, token)
        val deviceId = SpUtils.get(this, "DeviceId", "") as String
        val map = TreeMap<String, Any>()
        map["content"] = data
        map["method"] = "isReceiving"
        map["type"] = "orderstatus"
        map["uid"] = userId
        map["deviceno"] = deviceId
        val json = Gson().toJson(map)
        return json
    }

    /**
     * Removing before posting keeps a single 15-second chain alive however often this runs: from
     * onCreate, refreshOrderStatus, the resume check and network-change events.
     */
    override fun triggerHeartbeat() {
        timeHandler.removeCallbacks(waitDriverTask)
        timeHandler.post(waitDriverTask)
    }

    /**
     * 等待接驾满300秒后播报提示
     */
    inner class onRunnable : Runnable {
        /**
         * Started once by enterWaitingState. At 300 ticks (five minutes) it speaks the hurry-up
         * message only if the title still reads 等待接驾, and then stops; waitSeconds is not reset.
         */
        override fun run() {
            waitSeconds++
            if (waitSeconds == 300) {
                if (findViewById<HeadLayout>(R.id.headview).getTitle().equals("等待接驾")) {
                    TtsController.getInstance(application).stop()
                    TtsController.getInstance(application).enqueue("司机正在加速赶来")
                }
                timeHandler.removeCallbacks(this)
            } else {
                timeHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * 轮询等待接驾任务
     */
    inner class WaitDriverTask : Runnable {
        /**
         * Publishes the status request now and reposts itself every 15 seconds until onDestroy
         * clears the handler.
         */
        override fun run() {
            RedisPublisher.getInstance().publish(buildUserInfoJson())
            timeHandler.postDelayed(this, 15000)
        }
    }

    /**
     * Runs on the main thread. Each status check below is an independent if with its own one-shot
     * flag, so one event can trigger several branches and a repeated push does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: EventData) {
        Log.e("onDataSynEvent", "执行了")
        // A status of "16" sends the force-offline broadcast, and the event is still parsed and
        // handled below.
        if (JsonUtils.getValue(event.data, "status") == "16") {
            sendBroadcast(Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"))
        }
        val waitInfoBean = JsonUtils.parseJsonToObject(event.data, WaitInfoBean::class.java)
        // The first status-1 push sets orderState to 1 and clears isFirst before
        // enterWaitingState, so that call also sets the waiting title and starts the five-minute
        // timer.
        if (waitInfoBean.data.order_status == 1 && isFirst) {
            orderState = 1
            isFirst = false
            findViewById<View>(R.id.window1).setVisibility(View.GONE)
            findViewById<View>(R.id.window2).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.window3).setVisibility(View.GONE)
            enterWaitingState()
        }
        // The first status-2 push marks the trip as in progress: cancel is hidden, the police
        // button shown, the confirmation spoken and the route searched.
        if (waitInfoBean.data.order_status == 2 && isFirstWait) {
            isFirstWait = false
            enterWaitingState()
            findViewById<View>(R.id.cancel_order).setVisibility(View.GONE)
            findViewById<View>(R.id.call_police).setVisibility(View.VISIBLE)
            findViewById<HeadLayout>(R.id.headview).setTitle("行程中")
            TtsController.getInstance(this).stop()
            TtsController.getInstance(this).enqueue(ServiceConfig.driverConfirmedMessage)
            searchRoute(strategy, 0, this.mStartLatLng, this.mEndLatLng)
        }
        // Stroke status 130 ends the trip with the pay button disabled and grey.
        if (waitInfoBean.data.order_status == 3 && waitInfoBean.data.stroke_status == 130 && !pendingPayShown) {
            enterWaitingState()
            pendingPayShown = true
            findViewById<Button>(R.id.btn_topay).setEnabled(false)
            findViewById<Button>(R.id.btn_topay).setBackgroundColor(getResources().getColor(R.color.gray_666))
            showTripFinished()
        }
        // Stroke status 133 or 134 enables the pay button. If 130 came first, showTripFinished
        // only refetches the payment data here.
        if (waitInfoBean.data.order_status == 3
                && (waitInfoBean.data.stroke_status == 133 || waitInfoBean.data.stroke_status == 134) && !paymentReady) {
            paymentReady = true
            enterWaitingState()
            showTripFinished()
            findViewById<Button>(R.id.btn_topay).setBackgroundColor(getResources().getColor(R.color.btn_blue_pressed))
            findViewById<Button>(R.id.btn_topay).setEnabled(true)
        }
        // Status 8 shows the cancellation dialog once.
        if (waitInfoBean.data.order_status == 8 && !dialogcancel) {
            dialogcancel = true
            showOrderCancelledDialog()
        }
    }

    /**
     * Set in onPause and cleared after the resume refresh, so the refresh needs a real pause
     * first.
     */
    private var user: Boolean = false
    private fun showDriverInfoPlaceholder() {
        val state = orderState
    }

    /**
     * 离开超过15秒后重新轮询订单状态
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapview).onResume()
        // Refreshes only after an absence longer than 15 000 ms: paused at 0 s and resumed at 20 s
        // refreshes; resumed at 10 s does not, and user stays true.
        if (System.currentTimeMillis() - pausedTimestamp > 15000 && user) {
            refreshOrderStatus()
            user = false
        }
    }

    /**
     * 返回支付数据
     */
    override fun onPaymentLoaded(bean: PayMentBean) {
        val data = bean.data
        // The server's coupon id replaces the local one. With no coupon the full price is shown,
        // otherwise discount_price.
        couponId = data.coupon_id
        if (couponId == 0) {
            findViewById<TextView>(R.id.tx_pay_pirce).setText(data.price)
        } else {
            findViewById<TextView>(R.id.tx_pay_pirce).setText(data.discount_price)
            discountAmount = java.lang.Double.parseDouble(data.price) - discountAmount
        }
        findViewById<TextView>(R.id.tx_coupon_value).setText("优惠券抵扣" + data.coupon_value + "元")
        findViewById<TextView>(R.id.tx_coupon_num).setText("有" + data.coupon_num + "张可用券")
        // The click listeners below capture this response's data and are replaced by the next
        // payment response.
        findViewById<TextView>(R.id.tx_coupon_num).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (data.coupon_num == 0) {
                    ToastUtil.showShortToast(this@WaitDrivingActivity, "暂无优惠券")
                } else {
                    // Opens the coupon list for request code 1; the chosen coupon returns through
                    // onActivityResult.
                    val intent1 = Router.navigate(getBaseContext(), "activity://app.MyCouponAty") as Intent
                    intent1.putExtra("orderId", orderId)
                    startActivityForResult(intent1, 1)
                }
            }
        })
        findViewById<Button>(R.id.btn_topay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The decision reads discount_price even when no coupon is set. A value of "0.00"
                // pays directly with channel code 6 and no popup; any other amount opens the pay
                // popup.
                val aDouble = java.lang.Double.parseDouble(data.discount_price)
                if (aDouble == 0.0) {
                    PayPresenter(this@WaitDrivingActivity, this@WaitDrivingActivity).payWithAliPay(orderId, 6, couponId)
                } else {
                    showPayDialog()
                }
            }
        }
        )
        findViewById<TextView>(R.id.tx_lookdetails).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@WaitDrivingActivity, PayOrderDetailActivity::class.java)
                // Passes the same price that is shown on screen.
                intent.putExtra("price", if (couponId == 0) data.price else data.discount_price)
                intent.putExtra("order_id", orderId)
                intent.putExtra("couponsId", couponId)
                startActivity(intent)
            }
        })
    }

    /**
     * 选择优惠券后重新获取支付信息
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK is handled: the picked coupon id replaces couponId
        // and the payment data is fetched again with it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            couponId = data?.getIntExtra("couponsId", 0)!!
            requestOrderStatus(couponId)
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapview).onPause()
        // Records when the screen went away, for the 15-second check in onResume.
        pausedTimestamp = System.currentTimeMillis()
        user = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkChangeListener(bean: NetWorkChangeBean) {
        // Each connectivity-change event restarts the heartbeat so a status request goes out at
        // once.
        refreshOrderStatus()
    }

    override fun onDestroy() {
        // Unregistering first stops later EventBus events from reaching this screen's views during
        // teardown.
        EventBus.getDefault().unregister(this)
        RedisPublisher.getInstance().publish("1")
        // Clears every timer and any UI update the background loops have already queued.
        timeHandler.removeCallbacksAndMessages(null)
        findViewById<MapView>(R.id.mapview).onDestroy()
        // Connections are closed on a separate thread so that network work stays off the main
        // thread; clearing isRunning here stops both loops after their current pass.
        thread {
            isRunning = false
            if (locationRedisClient != null) {
                try {
                    locationRedisClient?.close()
                } catch (e: Exception) {

                }
                locationRedisClient = null
            }
            if (redisClient != null) {
                try {
                    redisClient?.close()
                } catch (e: Exception) {

                }
                redisClient = null
            }
        }

        // Dismisses the cancel popup only if it is still showing.
        if (cancelDialog != null) {
            if (cancelDialog!!.isShowing) {
                cancelDialog?.dismiss()
            }
        }

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The MapView must be forwarded the save-state call along with its other lifecycle calls.
        findViewById<MapView>(R.id.mapview).onSaveInstanceState(outState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(result: WxPayResult) {
        // Code 0 is handled like the other payment successes; -1 and -2 show a toast, and any
        // other code is ignored.
        when (result.errCode) {
            0 -> {
                ToastUtil.showShortToast(this, "支付成功")
                payDialog?.dismiss()
                showDriverArrivedView()
            }
            -1 -> ToastUtil.showShortToast(baseContext, "支付失败，请检查签名或者APPID异常")
            -2 -> ToastUtil.showShortToast(baseContext, "用户取消支付")
        }
    }

    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.cancel, R.id.cancel_order -> {
                // cancel_order forces orderState to 1 so onCancel opens the reason screen; the
                // plain cancel button keeps the current state.
                if (view.id == R.id.cancel_order) {
                    orderState = 1
                }
                showCancelDialog()
            }
            R.id.img_chat -> openChat()
            R.id.img_call -> {
                // The number in axbPhone is dialled when present, otherwise the driver's own
                // number.
                val mobile = if (!TextUtils.isEmpty(axbPhone)) axbPhone else driverPhone
                callDriver(mobile)
            }
            R.id.btn_comment -> submitComment()
            R.id.tx_help -> {
                val intent = Router.navigate(this, "activity://app.AboutAty") as Intent
                // The help page is opened through the router with type 8.
                intent.putExtra("type", 8)
                startActivity(intent)
            }
            R.id.tx_help_call -> showEmergencyDialog()
            R.id.tx_share -> ShareTripPresenter(this, this).loadShareUrl(orderId)
            R.id.iv_close -> showCommentView()
            R.id.tocomment -> showDriverArrivedView()
        }
    }

}
