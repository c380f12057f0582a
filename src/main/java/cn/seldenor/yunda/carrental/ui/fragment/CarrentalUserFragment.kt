/*
 * Builds the renter's home screen: a header view is inflated and added to an XRecyclerView, and it
 * holds two featured cars, a recommendation pager with a banner, and a panel for the current
 * order. onCreateView creates the presenter and registers the fragment on EventBus. onViewCreated
 * then builds the header and the list and asks the presenter to load. setData fills the header
 * from a UserHomeBean.DataBean, and a refresh event delivered on the main thread loads the same
 * data again. The header widgets are lateinit fields assigned in initHeadView, so setData only
 * works after onViewCreated has run.
 */
package cn.seldenor.yunda.carrental.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.adapter.CarrentalUserHomeAdapter
import cn.seldenor.yunda.carrental.adapter.CarrentalUserHomePagerAdapter
import cn.seldenor.yunda.carrental.presenter.UserHomePresenter
import cn.seldenor.yunda.carrental.model.bean.UserHomeBean
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum
import cn.seldenor.yunda.carrental.ui.activity.CarDetailActivity
import cn.seldenor.yunda.carrental.ui.activity.CarrentalListAty
import cn.seldenor.yunda.carrental.ui.activity.MyOrderActivity
import cn.seldenor.yunda.carrental.ui.activity.OrderDeatilActivity
import cn.seldenor.yunda.carrental.ui.activity.PayMentActivity
import cn.seldenor.yunda.carrental.widget.CustPagerTransformer

import com.jcodecraeer.xrecyclerview.XRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vellanix.ezcx.net.apublic.utils.SpUtils

class CarrentalUserFragment :  Fragment() {

    /**
     * Every widget field below is assigned in initHeadView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvNoOrder: TextView
    lateinit var tvOrderStatus: TextView
    lateinit var btnOrderStatus: Button
    lateinit var cvToCarrental: CardView
    lateinit var tvAll: TextView
    lateinit var llOrderInfo: LinearLayout
    lateinit var llNoData: LinearLayout
    lateinit var tvMyOrder: TextView
    lateinit var tvPage: TextView
    lateinit var tvCarType1: TextView
    lateinit var tvCarType2: TextView
    lateinit var tvPrice1: TextView
    lateinit var tvPrice2: TextView
    lateinit var llGoodCar: LinearLayout
    lateinit var rlGoodCar2: RelativeLayout
    lateinit var rlPage: RelativeLayout
    lateinit var ivBanner: ImageView
    lateinit var ivGoodCar2: ImageView
    lateinit var ivGoodCar1: ImageView
    /**
     * Created and attached in onCreateView, detached in onDestroy.
     */
    lateinit var presenter: UserHomePresenter
    lateinit var carrentalUserPager: ViewPager

    private fun startCarDetail(deviceId: String) {
        val lat = SpUtils.get(activity, "lat", "") as String
        val lon = SpUtils.get(activity, "lon", "") as String
        val intent = Intent(activity, CarDetailActivity::class.java)
        intent.putExtra("device_id", deviceId)
        lat.toDoubleOrNull()?.let { intent.putExtra("lat", it) }
        lon.toDoubleOrNull()?.let { intent.putExtra("lon", it) }
        startActivity(intent)
    }

