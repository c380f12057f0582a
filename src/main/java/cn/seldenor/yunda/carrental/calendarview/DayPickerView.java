/*
 * Builds a scrollable month calendar of TextViews and tracks a pickup/return range in selection.
 * setup lays out monthCount months and tells the listener about invalid days. Each enabled day's
 * click goes to onDayClick, which either starts a new range or completes it after length and
 * booking checks, reporting results through the listener. refresh repaints the selected state by
 * comparing each view's date tag against the range ends.
 */
package cn.seldenor.yunda.carrental.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 租车日期选择月历：从 yearStart/monthStart 起显示 monthCount 个月，每天一格（tag 为 "yyyy-MM-dd"）。
 * 第一次点选为取车日，第二次点选为还车日（区间天数在 leastDaysNum 与 mostDaysNum 之间，且不含已租用的日子）；
 * 不可选的日子（invalidDays）点了无效。
 */
public class DayPickerView extends ScrollView {
    /** 取、还车的钟点 */
    public static final int DEFAULT_HOUR = 10;

    /**
     * Must be passed to setup before any day can be clicked, since onDayClick reads its limits.
     */
    public static class DayPickerParams {
        public int yearStart;
        /** 起始月份，从0开始 */
        public int monthStart;
        public int monthCount = 12;
        /** 最少租几天（含首尾） */
        public int leastDaysNum = 1;
        /** 最多租几天（含首尾） */
        public int mostDaysNum = 100;
        /**
         * Matched with contains, so it depends on how MonthDay defines equals.
         */
        public List<SimpleMonthAdapter.MonthDay> invalidDays = new ArrayList<>();
    }

    private final LinearLayout container;
    /**
     * Holds only real day cells, not the blank leading cells, so refresh iterates just those.
     */
    private final List<TextView> dayViews = new ArrayList<>();
    private DayPickerParams params;
    private DayPickerListener listener;
    /**
     * The first day set means a range has started; a set last day means it is complete.
     */
    private final SimpleMonthAdapter.DaySelection<SimpleMonthAdapter.MonthDay> selection = new SimpleMonthAdapter.DaySelection<>();

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // ScrollView allows one child, so every month is added to this container.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds all day views from scratch. selection is not cleared, and refresh is not called.
     */
    public void setup(DayPickerParams params, DayPickerListener listener) {
        this.params = params;
        this.listener = listener;
        container.removeAllViews();
        dayViews.clear();
        Calendar month = Calendar.getInstance();
        // clear zeroes the time fields, so set gives midnight on the 1st of the start month.
        month.clear();
        month.set(params.yearStart, params.monthStart, 1);
        for (int i = 0; i < params.monthCount; i++) {
            addMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
            // Calendar rolls the year. For example, monthStart 11 with monthCount 3 gives months
            // 11, 0 and 1 of the next year.
            month.add(Calendar.MONTH, 1);
        }
        if (listener != null) {
            listener.onInvalidDaysChanged(params.invalidDays);
        }
    }

