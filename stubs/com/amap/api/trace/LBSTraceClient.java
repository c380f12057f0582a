// Stand-in for AMap's com.amap.api.trace.LBSTraceClient (the AMap trace service talks to AMap's servers): only the members this app calls.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Trace correction without AMap's road network: the recorded points are the corrected line as they are (no
 * snapping to roads), the distance is the sum of straight stretches, and the waiting time 0. The answer comes on
 * the main thread: onTraceProcessing with the whole line, then onFinished; onRequestFailed for no points.
 */
public class LBSTraceClient {
    public static final int TYPE_AMAP = 1;

    private static LBSTraceClient instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private LBSTraceClient() {
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    public void queryProcessedTrace(final int lineID, List<TraceLocation> locations, int coordinateType,
                                    final TraceListener listener) {
        final List<LatLng> line = new ArrayList<>();
        if (locations != null) {
            for (TraceLocation location : locations) {
                if (location != null) {
                    line.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        }
        float metres = 0f;
        for (int i = 1; i < line.size(); i++) {
            metres += AMapUtils.calculateLineDistance(line.get(i - 1), line.get(i));
        }
        final int distance = Math.round(metres);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (line.isEmpty()) {
                    listener.onRequestFailed(lineID, "轨迹点为空");
                    return;
                }
                listener.onTraceProcessing(lineID, 0, line);
                listener.onFinished(lineID, line, distance, 0);
            }
        });
    }
}
