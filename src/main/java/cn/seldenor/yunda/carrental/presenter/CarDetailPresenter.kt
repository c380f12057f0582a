/*
 * Presenter for CarDetailActivity with two independent requests, each of which shows loading
 * first. loadCarDetail fetches one page of a device's details, and loadUserEntry fetches the
 * user's certificate data. Each passes data onward only on status 200, calls onRequestFinished
 * when the stream completes, and calls onNetworkError when it fails.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.CarDetailBean
import cn.seldenor.yunda.carrental.ui.activity.CarDetailActivity
import rx.Subscriber
import vellanix.ezcx.net.apublic.api.ApiManager
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.UserEntry
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarDetailPresenter : BasePresenter<CarDetailActivity>() {
    fun loadCarDetail(device_id: String,page:Int) {
        // The request goes as a map of untyped values, so uid and token are put in without casts,
        // unlike the other requests.
        val map = HashMap<String, Any>()
        map["device_id"] = device_id
        map["page"] = page
        map["uid"] = SpUtils.get(view, "uid", 0)
        map["token"] = SpUtils.get(view, "token", "")
        view.showDefaultLoading()
        request(CarRentalApi.getInstance().getCarDetail(map), view, object : Subscriber<CarDetailBean>() {
            override fun onCompleted() {
                view.onRequestFinished()
            }

            override fun onNext(t: CarDetailBean) {
                if (t.status == 200) {
                    view.showDetail(t.data)
                }
            }

            override fun onError(e: Throwable) {
                view.onNetworkError()
            }
        })
    }

    /**
     * 获取证件信息
     */
    fun loadUserEntry() {
        view.showDefaultLoading()
        // Reads uid and token through the application context and casts them to Int and String, so
        // a stored value of any other type throws here.
        request(ApiManager.getInstance().getUserByService(SpUtils.get(view.applicationContext, "uid", 0) as Int,
                SpUtils.get(view.applicationContext, "token", "") as String), view, object : Subscriber<UserEntry>() {
            override fun onCompleted() {
                view.onRequestFinished()
            }

            override fun onError(e: Throwable) {
                view.onNetworkError()
                // After the view is notified, the error is also printed to the log.
                e.printStackTrace()
            }

            override fun onNext(strokeListBean: UserEntry) {
                if (strokeListBean.status == 200) {
                    view.handleUserCertify(strokeListBean.data)
                }
            }
        })
    }
}