    private void addMonth(int year, int month) {
        TextView title = new TextView(getContext());
        title.setText(year + "年" + (month + 1) + "月");
        title.setGravity(Gravity.CENTER);
        container.addView(title);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // Weeks start on Sunday. For example, a month whose 1st is a Wednesday (DAY_OF_WEEK 4)
        // gets 3 blank leading cells.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < offset + days; cell++) {
            // A new row starts every 7 cells, so week is non-null by the time it is used.
            if (cell % 7 == 0) {
                week = new LinearLayout(getContext());
                week.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(week);
            }
            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            // Leading cells stay empty, untagged TextViews and are not added to dayViews.
            if (cell >= offset) {
                final SimpleMonthAdapter.MonthDay day = new SimpleMonthAdapter.MonthDay(year, month, cell - offset + 1);
                dayView.setText(String.valueOf(day.getDay()));
                // The tag is the date string that refresh compares as text. Zero-padded
                // year-month-day strings sort in date order.
                dayView.setTag(day.toString());
                // Invalid days are disabled and greyed, and get no click listener, so onDayClick
                // never sees them.
                if (params.invalidDays != null && params.invalidDays.contains(day)) {
                    dayView.setEnabled(false);
                    dayView.setTextColor(Color.LTGRAY);
                } else {
                    dayView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDayClick(day);
                        }
                    });
                }
                dayViews.add(dayView);
            }
            // A weight of 1 with width 0 gives every cell an equal share of the row.
            week.addView(dayView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Pads the last row to 7 columns. For example, offset 3 plus 30 days gives 33 % 7 = 5, so
        // 2 fillers are added; a remainder of 0 adds none.
        for (int cell = (offset + days) % 7; cell > 0 && cell < 7; cell++) {
            week.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1f));
        }
    }

    /** 点选一天 */
    public void onDayClick(SimpleMonthAdapter.MonthDay day) {
        if (listener == null) {
            return;
        }
        SimpleMonthAdapter.MonthDay first = selection.getFirst();
        // A new pickup day starts when there is no start, when a range is already complete, or
        // when the tapped day is not after the start.
        if (first == null || selection.getLast() != null || day.compareTo(first) <= 0) {
            // A booked day cannot be a pickup day; the tap is ignored.
            if (listener.isDateBooked(day.getTime(DEFAULT_HOUR))) {
                return;
            }
            // An existing selection is reported as cleared before it is replaced.
            if (selection.getFirst() != null) {
                listener.onRangeCleared(new DayPickerListener.Selection(selection.getFirst(), selection.getLast()));
            }
            selection.setFirst(day);
            selection.setLast(null);
            refresh();
            listener.onDaySelected(day.getTime(DEFAULT_HOUR), DEFAULT_HOUR, 0);
            return;
        }
        // The count includes both ends. For example, first on the 3rd and day on the 5th gives 2 +
        // 1 = 3.
        int daysNum = daysBetween(first, day) + 1;
        if (daysNum < params.leastDaysNum) {
            Toast.makeText(getContext(), "最少选择" + params.leastDaysNum + "天", Toast.LENGTH_SHORT).show();
            return;
        }
        if (daysNum > params.mostDaysNum) {
            Toast.makeText(getContext(), "最多选择" + params.mostDaysNum + "天", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks each day from first through the tapped day at DEFAULT_HOUR, one day per step.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(first.getTime(DEFAULT_HOUR));
        for (int i = 0; i < daysNum; i++) {
            if (listener.isDateBooked(calendar.getTimeInMillis())) {
                // One booked day inside the span drops the whole selection and calls
                // resetSelection instead of onRangeCleared.
                selection.setFirst(null);
                selection.setLast(null);
                refresh();
                listener.resetSelection();
                return;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        selection.setLast(day);
        refresh();
        // The final argument 1 marks the return day; 0 marks pickup.
        listener.onDaySelected(day.getTime(DEFAULT_HOUR), DEFAULT_HOUR, 1);
    }

    public SimpleMonthAdapter.DaySelection<SimpleMonthAdapter.MonthDay> getSelection() {
        return selection;
    }

    private static int daysBetween(SimpleMonthAdapter.MonthDay from, SimpleMonthAdapter.MonthDay to) {
        // Measuring noon to noon and rounding absorbs a one-hour daylight-saving shift. For
        // example, 23 hours gives 0.958, which rounds to 1.
        return (int) Math.round((to.getTime(12) - from.getTime(12)) / 86400000.0);
    }

    private void refresh() {
        SimpleMonthAdapter.MonthDay first = selection.getFirst();
        SimpleMonthAdapter.MonthDay last = selection.getLast();
        for (TextView dayView : dayViews) {
            String tag = (String) dayView.getTag();
            // A day is selected when it equals first, or lies from first to last inclusive by
            // string order of the tags.
            boolean selected = first != null && (tag.equals(first.toString())
                    || (last != null && tag.compareTo(first.toString()) >= 0 && tag.compareTo(last.toString()) <= 0));
            dayView.setSelected(selected);
        }
    }
}
