/*
 * Shows the details of one car-rental order. On first resume it reads the order id, status and
 * origin from the launching intent and asks the presenter for that order. bindOrderData takes an
 * order bean, fills the views, sets the status banner, and wires the evaluation, call,
 * fare-breakdown, navigation and cancel actions. Cancelling goes through a popup that is created
 * only once and whose confirm passes the order id to the presenter. leavePage dismisses that
 * popup, then either refreshes the home screen or simply finishes.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.model.bean.OrderDetailBean
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum
import cn.seldenor.yunda.carrental.presenter.OrderDetailPresenter
import cn.seldenor.yunda.carrental.widget.CancelOrderPopup
import kotlinx.android.synthetic.main.carrent_activity_orderdetail.*
import org.greenrobot.eventbus.EventBus
import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.network.CircleTransformation
import vellanix.ezcx.net.apublic.utils.ActivityUtils
import vellanix.ezcx.net.apublic.utils.DateUtils2
import vellanix.ezcx.net.apublic.utils.SpUtils

class OrderDeatilActivity : BaseActivity<OrderDeatilActivity, OrderDetailPresenter>() {

    /**
     * This is 0 when the intent has no "order_id" extra, and that 0 is still sent to the
     * presenter.
     */
    private var orderId: Int = 0

    /**
     * This drives bindOrderData: 0 shows the pick-up banner, 1 or 2 shows the in-use banner and
     * hides cancelling, and only 2 can offer evaluation.
     */
    private var orderStatus: Int = 0

    /**
     * Only 0 makes leavePage post the home refresh. Any other value just finishes this screen.
     */
    private var source: Int = 0

    override fun getLayoutId(): Int = R.layout.carrent_activity_orderdetail

    override fun createPresenter(): OrderDetailPresenter {
        return OrderDetailPresenter()
    }

    override fun clearFirstResume() {
        super.clearFirstResume()

        orderId = intent.getIntExtra("order_id", 0)

        orderStatus = intent.getIntExtra("status", 0)

        source = intent.getIntExtra("from", 0);//0.主页返回 1.其他页面返回

        presenter.getOrderDetail(orderId)

        // These views are shown or hidden here, before any order data has been bound.
        layout_icon.visibility = View.VISIBLE

        start_navigation.visibility = View.VISIBLE
        end_navigation.visibility = View.VISIBLE

        iv_call.visibility = View.VISIBLE

        tv_starttime.visibility=View.GONE
        tv_endtime.visibility=View.GONE
    }

    fun getOrderId() = orderId

    fun bindOrderData(data: OrderDetailBean.DataBean?) {

        ll_item.visibility = View.VISIBLE

        // A status outside 0, 1 and 2 leaves the banner text and the cancel controls as the layout
        // defines them.
        when (orderStatus) {

            0 -> {

                tv_state.text = "车主已经接单，快去取车"

            }
            1, 2 -> {

                tv_state.text = "正在用车中"

                tv_cancel.visibility = View.GONE
                btn_cancel.visibility = View.GONE
            }
        }


        if (orderStatus == 2) {

            // The evaluation entry appears only when the order has no reply yet. The click
            // listener captures this bean, so the car details it sends are the ones bound now.
            if (data!!.reply == null) {
                tv_pinjia.visibility = View.VISIBLE

                tv_pinjia.setOnClickListener {
                    val intent = Intent(this, EvaluationActivity::class.java)
                    intent.putExtra("order_id", getOrderId())
                    intent.putExtra("from", 1)

                    intent.putExtra("car_model", data.car_model)//车型
                    intent.putExtra("bian_su_xiang", data.bian_su_xiang)//变速
                    intent.putExtra("zuo_wei_shu", data.zuo_wei_shu)//座位
                    intent.putExtra("pai_liang", data.pai_liang)//排量

                    intent.putExtra("car_images", data.car_images)//图片

                    intent.putExtra("plate_number", data.plate_number)//车牌号

                    startActivity(intent)
                }
            }
        }
        // data!! throws if the bean is null. After this, the parameter is smart-cast to non-null
        // for the lines below.
        tv_ordernum.text = "订单号：" + data!!.order_sn
        Glide.with(this).load(data.car_images).into(iv_car)
        tv_carname.text = data.car_model
        tv_biansu.text = "${data.bian_su_xiang} |"
        tv_zuowei.text = "${data.zuo_wei_shu} 座 |"
        tv_pai_liang.text = "${data.pai_liang}L"
        tv_carnum.text = data.plate_number
        tv_startaddress.text = data.pick_address

        tv_end_address.text = data.jiaoche_address

        val avatarRequest = Glide.with(this).load(data.avatar)
        avatarRequest.transform(CircleTransformation(this))
        avatarRequest.into(iv_icon)
        tv_name.text = data.nickname
        tv_jiedan.text = data.fulfil_rate

        iv_call.setOnClickListener {
            callPhone(data.mobile)
        }

        // For a "yyyy-MM-dd HH:mm:ss" string, indexes 5 to 9 are the "MM-dd" part. A string
        // shorter than 10 characters throws.
        start_date.text = data.start_date.substring(5,10)
        end_date.text = data.end_date.substring(5,10)

        // Once the space is removed, the hour sits at indexes 10 and 11, so the text becomes the
        // weekday, then the hour, then "点".
        start_week.text = DateUtils2.getWeekDay(DateUtils2.parseDate(data.start_date, "yyyy-MM-dd HH:mm:ss")) + " " + data.start_date.replace(" ","").substring(10,12) + "点"
        end_week.text = DateUtils2.getWeekDay(DateUtils2.parseDate(data.end_date, "yyyy-MM-dd HH:mm:ss")) + " " + data.end_date.replace(" ","").substring(10,12) + "点"

        // Both seconds values are multiplied by 1000 before they are passed to formatDuration.
        tv_all_time.text = DateUtils2.formatDuration(
                (DateUtils2.dateToSeconds(data.start_date, "yyyy-MM-dd HH:mm:ss") * 1000),
                (DateUtils2.dateToSeconds(data.end_date, "yyyy-MM-dd HH:mm:ss") * 1000))

        // the help entry has no action
        tv_help.setOnClickListener { }

        tv_cancel.setOnClickListener {
            showCancelDialog()
        }

        btn_cancel.setOnClickListener {
            showCancelDialog()
        }

        tv_price.text = data.total_price + "元"

        rl_total.setOnClickListener {
            val intent = Intent(this, PayDetailActivity::class.java)
            intent.putExtra("platform_price", data.platform_price)
            intent.putExtra("fees", data.fees)
            intent.putExtra("total_price", data.total_price)
            intent.putExtra("car_price", data.car_price)
            startActivity(intent)
        }

        val lat = SpUtils.get(this,"lat","") as String
        val lon = SpUtils.get(this,"lon","") as String
        start_navigation.setOnClickListener {
            if (lat.isEmpty() || lon.isEmpty()) return@setOnClickListener
            CarrentalNavigateActivity.start(this,lat.toDouble(),lon.toDouble(),data!!.pick_lat.toDouble(),data!!.pick_lng.toDouble(), 1)
        }
        end_navigation.setOnClickListener {
            if (lat.isEmpty() || lon.isEmpty()) return@setOnClickListener
            CarrentalNavigateActivity.start(this,lat.toDouble(),lon.toDouble(),data!!.jiao_che_lat.toDouble(),data!!.jiao_che_lng.toDouble(), 1)
        }


    }

    /**
     * The popup is created on first use and reused after that. Its confirm listener is set again
     * on every show, always with this screen's order id.
     */
    private fun showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = CancelOrderPopup(this)
        }
        cancelDialog!!.setOnCancelListener { presenter.cancelOrder(getOrderId()) }
        cancelDialog!!.show()
    }

    private var cancelDialog: CancelOrderPopup? = null


    fun leavePage() {

        // The popup is dismissed and its reference cleared before the page is left.
        cancelDialog?.let {
            it.dismiss()
            cancelDialog=null
        }

        if (source == 0) {

            // The refresh event is posted before the activities are finished. The main activity's
            // class name is passed to ActivityUtils.finishOtherActivities.
            EventBus.getDefault().post(UserHomeEnum.reFrshData)

            ActivityUtils.finishOtherActivities("cn.seldenor.sanqincustomer.ui.activity.MainActivity")
        } else {
            finish()
        }
    }
}
