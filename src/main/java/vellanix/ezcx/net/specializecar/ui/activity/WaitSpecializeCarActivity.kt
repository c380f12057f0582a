/*
 * Shows one ride order on a map and carries it from waiting for a driver through the trip to
 * payment and rating. onCreate reads the order id, state, start and end points and create time
 * from the intent, sets up the map and listeners, then picks a starting screen from the state.
 * Three loops move the order along afterwards. WaitDriverTask publishes a status request every 15
 * s on the main Handler, and onDataSynEvent reacts to the events that come back. Two single-thread
 * executors poll Redis lists for driver locations (every 6 s) and price (every 3 s) and post view
 * updates back to timeHandler. The shared flag runTrack ends both polling loops, and cancelRedis
 * clears it from onDestroy.
 */
package vellanix.ezcx.net.specializecar.ui.activity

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
import android.support.v7.widget.CardView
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

import com.bumptech.glide.Glide

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RouteSearch
import com.example.xlhratingbar_lib.XLHRatingBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.imsdk.TIMConversationType

import redis.clients.jedis.Jedis

import java.util.TreeMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.concurrent.thread

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ezcx.seldenor.thirdlibrary.router.Router

import cn.seldenor.taxi.popup.CancelOrderPopup
import cn.seldenor.taxi.popup.SpecializeCarTipWindow
import cn.seldenor.taxi.route.RouteSearchAdapter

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
import vellanix.ezcx.net.apublic.utils.MapUtils
import vellanix.ezcx.net.apublic.utils.PayUtil
import vellanix.ezcx.net.apublic.utils.RedisPublisher
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.TipListener
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.utils.TtsController
import vellanix.ezcx.net.apublic.widget.DriveRouteOverlay
import vellanix.ezcx.net.apublic.widget.HeadLayout
import vellanix.ezcx.net.specializecar.R
import vellanix.ezcx.net.specializecar.bean.DetailBean
import vellanix.ezcx.net.specializecar.bean.DriverInfosBean
import vellanix.ezcx.net.specializecar.bean.PayMentBean
import vellanix.ezcx.net.specializecar.bean.TripBean
import vellanix.ezcx.net.specializecar.bean.UserInfoBean
import vellanix.ezcx.net.specializecar.bean.WaitInfoBean
import vellanix.ezcx.net.specializecar.popup.PayPopupWindow
import vellanix.ezcx.net.specializecar.presenter.WaitSpecializeCarPresenter

/**
 * 等待specializeCar页
 */
class WaitSpecializeCarActivity : BaseActivity<WaitSpecializeCarActivity, WaitSpecializeCarPresenter>(), AMap.InfoWindowAdapter, View.OnClickListener, XLHRatingBar.OnRatingChangeListener, PayPopupWindow.PayActionListener, LoadingCallback, CancelOrderPopup.CancelListener, TipListener, RedisPublisher.PublisherCallback {

    /**
     * Set once status 8 has been handled, so the cancellation dialog opens a single time however
     * many status events repeat it.
     */
    private var isCancle: Boolean = false
    /**
     * Starts true, meaning no status-1 event has been handled yet. The first status-1 event sets
     * it false, and tripStart reads false as the cue to show the waiting title and start
     * WaitCountTask.
     */
    private var isTypeOneAlreadyHandled = true
    /**
     * Starts true and is set false by the first status-2 event, so the in-trip title, route and
     * announcement happen once.
     */
    private var isTypeTWoAlreadyHandled = true
    /**
     * 等待时间
     */
    var waitTime = 0
    /**
     * 取消订单dialog
     */
    var mCancelOrderDialog: AlertDialog? = null
    /**
     * 是否已经开始（接单或开始行程等）
     */
    private var isStarted = false
    /**
     * 是否已经被处理（接单或开始行程等）
     */
    private var isArrived = false
    /**
     * 司机电话
     */
    private var driverPhone = ""
    /**
     * 司机昵称
     */
    private var driverName = ""
    /**
     * Number from driver_info.axb_mobile. callPhone dials it instead of driverPhone whenever it is
     * non-empty.
     */
    private var axpPhone = ""
    /**
     * Driver uid from showDriverInfo, sent with the order id when the emergency dialog is
     * confirmed.
     */
    var driverUid = 0
    /**
     * Makes showDriverLayout run only on the first showDriverInfo call. Later calls still refresh
     * the texts.
     */
    private var isShowDriverInfo = false
    /**
     * Stays -1 until showDriverInfo stores the stroke id. Until then TraceSyncTask opens its
     * connection but reads no location records.
     */
    var strokeid = -1
    /**
     * One-shot guard for the status 3 / stroke status 130 branch in onDataSynEvent.
     */
    private var isDesPoint = false
    /**
     * One-shot guard for the status 3 / stroke status 133 or 134 branch in onDataSynEvent.
     */
    private var isPayReady = false
    /**
     * Makes the view changes and speech in tripEnd happen once. The payment query at the end of
     * tripEnd still runs on every call.
     */
    private var isFullfill = false
    /**
     * The one route type that startRoute acts on. Any other type value posts a task that does
     * nothing.
     */
    private val ROUTE_TYPE_DES = 2

    /**
     * Stays true until DriveRouteListener has drawn a route. tripEnd requests a route only while
     * it is still true.
     */
    var hasAddRoute = true
    /**
     * Coupon sent with every pay call. showPayInfo sets it from the server, and onActivityResult
     * sets it from the coupon screen.
     */
    var couponId = 0
    /**
     * Starts at 0. When a coupon applies, showPayInfo sets it to price minus its previous value,
     * so a first price of "30" leaves 30.
     */
    private var moneyold: Double = 0.toDouble()
    /**
     * 支付dailog
     */
    private var payDialog: PayPopupWindow? = null

    /**
     * Start point from the extras "startLat"/"startLon", defaulting to 0.0. It is used for the
     * start marker and as the route origin.
     */
    lateinit var mStartLatLng: LatLng

    /**
     * End point from "endLat"/"endLon", used as the route target.
     */
    lateinit var mEndLatLng: LatLng
    /**
     * Together with needRefresh, lets onResume restart the heartbeat after a pause longer than 15
     * s.
     */
    private var pauseTime: Long = 0  // 后台起始时间
    /**
     * Set in onPause and cleared in onResume once the heartbeat has been restarted.
     */
    private var needRefresh = false


    /**
     * From the extra "order_id", default 0. It goes into every presenter call, the Redis price key
     * and the sync payload.
     */
    var orderId: Int = 0
    /**
     * 订单状态
     */
    private var orderState: Int = 0

    /**
     * From SpUtils key "uid". It is put into the sync payload both inside content and as "uid".
     */
    private var userId: Int = 0
    /**
     * From SpUtils key "token". It is only passed into UserInfoBean in buildSyncPayload.
     */
    private var mToken: String = ""
    /**
     * Assigned in initMapView from the MapView. It must exist before moveTo and any route or trace
     * drawing.
     */
    lateinit var aMap: AMap

