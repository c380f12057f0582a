package cn.seldenor.yunda.carrental.presenter

import cn.seldenor.yunda.carrental.api.CarRentalApi
import cn.seldenor.yunda.carrental.model.bean.CarDetailBean
import cn.seldenor.yunda.carrental.ui.activity.CarDetailActivity
import j.c_2
import vellanix.ezcx.net.apublic.api.ApiManager
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.UserEntry
import vellanix.ezcx.net.apublic.utils.SpUtils

class CarDetailPresenter : BasePresenter<CarDetailActivity>() {
    fun loadCarDetail(device_id: String,page:Int) {
        val map = HashMap<String, Any>()
        map["device_id"] = device_id
        map["page"] = page
        map["uid"] = SpUtils.get(mView, "uid", 0)
        map["token"] = SpUtils.get(mView, "token", "")
        mView.showDefaultLoading()
        request(CarRentalApi.getInstance().getCarDetail(map), mView, object : c_2<CarDetailBean>() {
            override fun a() {
                mView.onRequestFinished()
            }

            override fun a(t: CarDetailBean) {
                if (t.status == 200) {
                    mView.showDetail(t.data)
                }
            }

            override fun a(e: Throwable) {
                mView.onNetworkError()
            }
        })
    }

    /**
     * 获取证件信息
     */
    fun loadUserEntry() {
        mView.showDefaultLoading()
        request(ApiManager.getInstance().getUserByService(SpUtils.get(mView.applicationContext, "uid", 0) as Int,
                SpUtils.get(mView.applicationContext, "token", "") as String), mView, object : c_2<UserEntry>() {
            override fun a() {
                mView.onRequestFinished()
            }

            override fun a(e: Throwable) {
                mView.onNetworkError()
                e.printStackTrace()
            }

            override fun a(strokeListBean: UserEntry) {
                if (strokeListBean.status == 200) {
                    mView.handleUserCertify(strokeListBean.data)
                }
            }
        })
    }
}
