// Stand-in for AMap's com.amap.api.navi.AMapNaviView (AMap navigation SDK needs native libraries and OpenGL): only the members this app calls.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The navigation screen. No map is drawn; the view keeps its listener and options, reports onNaviViewLoaded
 * after onCreate, and shows AMap's exit button ("退出", hidden when the options hide the layout): a click asks
 * onNaviBackClick and, unless the listener handled it, ends with onNaviCancel.
 */
public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();
    private boolean trafficLine = true;
    private TextView exitButton;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (exitButton == null) {
            exitButton = new TextView(getContext());
            exitButton.setText("退出");
            exitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AMapNaviViewListener target = listener;
                    if (target != null && !target.onNaviBackClick()) {
                        target.onNaviCancel();
                    }
                }
            });
            addView(exitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.START));
        }
        applyOptions();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNaviViewLoaded();
                }
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public AMapNaviViewOptions getViewOptions() {
        return options;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options == null ? new AMapNaviViewOptions() : options;
        applyOptions();
    }

    public void setTrafficLine(boolean show) {
        this.trafficLine = show;
    }

    private void applyOptions() {
        if (exitButton != null) {
            exitButton.setVisibility(options.isLayoutVisible() ? VISIBLE : GONE);
        }
    }
}
