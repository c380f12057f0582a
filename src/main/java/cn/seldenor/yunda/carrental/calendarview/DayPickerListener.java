package cn.seldenor.yunda.carrental.calendarview;

import java.util.List;

/**
 * 月历选择回调
 */
public interface DayPickerListener {

    /**
     * 选中一天
     *
     * @param time            选中当天 hour 点的时间（毫秒）
     * @param hour            取/还车的钟点
     * @param startOrEndDate  0 取车日，1 还车日
     */
    void onDaySelected(long time, int hour, int startOrEndDate);

    /** 选择被清除（重新选取车日） */
    void onRangeCleared(Selection selection);

    void onInvalidDaysChanged(List<SimpleMonthAdapter.MonthDay> days);

    /** 这一天是否已被租用 */
    boolean isDateBooked(long date);

    /** 所选区间含已租用的日子：清除选择 */
    void resetSelection();

    class Selection {
        public SimpleMonthAdapter.MonthDay first;
        public SimpleMonthAdapter.MonthDay last;

        public Selection(SimpleMonthAdapter.MonthDay first, SimpleMonthAdapter.MonthDay last) {
            this.first = first;
            this.last = last;
        }
    }
}
