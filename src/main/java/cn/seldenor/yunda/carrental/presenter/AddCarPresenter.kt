package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.AddCarBean
import cn.seldenor.yunda.carrental.model.param.AddCarParam
import cn.seldenor.yunda.carrental.ui.activity.AddCarActivity
import j.c_2
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SpUtils

class AddCarPresenter : BasePresenter<AddCarActivity>() {
    fun addCar(param: AddCarParam) {
        mView.showDefaultLoading()
        param.uid = SpUtils.get(mView, "uid", 0) as Int
        param.token = SpUtils.get(mView, "token", "") as String
        request(CarRentalApi.getInstance().addCar(param), mView, object : c_2<AddCarBean>() {
            override fun a() {
                mView.onRequestFinished()
            }

            override fun a(it: AddCarBean) {
                if (it.status == 200) {
                    mView.onAddSuccess()
                }
            }

            override fun a(e: Throwable) {
                mView.onNetworkError()
            }
        })
    }
}