    /**
     * Main-thread Handler created in onCreate. Every timer task runs on it, and both background
     * loops post their view updates through it.
     */
    lateinit var timeHandler: Handler
    /**
     * Created in onCreate before any startRoute task runs. Its listener is DriveRouteListener.
     */
    private lateinit var mRouteSearch: RouteSearch
    /**
     * Single-thread executor running TraceSyncTask. The task resubmits itself, so its runs never
     * overlap.
     */
    lateinit var locationExecutor: ExecutorService
    /**
     * Created lazily by showConfirmPopup and dropped after a tip is added.
     */
    private var confirmPopup: SpecializeCarTipWindow? = null
    /**
     * Info window view inflated on the first getInfoWindow call and returned unchanged afterwards.
     */
    lateinit var windowView: View//marker窗口
    /**
     * Switches from 0 to 1 on the first getInfoWindow call, which keeps the window from being
     * inflated again.
     */
    private var movedMarkerNum = 0

    /**
     * Scratch list holding the location records read from index onward in the current
     * TraceSyncTask pass.
     */
    var lrangeLastData: ArrayList<String> = ArrayList()

    /**
     * Emergency dialog. It is nulled whenever it is dismissed, so a non-null value means it is
     * open.
     */
    var emergencyDialog: AlertDialog? = null

    /**
     * Last CancelOrderPopup shown, kept so onDestroy can dismiss it.
     */
    private var cancelPopup: CancelOrderPopup? = null
    override fun getLayoutId(): Int {
        return R.layout.specialize_activity_tripdetail
    }

