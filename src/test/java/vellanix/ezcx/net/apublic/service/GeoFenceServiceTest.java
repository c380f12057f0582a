/*
 * Tests GeoFenceService against fences served by the fake backend. On create the service queries
 * scan/get_place, then posts GeoFence objects on the default EventBus as simulated GPS fixes
 * arrive. Screen collects those posts in order. The @Before method registers Screen and grants
 * fine location, and @After unregisters it and destroys any service a test built, so neither the
 * bus subscription nor the service carries over between tests.
 */
package vellanix.ezcx.net.apublic.service;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.fence.GeoFence;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GeoFenceServiceTest extends AppTest {

    /** what the service tells the screens (EventBus) */
    public static class Screen {
        /**
         * Filled in posting order, so index 0 is the first fence event.
         */
        final List<GeoFence> shown = new ArrayList<>();

        @Subscribe
        public void on(GeoFence fence) {
            shown.add(fence);
        }
    }

    private final Screen screen = new Screen();
    private ServiceController<GeoFenceService> service;

    @Before
    public void listen() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Registered before any service is created, so events posted during create are collected.
        EventBus.getDefault().register(screen);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(screen);
        if (service != null) {
            service.destroy();
        }
    }

    /** the device reports a position (GPS), as the user moves */
    private void deviceAt(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // Pushes the fix through the shadow LocationManager, then idles so location listeners have
        // run before the caller continues.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @Test
    public void enteringAFenceShowsItAndLeavingHidesIt() {
        backend.addFence("西安火车站", 34.2779, 108.9618, 0.5);
        // The fix is simulated before the service is created, so the service's first position
        // already lies inside the fence.
        deviceAt(34.2785, 108.9620);
        service = Robolectric.buildService(GeoFenceService.class).create();
        idle();
        assertEquals(1, backend.received("scan/get_place").size());
        assertEquals(1, screen.shown.size());
        assertEquals(GeoFence.STATUS_IN, screen.shown.get(0).getStatus());
        assertTrue(screen.shown.get(0).getCustomId().contains("西安火车站"));

        // Moving far off posts a second event whose custom id is null, which is how leaving
        // reaches the screen.
        deviceAt(34.3000, 109.0000);
        assertEquals(2, screen.shown.size());
        assertNull(screen.shown.get(1).getCustomId());
    }

    @Test
    public void inSeveralFencesTheNearestIsShown() {
        backend.addFence("大雁塔北广场", 34.2245, 108.9640, 2);
        backend.addFence("大雁塔南广场", 34.2170, 108.9640, 2);
        // The stored lat and lon equal the simulated fix, so both position sources give the
        // service the same point.
        SpUtils.put(app(), "lat", "34.2180");
        SpUtils.put(app(), "lon", "108.9641");
        deviceAt(34.2180, 108.9641);
        service = Robolectric.buildService(GeoFenceService.class).create();
        idle();
        assertEquals(1, screen.shown.size());
        // The device is 0.0010 degrees of latitude from the second fence's centre (34.2180 -
        // 34.2170) and 0.0065 from the first (34.2245 - 34.2180), so the nearer second fence is
        // the one shown.
        assertTrue(screen.shown.get(0).getCustomId().contains("大雁塔南广场"));
    }
}
