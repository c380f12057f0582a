/*
 * Tests CallPoliceActivity. The address on screen and the emergency request both take their place
 * from the "address", "lat" and "lon" values that locatedAt writes to SpUtils. The first test
 * checks that the call button starts a call to 110. The second drives
 * ArrivalPresenter.confirmArrival with a CallPoliceActivity open, and checks that it posts
 * express/call_police with the ids and the stored place, then calls onDone.
 */
package vellanix.ezcx.net.apublic.ui;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import testsupport.AppTest;
import vellanix.ezcx.net.apublic.R;
import vellanix.ezcx.net.apublic.presenter.ArrivalPresenter;
import vellanix.ezcx.net.apublic.presenter.callback.DoneCallback;
import vellanix.ezcx.net.apublic.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CallPoliceActivityTest extends AppTest {

    /** where the location service last put the passenger */
    private static void locatedAt(String address, String lat, String lon) {
        SpUtils.put(app(), "address", address);
        SpUtils.put(app(), "lat", lat);
        SpUtils.put(app(), "lon", lon);
    }

    @Test
    public void thePoliceAreCalledWithTheAddressOnScreen() {
        locatedAt("陕西省西安市雁塔区小寨东路", "34.2235", "108.9476");
        CallPoliceActivity screen = Robolectric.setupActivity(CallPoliceActivity.class);
        assertEquals("陕西省西安市雁塔区小寨东路", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());

        screen.findViewById(R.id.btn_call_police).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }

    @Test
    public void theEmergencyHelpRequestCarriesTheTripAndThePlace() {
        logIn("13800000051");
        locatedAt("陕西省西安市雁塔区小寨东路", "34.2235", "108.9476");
        Robolectric.setupActivity(CallPoliceActivity.class); // a trip screen is open: the help is asked from it
        final boolean[] done = new boolean[1];
        // The one-element array lets the anonymous callback record completion through a final
        // local.
        new ArrivalPresenter(new DoneCallback() {
            @Override
            public void onDone() {
                done[0] = true;
            }
        }).confirmArrival(2003, 303);
        idle();

        assertTrue(done[0]);
        Map<String, Object> sent = backend.received("express/call_police").get(0);
        assertEquals(2003, sent.get("driver_id"));
        assertEquals(303, sent.get("order_id"));
        assertEquals("陕西省西安市雁塔区小寨东路", sent.get("place"));
        assertEquals("34.2235", sent.get("current_lat"));
    }
}
