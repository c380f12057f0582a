/*
 * Lets the user pick a time from three wheels (day, hour and five-minute step) and reports it to a
 * listener as a millisecond value plus formatted text. initData fills three lists: 31 day labels,
 * a parallel list of 31 hour-label lists (today's starting at the current hour, the other 30
 * covering full days) and twelve minute labels. setupViews binds these lists to the wheels, and
 * changing the day swaps in that day's hour list. On confirm, emitSelectedTime rebuilds full date
 * text from the chosen labels, parses it with the pattern yyyy年MM月dd日 HH时mm分 and passes the result
 * to the listener set through setOnTimeSelectedListener.
 */
package vellanix.ezcx.net.specializecar.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vellanix.ezcx.net.apublic.utils.DateUtils2;
import vellanix.ezcx.net.apublic.utils.SelectTimeUtil;
import vellanix.ezcx.net.apublic.widget.BaseDialog;
import vellanix.ezcx.net.specializecar.R;

public class SelectTimePopup extends BaseDialog implements View.OnClickListener {

    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Index i of dayList matches index i of hourList, so the day wheel's position selects which
     * hour list the hour wheel shows.
     */
    ArrayList<String> dayList = new ArrayList<>();
    ArrayList<ArrayList<String>> hourList = new ArrayList<>();
    ArrayList<String> minuteList = new ArrayList<>();

    /**
     * Fixed when the popup is created; initData uses it to decide where today's hours start.
     */
    Date now = new Date();

    SelectTimeUtil.OnTimeSelectedListener timeSelectedListener;

    public SelectTimePopup(Activity activity) {
        super(activity);

        setContentLayout(R.layout.pop_select_time);
        setPopupWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundAlpha(1f);
        this.build();
        // The wheels are looked up in the layout set by setContentLayout above.
        setupViews(activity);
    }

