/*
 * Tests the in-use screen. Setup registers car D500 with its Bluetooth key address and one return
 * site, reserves the car, makes a second repository call for the order, then opens the screen and
 * waits until the plate shows. Door commands go either through the Bluetooth key or over the
 * network. For the key, adapter, pairing and socket are all faked, and the bytes are read and
 * answered on the socket. Over the network, the fake backend's car record holds the door state.
 * The screen runs a refresh timer, so it is destroyed after each test.
 */
package cn.seldenor.share.newenergy;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.seldenor.share.newenergy.bluetooth.ProtocolParser;
import cn.seldenor.share.newenergy.data.bean.AllSiteBean;
import cn.seldenor.share.newenergy.shared.SharedRepository;
import cn.seldenor.share.newenergy.ui.activity.StrokeDetailActivity;
import cn.seldenor.share.newenergy.ui.activity.ToUseCarActivity;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car sharing, using the car: unlock with the Bluetooth key, lock/unlock over the network, return, the return sites. */
public class ToUseCarTest extends AppTest {
    /**
     * The key address is shared by the car record and by the test that finds the device.
     */
    private static final String MAC = "00:11:22:33:44:99";
    private ActivityController<ToUseCarActivity> screen;
    private ToUseCarActivity activity;
    /**
     * The live car record from the fake backend: door_state becomes 0 after an unlock and 1 after
     * a lock.
     */
    private Map<String, Object> car;
    private int orderId;

    @Before
    public void setUp() {
        Map<String, Object> user = logIn("13800000005");
        car = backend.sharedCars.addCar("D500", "陕A·50000", "E6S", 34.2610, 108.9430, MAC);
        backend.sharedCars.addSite(7, "钟楼停车场", 34.2611, 108.9424);
        SharedRepository repository = SharedRepository.getInstance();
        orderId = repository.useCar((Integer) user.get("id"), (String) user.get("token"), "D500", "029", 2).toBlocking().first().getData().getOrder_id();
        repository.validCar((Integer) user.get("id"), (String) user.get("token"), orderId, null, null, null, null, null, null, 34.26, 108.94, 2)
                .toBlocking().first();
        screen = Robolectric.buildActivity(ToUseCarActivity.class, new Intent(app(), ToUseCarActivity.class).putExtra("orderId", orderId))
                .setup();
        // The controller is kept so that leaveTheScreen can destroy this activity.
        activity = screen.get();
        // the screen loads the order on its refresh timer's thread
        until(() -> "陕A·50000".equals(((TextView) activity.findViewById(R.id.tv_plate_number)).getText().toString()));
    }

    @After
    public void leaveTheScreen() {
        screen.destroy(); // its refresh timer would go on asking for this order in later tests
    }

    /**
     * Taps a button by its text, then the given view in the dialog it opens, and idles. In these
     * tests tv_confirm goes over the network and tv_cancel through the Bluetooth key.
     */
    private void operate(String button, int choice) {
        tap(activity, button);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle();
    }

    @Test
    public void unlocksTheDoorWithTheBluetoothKey() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts disabled to cover the path where the app must turn Bluetooth on
        // first.
        shadowOf(adapter).setEnabled(false);
        operate("开门", R.id.tv_cancel);
        // Bluetooth was off: the app turns it on and goes on once the system says so
        assertTrue(adapter.isEnabled());
        // The state broadcast is sent by hand; only after it does the app start discovery.
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(adapter.isDiscovering());

        BluetoothDevice key = adapter.getRemoteDevice(MAC);
        // The pairing request is sent as an ordered broadcast; the app's PIN reply is checked
        // next.
        app().sendOrderedBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST).putExtra(BluetoothDevice.EXTRA_DEVICE, key), null);
        idle();
        assertEquals("1234", new String(shadowOf(key).getPin()));
        // The device is marked bonded before the found broadcast, so the app can connect to it.
        shadowOf(key).setBondState(BluetoothDevice.BOND_BONDED);
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, key));
        BluetoothSocket socket = key.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // Polls until the app has written to the socket's sink; available yields 0 on an I/O
        // error, so polling simply goes on.
        until(() -> available(socket) > 0);

        // Commands are read as ASCII lines, and exactly these two are expected, in this order.
        BufferedReader commands = new BufferedReader(new InputStreamReader(shadowOf(socket).getOutputStreamSink(), "US-ASCII"));
        assertEquals("ATVEBR=8888", commands.readLine());
        assertEquals("AT+B01+D500+8888", commands.readLine());
        OutputStream answer = shadowOf(socket).getInputStreamFeeder();
        // The reply goes into the socket's input feeder, with fields encoded by ProtocolParser and
        // the line ended by CRLF. The unlock toast should follow, and door_state 0 should be sent
        // to the backend and applied to the car.
        answer.write(("+RE,0001," + ProtocolParser.encode("33") + "," + ProtocolParser.encode("D500") + ","
                + ProtocolParser.encode("B01") + "," + ProtocolParser.encode("500") + "\r\n").getBytes("US-ASCII"));
        answer.flush();
        until(() -> activity.getString(R.string.unlock_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.received("shared/setDoorStateByOrderId").get(0).get("door_state"));
        assertEquals(0, car.get("door_state"));
        socket.close();
    }

    private static int available(BluetoothSocket socket) {
        try {
            return shadowOf(socket).getOutputStreamSink().available();
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    @Test
    public void locksAndUnlocksOverTheNetwork() {
        operate("开门", R.id.tv_confirm);
        assertEquals(0, car.get("door_state"));
        assertEquals(activity.getString(R.string.unlock_success), ShadowToast.getTextOfLatestToast());

        operate("锁门", R.id.tv_confirm);
        assertEquals(1, car.get("door_state"));
        assertEquals(activity.getString(R.string.lock_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesToLockWhileTheEngineRuns() {
        // With this car state set, the lock is refused: door_state stays 0 and the lock success
        // toast does not show.
        backend.sharedCars.carState("D500", 0, 0);
        operate("锁门", R.id.tv_confirm);
        assertEquals(0, car.get("door_state"));
        assertNotEquals(activity.getString(R.string.lock_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningTheCarOpensTheTripsBill() {
        // Returning the car starts the trip bill for the same order, with no dialog first.
        tap(activity, "还车");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrokeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getIntExtra("orderId", 0));
    }

    @Test
    public void showsTheReturnSitesOnTheMap() {
        List<String> sites = new ArrayList<>();
        for (Marker marker : ((MapView) activity.findViewById(R.id.map)).getMap().getMapScreenMarkers()) {
            // Only markers carrying a site object are counted; any other markers are skipped.
            if (marker.getObject() instanceof AllSiteBean.DataBean.ResultBean) {
                sites.add(((AllSiteBean.DataBean.ResultBean) marker.getObject()).getName());
            }
        }
        // Exactly one allSite request, and only the single registered site appears on the map.
        assertEquals(1, backend.received("shared/allSite").size());
        assertEquals(java.util.Arrays.asList("钟楼停车场"), sites);
    }
}
