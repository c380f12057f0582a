/*
 * Checks the home and company addresses screen against the user's common_address list held by the
 * backend. An entry with address_code 1 shows in the company slot. Tapping 家 opens the address
 * picker in mode 3, which lists the user's past destinations. Tapping the first one and handing
 * the picker's result back stores it as the home entry with address_code 0.
 */
package cn.seldenor.sanqincustomer.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import cn.seldenor.sanqincustomer.R;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Home and company address (settings → 常用地址): shown from the server, set through the address picker. */
public class CommonAddressTest extends PassengerAreaTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theCompanyIsShownAndHomeIsPickedFromPastDestinations() {
        List<Map<String, Object>> common = (List<Map<String, Object>>) user.get("common_address");
        // address_code 1 marks this entry as the company address, which the screen shows in
        // tv_second.
        common.add(map("address", "软件新城", "address_code", 1, "lat", "34.1920", "lon", "108.8400", "adCode", "610113"));
        backend.addDestination(user, "西安北站", 34.3767, 108.9394, "029", "610112");
        CommonAddressActivity screen = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
        idle();
        assertEquals("软件新城", text(screen, R.id.tv_second));

        tap(screen, "家");
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, pick.getIntExtra("mode", 0));
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
        idle();
        tap(picker.findViewById(R.id.rv_search), 0);
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are passed back by hand.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("西安北站", text(screen, R.id.tv_default_home));
        // The new home entry is appended after the company entry at index 0.
        assertEquals("西安北站", common.get(1).get("address"));
        assertEquals(0, common.get(1).get("address_code"));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        // Arguments alternate key and value; the LinkedHashMap keeps them in the order given.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** a finger on the item and off again (the picker's list takes touches) */
    private static void tap(RecyclerView list, int position) {
        View item = list.getChildAt(position);
        // The centre of the row in the list's own coordinates, which is where the touches are
        // sent.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart make a tap that the list's touch handling
        // treats as a click on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
