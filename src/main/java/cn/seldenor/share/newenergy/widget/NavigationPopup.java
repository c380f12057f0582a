/*
 * Full-height popup with driving, walking and cancel icons that only forward taps to an
 * OnNavigationSelectListener. No tap dismisses the popup here, so the listener decides when to
 * close it. With no listener set, taps do nothing.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.widget.BaseDialog;

public class NavigationPopup extends BaseDialog {
    private OnNavigationSelectListener listener;

    public NavigationPopup(Activity activity) {
        super(activity);
        setContentLayout(R.layout.ne_pop_navigation);
        setAnimStyle(R.style.showBottomPopAnim);
        // MATCH_PARENT makes the popup fill the available height, unlike the WRAP_CONTENT bottom
        // sheets.
        setPopupHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1f);
        create();
        initView();
    }

    /**
     * Each click handler reads the listener field at tap time, so setOnSelectListener may be
     * called before or after the popup is shown.
     */
    private void initView() {
        View view = getContentView();
        view.findViewById(R.id.iv_driving).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDrivingSelected();
                }
            }
        });
        view.findViewById(R.id.iv_walk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWalkSelected();
                }
            }
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnSelectListener(OnNavigationSelectListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationSelectListener {
        /**
         * 选择驾车
         */
        void onDrivingSelected();

        /**
         * 选择步行
         */
        void onWalkSelected();

        /**
         * 不操作，点击取消返回
         */
        void onCancel();
    }
}
