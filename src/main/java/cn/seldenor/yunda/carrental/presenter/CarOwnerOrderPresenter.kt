/*
 * Presenter for CarOwnerOrderActivity that loads the owner's orders one page at a time. It builds
 * a PageListParam from the stored uid, the token and the requested page number, then shows loading
 * and sends the request. A status 200 reply passes data.result to showOrders. Completion calls
 * onRequestFinished, and an error calls onNetworkError instead.
 */
package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderListBean
import cn.seldenor.yunda.carrental.model.param.PageListParam
import cn.seldenor.yunda.carrental.ui.activity.CarOwnerOrderActivity
import rx.Subscriber
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarOwnerOrderPresenter : BasePresenter<CarOwnerOrderActivity>() {

    fun loadOrderList(page:Int){
        view.showDefaultLoading()
        val param=PageListParam()
        param.uid= SpUtils.get(view,"uid",0) as Int
        param.token=SpUtils.get(view,"token","") as String
        param.page=page
        request(CarRentalApi.getInstance().getCarOwnerOrderList(param),view,object : Subscriber<CarOwnerOrderListBean>(){
            override fun onCompleted() {
                view.onRequestFinished()
            }

            override fun onNext(t: CarOwnerOrderListBean) {
                if(t.status==200){
                    view.showOrders(t.data.result)
                }
            }

            override fun onError(e: Throwable) {
                view.onNetworkError()
            }
        })
    }
}
