// Stand-in for Android-PickerView's com.bigkoo.pickerview.TimePickerView (not served from Maven Central): only the
// members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A time picker: a dialog with the platform's date and/or time wheels (by type) and a "确定" button that closes
 * it and hands the chosen time to the listener. The wheels do not wrap around, so the cyclic setting has no effect.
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
    private final Calendar time = Calendar.getInstance();
    private boolean cancelable = true;
    private String title = "";
    private int startYear;
    private int endYear;
    private boolean cyclic;
    private OnTimeSelectListener listener;
    private Dialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** the years offered */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (type != Type.HOURS_MINS) {
            datePicker = new DatePicker(context);
            if (startYear > 0 && endYear >= startYear) {
                Calendar min = Calendar.getInstance();
                min.set(startYear, Calendar.JANUARY, 1);
                Calendar max = Calendar.getInstance();
                max.set(endYear, Calendar.DECEMBER, 31);
                datePicker.setMinDate(min.getTimeInMillis());
                datePicker.setMaxDate(max.getTimeInMillis());
            }
            datePicker.updateDate(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        }
        if (type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(time.get(Calendar.MINUTE));
            content.addView(timePicker);
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePicker != null) {
                    time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                if (timePicker != null) {
                    time.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    time.set(Calendar.MINUTE, timePicker.getMinute());
                }
                dismiss();
                if (listener != null) {
                    listener.onTimeSelect(time.getTime());
                }
            }
        });
        content.addView(confirm);
        dialog.setContentView(content);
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
