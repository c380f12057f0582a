/*
 * Presenter for CarListActivity that loads an owner's cars page by page and changes one car's
 * state. Both requests show loading, add the stored uid and token, and act only on a status 200
 * reply. onRequestFinished runs only when the stream completes, and an error calls onNetworkError
 * instead.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.OwnerCarListBean
import cn.seldenor.yunda.carrental.model.param.PageListParam
import cn.seldenor.yunda.carrental.model.param.UpdateCarStateParam
import cn.seldenor.yunda.carrental.ui.activity.CarListActivity
import rx.Subscriber
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarListPresenter : BasePresenter<CarListActivity>() {
    fun loadCarList(page: Int) {
        view.showDefaultLoading()
        val param = PageListParam()
        param.uid = SpUtils.get(view, "uid", 0) as Int
        param.token = SpUtils.get(view, "token", "") as String
        param.page = page
        request(CarRentalApi.getInstance().getOwnerCarList(param), view, object : Subscriber<OwnerCarListBean>() {
            override fun onCompleted() {
                view.onRequestFinished()
            }

            override fun onNext(t: OwnerCarListBean) {
                if (t.status == 200) {
                    // Only the devices list from the reply's data reaches the view.
                    view.showCarList(t.data.devices)
                }
            }

            override fun onError(e: Throwable) {
                view.onNetworkError()
            }
        })
    }

    /**
     * Sends the requested state for the car with the given id.
     */
    fun updateCarState(carId: Int, state: Int) {
        view.showDefaultLoading()
        val param = UpdateCarStateParam()
        param.uid = SpUtils.get(view, "uid", 0) as Int
        param.token = SpUtils.get(view, "token", "") as String
        param.car_id = carId
        param.state = state
        request(CarRentalApi.getInstance().updateCarState(param), view, object : Subscriber<BaseBean>() {
            override fun onCompleted() {
                view.onRequestFinished()
            }

            override fun onError(e: Throwable) {
                view.onNetworkError()
            }

            override fun onNext(t: BaseBean) {
                if (t.status == 200) {
                    // The view receives the state this call requested, not a value taken from the
                    // reply, and only after the server accepts the change. For example, asking for
                    // state 1 calls updateCarState(1) once a status 200 arrives.
                    view.updateCarState(state)
                }
            }
        })
    }
}
