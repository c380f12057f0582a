/*
 * Presenter for CarOwnerOrderDetailActivity that loads one order by id. It fills a
 * CarOwnerOrderDetailParam with the stored uid and token and the order id, then shows loading and
 * sends the request. Status 200 passes the reply's data to showOrderDetail, and other statuses are
 * ignored. Completion calls onRequestFinished, and an error calls onNetworkError instead.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderDetailBean
import cn.seldenor.yunda.carrental.model.param.CarOwnerOrderDetailParam
import cn.seldenor.yunda.carrental.ui.activity.CarOwnerOrderDetailActivity
import rx.Subscriber
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarOwnerOrderDetailPresenter : BasePresenter<CarOwnerOrderDetailActivity>() {

    fun loadOrderDetail(orderId: Int) {
        view.showDefaultLoading()
        val param = CarOwnerOrderDetailParam()
        param.uid = SpUtils.get(view, "uid", 0) as Int
        param.token = SpUtils.get(view, "token", "") as String
        param.order_id = orderId
        request(CarRentalApi.getInstance().getCarOwnerOrderDetail(param), view, object : Subscriber<CarOwnerOrderDetailBean>() {
            override fun onCompleted() {
                view.onRequestFinished()
            }

            override fun onNext(t: CarOwnerOrderDetailBean) {
                if (t.status == 200) {
                    view.showOrderDetail(t.data)
                }
            }

            override fun onError(e: Throwable) {
                view.onNetworkError()
            }
        })
    }
}
