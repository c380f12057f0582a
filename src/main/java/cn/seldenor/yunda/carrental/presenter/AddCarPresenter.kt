/*
 * Presenter for AddCarActivity that shows loading, stamps the stored uid and token onto the given
 * param and submits the car. A reply with status 200 calls onAddSuccess, and other statuses change
 * nothing. In RxJava onCompleted and onError are mutually exclusive, so onRequestFinished runs
 * only when the stream completes, and a failure calls onNetworkError instead.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.AddCarBean
import cn.seldenor.yunda.carrental.model.param.AddCarParam
import cn.seldenor.yunda.carrental.ui.activity.AddCarActivity
import rx.Subscriber
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SpUtils

class AddCarPresenter : BasePresenter<AddCarActivity>() {
    fun addCar(param: AddCarParam) {
        view.showDefaultLoading()
        param.uid = SpUtils.get(view, "uid", 0) as Int
        param.token = SpUtils.get(view, "token", "") as String
        request(CarRentalApi.getInstance().addCar(param), view, object : Subscriber<AddCarBean>() {
            override fun onCompleted() {
                view.onRequestFinished()
            }

            override fun onNext(it: AddCarBean) {
                if (it.status == 200) {
                    view.onAddSuccess()
                }
            }

            override fun onError(e: Throwable) {
                view.onNetworkError()
            }
        })
    }
}