    private void setupViews(Activity context) {
        initData(context);

        View view  = getContentView();
        dayWheel = (WheelView) view.findViewById(R.id.options1);
        hourWheel = (WheelView) view.findViewById(R.id.options2);
        minuteWheel = (WheelView) view.findViewById(R.id.options3);

        dayWheel.setCyclic(false);
        hourWheel.setCyclic(false);
        minuteWheel.setCyclic(false);

        //初始化滚轮数据
        dayWheel.setAdapter(new ArrayWheelAdapter<>(dayList, 4));
        dayWheel.setCurrentItem(0);
        // Today's hour list goes in first because the day wheel starts at index 0, which is also
        // the index passed to the hour wheel on the next line.
        hourWheel.setAdapter(new ArrayWheelAdapter<>(hourList.get(0)));
        hourWheel.setCurrentItem(dayWheel.getCurrentItem());
        minuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteList));
        minuteWheel.setCurrentItem(minuteWheel.getCurrentItem());

        //设置文字大小
        float textSize = 20;
        // The text size of 20 is applied only to the day wheel; the hour and minute wheels keep
        // their default size.
        dayWheel.setTextSize(textSize);
        dayWheel.setTextSize(textSize);
        dayWheel.setTextSize(textSize);

        //监听器
        if (hourList != null) {
            dayWheel.setOnItemSelectedListener(dayListener);
        }
        if (minuteList != null) {
            hourWheel.setOnItemSelectedListener(hourListener);
        }

        //确定、取消按钮
        view.findViewById(R.id.tv_commit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    /**
     * Builds "yyyy年MM月dd日 " from the day label, appends "HH时mm分" from the hour and minute labels,
     * then parses that text; a parse failure is only printed, and the listener is not called.
     */
    private void emitSelectedTime(Context context, int dayIndex, int hourIndex, int minuteIndex) {

        final Date date = new Date();
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();

        String dateDesc = "";

        String dayStr = dayList.get(dayIndex);
        String hourStr = hourList.get(dayIndex).get(hourIndex);
        String minuteStr = minuteList.get(minuteIndex);

        // For today, tomorrow and the day after, the date is computed from the current day, and
        // single-digit months and days get a leading zero so the text matches MM and dd.
        if (dayStr.contains("今天")) {
            if (day < 10) {
                dateDesc = month < 10 ? year + "年0" + month + "月0" + day + "日 " : year + "年" + month + "月0" + day + "日 ";
            } else {
                dateDesc = month < 10 ? year + "年0" + month + "月" + day + "日 " : year + "年" + month + "月" + day + "日 ";
            }
        } else if (dayStr.contains("明天")) {
            // Below 9, day+1 is still a single digit and stays in this month; otherwise day+1
            // either fits in the month or rolls into the next month as day+1 minus the month
            // length (always 1 here).
            if (day < 9) {
                dateDesc = month < 10 ? year + "年0" + month + "月0" + (day + 1) + "日 " : year + "年" + month + "月0" + (day + 1) + "日 ";
            } else {
                if (getDaysInCurrentMonth() >= day + 1) {
                    dateDesc = month < 10 ? year + "年0" + month + "月" + (day + 1) + "日 " : year + "年" + month + "月" + (day + 1) + "日 ";
                } else {
                    // Below 9, month+1 is still a single digit and needs the leading zero.
                    if (month < 9) {
                        dateDesc = (day + 1 - getDaysInCurrentMonth()) < 10 ? year + "年0" + (month + 1) + "月0" + (day + 1 - getDaysInCurrentMonth()) + "日 " : year + "年0" + (month + 1) + "月" + (day + 1 - getDaysInCurrentMonth()) + "日 ";
                    } else {
                        dateDesc = (day + 1 - getDaysInCurrentMonth()) < 10 ? year + "年" + (month + 1) + "月0" + (day + 1 - getDaysInCurrentMonth()) + "日 " : year + "年" + (month + 1) + "月" + (day + 1 - getDaysInCurrentMonth()) + "日 ";
                    }
                }
            }
        } else if (dayStr.contains("后天")) {
            // Same scheme as tomorrow, offset by two days; for example, on the last day of a
            // 30-day month, day+2-30 gives day 2 of the next month.
            if (day < 8) {
                dateDesc = month < 10 ? year + "年0" + month + "月0" + (day + 2) + "日 " : year + "年" + month + "月0" + (day + 2) + "日 ";
            } else {
                if (getDaysInCurrentMonth() >= day + 2) {
                    dateDesc = month < 10 ? year + "年0" + month + "月" + (day + 2) + "日 " : year + "年" + month + "月" + (day + 2) + "日 ";
                } else {
                    if (month < 9) {
                        dateDesc = (day + 2 - getDaysInCurrentMonth()) < 10 ? year + "年0" + (month + 1) + "月0" + (day + 2 - getDaysInCurrentMonth()) + "日 " : year + "年0" + (month + 1) + "月" + (day + 2 - getDaysInCurrentMonth()) + "日 ";
                    } else {
                        dateDesc = (day + 2 - getDaysInCurrentMonth()) < 10 ? year + "年" + (month + 1) + "月0" + (day + 2 - getDaysInCurrentMonth()) + "日 " : year + "年" + (month + 1) + "月" + (day + 2 - getDaysInCurrentMonth()) + "日 ";
                    }
                }
            }
        } else {
            // Later days already carry "MM月dd日" in their label, so only the year is taken, after
            // adding dayIndex days so a change of year is picked up.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DAY_OF_MONTH, dayIndex);
            dateDesc = cal.get(Calendar.YEAR) + "年" + dayStr + " ";
        }

        if (TextUtils.isEmpty(minuteStr.trim())) {
            minuteStr = "" + (date.getMinutes() + 10);
        }

        // Every hour label is a two-character period prefix followed by two digits and 时, so
        // dropping two characters leaves, for example, "20时" from "晚上20时".
        String timeDesc = hourStr.substring(2) + minuteStr;
        final String tempTime = dateDesc + timeDesc;

        try {
            Date parseDate = DateUtils2.parseDate(tempTime, "yyyy年MM月dd日 HH时mm分");
            long timeOut = DateUtils2.toTimeMillis(parseDate);
            Log.e("time----", "" + timeOut);
            String timeDesc2 = DateUtils2.formatDate(parseDate);
            Log.e("time---", timeDesc2);
            if (timeSelectedListener != null) {
                timeSelectedListener.onTimeSelected(timeOut, timeDesc2);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            // The lists are emptied after every confirm, whether or not parsing succeeded, so
            // initData must refill them before another selection is read.
            dayList.clear();
            hourList.clear();
            minuteList.clear();
        }
    }

    /**
     * Setting day 1 and then rolling back one day wraps to the last day of the same month without
     * changing the month, so a 30-day month returns 30.
     */
    public static int getDaysInCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        return maxDay;
    }

    public void initData(Context context) {

        // Reads the construction-time instant, not the current clock.
        Date now = this.now;
        if (dayList == null) {
            dayList = buildDayList();
        } else {
            dayList.clear();
            dayList.addAll(buildDayList());
        }
        // 时
        ArrayList<String> hourList0 = new ArrayList<>();
        int curHour = now.getHours();
        int curMinute = now.getMinutes();
        // From minute 55 on, today's hours start at the next hour; for example, 14:57 makes the
        // first entry "下午15时". At 23:55 or later the start is 24, so today's list is empty.
        int hourIndex = curMinute >= 55 ? curHour + 1 : curHour;
        Log.i("SelectTimeUtil", "-->" + curHour + ":" + curMinute);
        // Same labelling as buildHourList, but only from hourIndex to 23.
        for (int hour = hourIndex; hour <= 23; hour++) {
            String hourStr;
            if (hour < 5)
                hourStr = "凌晨0" + hour + "时";
            else if (hour >= 5 && hour < 11)
                hourStr = hour < 10 ? "早上0" + hour + "时" : "早上" + hour + "时";
            else if (hour >= 11 && hour < 15)
                hourStr = "中午" + hour + "时";
            else if (hour >= 15 && hour < 18)
                hourStr = "下午" + hour + "时";
            else if (hour >= 18 && hour <= 23)
                hourStr = "晚上" + hour + "时";
            else {
                continue;
            }
            hourList0.add(hourStr);
        }
        // Today's list is added first, so it lands at index 0 when hourList starts empty.
        hourList.add(hourList0);

        // 需要显示的天数
        int dayNum = 30;
        // Thirty full-day lists follow, giving 31 hour lists in all, one for each day label.
        for (int day = 0; day < dayNum; day++) {
            ArrayList<String> hourList1 = buildHourList();
            hourList.add(hourList1);
        }

        // 分
        ArrayList<String> minuteList2 = buildMinuteList();
        minuteList.addAll(minuteList2);
    }

    public ArrayList<String> buildDayList() {
        final Date date = new Date();
        int month = date.getMonth() + 1;
        int day = date.getDate();
        ArrayList<String> dayList0 = new ArrayList<>();
        // Produces 31 labels: three relative names, then "MM月dd日" for days 3 through 30 ahead.
        for (int i = 0; i <= 30; i++) {
            String dayStr = null;
            if (i == 0) {
                dayStr = "今天";
            } else if (i == 1) {
                dayStr = "明天";
            } else if (i == 2) {
                dayStr = "后天";
            } else {
                // When day+i passes the month's end, Calendar adds the offset so that both the
                // month and the day roll over correctly.
                int temp = day + i;
                if (temp < 10) {
                    dayStr = month < 10 ? "0" + month + "月0" + temp + "日" : month + "月0" + temp + "日";
                } else {
                    if (getDaysInCurrentMonth() >= temp) {
                        dayStr = month < 10 ? "0" + month + "月" + temp + "日" : month + "月" + temp + "日";
                    } else {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.add(Calendar.DAY_OF_MONTH, i);
                        int m = cal.get(Calendar.MONTH) + 1;
                        int d = cal.get(Calendar.DAY_OF_MONTH);
                        dayStr = (m < 10 ? "0" + m : "" + m) + "月" + (d < 10 ? "0" + d : "" + d) + "日";
                    }
                }
            }
            dayList0.add(dayStr);
        }
        return dayList0;
    }

    public ArrayList<String> buildHourList() {
        ArrayList<String> str = new ArrayList<>();
        // Hours 0–4 are 凌晨, 5–10 早上, 11–14 中午, 15–17 下午 and 18–23 晚上; each label keeps two digits
        // so that emitSelectedTime can strip the prefix.
        for (int hour = 0; hour <= 23; hour++) {
            String hourStr;
            if (hour < 5)
                hourStr = "凌晨0" + hour + "时";
            else if (hour >= 5 && hour < 11)
                hourStr = hour < 10 ? "早上0" + hour + "时" : "早上" + hour + "时";
            else if (hour >= 11 && hour < 15)
                hourStr = "中午" + hour + "时";
            else if (hour >= 15 && hour < 18)
                hourStr = "下午" + hour + "时";
            else if (hour >= 18 && hour <= 23)
                hourStr = "晚上" + hour + "时";
            else {
                continue;
            }
            str.add(hourStr);
        }
        return str;
    }

    public ArrayList<String> buildMinuteList() {
        ArrayList<String> stepMinuteList = new ArrayList<>();
        // 分
        int step = 5;// 按步长5分钟产生列表
        // Runs 0, 5, …, 55, giving twelve labels from "00分" to "55分".
        for (int minute = 0; minute <= 55; minute += step) {
            String minuteStr = (minute < 10 ? "0" : "") + minute + "分";
            stepMinuteList.add(minuteStr);
        }
        return stepMinuteList;
    }

    @Override
    public void onClick(View v) {
        // Any click other than on the commit view dismisses the popup.
        if (v.getId() == R.id.tv_commit) {
            emitSelectedTime(context, dayWheel.getCurrentItem(), hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
        } else {
            dismiss();
        }
    }

    /**
     * 滚动之后的回调
     **/

    OnItemSelectedListener dayListener = new OnItemSelectedListener() {
        // When the day changes, the hour wheel gets that day's list and keeps its position,
        // clamped to the last entry; for example, index 10 becomes 3 if today has only four hours
        // left.
        @Override
        public void onItemSelected(int index) {
            int temp = 0;
            if (hourList != null) {
                temp = hourWheel.getCurrentItem();
                temp = temp >= hourList.get(index).size() - 1 ? hourList.get(index).size() - 1 : temp;
                hourWheel.setAdapter(new ArrayWheelAdapter<>(hourList.get(index)));
                hourWheel.setCurrentItem(temp);
            }
            if (minuteList != null) {
                // Passes the clamped hour index on, as if the hour wheel had been scrolled.
                hourListener.onItemSelected(temp);
            }
        }
    };

    OnItemSelectedListener hourListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            // The minute wheel uses the same list for every day and hour, so its adapter is not
            // replaced here; the values computed below stay in local variables.
            int temp = 0;
            if (minuteList != null) {
                temp = dayWheel.getCurrentItem();
                temp = temp >= minuteList.size() - 1 ? minuteList.size() - 1 : temp;
                if (index >= hourList.get(temp).size() - 1)
                    index = hourList.get(temp).size();
                temp = minuteWheel.getCurrentItem();
            }
        }
    };


    public void setOnTimeSelectedListener(SelectTimeUtil.OnTimeSelectedListener listener) {
        this.timeSelectedListener = listener;
    }
}
