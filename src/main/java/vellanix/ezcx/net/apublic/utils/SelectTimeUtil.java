/*
 * Builds a three-column picker of day, hour and five-minute slot, and turns the chosen entry back
 * into a timestamp. showPicker fills the parallel option tables and works out a starting
 * selection. The picker's callback hands the three indices to handleOptionSelected. That method
 * rebuilds a "yyyy年MM月dd日 HH时mm分" string from the labels, parses it, and notifies the listener
 * only when the result is not in the past. The tables are emptied after every selection, so each
 * selection has to follow a fresh showPicker call.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeUtil {

    OnTimeSelectedListener timeListener;
    /**
     * 当前日期以及时间
     */
    Date now = new Date();
    /**
     * Starting wheel positions for the day, hour and minute columns, computed in showPicker.
     */
    int dayIndex = 0;
    int hourIndex = 0;
    int minuteIndex = 0;
    /**
     * Parallel tables indexed by picker column: dayOptions[d] is a day label, hourOptions[d][h] an
     * hour label for that day, and minuteOptions[d][h][m] a minute label for that hour.
     */
    ArrayList<String> dayOptions = new ArrayList<>();
    ArrayList<ArrayList<String>> hourOptions = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>>> minuteOptions = new ArrayList<>();
    /**
     * Picker title; when it is null or empty the default "选择时间" is shown.
     */
    String title;

    /**
     * Year, month and day come from the clock at selection time, so the relative day labels are
     * resolved against the day of the click.
     */
    private void handleOptionSelected(Context context, int opt1, int opt2, int opt3) {
        Date date = new Date();
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        StringBuilder sbDate;
        String selectDay = dayOptions.get(opt1);
        String selectHour = hourOptions.get(opt1).get(opt2);
        String selectMin = minuteOptions.get(opt1).get(opt2).get(opt3).getPickerViewText();
        // Today: month and day are zero-padded to two digits, e.g. month 3 and day 7 give "年03月07"
        // followed by "日 ".
        if (selectDay.contains("今天")) {
            if (day < 10) {
                if (month < 10) {
                    sbDate = new StringBuilder(year + "年0" + month + "月0" + day);
                } else {
                    sbDate = new StringBuilder(year + "年" + month + "月0" + day);
                }
            } else {
                if (month >= 10) {
                    sbDate = new StringBuilder(year + "年" + month + "月" + day);
                } else {
                    sbDate = new StringBuilder(year + "年0" + month + "月" + day);
                }
            }
            sbDate.append("日 ");
        } else if (selectDay.contains("明天")) {
            // Tomorrow: from the 9th on, day + 1 either reaches two digits or passes the month
            // end; before the 9th it stays one digit and gets a leading zero.
            if (day >= 9) {
                // Past the month end the day wraps into the next month. On the 31st of a 31-day
                // month, day becomes 31 + 1 - 31 = 1 and the month is incremented; months below 9
                // are padded so month + 1 still has two digits.
                if (getMaxDayOfMonth() < day + 1) {
                    day = day + 1 - getMaxDayOfMonth();
                    if (month < 9) {
                        if (day < 10) {
                            sbDate = new StringBuilder(year + "年0" + (month + 1) + "月0" + day);
                        } else {
                            sbDate = new StringBuilder(year + "年0" + (month + 1) + "月" + day);
                        }
                    } else {
                        if (day < 10) {
                            sbDate = new StringBuilder(year + "年" + (month + 1) + "月0" + day);
                        } else {
                            sbDate = new StringBuilder(year + "年" + (month + 1) + "月" + day);
                        }
                    }
                } else {
                    day += 1;
                    if (month < 10) {
                        sbDate = new StringBuilder(year + "年0" + month + "月" + day);
                    } else {
                        sbDate = new StringBuilder(year + "年" + month + "月" + day);
                    }
                }
            } else {
                if (month >= 10) {
                    sbDate = new StringBuilder(year + "年" + month + "月0" + (day + 1));
                } else {
                    sbDate = new StringBuilder(year + "年0" + month + "月0" + (day + 1));
                }
            }
            sbDate.append("日 ");
        } else if (selectDay.contains("后天")) {
            // The day after tomorrow follows the same scheme with an offset of 2, so the two-digit
            // threshold is the 8th. On the 30th of a 30-day month the day becomes 30 + 2 - 30 = 2.
            if (day >= 8) {
                if (getMaxDayOfMonth() < day + 2) {
                    day = day + 2 - getMaxDayOfMonth();
                    if (month < 9) {
                        if (day < 10) {
                            sbDate = new StringBuilder(year + "年0" + (month + 1) + "月0" + day);
                        } else {
                            sbDate = new StringBuilder(year + "年0" + (month + 1) + "月" + day);
                        }
                    } else {
                        if (day < 10) {
                            sbDate = new StringBuilder(year + "年" + (month + 1) + "月0" + day);
                        } else {
                            sbDate = new StringBuilder(year + "年" + (month + 1) + "月" + day);
                        }
                    }
                } else {
                    day += 2;
                    if (month < 10) {
                        sbDate = new StringBuilder(year + "年0" + month + "月" + day);
                    } else {
                        sbDate = new StringBuilder(year + "年" + month + "月" + day);
                    }
                }
            } else {
                if (month >= 10) {
                    sbDate = new StringBuilder(year + "年" + month + "月0" + (day + 2));
                } else {
                    sbDate = new StringBuilder(year + "年0" + month + "月0" + (day + 2));
                }
            }
            sbDate.append("日 ");
        } else {
            sbDate = new StringBuilder(year + "年" + selectDay + " ");
        }
        String dateStr = sbDate.toString();
        // A blank minute label falls back to the current minute plus 30 as a plain number, e.g.
        // minute 10 gives "40".
        if (TextUtils.isEmpty(selectMin.trim())) {
            selectMin = (date.getMinutes() + 30) + "";
        }
        // Hour labels begin with a two-character period name, so substring(2) turns "早上09时" into
        // "09时". With minute "25分" the time part is "09时25分".
        String timeStr = selectHour.substring(2) + selectMin;

        try {
            // A ParseException is only printed, and nothing is reported to the listener.
            Date selectedDate = DateUtils2.parseDate(dateStr + timeStr, "yyyy年MM月dd日 HH时mm分");
            long timestamp = DateUtils2.toTimeMillis(selectedDate);
            // A choice earlier than the current moment shows a toast instead of calling the
            // listener.
            if (timestamp >= DateUtils2.toTimeMillis(new Date())) {
                String time = DateUtils2.formatDate(selectedDate);
                if (timeListener != null) {
                    timeListener.onTimeSelected(timestamp, time);
                }
            } else {
                ToastUtil.showShortToast(context, "选择的时间不能早于当前时间");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            // The tables are emptied whatever the outcome, so showPicker must rebuild them before
            // the next selection.
            dayOptions.clear();
            hourOptions.clear();
            minuteOptions.clear();
        }
    }


    /**
     * 获取当月的 天数
     */

    public static int getMaxDayOfMonth() {
        // Returns the length of the current month. Setting the date to the 1st and rolling back
        // one day wraps within the same month to its last day, e.g. 30 for a 30-day month.
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.set(Calendar.DATE, 1);
        //把日期设置为当月第一天
        aCalendar.roll(Calendar.DATE, -1);
        //日期回滚一天，也就是本月最后一天
        int maxDay = aCalendar.get(Calendar.DATE);
        return maxDay;
    }

    /**
     * The loop runs three times and yields the labels for today, tomorrow and the day after.
     * handleOptionSelected recognises these exact words.
     */
    public ArrayList<String> buildDayOptions() {
        ArrayList<String> options = new ArrayList<>();
        Date date = new Date();
        int month = date.getMonth() + 1;
        int day = date.getDate();
        String temp;
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                temp = "今天";
            } else if (i == 1) {
                temp = "明天";
            } else if (i == 2) {
                temp = "后天";
            } else {
                if ((day + i) >= 10) {
                    if (getMaxDayOfMonth() < (day + i)) {
                        if (month >= 9) {
                            if ((day + i - getMaxDayOfMonth()) < 10) {
                                temp = month + 1 + "月0" + (day + i - getMaxDayOfMonth()) + "日";
                            } else {
                                temp = month + 1 + "月" + (day + i - getMaxDayOfMonth()) + "日";
                            }
                        } else {
                            if ((day + i - getMaxDayOfMonth()) < 10) {
                                temp = "0" + (month + 1) + "月0" + (day + i - getMaxDayOfMonth()) + "日";
                            } else {
                                temp = "0" + (month + 1) + "月" + (day + i - getMaxDayOfMonth()) + "日";
                            }
                        }

                    } else {
                        if (month >= 10) {
                            temp = month + "月" + (day + i) + "日";
                        } else {
                            temp = "0" + month + "月" + (day + i) + "日";
                        }
                    }
                } else {
                    if (month >= 10) {
                        temp = month + "月0" + (day + i) + "日";
                    } else {
                        temp = "0" + month + "月0" + (day + i) + "日";
                    }
                }
            }
            options.add(temp);

        }
        return options;
    }

    public void showPicker(Context context) {
        // The reference time is the moment this object was created, not the time of this call, so
        // a reused instance offers slots relative to that earlier moment.
        final Date now = this.now;
        if (dayOptions == null) {
            dayOptions = buildDayOptions();
        } else {
            dayOptions.clear();
            dayOptions.addAll(buildDayOptions());
        }
        hourOptions.clear();
        minuteOptions.clear();
        dayIndex = 0;
        hourIndex = 0;
        minuteIndex = 0;
        //只显示今天 明天 后天
        // 时

        ArrayList<String> hourOption = new ArrayList<>();

        int hour = now.getHours();
        int min = now.getMinutes();
        int startHour = hour;
        // From minute 55 on no five-minute slot is left in the current hour, so today's hours
        // start at the next hour; at 23:55 or later today's hour list is empty.
        if (min >= 55) {
            startHour = hour + 1;
        }

        Log.i("SelectTimeUtil", "-->" + hour + ":" + min);

        for (int i = startHour; i <= 23; i++) {
            if (i < 5) {
                hourOption.add("凌晨0" + i + "时");
            } else if (i >= 5 && i < 11) {
                if (i < 10) {
                    hourOption.add("早上0" + i + "时");
                } else {
                    hourOption.add("早上" + i + "时");
                }
            } else if (i >= 11 && i < 15) {
                hourOption.add("中午" + i + "时");
            } else if (i >= 15 && i < 18) {
                hourOption.add("下午" + i + "时");
            } else if (i >= 18 && i <= 23) {
                hourOption.add("晚上" + i + "时");
            } else {
                continue;
            }


        }
        // Today's hour list comes first, followed by thirty full-day lists from buildHourOptions.
        hourOptions.add(hourOption);
        for (int i = 0; i <= 29; i++) {
            hourOptions.add(buildHourOptions());
        }
        ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>> minuteOption = new ArrayList<>();
        // Before minute 55, today's first hour gets its own list holding only the slots after the
        // current minute.
        if (now.getMinutes() < 55) {
            ArrayList<com.bigkoo.pickerview.model.IPickerViewData> option = new ArrayList<>();
            // minTime is the next five-minute step, e.g. minute 37 gives 37 / 5 + 1 = 8, so the
            // list starts at 40分.
            int minTime = now.getMinutes() / 5 + 1;
            // From minute 50 to 54 only 55分 remains, and the selection moves to the next hour with
            // minute index 6.
            if (now.getMinutes() >= 50) {
                option.add(new TimeOption("55分"));
                hourIndex += 1;
                if (hourIndex > 24) {
                    dayIndex += 1;
                }
                minuteIndex = 6;
            } else {
                for (int i = minTime * 5; i <= 55; i = i + 5) {
                    String minText;
                    if (i < 10) {
                        minText = "0" + i + "分";
                    } else {
                        minText = i + "分";
                    }
                    option.add(new TimeOption(minText));
                }
                // After minute 25 the selection moves to the next hour, e.g. at minute 40
                // hourIndex becomes 1 and minuteIndex 30 - (60 - 40) = 10. Otherwise the minute
                // index is 6.
                if (now.getMinutes() > 25) {
                    hourIndex += 1;
                    if (hourIndex > 24) {
                        dayIndex += 1;
                    }

                    minuteIndex = 30 - (60 - now.getMinutes());
                } else {
                    minuteIndex += 6;
                }
            }

            minuteOption.add(option);

        }
        for (int i = startHour; i <= 23; i++) {
            minuteOption.add(buildMinuteOptions());
        }

        minuteOptions.add(minuteOption);

        // Each of the thirty following day slots gets 24 full minute lists, matching the thirty
        // full-day hour lists.
        for (int i = 1; i <= 30; i++) {
            ArrayList<ArrayList<com.bigkoo.pickerview.model.IPickerViewData>> minuteOptionOfOtherDay = new ArrayList<>();
            for (int j = 1; j <= 24; j++) {
                minuteOptionOfOtherDay.add(buildMinuteOptions());
            }
            minuteOptions.add(minuteOptionOfOtherDay);
        }


        com.bigkoo.pickerview.OptionsPickerView pickerView = new com.bigkoo.pickerview.OptionsPickerView<>(context);
        // The trailing true links the columns, so the hour and minute lists follow the chosen day
        // and hour.
        pickerView.setPicker(dayOptions, hourOptions, minuteOptions, true);
        pickerView.setTitle(TextUtils.isEmpty(title) ? "选择时间" : title);
        pickerView.setCyclic(false, false, false);
        pickerView.setSelectOptions(dayIndex, hourIndex, minuteIndex);
        pickerView.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int opt1, int opt2, int opt3) {
                // The indices are resolved against the tables built above, which still hold this
                // call's data.
                handleOptionSelected(context, opt1, opt2, opt3);
            }
        });
        pickerView.show();

    }


    /**
     * Produces 24 labels, each prefixed with a two-character period name: 凌晨 0–4, 早上 5–10, 中午
     * 11–14, 下午 15–17, 晚上 18–23. Hours below 10 are zero-padded, and handleOptionSelected relies
     * on the prefix length.
     */
    public ArrayList<String> buildHourOptions() {
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i < 5) {
                options.add("凌晨0" + i + "时");
            } else if (i >= 5 && i < 11) {
                if (i < 10) {
                    options.add("早上0" + i + "时");
                } else {
                    options.add("早上" + i + "时");
                }
            } else if (i >= 11 && i < 15) {
                options.add("中午" + i + "时");
            } else if (i >= 15 && i < 18) {
                options.add("下午" + i + "时");
            } else if (i >= 18 && i <= 23) {
                options.add("晚上" + i + "时");
            }


        }
        return options;
    }

    /**
     * Produces twelve labels from 00分 to 55分 in five-minute steps.
     */
    public ArrayList<com.bigkoo.pickerview.model.IPickerViewData> buildMinuteOptions() {
        ArrayList<com.bigkoo.pickerview.model.IPickerViewData> minuteOption = new ArrayList<>();
        for (int i = 0; i <= 55; i = i + 5) {
            String min;
            if (i < 10) {
                min = "0" + i + "分";
            } else {
                min = i + "分";
            }
            minuteOption.add(new TimeOption(min));
        }
        return minuteOption;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * Receives the chosen time as epoch milliseconds and as the text from DateUtils2.formatDate.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(long timestamp, String time);
    }

    private static class TimeOption implements com.bigkoo.pickerview.model.IPickerViewData {
        private final String text;

        public TimeOption(String text) {
            this.text = text;
        }

        @Override
        public String getPickerViewText() {
            return text;
        }
    }
}
