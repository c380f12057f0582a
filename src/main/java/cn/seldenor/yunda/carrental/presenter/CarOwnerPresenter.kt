/*
 * Connects the car-owner fragment to location updates and the rental API. startLocating creates a
 * LocationClient whose listener sends each good fix to the view and then calls loadNearbyCars,
 * which fetches devices near that point and shows them. updateCarState sends a new state for one
 * car and reports back to the view. Every request reads uid and token from SpUtils at call time,
 * and failures on each path reach the view through onRequestFailed.
 */
package cn.seldenor.yunda.carrental.presenter

import android.util.Log
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.IndexBean
import cn.seldenor.yunda.carrental.model.param.UpdateCarStateParam
import cn.seldenor.yunda.carrental.ui.fragment.CarrentalCarOwnerFragment
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import rx.Subscriber
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.network.ResponseDecryptor
import vellanix.ezcx.net.apublic.utils.LocationClient
import vellanix.ezcx.net.apublic.utils.LogUtil2
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarOwnerPresenter : BasePresenter<CarrentalCarOwnerFragment>() {
    /**
     * Null until startLocating runs, so stopLocating's safe call does nothing before then.
     */
    private var locator: LocationClient? = null

    /**
     * Unlike updateCarState, this never calls showLoading, but it still hides loading on
     * completion; the response passes through ResponseDecryptor before the subscriber sees it.
     */
    fun loadNearbyCars(latitude: Double, longitude: Double) {
        subscriptions.add(CarRentalApi.getInstance()
                .getRentIndex(SpUtils.get(view.activity!!.applicationContext, "uid", 0) as Int,
                        SpUtils.get(view.activity!!.applicationContext, "token", "") as String,
                        latitude, longitude)
                .compose(ResponseDecryptor(view.activity!!.applicationContext))
                .subscribe(object : Subscriber<IndexBean>() {
                    // RxJava delivers either onCompleted or onError, so a failed request skips
                    // hideLoading here.
                    override fun onCompleted() {
                        view.hideLoading()
                    }

                    override fun onNext(indexBean: IndexBean) {
                        // Any status other than 200 is dropped silently: no devices are shown and
                        // no failure is reported.
                        if (indexBean.status == 200) {
                            view.showDevices(indexBean.data.devices)
                        }
                    }

                    override fun onError(e: Throwable) {
                        view.onRequestFailed()
                        e.printStackTrace()
                    }
                }))
    }

    fun updateCarState(carId: Int, state: Int) {
        view.showLoading()
        val param = UpdateCarStateParam()
        param.uid = SpUtils.get(view.activity, "uid", 0) as Int
        param.token = SpUtils.get(view.activity, "token", "") as String
        param.car_id = carId
        param.state = state
        // The activity itself, not its application context, is passed to the inherited request
        // helper.
        request(CarRentalApi.getInstance().updateCarState(param),
                view.activity,
                object : Subscriber<BaseBean>() {
                    override fun onCompleted() {
                        view.hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        view.onRequestFailed()
                    }

                    override fun onNext(t: BaseBean) {
                        if (t.status == 200) {
                            // Echoes the state this method was asked to set, not a value read from
                            // the response.
                            view.onOperationSuccess(state)
                        }
                    }
                })
    }

    fun createRotateAnimation(): Animation {
        // Pivots at 0.5/0.5 relative to the view itself, so it spins around its own centre.
        val animation = RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // One full 360° turn per 1000 ms, linear and infinitely repeated, which gives a steady
        // 360°/s until the caller cancels it.
        animation.duration = 1000
        animation.interpolator = LinearInterpolator()
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        return animation
    }

    fun startLocating() {
        // Each call builds a new client and overwrites the previous reference.
        locator = LocationClient(view.activity!!.applicationContext)
        locator!!.setLocationListener(LocationChangeListener())
        locator!!.startLocation(0, true, false)
    }

    fun stopLocating() {
        locator?.stopLocation()
    }

    /**
     * Inner, so it can reach the presenter's view and loadNearbyCars.
     */
    private inner class LocationChangeListener : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {
            // A null location or a detached view both end in the failure branch below.
            if (null != location && null != view) {
                // 定位成功回调信息，设置相关消息
                if (location.errorCode == 0) {
                    view.onLocationReceived(location.latitude,
                            location.longitude,
                            location.city,
                            location.cityCode,
                            location.address)
                    LogUtil2.log(location.toString())
                    // Every successful fix starts a new nearby-cars request, so repeated fixes
                    // mean repeated requests.
                    loadNearbyCars(location.latitude, location.longitude)
                } else {
                    // A non-zero errorCode means the fix failed; the view is told, and the code
                    // and info are logged.
                    view.onRequestFailed()
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.errorCode + ", errInfo:"
                            + location.errorInfo)
                }
            } else {
                // Safe call, because this branch is also reached when view is null.
                view?.onRequestFailed()
            }
        }
    }
}
