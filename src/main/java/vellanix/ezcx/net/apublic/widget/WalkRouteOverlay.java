/*
 * Draws one walking path from an AMap route search on the map. The constructor converts the start
 * and end points. addToMap builds a single polyline from the start point, every step's points in
 * order and the end point, puts a marker at the first point of each step, and then has the base
 * class add the start and end markers.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

/**
 * 步行路线图层：按步行路径画纹理线，节点和起终点marker
 */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = amap;
        this.walkPath = path;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    /** 添加步行路线到地图上 */
    public void addToMap() {
        if (aMap == null || walkPath == null) {
            return;
        }
        // Width and texture come from the base class, so every step shares one line style.
        PolylineOptions options = new PolylineOptions().width(getRouteWidth()).setCustomTexture(getRouteTexture());
        options.add(startPoint);
        for (WalkStep step : walkPath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            // A step with an empty polyline adds neither a marker nor points; nodeIconVisible
            // decides whether the step markers are shown.
            if (!points.isEmpty()) {
                addMarker(new MarkerOptions().position(toLatLng(points.get(0)))
                        .title("方向:" + step.getAction() + "\n道路:" + step.getRoad())
                        .snippet(step.getInstruction()).visible(nodeIconVisible).anchor(0.5f, 0.5f).icon(getStepIcon()));
            }
            for (LatLonPoint point : points) {
                options.add(toLatLng(point));
            }
        }
        options.add(endPoint);
        addPolyLine(options);
        addStartAndEndMarker();
    }
}
