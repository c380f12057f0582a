package vellanix.ezcx.net.specializecar.presenter

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import j.c_2
import vellanix.ezcx.net.apublic.base.BaseApplication
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.JsonUtils
import vellanix.ezcx.net.apublic.utils.SPUtils
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.widget.LoadingDialog
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean
import vellanix.ezcx.net.specializecar.popup.FlightSelectPopup
import vellanix.ezcx.net.specializecar.callback.FlightSelectCallback

class FlightInfoPresenter constructor(
    val view: FlightSelectCallback,
    private val context: Activity,
) : BasePresenter<FlightSelectPopup>() {
    internal fun clearState() {
    }

    fun queryFlight(flightNo: String, date: String) {
        val loadingDialog = LoadingDialog(context)
        val ps = HashMap<String, Any>()
        val uid = SpUtils.get(BaseApplication.context, "uid", 0)
        ps["uid"] = uid
        val token = SpUtils.get(BaseApplication.context, "token", "")
        ps["token"] = token
        ps["flightNo"] = flightNo
        ps["date"] = date
        loadingDialog.show()
        subscribe(SpecializeCarApi.instance.getFlightSchedule(ps), BaseApplication.context, object : c_2<FlightInfoBean> {
            override fun a(bean: FlightInfoBean?) {
                if (bean!!.status == 200) {
                    view.onFlightSelected(bean.data)
                } else {
                    clearState()
                }
            }

            override fun a(e: Throwable?) {
                ToastUtil.showShortToast(BaseApplication.context, "网络错误")
            }

            override fun a() {
                loadingDialog.dismiss()
            }
        })
    }

    fun deleteHistory() {
        val ps = HashMap<String, Any>()
        val uid = SpUtils.get(BaseApplication.context, "uid", 0)
        ps["uid"] = uid
        val token = SpUtils.get(BaseApplication.context, "token", "")
        ps["token"] = token
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        subscribe(SpecializeCarApi.instance.emptyFlightSchedule(ps), BaseApplication.context, object : c_2<BaseBean> {
            override fun a(bean: BaseBean?) {
                if (bean!!.status == 200) {
                    SpUtils.put(BaseApplication.context, "flighthistory", "")

                    loadHistory()
                }
            }

            override fun a(e: Throwable?) {
                ToastUtil.showShortToast(BaseApplication.context, "网络错误")
            }

            override fun a() {
                loadingDialog.dismiss()
            }
        })
    }

    fun loadHistory() {
        val json = SpUtils.get(BaseApplication.context, "flighthistory", "") as String
        if (!TextUtils.isEmpty(json)) {
            val flightBean: HistoryFlightBean.DataBean? = JsonUtils.parseJsonToObject(json, HistoryFlightBean.DataBean::class.java)
            view.onHistoryLoaded(flightBean)
        }
        val ps = HashMap<String, Any>()
        ps["uid"] = SpUtils.get(BaseApplication.context, "uid", 0)
        ps["token"] = SpUtils.get(BaseApplication.context, "token", "")
        subscribe(SpecializeCarApi.instance.getFlightScheduleRecord(ps), BaseApplication.context, object : c_2<HistoryFlightBean> {
            override fun a(bean: HistoryFlightBean?) {
                if (bean!!.status == 200) {
                    SpUtils.put(BaseApplication.context, "flighthistory", Gson().toJson(bean.data))
                    if (TextUtils.isEmpty(json)) {
                        view.onHistoryLoaded(bean.data)
                    }
                } else {
                    clearState()
                }
            }

            override fun a(e: Throwable?) {
                ToastUtil.showShortToast(BaseApplication.context, "网络错误")
            }

            override fun a() {}
        })
    }
}
