/*
 * Presenter for a flight selection popup that sends flight lookups, history clearing and history
 * fetches to the specialized-car API, each carrying the uid and token from shared preferences.
 * Results go back through FlightSelectCallback. Flight history is also cached as JSON under the
 * "flighthistory" preference key. loadHistory shows that cache first and then refreshes it, and
 * deleteHistory blanks the cache before calling loadHistory again.
 */
package vellanix.ezcx.net.specializecar.presenter

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import rx.Subscriber
import vellanix.ezcx.net.apublic.base.App2
import vellanix.ezcx.net.apublic.base.BasePresenter
import vellanix.ezcx.net.apublic.model.entity.BaseBean
import vellanix.ezcx.net.apublic.utils.JsonUtils
import vellanix.ezcx.net.apublic.utils.SpUtils
import vellanix.ezcx.net.apublic.utils.ToastUtil
import vellanix.ezcx.net.apublic.widget.LoadingDialog
import vellanix.ezcx.net.specializecar.api.SpecializeCarApi
import vellanix.ezcx.net.specializecar.bean.FlightInfoBean
import vellanix.ezcx.net.specializecar.bean.HistoryFlightBean
import vellanix.ezcx.net.specializecar.popup.FlightSelectPopup
import vellanix.ezcx.net.specializecar.callback.FlightSelectCallback

class FlightInfoPresenter constructor(
    val callback: FlightSelectCallback,
    private val context: Activity,
) : BasePresenter<FlightSelectPopup>() {
    internal fun clearState() {
    }

    /**
     * Shows a loading dialog for the lookup, and onCompleted or onError dismisses it, since an Rx
     * subscriber gets only one of the two.
     */
    fun queryFlight(flightNo: String, date: String) {
        val loadingDialog = LoadingDialog(context)
        val ps = HashMap<String, Any>()
        // A missing uid defaults to 0 and a missing token to an empty string, and both are still
        // sent.
        val uid = SpUtils.get(App2.context, "uid", 0)
        ps["uid"] = uid
        val token = SpUtils.get(App2.context, "token", "")
        ps["token"] = token
        ps["flightNo"] = flightNo
        ps["date"] = date
        loadingDialog.show()
        request(SpecializeCarApi.getInstance().getFlightSchedule(ps), App2.context, object : Subscriber<FlightInfoBean>() {
            override fun onNext(bean: FlightInfoBean?) {
                if (bean!!.status == 200) {
                    // Only status 200 passes the flight data on, and any other status calls
                    // clearState instead.
                    callback.onFlightSelected(bean.data)
                } else {
                    clearState()
                }
            }

            override fun onError(e: Throwable?) {
                loadingDialog.dismiss()
                ToastUtil.showShortToast(App2.context, "网络错误")
            }

            override fun onCompleted() {
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Clears history on the server, and on success blanks the local cache and reloads through
     * loadHistory.
     */
    fun deleteHistory() {
        val ps = HashMap<String, Any>()
        val uid = SpUtils.get(App2.context, "uid", 0)
        ps["uid"] = uid
        val token = SpUtils.get(App2.context, "token", "")
        ps["token"] = token
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        request(SpecializeCarApi.getInstance().emptyFlightSchedule(ps), App2.context, object : Subscriber<BaseBean>() {
            override fun onNext(bean: BaseBean?) {
                if (bean!!.status == 200) {
                    // With the cache blank, loadHistory skips the cached display and shows the
                    // freshly fetched list.
                    SpUtils.put(App2.context, "flighthistory", "")

                    loadHistory()
                }
            }

            override fun onError(e: Throwable?) {
                loadingDialog.dismiss()
                ToastUtil.showShortToast(App2.context, "网络错误")
            }

            override fun onCompleted() {
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Cache-then-network: with a cached list, the callback gets it at once and the server result
     * only overwrites the cache. With no cache, the server result is shown.
     */
    fun loadHistory() {
        val json = SpUtils.get(App2.context, "flighthistory", "") as String
        if (!TextUtils.isEmpty(json)) {
            val flightBean: HistoryFlightBean.DataBean? = JsonUtils.parseJsonToObject(json, HistoryFlightBean.DataBean::class.java)
            callback.showHistory(flightBean)
        }
        val ps = HashMap<String, Any>()
        ps["uid"] = SpUtils.get(App2.context, "uid", 0)
        ps["token"] = SpUtils.get(App2.context, "token", "")
        request(SpecializeCarApi.getInstance().getFlightScheduleRecord(ps), App2.context, object : Subscriber<HistoryFlightBean>() {
            override fun onNext(bean: HistoryFlightBean?) {
                if (bean!!.status == 200) {
                    SpUtils.put(App2.context, "flighthistory", Gson().toJson(bean.data))
                    // json was read before the request, so the cache write just above does not
                    // stop this first display.
                    if (TextUtils.isEmpty(json)) {
                        callback.showHistory(bean.data)
                    }
                } else {
                    clearState()
                }
            }

            // This request has no loading dialog, so an error only shows the toast and any cached
            // list stays shown.
            override fun onError(e: Throwable?) {
                ToastUtil.showShortToast(App2.context, "网络错误")
            }

            override fun onCompleted() {}
        })
    }
}
