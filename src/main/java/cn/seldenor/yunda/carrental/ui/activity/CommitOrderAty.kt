/*
 * Shows a car-rental order summary built from the extras of the launching intent, lets the user
 * pick a coupon and agree to the service terms, then hands the order to the presenter.
 * clearFirstResume fills the views and wires the click handlers. Tapping the coupon label opens
 * MyCouponAty with request 100. onActivityResult stores the returned couponId and asks the
 * presenter to price it against totalPrice. applyCoupon redraws the totals, and showPayment opens
 * the payment screen for a confirmed order.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import lib.image.loader.ImageLoader
import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.model.bean.ConfirmOrderBean
import cn.seldenor.yunda.carrental.model.bean.RentBean
import cn.seldenor.yunda.carrental.model.bean.SelectCoupnBean
import cn.seldenor.yunda.carrental.presenter.CommitOrderPresenter
import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.utils.SpannableUtil

class CommitOrderAty : BaseActivity<CommitOrderAty, CommitOrderPresenter>(){

    /**
     * Stays 0 until a coupon is returned, so 0 is what showConfirmDialog receives when none was
     * chosen.
     */
    var couponId: Int = 0
        private set
    /**
     * Undiscounted total from the car data. applyCoupon never overwrites it, so choosing another
     * coupon is priced from the original amount.
     */
    private var totalPrice:Double=0.0

    var deviceId: String = ""
        private set
    var startDate: String = ""
        private set

    var endDate: String = ""
        private set

    override fun getLayoutId(): Int = R.layout.carrental_activity_commitorder

    override fun createPresenter(): CommitOrderPresenter = CommitOrderPresenter()

    override fun clearFirstResume() {
        super.clearFirstResume()

        // The intent must carry start_date, end_date and device_id. A missing one yields null,
        // which fails on assignment to these non-null properties.
        startDate=intent.getStringExtra("start_date")
        endDate=intent.getStringExtra("end_date")

        deviceId=intent.getStringExtra("device_id")

        // The cast throws if the "data" extra is absent or is not a RentBean.DataBean.
        val data=intent.extras?.getSerializable("data") as RentBean.DataBean

        data.let {
            data.car_images?.let{
                // Only the first image is loaded. An empty list leaves the ImageView untouched.
                if(data.car_images.size>0) {
                    ImageLoader.with(this)
                            .load(data.car_images.get(0))
                            .into(findViewById<ImageView>(R.id.iv_car))
                }
            }
            findViewById<TextView>(R.id.tv_carname).text= data.car_model
            findViewById<TextView>(R.id.tv_carnum).text= data.plate_number
            findViewById<TextView>(R.id.tv_pai_liang).text= data.pai_liang.toString()+"L"
            findViewById<TextView>(R.id.tv_startaddress).text= data.address
            findViewById<TextView>(R.id.tv_end_address).text= data.jiaoche_address
            findViewById<TextView>(R.id.tv_starttime).text= data.start_time
            findViewById<TextView>(R.id.tv_endtime).text= data.end_time
            findViewById<TextView>(R.id.tv_zujin).text= data.car_price.toString()+"元"
            // Quantity is always shown as one unit of platform_price, e.g. "1*20.0".
            findViewById<TextView>(R.id.tv_num).text= "1*"+data.platform_price
            findViewById<TextView>(R.id.tv_baoxian).text= data.platform_price.toString()+"元"
            findViewById<TextView>(R.id.tv_fees).text= data.fees.toString()+"元"
            findViewById<TextView>(R.id.total_price).text= data.total_price.toString()+"元"

            totalPrice= data.total_price

            // With coupon_count 0, the label reads as unavailable and the click handler below
            // returns without opening the picker.
            findViewById<TextView>(R.id.tx_coupon).text=  if(data.coupon_count==0) "暂无优惠券" else "选择使用优惠券"

            findViewById<TextView>(R.id.tx_coupon).setOnClickListener {
                if(data.coupon_count==0){
                    return@setOnClickListener
                }
                val intent = Intent(this@CommitOrderAty, MyCouponAty::class.java)
                intent.putExtra("price", data.total_price)
                // Request code 100 is the value onActivityResult checks for.
                startActivityForResult(intent,100)
            }
            // The price string is passed as the extra argument alongside the full sentence, with
            // gray_666 and size 18.
            findViewById<TextView>(R.id.tv_total_price).text= SpannableUtil.applySpans(this, Gravity.LEFT
                    ,R.color.gray_666,18
                    ,"总价"+data.total_price+"元（还车结算）",*arrayOf(data.total_price.toString()))

        }

        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // The order cannot proceed until the agreement checkbox is ticked.
            if (!findViewById<CheckBox>(R.id.cb_slect).isChecked) {
                val toast = Toast.makeText(this, "请先勾选Citymove出行租车服务", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            presenter.showConfirmDialog(deviceId,startDate,endDate,couponId)
        }

        // Tapping anywhere on the row flips the checkbox, not just the box itself.
        findViewById<LinearLayout>(R.id.ll_check).setOnClickListener {
            findViewById<CheckBox>(R.id.cb_slect).isChecked=!findViewById<CheckBox>(R.id.cb_slect).isChecked
        }
    }

    fun showPayment(data: ConfirmOrderBean.DataBean?) {
        val intent = Intent(this, PayMentActivity::class.java)
        // A null data throws here.
        intent.putExtra("order_id", data!!.order_id)
        intent.putExtra("price", data.price.toString())
        startActivity(intent)
    }
    /**
     * Updates the displayed totals and coupon label with the presenter's discounted price.
     */
    fun applyCoupon(data: SelectCoupnBean.DataBean) {
        findViewById<TextView>(R.id.total_price).text= data.price.toString()+"元"
        findViewById<TextView>(R.id.tv_total_price).text= SpannableUtil.applySpans(this, Gravity.LEFT
                ,R.color.gray_666,18
                ,"总价"+data.price.toString()+"元（还车结算）",*arrayOf(data.price.toString()))
        findViewById<TextView>(R.id.tx_coupon).text=  "优惠券抵扣${data.offer_price}元"
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results or other request codes are ignored. A result without coupon_id sets
        // couponId back to 0.
        if (requestCode==100&& resultCode==RESULT_OK){
            if(data !=null){
                couponId=data.getIntExtra("coupon_id",0)

                Log.e("coupon_id",""+couponId)
                presenter.selectCoupon(couponId,totalPrice)
            }
        }
    }

}
