package vellanix.ezcx.net.apublic.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层
 */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        this.walkPath = path;
    }

    @Override
    protected List<List<LatLonPoint>> segments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                segments.add(step.getPolyline());
            }
        }
        return segments;
    }
}
