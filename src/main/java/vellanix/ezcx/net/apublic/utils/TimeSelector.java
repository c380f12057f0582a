/*
 * Lets the user pick a departure time on three wheels: a day (dayCount days from today), an hour,
 * and a minute in steps of minuteInterval. The setters take effect only if called before show().
 * show() computes the earliest allowed time, builds the wheels and opens a Dialog, and select()
 * works only after show() has created the pickers. The confirm button runs confirm(), which
 * rebuilds the time from the wheel indices. It refuses anything before the earliest time with a
 * toast; otherwise it reports a label and epoch milliseconds to the listener.
 */
package vellanix.ezcx.net.apublic.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 出发时间选择：日期（今天起若干天）、小时、分钟（按间隔），最早可选时间为当前时间加上延迟分钟数。
 * 确定后回调所选时间的文字（今天/明天/后天 HH:mm）和毫秒值；回调中把resetAfterSelect置为false时不关闭。
 */
public class TimeSelector {

    public interface OnTimeSelectListener {
        void onTimeSelected(String title, long milliseconds);
    }

    private final Context context;
    private String title = "";
    private int dayCount = 7;
    private int delayMinutes;
    private int minuteInterval = 10;
    private boolean useRelativeDayLabels;
    private OnTimeSelectListener listener;
    private Dialog dialog;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    /**
     * Earliest allowed pick in epoch milliseconds, fixed when show() runs and not updated while
     * the dialog stays open.
     */
    private long earliest;
    /** 回调后是否关闭选择器 */
    public boolean resetAfterSelect = true;

    public TimeSelector(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setDelayMinutes(int delayMinutes) {
        this.delayMinutes = delayMinutes;
    }

    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    public void setUseRelativeDayLabels(boolean useRelativeDayLabels) {
        this.useRelativeDayLabels = useRelativeDayLabels;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    private String dayLabel(int day) {
        // Day indices 0, 1 and 2 read as today, tomorrow and the day after only when relative
        // labels are on; every other case shows month and day from dayStart(day).
        if (useRelativeDayLabels && day < 3) {
            return new String[]{"今天", "明天", "后天"}[day];
        }
        Calendar c = dayStart(day);
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(c.getTime());
    }

    /**
     * Midnight of today plus day days; Calendar.add carries into the next month, so day 3 from 30
     * April gives 3 May.
     */
    private Calendar dayStart(int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, day);
        return c;
    }

    private static NumberPicker picker(Context context, List<String> labels) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(0);
        p.setMaxValue(labels.size() - 1);
        p.setDisplayedValues(labels.toArray(new String[0]));
        p.setWrapSelectorWheel(false);
        return p;
    }

    public void show() {
        // 最早可选：当前时间加延迟，向上取整到分钟间隔
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, delayMinutes);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // With interval 10, 14:03 plus a 20 minute delay is 14:23; over is 3, so 7 minutes are
        // added for 14:30, and 14:55 becomes 15:00 as Calendar carries the hour. A zero interval
        // makes this modulo throw ArithmeticException.
        int over = start.get(Calendar.MINUTE) % minuteInterval;
        if (over != 0) {
            start.add(Calendar.MINUTE, minuteInterval - over);
        }
        earliest = start.getTimeInMillis();

        List<String> days = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            days.add(dayLabel(i));
        }
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(Locale.CHINA, "%02d点", i));
        }
        List<String> minutes = new ArrayList<>();
        // Interval 10 gives six entries, 00 to 50; an interval that does not divide 60, such as 7,
        // stops at 56.
        for (int i = 0; i < 60; i += minuteInterval) {
            minutes.add(String.format(Locale.CHINA, "%02d分", i));
        }
        dayPicker = picker(context, days);
        hourPicker = picker(context, hours);
        minutePicker = picker(context, minutes);
        // Only the day of year is compared: the same day selects index 0, and any other day, such
        // as 00:05 after rounding past midnight, selects 1.
        dayPicker.setValue(start.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR) ? 0 : 1);
        hourPicker.setValue(start.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(start.get(Calendar.MINUTE) / minuteInterval);

        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(dayPicker);
        wheels.addView(hourPicker);
        wheels.addView(minutePicker);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(titleView);
        content.addView(wheels);
        content.addView(confirm);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.show();
    }

    /** 选中的日期（第几天）、小时、分钟 */
    public void select(int day, int hour, int minute) {
        dayPicker.setValue(day);
        hourPicker.setValue(hour);
        // The minute is floored to its slot: 35 with interval 10 selects index 3, shown as 30.
        minutePicker.setValue(minute / minuteInterval);
    }

    private void confirm() {
        Calendar c = dayStart(dayPicker.getValue());
        c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        c.set(Calendar.MINUTE, minutePicker.getValue() * minuteInterval);
        // dayStart zeroed the seconds and milliseconds, as show() did for earliest, so a pick
        // equal to the earliest time passes and only earlier ones are refused.
        if (c.getTimeInMillis() < earliest) {
            ToastUtil.showShortToast(context, "请选择" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(earliest) + "之后的时间");
            return;
        }
        String label = dayLabel(dayPicker.getValue()) + " " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(c.getTime());
        // Set before each callback so the listener can set it to false and keep the dialog open
        // for this one pick; the next confirm starts from true again.
        resetAfterSelect = true;
        if (listener != null) {
            listener.onTimeSelected(label, c.getTimeInMillis());
        }
        if (resetAfterSelect) {
            dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
