package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.CarOwnerOrderListBean
import cn.seldenor.yunda.carrental.model.param.PageListParam
import cn.seldenor.yunda.carrental.ui.activity.CarOwnerOrderActivity
import j.c_2
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarOwnerOrderPresenter : BasePresenter<CarOwnerOrderActivity>() {

    fun loadOrderList(page:Int){
        mView.showDefaultLoading()
        val param=PageListParam()
        param.uid= SpUtils.get(mView,"uid",0) as Int
        param.token=SpUtils.get(mView,"token","") as String
        param.page=page
        request(CarRentalApi.getInstance().getCarOwnerOrderList(param),mView,object : c_2<CarOwnerOrderListBean>(){
            override fun a() {
                mView.onRequestFinished()
            }

            override fun a(t: CarOwnerOrderListBean) {
                if(t.status==200){
                    mView.showOrders(t.data.result)
                }
            }

            override fun a(e: Throwable) {
                mView.onNetworkError()
            }
        })
    }
}
