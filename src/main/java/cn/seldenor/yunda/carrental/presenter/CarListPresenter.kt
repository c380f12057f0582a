package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.OwnerCarListBean
import cn.seldenor.yunda.carrental.model.param.PageListParam
import cn.seldenor.yunda.carrental.model.param.UpdateCarStateParam
import cn.seldenor.yunda.carrental.ui.activity.CarListActivity
import j.c_2
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarListPresenter : BasePresenter<CarListActivity>() {
    fun loadCarList(page: Int) {
        mView.showDefaultLoading()
        val param = PageListParam()
        param.uid = SpUtils.get(mView, "uid", 0) as Int
        param.token = SpUtils.get(mView, "token", "") as String
        param.page = page
        request(CarRentalApi.getInstance().getOwnerCarList(param), mView, object : c_2<OwnerCarListBean>() {
            override fun a() {
                mView.onRequestFinished()
            }

            override fun a(t: OwnerCarListBean) {
                if (t.status == 200) {
                    mView.showCarList(t.data.devices)
                }
            }

            override fun a(e: Throwable) {
                mView.onNetworkError()
            }
        })
    }

    fun updateCarState(carId: Int, state: Int) {
        mView.showDefaultLoading()
        val param = UpdateCarStateParam()
        param.uid = SpUtils.get(mView, "uid", 0) as Int
        param.token = SpUtils.get(mView, "token", "") as String
        param.car_id = carId
        param.state = state
        request(CarRentalApi.getInstance().updateCarState(param), mView, object : c_2<BaseBean>() {
            override fun a() {
                mView.onRequestFinished()
            }

            override fun a(e: Throwable) {
                mView.onNetworkError()
            }

            override fun a(t: BaseBean) {
                if (t.status == 200) {
                    mView.updateCarState(state)
                }
            }
        })
    }
}
