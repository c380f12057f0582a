/*
 * Offers three sort choices and reports the tapped one to a SortListener along with that view's
 * displayed text. updateSelection maps the choices to codes 1, 2 and 3 and keeps exactly one view
 * selected. The views are found once in the constructor, so their selected state persists while
 * the same instance is reused.
 */
package cn.seldenor.yueyun.ridesharing.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

/**
 * 描述：排序方式选择弹出框（女性优先、时间优先、距离优先）
 */
public class PassengerSortPopup extends BaseDialog implements View.OnClickListener {

    private TextView femaleFirstView;
    private TextView timeFirstView;
    private TextView distanceFirstView;
    private SortListener listener;

    public PassengerSortPopup(Activity context) {
        super(context);

        setContentLayout(R.layout.pop_ride_passing_driver_sort);
        setPopupWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        build();
        initViews();
    }

    private void initViews() {
        View view = getContentView();
        femaleFirstView = (TextView) view.findViewById(R.id.tv_female_first);
        timeFirstView = (TextView) view.findViewById(R.id.tv_time_first);
        distanceFirstView = (TextView) view.findViewById(R.id.tv_distance_first);

        femaleFirstView.setOnClickListener(this);
        timeFirstView.setOnClickListener(this);
        distanceFirstView.setOnClickListener(this);
    }

    /**
     * Sets each view's selected state from one code. For example, 2 selects only the time view and
     * clears the other two, and a code outside 1 to 3 clears all three.
     */
    private void updateSelection(int type) {
        femaleFirstView.setSelected(type == 1);
        timeFirstView.setSelected(type == 2);
        distanceFirstView.setSelected(type == 3);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_female_first) {
            // The selection changes even when no listener is set, but in that case the dialog
            // stays open.
            updateSelection(1);
            if (listener != null) {
                dismiss();
                // Passes the view's displayed text rather than the numeric code, so callers
                // receive the label as laid out.
                listener.onFemaleFirst(femaleFirstView.getText().toString());
            }

        } else if (i == R.id.tv_time_first) {
            updateSelection(2);
            if (listener != null) {
                dismiss();
                listener.onTimeFirst(timeFirstView.getText().toString());
            }

        } else if (i == R.id.tv_distance_first) {
            updateSelection(3);
            if (listener != null) {
                dismiss();
                listener.onDistanceFirst(distanceFirstView.getText().toString());
            }

        }
    }

    /**
     * This reuses the name setOnClickListener but takes a SortListener. Only one listener is kept,
     * and a later call replaces it.
     */
    public void setOnClickListener(SortListener listener) {
        this.listener = listener;
    }

    public interface SortListener {
        void onFemaleFirst(String text);

        void onTimeFirst(String text);

        void onDistanceFirst(String text);
    }
}
