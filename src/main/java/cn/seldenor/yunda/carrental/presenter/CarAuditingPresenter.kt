package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.CarInfoBean
import cn.seldenor.yunda.carrental.model.param.GetCarInfoParam
import cn.seldenor.yunda.carrental.ui.activity.CarAuditingActivity
import j.c_2
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarAuditingPresenter : BasePresenter<CarAuditingActivity>() {

    fun loadCarInfo(carId: Int) {
        mView.showDefaultLoading()
        val param = GetCarInfoParam()
        param.uid = SpUtils.get(mView, "uid", 0) as Int
        param.token = SpUtils.get(mView, "token", "") as String
        param.car_id= carId
        request(CarRentalApi.getInstance().getCarInfo(param), mView, object : c_2<CarInfoBean>() {
            override fun a() {
                mView.onRequestFinished()
            }

            override fun a(t: CarInfoBean) {
                if (t.status == 200) {
                    mView.showCarInfo(t.data.car)
                }
            }

            override fun a(e: Throwable) {
                mView.onNetworkError()
            }
        })
    }
}
