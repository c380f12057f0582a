package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderDetailBean
import cn.seldenor.yunda.carrental.model.param.CarOwnerOrderDetailParam
import cn.seldenor.yunda.carrental.ui.activity.CarOwnerOrderDetailActivity
import j.c_2
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarOwnerOrderDetailPresenter : BasePresenter<CarOwnerOrderDetailActivity>() {

    fun loadOrderDetail(orderId: Int) {
        mView.showDefaultLoading()
        val param = CarOwnerOrderDetailParam()
        param.uid = SpUtils.get(mView, "uid", 0) as Int
        param.token = SpUtils.get(mView, "token", "") as String
        param.order_id = orderId
        request(CarRentalApi.getInstance().getCarOwnerOrderDetail(param), mView, object : c_2<CarOwnerOrderDetailBean>() {
            override fun a() {
                mView.onRequestFinished()
            }

            override fun a(t: CarOwnerOrderDetailBean) {
                if (t.status == 200) {
                    mView.showOrderDetail(t.data)
                }
            }

            override fun a(e: Throwable) {
                mView.onNetworkError()
            }
        })
    }
}
