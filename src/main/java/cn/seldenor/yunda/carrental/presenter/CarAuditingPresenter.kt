/*
 * Presenter for CarAuditingActivity that fetches one car's information by id. It builds a
 * GetCarInfoParam from the stored uid and token plus the car id, then shows loading and sends the
 * request. A status 200 reply passes data.car to showCarInfo, and other statuses are ignored.
 * Completion calls onRequestFinished, and an error calls onNetworkError instead.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.CarInfoBean
import cn.seldenor.yunda.carrental.model.param.GetCarInfoParam
import cn.seldenor.yunda.carrental.ui.activity.CarAuditingActivity
import rx.Subscriber
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarAuditingPresenter : BasePresenter<CarAuditingActivity>() {

    fun loadCarInfo(carId: Int) {
        view.showDefaultLoading()
        val param = GetCarInfoParam()
        param.uid = SpUtils.get(view, "uid", 0) as Int
        param.token = SpUtils.get(view, "token", "") as String
        param.car_id= carId
        request(CarRentalApi.getInstance().getCarInfo(param), view, object : Subscriber<CarInfoBean>() {
            override fun onCompleted() {
                view.onRequestFinished()
            }

            override fun onNext(t: CarInfoBean) {
                if (t.status == 200) {
                    // Only the car part of the reply's data reaches the view.
                    view.showCarInfo(t.data.car)
                }
            }

            override fun onError(e: Throwable) {
                view.onNetworkError()
            }
        })
    }
}
