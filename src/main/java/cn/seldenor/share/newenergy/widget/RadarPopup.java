/*
 * Bottom sheet for radar search settings: a location line, a time line and a range slider shown in
 * metres. Tapping the time hides this popup, opens a fresh TimeSelector and shows this popup again
 * with the chosen time text once a time is selected. The slider only updates the range label, the
 * location tap goes to a RadarStateListener, and the close icon just dismisses.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.utils.TimeSelector;
import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class RadarPopup extends BaseDialog {
    private RadarStateListener listener;
    private TextView locationView;
    /**
     * Reused for the range label on every slider change and cleared each time before rebuilding.
     */
    private StringBuilder rangeBuilder;
    private TextView rangeView;
    private TextView timeView;

    public RadarPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.ne_pop_radar);
        setAnimStyle(R.style.showBottomPopAnim);
        setPopupHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundAlpha(1f);
        create();
        initView();
    }

    private void initView() {
        rangeBuilder = new StringBuilder();
        View view = getContentView();
        view.findViewById(R.id.iv_radar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; no listener is called, unlike the location tap.
                dismiss();
            }
        });
        timeView = view.findViewById(R.id.tv_radar_time);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This popup is hidden while the picker is open; show() inside onTimeSelected is
                // the only place in this class that reopens it.
                dismiss();
                showTimePicker();
            }
        });
        rangeView = view.findViewById(R.id.tv_radar_range);
        SeekBar rangeSeekBar = view.findViewById(R.id.sb_range);
        rangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 进度映射到 200 至 600 米
                rangeBuilder.delete(0, rangeBuilder.length());
                // Integer arithmetic: progress 50 gives 50*400/100+200 = 400, progress 1 gives 204
                // because 400/100 is 4, and progress 0 gives 200 while 100 gives 600, producing
                // text such as "(400" plus the meter label plus ")".
                rangeBuilder.append("(").append(progress * (600 - 200) / 100 + 200).append(context.getString(R.string.meter)).append(")");
                rangeView.setText(rangeBuilder.toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing.
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Do nothing.
            }
        });
        locationView = view.findViewById(R.id.tv_radar_location);
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLocationClick();
                }
            }
        });
    }

    private void showTimePicker() {
        // A new selector is built and configured on every time tap, so no picker state carries
        // over between taps.
        TimeSelector timeSelector = new TimeSelector(context);
        timeSelector.setTitle(context.getString(R.string.select_time));
        timeSelector.setDayCount(2);
        timeSelector.setDelayMinutes(0);
        timeSelector.setMinuteInterval(1);
        timeSelector.setUseRelativeDayLabels(true);
        timeSelector.setOnTimeSelectListener(new TimeSelector.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(String timeStr, long millis) {
                // The popup is reopened before the time text is set; timeStr is shown as given and
                // millis is not used.
                show();
                timeView.setText(timeStr);
            }
        });
        timeSelector.show();
    }

    public void setLocationText(String place) {
        // Sets the location label only; it does not notify the listener.
        locationView.setText(place);
    }

    public void setOnRadarStateListener(RadarStateListener listener) {
        this.listener = listener;
    }

    public interface RadarStateListener {
        void onLocationClick();
    }
}
