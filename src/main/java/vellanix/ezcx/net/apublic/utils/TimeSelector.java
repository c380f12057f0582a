package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期 + 时 + 分 选择器：从现在起 delayMinutes 之后(按 minuteInterval 取整)的 dayCount 天内可选；
 * 选中后回调显示文字("今天 14:30" 或 "5月6日 14:30")和毫秒时间
 */
public class TimeSelector {
    private final Context context;
    private String title = "";
    private int dayCount = 1;
    private int delayMinutes;
    private int minuteInterval = 1;
    private boolean useRelativeDayLabels;
    private OnTimeSelectListener listener;

    public TimeSelector(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = Math.max(1, dayCount);
    }

    public void setDelayMinutes(int delayMinutes) {
        this.delayMinutes = delayMinutes;
    }

    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = Math.max(1, minuteInterval);
    }

    public void setUseRelativeDayLabels(boolean useRelativeDayLabels) {
        this.useRelativeDayLabels = useRelativeDayLabels;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, delayMinutes);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        int rest = start.get(Calendar.MINUTE) % minuteInterval;
        if (rest != 0) {
            start.add(Calendar.MINUTE, minuteInterval - rest);
        }
        final ArrayList<String> days = new ArrayList<>();
        final ArrayList<ArrayList<String>> hours = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> minutes = new ArrayList<>();
        final String[] relative = {"今天", "明天", "后天"};
        for (int d = 0; d < dayCount; d++) {
            Calendar day = (Calendar) start.clone();
            day.add(Calendar.DAY_OF_MONTH, d);
            days.add(useRelativeDayLabels && d < relative.length ? relative[d]
                    : new SimpleDateFormat("M月d日", Locale.CHINA).format(day.getTime()));
            ArrayList<String> dayHours = new ArrayList<>();
            ArrayList<ArrayList<String>> dayMinutes = new ArrayList<>();
            for (int h = d == 0 ? start.get(Calendar.HOUR_OF_DAY) : 0; h < 24; h++) {
                dayHours.add(String.format(Locale.CHINA, "%02d时", h));
                ArrayList<String> hourMinutes = new ArrayList<>();
                int first = d == 0 && h == start.get(Calendar.HOUR_OF_DAY) ? start.get(Calendar.MINUTE) : 0;
                for (int m = first; m < 60; m += minuteInterval) {
                    hourMinutes.add(String.format(Locale.CHINA, "%02d分", m));
                }
                dayMinutes.add(hourMinutes);
            }
            hours.add(dayHours);
            minutes.add(dayMinutes);
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(context);
        picker.setTitle(title);
        picker.setPicker(days, hours, minutes, true);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                String hour = hours.get(option1).get(option2);
                String minute = minutes.get(option1).get(option2).get(option3);
                Calendar chosen = (Calendar) start.clone();
                chosen.add(Calendar.DAY_OF_MONTH, option1);
                chosen.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour.substring(0, 2)));
                chosen.set(Calendar.MINUTE, Integer.parseInt(minute.substring(0, 2)));
                if (listener != null) {
                    listener.onTimeSelected(days.get(option1) + " " + hour.substring(0, 2) + ":" + minute.substring(0, 2),
                            chosen.getTimeInMillis());
                }
            }
        });
        picker.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(String title, long milliseconds);
    }
}