    /**
     * Inflates the header with no parent and hands it to the XRecyclerView. It looks up this.view,
     * so it can only run once onCreateView has returned a view.
     */
    private fun initHeadView() {
        val view = View.inflate(activity, R.layout.fragment_carrentuser_head, null)
        carrentalUserPager = view.findViewById<ViewPager>(R.id.carrental_user_pager)
        this.view!!.findViewById<XRecyclerView>(R.id.rl_carrent_user).addHeaderView(view)
        //设置pager滑动切换时的动画效果
        carrentalUserPager.setPageTransformer(true, CustPagerTransformer(activity))

        ivGoodCar1 = view.findViewById<ImageView>(R.id.iv_good_car1)
        ivGoodCar2 = view.findViewById<ImageView>(R.id.iv_good_car2)
        ivBanner = view.findViewById<ImageView>(R.id.iv_banner)
        tvCarType1 = view.findViewById<TextView>(R.id.car_type_1)
        tvCarType2 = view.findViewById<TextView>(R.id.car_type_2)
        tvPrice1 = view.findViewById<TextView>(R.id.tv_price_1)
        tvPrice2 = view.findViewById<TextView>(R.id.tv_price_2)
        tvMyOrder = view.findViewById<TextView>(R.id.tv_myorder)
        tvAll = view.findViewById<TextView>(R.id.tv_all)
        tvPage = view.findViewById<TextView>(R.id.tv_page)
        tvNoOrder = view.findViewById<TextView>(R.id.no_order)
        llOrderInfo = view.findViewById<LinearLayout>(R.id.ll_order_info)
        llNoData = view.findViewById<LinearLayout>(R.id.ll_no_data)
        llGoodCar = view.findViewById<LinearLayout>(R.id.ll_goodcar)
        rlPage = view.findViewById<RelativeLayout>(R.id.rl_page)
        rlGoodCar2 = view.findViewById<RelativeLayout>(R.id.rl_goodcar_2)
        tvOrderStatus = view.findViewById<TextView>(R.id.tv_order_status)
        btnOrderStatus = view.findViewById<Button>(R.id.btn_order_status)
        cvToCarrental = view.findViewById<CardView>(R.id.cv_tocarrental)

        cvToCarrental.setOnClickListener {
            val intent: Intent = Intent(activity, CarrentalListAty::class.java)
            startActivity(intent)
        }
        // Starts hidden; nothing in this fragment makes it visible again.
        llNoData.visibility = View.GONE
    }

    /**
     * bean must be non-null; the !! on it throws otherwise. Every click listener below captures
     * this bean and reads it at click time, and each call replaces the listeners set by the
     * previous call.
     */
    fun setData(bean: UserHomeBean.DataBean?) {
        if (bean!!.good_car != null) {
            // An empty list shows nothing. One car fills only the first slot, and two or more also
            // reveal the second slot; any cars past index 1 are ignored.
            if (bean.good_car!!.size > 0) {
                view!!.findViewById<LinearLayout>(R.id.ll_headitem).visibility = View.VISIBLE
                llGoodCar.visibility = View.VISIBLE
                Glide.with(this).load(bean.good_car!![0].car_images)
                        .into(ivGoodCar1)
                // For example, day_price 199 gives "￥199/天", and the type line becomes "<model>
                // 1.5L" for pai_liang 1.5.
                tvPrice1.text = "￥" + bean.good_car!![0].day_price + "/天"
                tvCarType1.text = bean.good_car!![0].car_model + "   " + bean.good_car!![0].pai_liang + "L"
                if (bean.good_car!!.size >=2) {
                    tvCarType2.text = bean.good_car!![1].car_model + "   " + bean.good_car!![1].pai_liang + "L"
                    Glide.with(this).load(bean.good_car!![1].car_images)
                            .into(ivGoodCar2)
                    tvPrice2.text = "￥" + bean.good_car!![1].day_price + "/天"
                    rlGoodCar2.visibility = View.VISIBLE
                }
            }
        }
        // With 3 recommendations, the page label reads "1/3" and the banner shows the first item's
        // image. A null or empty list hides the whole page row instead.
        if (bean.recommend != null && bean.recommend!!.size > 0) {
            tvPage.text = "1/" + bean.recommend!!.size
            carrentalUserPager.adapter = CarrentalUserHomePagerAdapter(bean.recommend!!)
            Glide.with(activity).load(bean.recommend!![0].image)
                    .into(ivBanner)
        } else {
            rlPage.visibility = View.GONE
        }

        tvMyOrder.setOnClickListener {
            val intent = Intent(activity, MyOrderActivity::class.java)
            startActivity(intent)
        }
        ivGoodCar1.setOnClickListener {
            startCarDetail(bean.good_car!![0].device_id)
        }
        ivGoodCar2.setOnClickListener {
            startCarDetail(bean.good_car!![1].device_id)
        }
        tvAll.setOnClickListener {
            val intent: Intent = Intent(activity, CarrentalListAty::class.java)
            startActivity(intent)
        }
        // With no order, only the "no order" text shows. Otherwise the order panel shows, and its
        // text and button depend on state.
        if (bean.order == null) {
            tvNoOrder.visibility = View.VISIBLE
            llOrderInfo.visibility = View.GONE
        } else {
            tvNoOrder.visibility = View.GONE
            llOrderInfo.visibility = View.VISIBLE
            // State 0 splits on pay_status: 0 leads to payment and 1 leads to details. State 1
            // means the car was picked up and state 2 means completed. Any other state, or state 0
            // with another pay_status, leaves the text and button as they were.
            when (bean.order!!.state) {
                0 -> {
                    if (bean.order!!.pay_status == 0) {
                        tvOrderStatus.text = "当前订单未支付"
                        btnOrderStatus.text = "去支付"
                        btnOrderStatus.setOnClickListener {
                            val intent: Intent = Intent(activity, PayMentActivity::class.java)
                            // The payment screen gets the order id and price. The detail branches
                            // below pass status 0, 1 or 2 to match the order state.
                            intent.putExtra("order_id", bean.order!!.order_id)
                            intent.putExtra("price", bean.order!!.price)
                            activity!!.startActivity(intent)
                        }
                    }
                    if (bean.order!!.pay_status == 1) {
                        tvOrderStatus.text = "车主已接单，快去取车吧"
                        btnOrderStatus.text = "查看详情"
                        btnOrderStatus.setOnClickListener {
                            val intent: Intent = Intent(activity, OrderDeatilActivity::class.java)
                            intent.putExtra("status", 0)
                            intent.putExtra("order_id", bean.order!!.order_id)
                            startActivity(intent)
                        }
                    }
                }
                1 -> {
                    tvOrderStatus.text = "已取车，祝您用车愉快..."
                    btnOrderStatus.text = "查看详情"
                    btnOrderStatus.setOnClickListener {
                        val intent: Intent = Intent(activity, OrderDeatilActivity::class.java)
                        intent.putExtra("status", 1)
                        intent.putExtra("order_id", bean.order!!.order_id)
                        startActivity(intent)
                    }
                }
                2 -> {
                    tvOrderStatus.text = "已完成"
                    btnOrderStatus.text = "查看详情"
                    btnOrderStatus.setOnClickListener {
                        val intent: Intent = Intent(activity, OrderDeatilActivity::class.java)
                        intent.putExtra("status", 2)
                        intent.putExtra("order_id", bean.order!!.order_id)
                        activity!!.startActivity(intent)
                    }
                }
            }
        }

    }

