/*
 * Holds plain calendar values for the month view: MonthDay stores a year, a zero-based month (as
 * in Calendar.MONTH) and a day of month, and DaySelection holds a first and last value of any type
 * for a selected range. Every MonthDay constructor and setTime funnel into setDay, which stores
 * the numbers with no range check. compareTo orders by year, then month, then day, and equals and
 * hashCode follow that same ordering, so MonthDay works as a map key.
 */
package cn.seldenor.yunda.carrental.calendarview;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 月历的数据：某一天（MonthDay，月份从0开始），选中的起止日（DaySelection）
 */
public class SimpleMonthAdapter {

    public static class MonthDay implements Serializable {
        private int year;
        private int month;
        private int day;

        /**
         * Takes today's date in the device's default time zone at the moment of construction.
         */
        public MonthDay() {
            setTime(System.currentTimeMillis());
        }

        public MonthDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        public MonthDay(Calendar calendar) {
            setDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        public void setDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public void setTime(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            setDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        /** 当天 hour 点的时间（毫秒） */
        public long getTime(int hour) {
            Calendar calendar = Calendar.getInstance();
            // clear() zeroes every field first, so the result lands exactly on the hour; without
            // it the current minutes, seconds and milliseconds would leak into the value.
            calendar.clear();
            // Calendar is lenient by default, so out-of-range values roll over: hour 24 gives
            // midnight of the next day.
            calendar.set(year, month, day, hour, 0, 0);
            return calendar.getTimeInMillis();
        }

        public int compareTo(MonthDay other) {
            if (year != other.year) return year < other.year ? -1 : 1;
            if (month != other.month) return month < other.month ? -1 : 1;
            return Integer.compare(day, other.day);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof MonthDay && compareTo((MonthDay) o) == 0;
        }

        @Override
        public int hashCode() {
            // Days never exceed 31, so a factor of 32 keeps them apart: year 1, month 2, day 3
            // gives (12 + 2) * 32 + 3 = 451, and equal dates always get equal codes.
            return (year * 12 + month) * 32 + day;
        }

        @Override
        public String toString() {
            // Adds 1 to turn the zero-based month into calendar form: month 0, day 7 prints as
            // -01-07. The fixed locale keeps the digits ASCII.
            return String.format(java.util.Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
        }
    }

    /**
     * first and last are set independently; each stays null until its setter is called.
     */
    public static class DaySelection<K> implements Serializable {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
