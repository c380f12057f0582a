/*
 * Screen where the user picks a rental start and end day on a DayPickerView calendar before
 * renting a device. The device id and a JSON list of booked date ranges come in as intent extras.
 * The calendar calls back into this class: isDateBooked rejects days inside a booked range,
 * onDaySelected records the start and then the end, and resetSelection clears both. The select
 * button checks that both ends are set and asks the presenter for rent info. openCommitOrder then
 * passes that result, the device id and the two formatted dates on to CommitOrderAty.
 */
package cn.seldenor.yunda.carrental.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import cn.seldenor.yunda.carrental.R
import cn.seldenor.yunda.carrental.calendarview.DayPickerListener
import cn.seldenor.yunda.carrental.calendarview.DayPickerView
import cn.seldenor.yunda.carrental.calendarview.SimpleMonthAdapter
import cn.seldenor.yunda.carrental.model.bean.DateTimeBean
import cn.seldenor.yunda.carrental.model.bean.RentBean
import cn.seldenor.yunda.carrental.presenter.SelectDatePresenter

import vellanix.ezcx.net.apublic.base.BaseActivity
import vellanix.ezcx.net.apublic.utils.DateUtils2
import vellanix.ezcx.net.apublic.utils.JsonUtils

class SelectDateAty : BaseActivity<SelectDateAty, SelectDatePresenter>(), DayPickerListener, View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.carrental_activity_selectdate
    }

    override fun clearFirstResume() {
        super.clearFirstResume()
        // dateList must be read before initCalendar, because the calendar it sets up calls
        // isDateBooked, which parses dateList.
        deviceId = intent.getStringExtra("device_id")
        // If reading the extra throws, dateList stays "" and isDateBooked reports every day as
        // free.
        try {
            dateList = intent.getStringExtra("dateList")
        } catch (e: Exception) {
        }

        initCalendar()
        var btn_select = findViewById(R.id.btn_select) as Button
        btn_select.setOnClickListener(this)
    }

    override fun createPresenter(): SelectDatePresenter {
        return SelectDatePresenter()
    }

    lateinit var tv_starthour: TextView
    override fun initData() {
        super.initData()
        tv_starthour = findViewById(R.id.tv_starthour) as TextView
    }


    /**
     * 初始化日历，包括数据、范围
     */
    fun initCalendar() {
        val params = DayPickerView.DayPickerParams()

        // The calendar window starts at the current month and spans 3 months, and a range must
        // cover 2 to 100 days.
        val currentTime = System.currentTimeMillis()
        val currentYear = DateUtils2.getYear(currentTime)
        val currentMonth = DateUtils2.getMonth(currentTime)
        val currentDay = DateUtils2.getDayOfMonth(currentTime)
        Log.e("---", "-$currentYear" + "-" + currentMonth + "-" + currentDay)
        params.yearStart = currentYear
        // monthStart takes the month from DateUtils2 minus one, and the invalid days below use the
        // same offset.
        params.monthStart = currentMonth - 1
        params.monthCount = 3
        params.leastDaysNum = 2
        params.mostDaysNum = 100
        val daySelection = SimpleMonthAdapter.DaySelection<SimpleMonthAdapter.MonthDay>()
        val firstDay = SimpleMonthAdapter.MonthDay()
        firstDay.setDay(currentYear, currentMonth, currentDay)
        daySelection.setFirst(firstDay)

        // every day of the current month up to today can't be picked
        val invalidDays = ArrayList<SimpleMonthAdapter.MonthDay>()
        // For example, on the 15th this adds 15 entries, with day values 0 to 14.
        for (day in 1..currentDay) {
            invalidDays.add(SimpleMonthAdapter.MonthDay(currentYear, currentMonth - 1, day - 1))
        }
        params.invalidDays = invalidDays

        val calendar = findViewById(R.id.calendar) as DayPickerView
        calendar.setup(params, this)
    }

    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * 月历选择时的回调
     *
     * @param time 表示选择的时间
     */
    override fun onDaySelected(time: Long, hour: Int, startOrEndDate: Int) { //startOrEndDate:0-start 1-end
        Log.e("time", time.toString() + "")
        if (startOrEndDate == 0) {
            startTime = time
            // The formatters get time / 1000, while startTime and endTime keep the raw value,
            // which formatDuration uses.
            startDate = DateUtils2.formatFullDateTime(time / 1000)
            val dateTimeStr = DateUtils2.formatDate(time / 1000)
            (findViewById(R.id.tv_starttime) as TextView).text = dateTimeStr
            tv_starthour.text = "" + hour + "点"
            (findViewById(R.id.tv_starttime) as TextView).setTextColor(resources.getColor(R.color.dominant))
            tv_starthour.setTextColor(resources.getColor(R.color.dominant))
            (findViewById(R.id.tv_endtime) as TextView).setTextColor(resources.getColor(R.color.app_color))
            (findViewById(R.id.tv_endhour) as TextView).setTextColor(resources.getColor(R.color.app_color))
            (findViewById(R.id.tv_endtime) as TextView).text = "请选择还车日期"
            (findViewById(R.id.tv_endhour) as TextView).text = "未设置"
            (findViewById(R.id.tv_selectinfo) as TextView).text = "请选择还车日期"
        }
        if (startOrEndDate == 1) {
            endTime = time
            endDate = DateUtils2.formatFullDateTime(time / 1000)
            (findViewById(R.id.tv_endtime) as TextView).text = DateUtils2.formatDate(time / 1000)
            (findViewById(R.id.tv_endhour) as TextView).text = "" + hour + "点"
            (findViewById(R.id.tv_selectinfo) as TextView).text = DateUtils2.formatDuration(startTime, endTime)
        }

    }

    override fun onRangeCleared(selection: DayPickerListener.Selection?) {

    }


    /**
     * 打开填写订单页面
     */
    fun openCommitOrder(data: RentBean.DataBean) {
        // startDate and endDate are the full date-time strings saved in onDaySelected, or "" after
        // resetSelection.
        val intent = Intent(this, CommitOrderAty::class.java)
        val bundle = Bundle()
        bundle.putSerializable("data", data)
        intent.putExtras(bundle)
        intent.putExtra("device_id", deviceId)
        intent.putExtra("start_date", startDate)
        intent.putExtra("end_date", endDate)
        startActivity(intent)
    }

    override fun onInvalidDaysChanged(days: List<SimpleMonthAdapter.MonthDay>?) {

    }

    /**
     * Parses dateList again on every call and checks whether the given date lies in any start_date
     * to end_date range. An empty dateList, or a list with no entries, means no day is booked.
     */
    override fun isDateBooked(date: Long): Boolean {
        if (TextUtils.isEmpty(dateList)) {
            return false
        }
        val dateTimeList = JsonUtils.fromJsonList(dateList, DateListTypeToken().type) as ArrayList<DateTimeBean>
        if (dateTimeList != null && dateTimeList.size > 0) {
            // If several ranges match, the loop keeps the last one, so the toast names that range.
            var bookedIndex = -1
            for (i in 0 until dateTimeList.size) {
                val startDate = DateUtils2.toMillis(dateTimeList[i].start_date)
                val endDate = DateUtils2.toMillis(dateTimeList[i].end_date)
                if (DateUtils2.isBetween(date, startDate, endDate)) {
                    bookedIndex = i
                }
            }
            if (bookedIndex != -1)
            {
                Toast.makeText(this,
                        dateTimeList[bookedIndex].start_date + " 到 " + dateTimeList[bookedIndex].end_date +
                                "已被租用", Toast.LENGTH_SHORT).show()
                return true
            }
        }
        return false
    }

    /**
     * The zero values of startTime and endTime are how onClick tells that no start or end is
     * chosen.
     */
    override fun resetSelection() {
        startTime = 0
        endTime = 0
        startDate = ""
        endDate = ""
        (findViewById(R.id.tv_endtime) as TextView).text = "请选择还车日期"
        (findViewById(R.id.tv_endhour) as TextView).text = "未设置"
        (findViewById(R.id.tv_starttime) as TextView).text = "请选择取车日期"
        tv_starthour.text = "未设置"
        (findViewById(R.id.tv_endtime) as TextView).setTextColor(resources.getColor(R.color.dominant))
        (findViewById(R.id.tv_endhour) as TextView).setTextColor(resources.getColor(R.color.dominant))
        (findViewById(R.id.tv_starttime) as TextView).setTextColor(resources.getColor(R.color.app_color))
        tv_starthour.setTextColor(resources.getColor(R.color.app_color))
        (findViewById(R.id.tv_selectinfo) as TextView).text = "请选择还车日期"
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_select -> {
                var errorMsg = ""
                // The start is checked first, so with neither chosen only the start prompt is
                // shown.
                if (startTime == 0.toLong()) {
                    errorMsg = "请选择取车日期"
                } else if (endTime == 0.toLong()) {
                    errorMsg = "请选择还车日期"
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
                    return
                }
                // Only runs once both startTime and endTime are non-zero.
                presenter.getRentInfo(deviceId, startDate, endDate)
            }
            else -> {
            }
        }

    }

    /**
     * All four hold "" until they are set from the intent or from day picks.
     */
    private var startDate = ""
    private var endDate = ""
    private var deviceId = ""
    private var dateList = ""
}
