package vellanix.ezcx.net.apublic.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层，可带途经点 marker
 */
public class DriveRouteOverlay extends RouteOverlay {
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    private boolean throughPointIconVisible = true;
    private boolean colorfulLine;

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        super(context, aMap, start, end);
        this.drivePath = path;
        this.throughPoints = throughPoints;
    }

    @Override
    protected List<List<LatLonPoint>> segments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                segments.add(step.getPolyline());
            }
        }
        return segments;
    }

    @Override
    public void addToMap() {
        super.addToMap();
        if (throughPointIconVisible && throughPoints != null && nodeIcon > 0) {
            for (LatLonPoint p : throughPoints) {
                addMarker(toLatLng(p), nodeIcon);
            }
        }
    }

    /** 按路况着色（通畅为绿色） */
    public void setColorfulLine(boolean colorful) {
        colorfulLine = colorful;
    }

    @Override
    protected int lineColor() {
        return colorfulLine ? android.graphics.Color.parseColor("#4caf50") : super.lineColor();
    }

    public void setThroughPointIconVisible(boolean visible) {
        throughPointIconVisible = visible;
    }
}
