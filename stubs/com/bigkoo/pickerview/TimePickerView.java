// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView (not served from Maven Central): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker: show() opens the platform's date dialog at the time set; its OK hands the chosen day to the
 * listener. The hour and minute columns of the other types are not offered.
 */
public class TimePickerView {
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private String title = "";
    private Date time = new Date();
    private OnTimeSelectListener listener;
    private DatePickerDialog dialog;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void setTime(Date date) {
        this.time = date == null ? new Date() : date;
    }

    /** The years offered (kept; the platform dialog offers its own range). */
    public void setRange(int startYear, int endYear) {
    }

    /** Wrapping of the wheels (no wheels here). */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.setTime(time);
                chosen.set(year, month, dayOfMonth);
                time = chosen.getTime();
                if (listener != null) {
                    listener.onTimeSelect(time);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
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