    override fun createPresenter(): WaitSpecializeCarPresenter = WaitSpecializeCarPresenter()
    /**
     * 路径规划
     */
    private fun startRoute(startLatLng: LatLng, endLatLng: LatLng, type: Int) {
        // Posting to a new Handler on the calling thread runs the query on a later looper turn,
        // after onCreate has set mRouteSearch and its listener.
        Handler().post {
            val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(startLatLng.latitude, startLatLng.longitude), LatLonPoint(endLatLng.latitude, endLatLng.longitude))
            // Only ROUTE_TYPE_DES builds a query. The result arrives asynchronously in
            // DriveRouteListener.onDriveRouteSearched.
            if (type == ROUTE_TYPE_DES) {
                val routeQuery = RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "")// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                mRouteSearch.calculateDriveRouteAsyn(routeQuery)// 异步路径规划驾车模式查询
            }
        }
    }

    /**
     * Centres the camera on the point, zooms to two levels below the maximum, wipes the map and
     * adds the start marker with its info window.
     */
    private fun moveTo(start: LatLng) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(start))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.maxZoomLevel-2))
        // clear() removes every overlay, traces included, so it has to run before the marker is
        // added.
        aMap.clear()
        var options = MarkerOptions()
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                resources, R.mipmap.route_staring_point)))
                .title("")
                .anchor(0.5f, 0.5f)
        // Sets the lateinit mMarker. DriveRouteListener removes it, so moveTo must run before any
        // route result arrives, as onCreate does.
        mMarker = aMap.addMarker(options)
        // Always uses mStartLatLng rather than the start argument. onCreate passes that same
        // point.
        mMarker.setPosition(mStartLatLng)
        // Opening the window makes the map call getInfoWindow on this activity, because
        // initMapView registered it as the adapter.
        mMarker.showInfoWindow()
    }


    /**
     * 添加小费
     */
    private fun addXiaofei(opt: String) {
        // The tip text comes from SpecializeCarTipWindow. On success addCommetSuccess hides the
        // tip card.
        presenter.addTip(opt, orderId)
    }

    /**
     * 查询支付订单状态
     */
    private fun qryPayOrderState(couponId: Int) {
        // couponId 0 asks for the default payment figures; onActivityResult passes the coupon
        // picked by the user. showPayInfo displays the result.
        presenter.loadPayment(orderId, couponId)
    }

    /**
     * 点击事件
     */
    private fun initListener() {
        //取消
        findViewById<Button>(R.id.cancel).setOnClickListener(this)
        //取消订单
        findViewById<TextView>(R.id.cancel_order).setOnClickListener(this)
        // The chat icon shows only when ServiceConfig.timEnabled is true.
        findViewById<ImageView>(R.id.img_chat).visibility = if (ServiceConfig.timEnabled) View.VISIBLE else View.GONE
        //聊天
        findViewById<ImageView>(R.id.img_chat).setOnClickListener(this)
        //电话
        findViewById<ImageView>(R.id.img_call).setOnClickListener(this)
        //评论
        findViewById<XLHRatingBar>(R.id.rating).setOnRatingChangeListener(this)

        // The rating starts at five stars, and onChange sets the matching label.
        findViewById<XLHRatingBar>(R.id.rating).setCountSelected(5)

        findViewById<Button>(R.id.btn_specialize_comment).setOnClickListener(this)
        //帮助
        findViewById<TextView>(R.id.tx_help).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_help_call).setOnClickListener(this)
        findViewById<TextView>(R.id.tx_share).setOnClickListener(this)

        // Loads the order detail. showDetail opens the detail panel with the result.
        findViewById<TextView>(R.id.lookdetail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(l: View?) {
                presenter.loadDetail(orderId)
            }

        })
        // Hides the detail panel opened by showDetail.
        findViewById<ImageView>(R.id.detailclose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(l: View?) {
                findViewById<View>(R.id.detail).animation = AnimUtils.hideAnimation()
                findViewById<View>(R.id.detail).visibility = View.GONE
            }

        })
        // Opens CallPoliceActivity directly, with no confirmation step.
        findViewById<TextView>(R.id.call_police).setOnClickListener(object : View.OnClickListener {
            override fun onClick(l: View?) {
                startActivity(Intent(this@WaitSpecializeCarActivity, CallPoliceActivity::class.java))
            }

        })
        findViewById<CardView>(R.id.card_xiaofei).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tocomment).setOnClickListener(this)
    }
    /**
     * 启动聊天界面
     */
    private fun startChatAty(driverPhone: String?) {
        // Needs a non-empty phone because it becomes the chat identity. Otherwise a toast reports
        // that the driver's info is missing.
        if (!TextUtils.isEmpty(driverPhone) && !TextUtils.isEmpty(driverPhone)) {
            // Router returns the chat screen's Intent. The driver phone is passed as the C2C
            // identity and driverName as the shown nickname.
            val intent = Router.navigate(this, "activity://app.ChatActivity") as Intent
            intent.putExtra("identify", driverPhone)
            intent.putExtra("nickName", driverName)
            intent.putExtra("type", TIMConversationType.C2C)
            startActivity(intent)
        } else {
            ToastUtil.showShortToast(this, "获取司机信息失败")
        }
    }

    fun setHelpPhone(helpPhone: String) {
    }

    /**
     * 行程结束
     */
    private fun tripEnd() {
        // The guarded block runs once and turns the driver panel into the trip-ended view with the
        // pay row. It stops the current speech, speaks the arrival message and draws the route if
        // none is drawn yet. The payment query after the block runs on every call, so each
        // stroke-status branch that calls tripEnd refreshes the price.
        if (!isFullfill) {
            isFullfill = true
            findViewById<View>(R.id.driverinfo).animation = AnimUtils.hideAnimation()
            findViewById<TextView>(R.id.cancel_order).visibility = View.GONE
            findViewById<TextView>(R.id.call_police).visibility = View.GONE
            findViewById<TextView>(R.id.tx_share).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
            // Removes the panel's padding for the trip-ended layout.
            findViewById<View>(R.id.driverinfo).setPadding(0, 0, 0, 0)
            findViewById<HeadLayout>(R.id.headview).title = "行程结束"
            // Stops whatever is being spoken before queueing the arrival message built from
            // ServiceConfig.arrivedDestinationMessage.
            TtsController.getInstance(this).stop()
            var message = "${ServiceConfig.arrivedDestinationMessage}专车。"
            TtsController.getInstance(this).enqueue(message)
            // A route already drawn by DriveRouteListener has set hasAddRoute to false, so it is
            // not requested again.
            if (hasAddRoute) {
                startRoute(mStartLatLng, mEndLatLng, ROUTE_TYPE_DES)
            }
            // Replaces the hide animation set at the start of the block, so the changed panel
            // animates in.
            findViewById<View>(R.id.driverinfo).animation = AnimUtils.showAnimation()
        }
        //网络查询订单状态
        qryPayOrderState(0)
    }

    /**
     * Created in onCreate before the first triggerHeartbeat. The same instance is always used, so
     * removeCallbacks can find it.
     */
    lateinit var waitDriverTask: WaitDriverTask

    private fun refreshMsg() {
        // Called once from onCreate.
        presenter.loadEmergencyPhone()
    }

    private fun initMapView() {
        // Needs MapView.onCreate to have run first, which onCreate does just before calling this.
        aMap = findViewById<MapView>(R.id.mapview).map
        var factory = MapUtils.getInstance()
        // Has MapUtils use this map and the car drawable. TraceSyncTask later calls its
        // smoothMove.
        factory.init(aMap, R.drawable.seldenor_special_car)
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        // A negative bottom margin for the map logo.
        aMap.uiSettings.setLogoBottomMargin(-50)
        // The listener removes itself on the first global layout while isFirst is true.
        findViewById<MapView>(R.id.mapview).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isFirst) findViewById<MapView>(R.id.mapview).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        aMap.setInfoWindowAdapter(this)
        // Returning true consumes marker clicks, so the map does not run its default click
        // handling.
        aMap.setOnMarkerClickListener { true }
    }

    lateinit var redisExecutor: ExecutorService
    lateinit var mMarker: Marker

    /**
     * True until the first location batch has been drawn in TraceSyncTask. On the trip-ended
     * screen only that first batch is drawn. Before the trip ends, the first batch moves the car
     * to its last point and later batches animate along their points.
     */
    private var isVisible = true//是否显示marker
    /**
     * Read by the layout listener in initMapView.
     */
    var isFirst = true

    /**
     * 重新开启定时获取信息的任务
     */
    private fun rebootGetMsg() {
        // Restarts the heartbeat. It is called on network change and after a long pause.
        triggerHeartbeat()
    }

    private fun showOrderCanceledDialog() {
        // The dialog is built on whatever activity ActivityUtils reports as current, which may be
        // another screen.
        val ac = ActivityUtils.getCurrentActivity()
        val view = View.inflate(ac, R.layout.dialog_driver_cancel_order, null)
        mCancelOrderDialog = AlertDialog.Builder(ac)
                .setView(view)
                .setCancelable(false)
                .create()
        val mTvDesc: TextView = view.findViewById(R.id.tv_desc)
        // The text is replaced only when no driver ever took the order. Otherwise the layout's own
        // text stays.
        if (!isStarted) {
            mTvDesc.text = "长时间未有司机接单\n系统已为您取消订单"
        }
        val mTvEnsure: TextView = view.findViewById(R.id.tv_ensure)
        mTvEnsure.setOnClickListener {
            mCancelOrderDialog!!.dismiss()
            // Confirming finishes every activity except the one with the named main class.
            ActivityUtils.finishOtherActivities("cn.seldenor.sanqincustomer.ui.activity.MainActivity")
        }
        mCancelOrderDialog?.show()
    }

    private fun cancelOrder() {
        // Keeps the popup in cancelPopup and registers this activity, whose onCancel runs when the
        // user confirms.
        CancelOrderPopup(this).apply {
            cancelPopup = this
            show()
            setOnCancelOnclickListener(this@WaitSpecializeCarActivity)
        }
    }

    /**
     * 紧急求助对话框
     */
    private fun showEmergencyDialog() {
        // One listener serves both buttons. Commit dismisses the dialog only after the presenter
        // reports done, while cancel dismisses at once.
        val listener = View.OnClickListener { v ->
            if (v.id == R.id.tv_commit_emergency) {
                // Sends driverUid and orderId through a new ArrivalPresenter. A toast confirms the
                // request once it is done.
                ArrivalPresenter(object : DoneCallback {
                    override fun onDone() {
                        ToastUtil.showShortToast(this@WaitSpecializeCarActivity, "求助成功，系统正在为您处理")
                        if (emergencyDialog != null) {
                            emergencyDialog!!.dismiss()
                            emergencyDialog = null
                        }
                    }
                }).confirmArrival(driverUid, orderId)
            }
            if (v.id == R.id.tv_cancel_emergency) {
                emergencyDialog!!.dismiss()
                emergencyDialog = null
            }
        }
        val view = View.inflate(this, R.layout.dialog_emergency, null)
        emergencyDialog = AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create()
        // Shown before the width is set. The 300 dp width is applied to the window's attributes
        // afterwards.
        emergencyDialog!!.show()
        view.findViewById<TextView>(R.id.tv_cancel_emergency).setOnClickListener(listener)
        view.findViewById<TextView>(R.id.tv_commit_emergency).setOnClickListener(listener)
        val dialogWindow = emergencyDialog!!.window!!
        val attributes = dialogWindow.attributes
        attributes.width = DensityUtil.dpToPx(this, 300f)
        dialogWindow.attributes = attributes
        // Back dismisses and nulls the dialog. Returning false leaves the key event unconsumed.
        emergencyDialog!!.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && emergencyDialog != null) {
                if (emergencyDialog!!.isShowing) {
                    emergencyDialog!!.dismiss()
                    emergencyDialog = null
                }
            }
            false
        }
    }

    /**
     * ACTION_CALL dials at once. Without the CALL_PHONE permission the method returns silently and
     * nothing happens.
     */
    @SuppressLint("MissingPermission")
    private fun helpCall(phone: String) {
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) return
        startActivity(intent)
    }

    private fun callPhone() {
        // Requires driverPhone even when an axb number is present. If present, the axb number is
        // the one dialled.
        if (TextUtils.isEmpty(driverPhone)) {
            ToastUtil.showShortToast(this, "获取司机电话失败")
            return
        }
        helpCall(if (!TextUtils.isEmpty(axpPhone)) axpPhone else driverPhone)
    }

    /**
     * 行程开始
     */
    private fun tripStart() {
        // Several status branches call tripStart, but only the first call acts.
        if (!isStarted) {
            isStarted = true
            // The waiting title and the 5-minute wait counter start only if a status-1 event came
            // first. If status 2 arrives first, both are skipped.
            if (!isTypeOneAlreadyHandled) {
                findViewById<HeadLayout>(R.id.headview).title = "等待接驾"
                timeHandler.post(WaitCountTask())
            }
            // Hides the tip card once a driver has taken the order.
            findViewById<CardView>(R.id.card_xiaofei).visibility = View.GONE
            // Speaks the pickup message if it applies and loads driver info, each at most once.
            tripStart3()
        }
    }

    private fun showPayPopupWindow() {
        // The popup's wallet choices call back into onWeixinPay, onBalancePay and onAliPay.
        PayPopupWindow(this).apply {
            payDialog = this
            show()
            setPayOnclickListener(this@WaitSpecializeCarActivity)
        }
    }

    /**
     * 微信支付
     */
    override fun onWeixinPay() {
        // WeChat pay uses type 1 with the current coupon. Its result arrives as a WxPayResult
        // event in onWxPayEvent.
        presenter.payByWeChat(orderId, 1, couponId)
    }

    /**
     * 余额支付
     */
    override fun onBalancePay() {
        // Balance pay goes through payByAlipay with type 4.
        presenter.payByAlipay(orderId, 4, couponId)
    }

    /**
     * 支付宝支付
     */
    override fun onAliPay() {
        // Alipay uses type 2 through payByAlipay.
        presenter.payByAlipay(orderId, 2, couponId)
    }


    /**
     * 取消订单的监听
     */
    override fun onCancel() {
        // In state 0 the presenter cancels directly. Any other state opens CancelOrderActivity
        // with the order id. The cancel_order button sets the state to 1 first, so it always takes
        // the second path, and only the cancel button can cancel directly.
        if (orderState == 0) {
            presenter.cancelOrder(orderId)
        } else {
            val intent = Intent(this, CancelOrderActivity::class.java)
            intent.putExtra("order_id", orderId)
            startActivity(intent)
        }
    }

    /**
     * 发起支付
     */
    fun startAliPay(orderInfo: String) {
        // Passes this activity, which implements LoadingCallback (see onLoading), along with the
        // order string.
        PayUtil.pay(this, orderInfo, this)
    }

    /**
     * Builds the window once. It shows the panel matching orderState (0, 1 or 2) and seeds mins
     * and seconds from the elapsed time since createtime, which WaitTimerTask then keeps counting.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        if (movedMarkerNum == 0) {
            movedMarkerNum = 1
            windowView = layoutInflater.inflate(R.layout.layout_specialize_window, null)
            findViewById<LinearLayout>(R.id.window1).visibility = if (orderState == 0) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.window2).visibility = if (orderState == 1) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.window3).visibility = if (orderState == 2) View.VISIBLE else View.GONE
            if (createtime > 0) {
                // Current Unix seconds minus createtime. For example, 125 s elapsed gives mins 2
                // and seconds 5, shown as "02:05".
                val gougute = ((System.currentTimeMillis()) / 1000 - createtime).toInt()
                mins = gougute / 60
                seconds = gougute - mins * 60
            }
            findViewById<TextView>(R.id.tv_location_title).setText("0" + mins + ":0" + seconds)
        }
        // After the first call this is the cached view, whatever marker is asked about.
        return windowView
    }

    /**
     * Inflates a fresh copy of the same layout on each call.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return layoutInflater.inflate(R.layout.layout_specialize_window, null)
    }

    /**
     * 支付成功
     */
    fun paySuccess() {
        ToastUtil.showShortToast(this, "支付成功")
        payDialog?.apply { dismiss() }
        // After payment the comment panel replaces the driver panel.
        showCommentT()
    }

    /**
     * Order creation time in seconds from the "createtime" extra, default 0. At 0 the info window
     * starts counting from 00:00.
     */
    private var createtime: Int = 0
    /**
     * Removing before posting keeps a single heartbeat chain however often this is called. The
     * first publish follows after 500 ms, then WaitDriverTask repeats every 15 s.
     */
    override fun triggerHeartbeat() {
        timeHandler.removeCallbacks(waitDriverTask)
        timeHandler.postDelayed(waitDriverTask, 500)
    }

    /**
     * 关闭取消订单弹窗
     */

    private fun cancleDailog() {
        // Dismisses the popup only if it is still on screen.
        if (cancelPopup != null) {
            if (cancelPopup!!.isShowing) {
                cancelPopup?.dismiss()
            }
        }
    }

    /**
     * Closing the comment panel brings back the driver panel with the pay row. The coupon row and
     * pay button are hidden, and the "to comment" link is shown instead of the detail link.
     */
    fun showCommentL() {
        findViewById<View>(R.id.comment).apply {
            animation = AnimUtils.hideAnimation()
            visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_yhq).visibility = View.GONE
        findViewById<Button>(R.id.btn_topay).visibility = View.GONE

        findViewById<TextView>(R.id.tocomment).visibility = View.VISIBLE
        findViewById<TextView>(R.id.lookdetail).visibility = View.GONE
        findViewById<View>(R.id.driverinfo).visibility = View.VISIBLE
        findViewById<View>(R.id.driverinfo).animation = AnimUtils.showAnimation()
    }

    /**
     * Same switch as showCommentL, except the detail link is shown and the comment link hidden.
     */
    fun showLookDetail() {
        findViewById<View>(R.id.comment).apply {
            animation = AnimUtils.hideAnimation()
            visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_yhq).visibility = View.GONE
        findViewById<Button>(R.id.btn_topay).visibility = View.GONE

        findViewById<TextView>(R.id.lookdetail).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tocomment).visibility = View.GONE
        findViewById<View>(R.id.driverinfo).visibility = View.VISIBLE
        findViewById<View>(R.id.driverinfo).animation = AnimUtils.showAnimation()
    }

    /**
     * 加载司机信息
     */
    private fun tripStart3() {
        // Runs once. The pickup message is spoken at most once, and only while the order is in
        // state 0 or 1.
        if (!isArrived) {
            isArrived = true
            if ((orderState == 0 || orderState == 1) && !driverArrivedFlag) {
                driverArrivedFlag = true
                TtsController.getInstance(this).stop()
                TtsController.getInstance(this).enqueue(ServiceConfig.pendingPickupMessage)
            }
            // showDriverInfo displays the loaded driver data.
            presenter.loadDriverInfo(orderId)
        }
    }

    private var driverArrivedFlag = false

    /**
     * Hides the cancel button. The driver panel stays hidden in state 4, where onCreate shows the
     * comment panel instead.
     */
    private fun showDriverLayout() {
        findViewById<Button>(R.id.cancel).visibility = View.GONE
        if (orderState != 4) {
            findViewById<View>(R.id.driverinfo).visibility = View.VISIBLE
        }
    }

    /**
     * 显示司机信息
     */
    fun showDriverInfo(data: DriverInfosBean.DataBean) {
        // The layout switch runs once. Every call still refreshes the fields.
        if (!isShowDriverInfo) {
            isShowDriverInfo = true
            showDriverLayout()
        }
        // Setting this lets TraceSyncTask start reading the driver's location list.
        strokeid = data.stroke_id
        // The avatar is loaded with the application context and cropped round by
        // CircleTransformation.
        val avatarRequest = Glide.with(applicationContext).load(data.driver_info.driver_avatar)
        avatarRequest.transform(CircleTransformation(this))
        avatarRequest.into(findViewById<ImageView>(R.id.driver_icon))
        findViewById<TextView>(R.id.order_num).text = "${data.driver_info.order_num}单"
        findViewById<TextView>(R.id.tx_name).text = "${data.driver_info.driver_real_name}"
        findViewById<TextView>(R.id.tx_cartype).text = "${data.driver_info.car_color}·${data.driver_info.car_version}"
        driverPhone = data.driver_info.driver_mobile
        val driverInfo = data.driver_info
        driverUid = driverInfo.driver_uid
        // Keeps any earlier axb number when the new one is empty.
        if (!TextUtils.isEmpty(driverInfo.axb_mobile)) {
            axpPhone = data.driver_info.axb_mobile
        }
        driverName = data.driver_info.driver_real_name
        findViewById<TextView>(R.id.car_num).text = "${data.driver_info.license_plate}"
        // Gender 1 gets the male icon, and any other value gets the other icon.
        Glide.with(applicationContext)
                .load(if (data.driver_info.driver_gender == 1) R.mipmap.male_sex else R.mipmap.girl_sex)
                .into(findViewById<ImageView>(R.id.iv_sex))
    }

    /**
     * 显示支付信息
     */
    fun showPayInfo(bean: PayMentBean) {
        val data = bean.data
        couponId = data.coupon_id
        // With no coupon the full price shows. With a coupon the discounted price shows.
        if (couponId == 0) {
            findViewById<TextView>(R.id.tx_pay_pirce).text = data.price
        } else {
            findViewById<TextView>(R.id.tx_pay_pirce).text = data.discount_price
            moneyold = data.price.toDouble() - moneyold
        }
        findViewById<TextView>(R.id.tx_coupon_value).text = "优惠券抵扣" + data.coupon_value + "元"
        findViewById<TextView>(R.id.tx_coupon_num).text = "有" + data.coupon_num + "张可用券"
        // The listeners are set again on each call, so they use the latest payment data.
        findViewById<TextView>(R.id.tx_coupon_num).setOnClickListener {
            if (data.coupon_num == 0) {
                ToastUtil.showShortToast(this, "暂无优惠券")
            } else {
                // Request code 1 is what onActivityResult matches to read the chosen coupon.
                val intent = Router.navigate(this, "activity://app.MyCouponAty") as Intent
                intent.putExtra("orderId", orderId)
                startActivityForResult(intent, 1)
            }
        }
        findViewById<Button>(R.id.btn_topay).setOnClickListener {
            // A discounted price of zero pays straight away with type 6 and skips the wallet
            // popup.
            if (data.discount_price.toDouble() == 0.0) {
                presenter.payByAlipay(orderId, 6, couponId)
            } else {
                showPayPopupWindow()
            }
        }
        findViewById<TextView>(R.id.tx_lookdetails).setOnClickListener {
            val intent = Intent(this, OrderDetailActivity::class.java)
            intent.putExtra("order_id", orderId)
            intent.putExtra("couponsId", couponId)
            startActivity(intent)
        }
    }

    /**
     * A network change restarts the heartbeat through rebootGetMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkChangeListener(bean: NetWorkChangeBean) {
        rebootGetMsg()
    }

    /**
     * Counts seconds while waiting for pickup. At 300 (5 minutes) it speaks a reminder if the
     * header still shows the waiting title, then stops rescheduling itself.
     */
    inner class WaitCountTask : Runnable {
        override fun run() {
            // waitTime is never reset, so a second instance started later would continue from the
            // current count.
            waitTime += 1
            if (waitTime == 300) {
                if (findViewById<HeadLayout>(R.id.headview).getTitle() == "等待接驾") {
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
     * Only request 1 with RESULT_OK is handled. The returned "couponsId" becomes the active coupon
     * and the payment is fetched again with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val couponId = data!!.getIntExtra("couponsId", 0)
            this.couponId = couponId
            qryPayOrderState(couponId)
        }
    }
    /**
     * 提交评论
     */
    private fun commentOnce() {
        // Sends the star count, the label text onChange put in tx_titles, and the user's own text.
        val curScore = findViewById<XLHRatingBar>(R.id.rating).countSelected
        val comment = findViewById<TextView>(R.id.tx_titles).text.toString()
        val optText = findViewById<EditText>(R.id.ed_content).text.toString()
        presenter.submitEvaluation(orderId, curScore, comment, optText)
    }

    /**
     * 更新评论等级标签
     */
    override fun onChange(count: Int) {
        // One and two stars share a label. Counts outside 1..5 return and leave the label as it
        // was.
        var str: String?
        str = when (count) {
            1 -> "不满意，比较差"
            2 -> "不满意，比较差"
            3 -> "一般还需改善"
            4 -> "比较满意，仍可改善"
            5 -> "非常满意，无可挑剔"
            else -> return
        }
        findViewById<TextView>(R.id.tx_titles).text = str
    }


    /**
     * Not calling super means the back key does nothing on this screen.
     */
    override fun onBackPressed() {
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancel -> cancelOrder()
            R.id.img_chat -> startChatAty(driverPhone)
            R.id.img_call -> callPhone()
            R.id.btn_specialize_comment -> commentOnce()
            R.id.tx_help -> {
                val intent = Router.navigate(this, "activity://app.AboutAty") as Intent
                intent.putExtra("type", 8)
                startActivity(intent)
            }
            R.id.tx_help_call -> showEmergencyDialog()
            R.id.cancel_order -> {
                // Forces state 1 so onCancel sends the user to CancelOrderActivity instead of
                // cancelling directly.
                orderState = 1
                cancelOrder()
            }
            R.id.tx_share -> presenter.shareTrip(orderId)
            R.id.card_xiaofei -> showConfirmPopup()
            R.id.iv_close -> showCommentL()
            R.id.tocomment -> showCommentT()
        }
    }

    private fun showConfirmPopup() {
        // Created on first use and reused until addCommetSuccess clears it.
        if (confirmPopup == null) {
            confirmPopup = SpecializeCarTipWindow(this).apply {
                setOnConfirmListener(object : SpecializeCarTipWindow.ConfirmListener {

                    override fun onConfirm(tip: String) {
                        this@WaitSpecializeCarActivity.addXiaofei(tip)
                    }

                })
            }
        }
        confirmPopup?.show()
    }

    /**
     * The order matters. EventBus is registered first, the map and listeners are set up, and
     * moveTo places the marker before any route result can remove it. timeHandler exists before
     * the timers and both Redis loops start. The state then picks the screen, and the heartbeat
     * always starts at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Missing extras give 0.0 coordinates, order id 0 and state 0.
        mStartLatLng = LatLng(intent.getDoubleExtra("startLat", 0.0), intent.getDoubleExtra("startLon", 0.0))
        mEndLatLng = LatLng(intent.getDoubleExtra("endLat", 0.0), intent.getDoubleExtra("endLon", 0.0))
        orderId = intent.getIntExtra("order_id", 0)
        orderState = intent.getIntExtra("state", 0)
        userId = SpUtils.get(this, "uid", 0) as Int
        mToken = SpUtils.get(this, "token", "") as String
        createtime = intent.getIntExtra("createtime", 0)
        // The MapView must get onCreate before initMapView reads its map.
        findViewById<MapView>(R.id.mapview).onCreate(savedInstanceState)
        initMapView()
        initListener()
        refreshMsg()
        mRouteSearch = RouteSearch(this)
        // The listener is attached before any posted startRoute task can run.
        mRouteSearch.setRouteSearchListener(DriveRouteListener())
        moveTo(mStartLatLng)
        timeHandler = Handler()
        locationExecutor = Executors.newSingleThreadExecutor()
        // The location loop starts now, but it reads nothing until strokeid is set.
        locationExecutor.execute(TraceSyncTask())
        redisExecutor = Executors.newSingleThreadExecutor()
        // The price loop starts now and polls the price list for orderId every 3 s.
        redisExecutor.execute(PriceSyncTask())
        waitDriverTask = WaitDriverTask()
        // State 0: waiting for a driver. The tip card is shown and the elapsed-time counter starts
        // after 1 s.
        if (orderState == 0) {
            findViewById<CardView>(R.id.card_xiaofei).visibility = View.VISIBLE
            timeHandler.postDelayed(WaitTimerTask(), 1000)
        } else if (orderState == 1 || orderState == 2) {
            tripStart3()
        } else if (orderState == 3) {
            findViewById<HeadLayout>(R.id.headview).title = "行程结束"
            startRoute(mStartLatLng, mEndLatLng, ROUTE_TYPE_DES)
            findViewById<Button>(R.id.cancel).visibility = View.GONE
            findViewById<TextView>(R.id.tx_share).visibility = View.GONE
            tripStart3()
        } else if (orderState == 4) {
            findViewById<HeadLayout>(R.id.headview).title = "行程结束"
            startRoute(mStartLatLng, mEndLatLng, ROUTE_TYPE_DES)
            runTrack = false
            findViewById<Button>(R.id.cancel).visibility = View.GONE
            findViewById<TextView>(R.id.cancel_order).visibility = View.GONE
            findViewById<TextView>(R.id.tx_share).visibility = View.GONE
            qryPayOrderState(0)
            tripStart3()
            showCommentT()
        } else if (orderState == 6 || orderState == 7) {
            findViewById<HeadLayout>(R.id.headview).getIvClose().visibility = View.VISIBLE
            startRoute(mStartLatLng, mEndLatLng, ROUTE_TYPE_DES)
            timeHandler.removeCallbacksAndMessages(null)
            findViewById<HeadLayout>(R.id.headview).title = "行程结束"
            findViewById<Button>(R.id.cancel).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_pay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cancel_order).visibility = View.GONE
            findViewById<TextView>(R.id.tx_share).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_yhq).visibility = View.GONE
            findViewById<Button>(R.id.btn_topay).visibility = View.GONE
            findViewById<TextView>(R.id.lookdetail).visibility = View.VISIBLE
            qryPayOrderState(0)
            tripStart3()
        }
        triggerHeartbeat()
    }

    /**
     * 显示详情
     */
    fun showDetail(t: DetailBean) {
        // Fills the detail panel with the user's own comment label and star rank, then shows it.
        findViewById<TextView>(R.id.detailcomment).text = t.data.my_comment.label
        findViewById<XLHRatingBar>(R.id.ratingdetail).setCountSelected(t.data.my_comment.rank)
        findViewById<View>(R.id.detail).visibility = View.VISIBLE
        findViewById<View>(R.id.detail).animation = AnimUtils.showAnimation()


    }


    /**
     * Publishes the sync payload and reposts itself every 15 s. Only removeCallbacks in
     * triggerHeartbeat and the handler clearing in onDestroy stop it.
     */
    inner class WaitDriverTask : Runnable {
        override fun run() {
            RedisPublisher.getInstance().publish(buildSyncPayload())
            timeHandler.postDelayed(this, 15000)
        }

    }

    /**
     * Runs on the main thread through timeHandler. An empty price leaves the total unchanged.
     */
    inner class PriceUpdateTask(private val price: String) : Runnable {
        override fun run() {
            if (!TextUtils.isEmpty(price) && findViewById<TextView>(R.id.total_price) != null) {
                findViewById<TextView>(R.id.total_price).text = price
            }
        }
    }

    /**
     * Start index for the price lrange. At 0 each poll reads the whole list and shows only its
     * last entry.
     */
    var priceTime: Long = 0

    /**
     * 价格同步
     */
    inner class PriceSyncTask : Runnable {
        /**
         * Connects lazily to database 1, reads the order's price list, parses it and posts the
         * last price. Any failure closes the connection and drops it so the next pass reconnects.
         * The finally block sleeps 3 s on the executor thread and resubmits this task while
         * runTrack holds.
         */
        override fun run() {
            try {
                try {
                    if (priceJedis == null) {
                        priceJedis = Jedis(ServiceConfig.redisHost, ServiceConfig.redisPort.toInt())
                        priceJedis!!.auth(ServiceConfig.redisPassword)
                        priceJedis!!.select(1)
                    }
                    // An end index of -1 reads to the last element. The list's toString gives
                    // bracketed, comma-separated text, which is parsed as a JSON array.
                    val jedisDta = priceJedis!!.lrange("${ServiceConfig.redisPrefix}sync_price_$orderId", priceTime, -1L).toString()
                    if (!TextUtils.isEmpty(jedisDta)) {
                        val tripList = JsonUtils.fromJsonList(jedisDta, object : TypeToken<List<TripBean>>() {}.type) as List<TripBean>
                        if (tripList.size > 0) {
                            Log.e("jedis", "${tripList[tripList.size - 1]}")
                            // Only the newest entry's price is shown.
                            timeHandler.post(PriceUpdateTask(tripList.get(tripList.size - 1).price))
                        }
                    } else {
                        Log.e("jedisData", "没数据")
                    }


                } catch (e: Exception) {
                    // The connection is discarded only while tracking is still on. After shutdown
                    // cancelRedis closes it instead.
                    if (!TextUtils.isEmpty(e.message)) Log.e("jedisException", e.message)
                    if (runTrack) {
                        if (priceJedis != null) {
                            try {
                                priceJedis!!.close()
                            } catch (e: Exception) {

                            }
                            priceJedis = null
                        }
                    }
                }
            } finally {
                // The single-thread executor queues the resubmitted task behind the current run,
                // so the passes never overlap.
                if (runTrack) {
                    Thread.sleep(3000)
                    redisExecutor.execute(this)
                }
            }


        }
    }


    /**
     * Runs on the main thread. Each of the two duration and two distance views is updated only if
     * present, and an empty field keeps the previous text.
     */
    inner class DistanceUpdateTask(private val bean: JedisBean) : Runnable {
        override fun run() {
            if (findViewById<TextView>(R.id.tv_location) != null) {
                findViewById<TextView>(R.id.tv_location).setText("司机距离您大约")
            }
            if (!TextUtils.isEmpty(bean.tvDuration)) {
                if (findViewById<TextView>(R.id.duration) != null) {
                    findViewById<TextView>(R.id.duration).text = bean.tvDuration
                }
                if (findViewById<TextView>(R.id.remain_duration) != null) {
                    findViewById<TextView>(R.id.remain_duration).text = bean.tvDuration
                }
            }
            if (!TextUtils.isEmpty(bean.tvDistance)) {
                if (findViewById<TextView>(R.id.remain_distance) != null) {
                    findViewById<TextView>(R.id.remain_distance).text = bean.tvDistance
                }
                if (findViewById<TextView>(R.id.distance) != null) {
                    findViewById<TextView>(R.id.distance).text = bean.tvDistance
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSynEvent(event: EventData) {
        Log.e("onDataSynEvent", "执行了")
        //强制下线
        if (JsonUtils.getValue(event.data, "status") == "16") {
            sendBroadcast(Intent("cn.seldenor.sanqincustom.FORCE_OFFLINE"))
        }
        val bean = JsonUtils.parseJsonToObject(event.data, WaitInfoBean::class.java)
        // The first status-1 event sets state 1, shows the second info panel and calls tripStart.
        if (bean.data.order_status == 1 && isTypeOneAlreadyHandled) {
            orderState = 1
            isTypeOneAlreadyHandled = false
            findViewById<LinearLayout>(R.id.window1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.window2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.window3).visibility = View.GONE
            tripStart()
        }
        // The first status-2 event switches to the in-trip view, swaps cancel for the police
        // button, draws the route and speaks the driver-confirmed message.
        if (bean.data.order_status == 2 && isTypeTWoAlreadyHandled) {
            isTypeTWoAlreadyHandled = false

            tripStart()
            findViewById<TextView>(R.id.cancel_order).visibility = View.GONE
            findViewById<TextView>(R.id.call_police).visibility = View.VISIBLE
            findViewById<HeadLayout>(R.id.headview).title = "行程中"
            timeHandler.removeCallbacks(WaitCountTask())

            startRoute(mStartLatLng, mEndLatLng, ROUTE_TYPE_DES)
            TtsController.getInstance(this).stop()
            TtsController.getInstance(this).enqueue(ServiceConfig.driverConfirmedMessage)
        }

        // Status 3 with stroke status 130 greys out and disables the pay button, then ends the
        // trip.
        if (bean.data.order_status == 3 && bean.data.stroke_status == 130 && !isDesPoint) {
            isDesPoint = true
            tripStart()
            findViewById<Button>(R.id.btn_topay).isEnabled = false
            findViewById<Button>(R.id.btn_topay).setBackgroundColor(resources.getColor(R.color.gray_666))
            tripEnd()
        }
        // Status 3 with stroke status 133 or 134 ends the trip and enables the pay button. This
        // also reverses an earlier 130 branch.
        if (bean.data.order_status == 3 && (bean.data.stroke_status == 133 || bean.data.stroke_status == 134) && !isPayReady) {
            isPayReady = true
            tripStart()
            tripEnd()
            findViewById<Button>(R.id.btn_topay).setBackgroundColor(resources.getColor(R.color.btn_blue_pressed))
            findViewById<Button>(R.id.btn_topay).isEnabled = true
        }
        // Status 8 opens the non-cancellable dialog whose button finishes the other activities.
        if (bean.data.order_status == 8 && !isCancle) {
            isCancle = true
            showOrderCanceledDialog()
        }
    }

    /**
     * Success does the same as paySuccess. Failure shows a toast and leaves the pay popup open.
     */
    override fun onLoading(isSuccess: Boolean) {
        if (isSuccess) {
            ToastUtil.showShortToast(this, "支付成功")
            payDialog?.apply { dismiss() }
            showCommentT()
        } else {
            ToastUtil.showShortToast(this, "支付失败")
        }
    }

    /**
     * 添加小费成功
     */
    fun addCommetSuccess() {
        // Hides the tip card so no further tip can be added, and drops the popup.
        ToastUtil.showShortToast(this, "添加小费成功")
        findViewById<CardView>(R.id.card_xiaofei).visibility = View.GONE
        confirmPopup?.apply {
            confirmPopup?.dismiss()
            confirmPopup = null
        }
    }

    /**
     * Swaps the driver panel for the comment panel. INVISIBLE keeps the space of the call and chat
     * icons while hiding them.
     */
    fun showCommentT() {
        findViewById<View>(R.id.driverinfo).apply {
            animation = AnimUtils.hideAnimation()
            visibility = View.GONE
        }
        findViewById<HeadLayout>(R.id.headview).getIvClose().visibility = View.VISIBLE
        findViewById<View>(R.id.comment).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_call).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.img_chat).visibility = View.INVISIBLE
        findViewById<View>(R.id.comment).animation = AnimUtils.showAnimation()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayEvent(result: WxPayResult) {
        val errcode = result.errCode
        // 0 counts as paid, -1 and -2 show toasts, and other codes are ignored.
        when (errcode) {
            0 -> paySuccess()
            -1 -> ToastUtil.showShortToast(baseContext, "支付失败，请检查签名或者APPID异常")
            -2 -> ToastUtil.showShortToast(baseContext, "用户取消支付")
        }
    }

    /**
     * Ticks every second, rolling seconds into minutes at 60 and padding both to two digits. For
     * example, 9:59 becomes "10:00" on the next tick. A new instance is posted each time, so only
     * removeCallbacksAndMessages(null) stops it.
     */
    inner class WaitTimerTask : Runnable {
        override fun run() {
            //时间set
            if (this@WaitSpecializeCarActivity.findViewById<TextView>(R.id.tv_location_title) != null) {
                seconds++
                if (seconds > 59) {
                    seconds = 0
                    mins++
                }
                if (mins < 10){
                    if (seconds >= 10) {
                        this@WaitSpecializeCarActivity.findViewById<TextView>(R.id.tv_location_title).text = "0$mins:$seconds"
                    } else {
                        this@WaitSpecializeCarActivity.findViewById<TextView>(R.id.tv_location_title).text = "0$mins:0$seconds"
                    }
                }else{
                    if (seconds >= 10) {
                        this@WaitSpecializeCarActivity.findViewById<TextView>(R.id.tv_location_title).text = "$mins:$seconds"
                    } else {
                        this@WaitSpecializeCarActivity.findViewById<TextView>(R.id.tv_location_title).text = "$mins:0$seconds"
                    }
                }


            }
            timeHandler.postDelayed(this, 1000)
        }
    }


    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapview).onResume()
        // Paused at t and resumed at t + 20 s restarts the heartbeat. A resume within 15 s leaves
        // it running as it was.
        if (System.currentTimeMillis() - pauseTime > 15000 && needRefresh) {
            needRefresh = false
            rebootGetMsg()
        }
    }

    /**
     * Shared by getInfoWindow, which seeds them from createtime, and WaitTimerTask, which advances
     * them.
     */
    var seconds = 0
    var mins = 0
    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapview).onPause()
        pauseTime = System.currentTimeMillis()
        needRefresh = true
    }

    /**
     * 取消redis
     */
    private fun cancelRedis() {
        // Publishes "1" through RedisPublisher before the connections close.
        RedisPublisher.getInstance().publish("1")
        // Closing a Jedis connection does network I/O, so it runs on a new thread off the main
        // thread.
        thread {
            // With runTrack false, each polling loop stops resubmitting after its current pass.
            runTrack = false
            if (jedis != null) {
                try {
                    jedis?.close()
                } catch (e: Exception) {
                }
                jedis = null
            }
            if (priceJedis != null) {
                try {
                    priceJedis?.close()
                } catch (e: Exception) {
                }
                priceJedis = null
            }
        }
    }

    override fun onDestroy() {
        // Unregistering first stops events arriving, and clearing the handler stops the timers
        // before the Redis loops and dialogs are torn down and the MapView is destroyed.
        EventBus.getDefault().unregister(this)
        timeHandler.removeCallbacksAndMessages(null)
        cancelRedis()
        cancleDailog()
        cancelOrderDialog()
        findViewById<MapView>(R.id.mapview).onDestroy()
        super.onDestroy()
    }

    /**
     * 关闭取消orderdialog
     */
    private fun cancelOrderDialog() {
        // Dismisses the dialog if it is showing and always drops the reference.
        if (mCancelOrderDialog != null) {
            if (mCancelOrderDialog!!.isShowing) {
                (mCancelOrderDialog)!!.dismiss()
            }
            mCancelOrderDialog = null
        }
    }

    /**
     * Location connection on database 3. TraceSyncTask opens it, and either that task or
     * cancelRedis closes it.
     */
    var jedis: Jedis? = null

    /**
     * Shared by both polling loops. They keep resubmitting while it is true.
     */
    var runTrack = true
    /**
     * Position in the location list where the next batch starts. It is set to size - 1, so the
     * last record read is read again. A first list of 5 reads records 0..4 and sets 4; if the list
     * then has 8, records 4..7 are read.
     */
    var index = 0L

    /**
     * Price connection on database 1, owned by PriceSyncTask.
     */
    var priceJedis: Jedis? = null

    /**
     * A TreeMap sorts the keys, so Gson writes them as content, deviceno, method, type, uid.
     * content holds the order id, user id and token.
     */
    fun buildSyncPayload(): String {
        val strokeInfo = UserInfoBean(orderId, userId, mToken)
        val deviceId = SpUtils.get(this, "DeviceId", "") as String
        val user = TreeMap<String, Any>().apply {
            put("content", strokeInfo)
            put("method", "isReceiving")
            put("type", "orderstatus")
            put("uid", userId)
            put("deviceno", deviceId)
        }
        val json = Gson().toJson(user)
        return json
    }

    /**
     * Removes the start marker and switches to the third info panel, whatever the result. It draws
     * only with error code 1000 and at least one path.
     */
    inner class DriveRouteListener : RouteSearchAdapter() {
        override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
            mMarker.remove()
            findViewById<LinearLayout>(R.id.window1).visibility = View.GONE
            findViewById<LinearLayout>(R.id.window2).visibility = View.GONE
            findViewById<LinearLayout>(R.id.window3).visibility = View.VISIBLE
            if (errorCode == 1000 && result != null && result.getPaths() != null) {
                // The loop body runs once at most, because both the success branch and the end of
                // the pass break out. An exception is only logged.
                while (true) {
                    try {
                        Log.e("onDriveRouteSearched", "解析result获取算路结果---1")
                        if (result.getPaths().size > 0) {
                            Log.e("onDriveRouteSearched", "解析result获取算路结果---2")
                            val drivePath = result.getPaths()[0]
                            // The start and target are overwritten with the activity's own points
                            // before the overlay is built.
                            result.startPos = LatLonPoint(mStartLatLng.latitude, mStartLatLng.longitude)
                            result.targetPos = LatLonPoint(mEndLatLng.latitude, mEndLatLng.longitude)
                            val driveRouteOverlay = DriveRouteOverlay(baseContext, aMap, drivePath, result.getStartPos(),
                                    result.getTargetPos(), null)
                            driveRouteOverlay.setNodeIconVisibility(false)
                            driveRouteOverlay.setStartEndVisible(false)
                            driveRouteOverlay.setRouteTexture(R.mipmap.map_alr)
                            // Clears anything the overlay drew before adding the first path, then
                            // fits the camera to it.
                            driveRouteOverlay.removeFromMap()
                            driveRouteOverlay.addToMap()
                            driveRouteOverlay.zoomToSpan()
                            // Stops tripEnd from asking for the route again.
                            hasAddRoute = false
                            break
                        }
                    } catch (e: Exception) {
                        if (!TextUtils.isEmpty(e.message)) Log.e("onDriveRouteSearched", e.message)
                        Log.e("onDriveRouteSearched", "异常----")
                    }
                    break
                }
            }
        }
    }

    /**
     * Reads the driver's location list for the current stroke and turns new records into trace
     * lines, car movement and distance text on the main thread.
     */
    inner class TraceSyncTask : Runnable {
        /**
         * 轨迹线
         */
        private val latLngList = ArrayList<LatLng>()

        /**
         * 画轨迹
         */
        private fun drawTraceLine(opertion: List<LatLng>) {
            // An empty list draws nothing. Each call adds a separate 30-pixel textured polyline.
            if (opertion.isNotEmpty()) {
                aMap.addPolyline(PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.grasp_trace_line1))
                        .width(30f).addAll(opertion).width(30f).color(Color.BLUE))
            }
        }

        override fun run() {
            // Cleared at the start of every pass, so each pass draws only its own batch.
            latLngList.clear()
            try {
                try {
                    // Any failure closes the connection and drops it so the next pass reconnects.
                    // The finally block waits 6 s and resubmits while runTrack holds.
                    extractNewData()
                } catch (e: Exception) {
                    if (!TextUtils.isEmpty(e.message)) Log.e("jedisException", e.message)
                    if (runTrack) {
                        if (jedis != null) {
                            try {
                                jedis?.close()
                            } catch (e: Exception) {

                            }
                            jedis = null
                        }
                    }
                }
            } finally {
                if (runTrack) {
                    Thread.sleep(6000)
                    locationExecutor.execute(this)
                }
            }
        }

        private fun extractNewData() {
            // The connection is opened on the first pass, even before a stroke id is known.
            if (jedis == null) {
                jedis = Jedis(ServiceConfig.redisHost, ServiceConfig.redisPort.toInt())
                jedis!!.auth(ServiceConfig.redisPassword)
                jedis!!.select(3)
            }
            // Nothing is read until showDriverInfo has set strokeid.
            if (strokeid == -1) {
                return
            }
            // The whole list is read each pass, and new records are picked by index.
            val outSourceRecordsList = jedis?.lrange("${ServiceConfig.redisPrefix}stroke_location_$strokeid", 0L, -1L)
            if (outSourceRecordsList == null || outSourceRecordsList.size <= 0) {
                return
            }
            lrangeLastData.clear()
            // Copies records from index onward into lrangeLastData.
            outSourceRecordsList.run { kotlin.run { forEachIndexed { i, s -> if (i >= index) lrangeLastData.add(s) } } }

            // The list's toString gives bracketed text that is parsed as a JSON array of
            // JedisBean.
            val jedisDta = lrangeLastData.toString()
            Log.e("lrange --size", "${lrangeLastData.size}")
            index = (outSourceRecordsList.size - 1).toLong()
            val data = JsonUtils.fromJsonList(jedisDta, object : TypeToken<List<JedisBean>>() {}.type) as List<JedisBean>
            // Null entries are skipped when points are built. The last record drives the distance
            // and duration text.
            if (data.size > 0) {
                for (i in 0 until data.size) {
                    if (data[i] != null) latLngList.add(LatLng(data[i].lat, data[i].lon))
                }
                timeHandler.post(DistanceUpdateTask(data[data.size - 1]))
                // Before the trip ends, every batch adds a trace line. The first batch moves the
                // car to its last point, which is passed twice, and later batches of two or more
                // points animate along the list. After the trip ends, only the first batch is
                // drawn and the car is not moved.
                timeHandler.post {
                if (findViewById<HeadLayout>(R.id.headview).getTitle() != "行程结束") {
                    drawTraceLine(latLngList)
                } else {
                    if (isVisible) {
                        isVisible = false
                        drawTraceLine(latLngList)
                    }
                }
                if (findViewById<HeadLayout>(R.id.headview).getTitle() != "行程结束") {
                    if (isVisible) {
                        isVisible = false
                        if (latLngList.size >= 1) {
                            val newList = ArrayList<LatLng>()
                            newList.add(latLngList[latLngList.size - 1])
                            newList.add(latLngList[latLngList.size - 1])
                            MapUtils.getInstance().smoothMove(newList)
                        }
                    } else {
                        if (latLngList.size > 1) MapUtils.getInstance().smoothMove(latLngList)
                    }
                }
                }
            }
        }
    }


}