    /**
     * The isRegistered check matters because EventBus throws if the same subscriber registers
     * twice, and onCreateView can run again for the same fragment instance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        presenter = UserHomePresenter()
        presenter.attachView(this)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.carrental_fragment_user, container, false)
    }

    /**
     * Undoes the registration and attachment made in onCreateView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Order matters here. The header is built first so its fields exist, and the load is requested
     * last so setData finds them assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeadView()
        // Paging and pull-to-refresh are turned off; reloads come only through the EventBus
        // refresh event.
        this.view!!.findViewById<XRecyclerView>(R.id.rl_carrent_user).setLoadingMoreEnabled(false)
        this.view!!.findViewById<XRecyclerView>(R.id.rl_carrent_user).setPullRefreshEnabled(false)
        this.view!!.findViewById<XRecyclerView>(R.id.rl_carrent_user).setLayoutManager(LinearLayoutManager(activity))
        // The adapter starts with an empty list, so the visible content comes from the header
        // added in initHeadView.
        this.view!!.findViewById<XRecyclerView>(R.id.rl_carrent_user).setAdapter(CarrentalUserHomeAdapter(activity!!, ArrayList<String>(), R.layout.item_carrent_user_home))
        presenter.loadUserHome()
    }

    /**
     * Runs on the main thread, which the presenter call and the view updates that follow rely on.
     * Only UserHomeEnum.reFrshData triggers a reload; every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onfrFreshDataEvent(data: UserHomeEnum) {
        when(data){
            UserHomeEnum.reFrshData -> {
                presenter.loadUserHome()
            }
            else -> {
            }
        }
    }
}
